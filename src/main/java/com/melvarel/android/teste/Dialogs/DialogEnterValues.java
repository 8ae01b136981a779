/*
 * Asks for a new temperature value in a dialog and hands the typed text, with its index, to the
 * host MainActivity. Values arrive as integer tenths taken from a 16-bit register. onCreateDialog
 * converts the current value to signed, shows it and the min/max bounds as decimals, and wires
 * Confirm to ConfirmValues and Cancel to nadaAFazer.
 */
package com.melvarel.android.teste.Dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.melvarel.android.teste.MainActivity;
import com.melvarel.android.teste.R;

public class DialogEnterValues extends DialogFragment {
    /**
     * value, max and min are in tenths, so 235 is shown as 23.5; index is only passed back on
     * Confirm.
     */
    public static DialogEnterValues newInstance(String title, int index, int value, int max, int min) {
        DialogEnterValues dv = new DialogEnterValues();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("index", index);
        args.putInt("value", value);
        args.putInt("max", max);
        args.putInt("min", min);
        dv.setArguments(args);
        return dv;
    }
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_enter_temperature, null);
        String title = getArguments().getString("title");
        int value = getArguments().getInt("value");
        int maxValue = getArguments().getInt("max");
        int minValue = getArguments().getInt("min");

        // Register value is a 16-bit signed number
        if (value >= 32768){
            // For example, 65526 becomes -10 and is shown as -1.0, while 235 stays 235 and is
            // shown as 23.5.
            value = value - 65536;
        }
        View et = view.findViewById(R.id.etEnterValues);
        ((EditText)et).setText(Float.toString(value/10f));

        // The bounds appear only in the message; this dialog does not compare the typed value with
        // them.
        builder.setView(view).setTitle(title).setMessage("Digite um novo valor entre "
                + Float.toString(minValue/10f) + " e " + Float.toString(maxValue/10f) + " °C")
                .setPositiveButton(R.string.alert_dialog_confirma, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Activity activity = getActivity();
                        if (activity instanceof MainActivity ) {
                            int index = getArguments().getInt("index");
                            MainActivity myactivity = (MainActivity) activity;
                            EditText et = ((EditText) getDialog().findViewById(R.id.etEnterValues));
                            // The text goes on unparsed, so empty or non-numeric input reaches
                            // ConfirmValues as typed.
                            myactivity.ConfirmValues(index, et.getText().toString());
                        }
                    }
                })
                .setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Activity activity = getActivity();
                        if (activity instanceof MainActivity ) {
                            MainActivity myactivity = (MainActivity) activity;
                            myactivity.nadaAFazer();
                        }
                    }
                });
        return builder.create();
    }
}
