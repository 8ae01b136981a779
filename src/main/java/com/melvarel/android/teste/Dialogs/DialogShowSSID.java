/*
 * Shows the SSID string given to newInstance as the message of a plain alert whose single OK
 * button calls MainActivity.nadaAFazer. Unlike DialogSSID, it offers no editing and returns
 * nothing.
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

public class DialogShowSSID extends DialogFragment {

    public static DialogShowSSID newInstance(String ssid){
        DialogShowSSID ds = new DialogShowSSID();
        Bundle args = new Bundle();
        args.putString("ssid", ssid);
        ds.setArguments(args);
        return ds;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Taken from the arguments so the message survives re-creation of the fragment.
        String ssid = getArguments().getString("ssid");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle("SSID do Wi-Fi")
                .setMessage(ssid)
                .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                            // Only acknowledges the alert; nothing is passed back to the activity.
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
