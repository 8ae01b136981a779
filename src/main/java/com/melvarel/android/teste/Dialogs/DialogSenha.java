/*
 * Prompts for the controller access password before a configuration step that an index identifies.
 * The index travels in the arguments, and on confirm it goes with the typed text to
 * MainActivity.ConfirmSenha. Cancel calls nadaAFazer.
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

public class DialogSenha extends DialogFragment {

    /**
     * Only the index is stored, so the password field starts empty each time the dialog is built.
     */
    public static DialogSenha newInstance(int index){
        DialogSenha ds = new DialogSenha();
        Bundle args = new Bundle();
        args.putInt("index",index);
        ds.setArguments(args);
        return ds;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.layout_senha, null);
        builder.setView(view)
                .setTitle("Configuração do controlador")
                .setMessage("Digite a senha de acesso")
                .setPositiveButton(R.string.alert_dialog_confirma, new DialogInterface.OnClickListener() {
                    // Forwards the entered text unchecked, so an empty entry reaches ConfirmSenha
                    // as an empty string. If the fragment has no activity, nothing is sent.
                    public void onClick(DialogInterface dialog, int id) {
                    Activity activity = getActivity();
                    if(activity instanceof MainActivity){
                        int index = getArguments().getInt("index");
                        MainActivity myactivity = (MainActivity) activity;
                        EditText et = (EditText)getDialog().findViewById(R.id.editSenha);
                        myactivity.ConfirmSenha(index,et.getText().toString());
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
