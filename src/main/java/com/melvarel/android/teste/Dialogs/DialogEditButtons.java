/*
 * Edits a name in a text dialog and returns it, with its index, to the host MainActivity.
 * newInstance stores both in the arguments, and onCreateDialog prefills the field with the name.
 * OK reads the edited text back from the shown dialog and calls ConfirmButtonName, while Cancel
 * calls nadaAFazer.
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

public class DialogEditButtons extends DialogFragment {
    /**
     * index is never shown to the user; it only travels through the arguments so OK can tell which
     * name changed.
     */
    public static DialogEditButtons newInstance(String name, int index){
        DialogEditButtons f = new DialogEditButtons();

        Bundle args = new Bundle();
        args.putString("name", name);
        args.putInt("index", index);
        f.setArguments(args);

        return f;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        String str = getArguments().getString("name");
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_edit_text, null);
        View et = view.findViewById(R.id.editTextOut);
        ((EditText)et).setText(str);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Edição do nome")
                .setView(view)
                .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Activity activity = getActivity();
                        if (activity instanceof MainActivity ) {
                            MainActivity myactivity = (MainActivity) activity;
                            // The text is read when OK is pressed, so it holds the user's edits;
                            // it may be empty.
                            EditText et = ((EditText) getDialog().findViewById(R.id.editTextOut));
                            int index = getArguments().getInt("index");
                            // The argument order here is text then index, the reverse of
                            // ConfirmAddress and ConfirmValues.
                            myactivity.ConfirmButtonName(et.getText().toString(), index);
                        }
                    }
                })
                .setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                    // Cancel reports no text, only a call to nadaAFazer.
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
