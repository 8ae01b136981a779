/*
 * Asks the user to edit the Wi-Fi SSID, prefilled with the name passed to newInstance. Confirming
 * passes the field's text as typed to MainActivity.ConfirmSSID, and cancelling calls nadaAFazer.
 * The view is built from the address-entry layout and its field.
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

public class DialogSSID extends DialogFragment {

    public static DialogSSID newInstance(String ssid){
        // The name is kept in the arguments so the prefilled text is rebuilt after re-creation.
        DialogSSID ds = new DialogSSID();
        Bundle args = new Bundle();
        args.putString("ssid",ssid);
        ds.setArguments(args);
        return ds;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.layout_edit_address, null);
        String ssid = getArguments().getString("ssid");
        View et = view.findViewById(R.id.etAddress);
        ((EditText)et).setText(ssid);
        builder.setView(view)
                .setTitle("SSID do Wi-Fi")
                .setPositiveButton(R.string.alert_dialog_confirma, new DialogInterface.OnClickListener() {
                    // Looks up the field through getDialog when the button is clicked. An empty
                    // field sends an empty string, which this class does not reject.
                    public void onClick(DialogInterface dialog, int id) {
                        Activity activity = getActivity();
                        if(activity instanceof MainActivity){
                            MainActivity myactivity = (MainActivity) activity;
                            EditText et = (EditText)getDialog().findViewById(R.id.etAddress);
                            myactivity.ConfirmSSID(et.getText().toString());
                        }
                    }
                })
                .setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                    // Sends no text, so any edit made in the field is dropped.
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
