/*
 * Shows the address string given to newInstance as the message of a plain alert with one OK
 * button, which calls MainActivity.nadaAFazer. The text is displayed exactly as given, with no
 * formatting or validation.
 */
package com.melvarel.android.teste.Dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.melvarel.android.teste.MainActivity;
import com.melvarel.android.teste.R;

public class DialogShowMyIP extends DialogFragment {

    public static DialogShowMyIP newInstance(String ipaddress){
        DialogShowMyIP ds = new DialogShowMyIP();
        Bundle args = new Bundle();
        args.putString("ipaddress", ipaddress);
        ds.setArguments(args);
        return ds;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Read from the arguments so the same text reappears if the fragment is re-created.
        String ipaddress = getArguments().getString("ipaddress");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle("Endereço IP da minha internet")
                .setMessage(ipaddress)
                .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                            // Only acknowledges the alert; no value goes back to the activity.
                            public void onClick(DialogInterface dialog, int id) {
                                Activity activity = getActivity();
                                if (activity instanceof MainActivity) {
                                    MainActivity myactivity = (MainActivity) activity;
                                    myactivity.nadaAFazer();
                                }
                            }
                        }
                );

        return builder.create();
    }

}
