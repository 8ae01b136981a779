/*
 * Shows an input dialog for an acquisition interval in seconds, prefilled with the current value
 * and with a prompt that names the allowed range. newInstance packs the title, index, value and
 * limits into the fragment arguments, and onCreateDialog reads them back to build the view.
 * Confirming hands the index and the raw typed text to MainActivity.ConfirmMbConfig, and
 * cancelling calls nadaAFazer.
 */
package com.melvarel.android.teste.Dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;

import com.melvarel.android.teste.MainActivity;
import com.melvarel.android.teste.R;

public class DialogMbInterval extends DialogFragment {

    /**
     * All inputs go into the arguments bundle rather than fields, so the system restores them when
     * it re-creates the fragment. The upper limit is always 120; only the lower limit comes from
     * the caller.
     */
    public static DialogMbInterval newInstance(int index, int value, int min){
        DialogMbInterval dv = new DialogMbInterval();
        Bundle args = new Bundle();
        args.putString("title", "Intervalo de aquisição");
        args.putInt("index",index);
        args.putInt("value", value);
        args.putInt("max", 120);
        args.putInt("min", min);
        dv.setArguments(args);
        return dv;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.layout_enter_time, null);
        String title = getArguments().getString("title");
        int value = getArguments().getInt("value");
        int maxValue = getArguments().getInt("max");
        int minValue = getArguments().getInt("min");
        View et = view.findViewById(R.id.etEnterTime);
        ((EditText)et).setText(Integer.toString(value));
        // The range in the message is only text: nothing here clamps or parses the entry. With min
        // 10 the user reads "entre 10 e 120 s" but can still type 999 or letters, and that text is
        // passed on as it is.
        builder.setView(view)
                .setTitle(title)
                .setMessage("Digite um novo valor entre "+Integer.toString(minValue)+" e "+ Integer.toString(maxValue)+" s" )
                .setPositiveButton(R.string.alert_dialog_confirma, new DialogInterface.OnClickListener() {
                    // Finds the field through the shown dialog when the button is clicked and
                    // forwards its text unparsed. If the fragment is detached, getActivity is
                    // null, the instanceof test fails and nothing is sent.
                    public void onClick(DialogInterface dialog, int id) {
                        Activity activity = getActivity();
                        if(activity instanceof MainActivity){
                            int index = getArguments().getInt("index");
                            MainActivity myactivity = (MainActivity) activity;
                            EditText et = (EditText)getDialog().findViewById(R.id.etEnterTime);
                            myactivity.ConfirmMbConfig(index,et.getText().toString());
                        }
                    }
                })
                .setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Activity activity = getActivity();
                        if(activity instanceof MainActivity){
                            MainActivity myactivity = (MainActivity) activity;
                            myactivity.nadaAFazer();
                        }
                    }
                });
        return builder.create();
    }

}
