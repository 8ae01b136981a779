/*
 * Lets the user edit one address string in a dialog and hands the edited text to the host
 * MainActivity. newInstance stores the index and current address in the arguments. onCreateDialog
 * prefills the field, picks the title from the index, and wires Confirm to ConfirmAddress and
 * Cancel to nadaAFazer.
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

public class DialogEditAddress extends DialogFragment {
    public static DialogEditAddress newInstance(int index, String address) {
        DialogEditAddress da = new DialogEditAddress();
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putString("address", address);
        da.setArguments(args);
        return da;
    }
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_edit_address, null);
        String title;
        // Only index 1 gives the remote title; 0 or any other value falls through to the local
        // one.
        int index = getArguments().getInt("index");
        String address = getArguments().getString("address");

        View et = view.findViewById(R.id.etAddress);
        ((EditText)et).setText(address);
        if ( index == 1 ) {
            title = "Endereço Remoto";
        } else {
            title = "Endereço Local";
        }
        // If the host is not a MainActivity, either button just closes the dialog and nothing is
        // reported.
        builder.setView(view).setTitle(title)
                .setPositiveButton(R.string.alert_dialog_confirma, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Activity activity = getActivity();
                        if (activity instanceof MainActivity ) {
                            // The index comes from the arguments again, so the same slot the
                            // dialog was opened for is reported back.
                            int index = getArguments().getInt("index");
                            MainActivity myactivity = (MainActivity) activity;
                            // The field is looked up in the shown dialog when Confirm is pressed,
                            // and its text is passed as typed, including an empty string.
                            EditText et = ((EditText) getDialog().findViewById(R.id.etAddress));
                            myactivity.ConfirmAddress(index, et.getText().toString());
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
