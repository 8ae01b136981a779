/*
 * Warns that communication with the module failed, with advice to check power and connections and
 * to switch it off and on again. Reconectar calls MainActivity.ReConectar and Cancela calls
 * MainActivity.NaoReConectar, so the activity decides whether to try again.
 */
package com.melvarel.android.teste.Dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.melvarel.android.teste.MainActivity;
import com.melvarel.android.teste.R;

public class NotifyFailComunication extends DialogFragment {

    /**
     * Takes no arguments, because the title, icon and message are fixed.
     */
    public static NotifyFailComunication newInstance(){
        return new NotifyFailComunication();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle("ATENÇÃO")
                .setIcon(R.drawable.ic_action_error)
                .setMessage("Falha de comunicação com o módulo.\nVerifique a alimentação e conexões."+
                        "\nDesligue e em seguida ligue novamente")
                .setPositiveButton("Reconectar", new DialogInterface.OnClickListener() {
                    // Asks the activity to reconnect; if the fragment is detached, getActivity is
                    // null and no call is made.
                    public void onClick(DialogInterface dialog, int id) {
                        Activity activity = getActivity();
                        if(activity instanceof MainActivity) {
                            MainActivity myactivity = (MainActivity) activity;
                            myactivity.ReConectar();
                        }
                    }
                })
                .setNegativeButton("Cancela", new DialogInterface.OnClickListener() {
                    // Reports the refusal to the activity with its own call rather than
                    // nadaAFazer, so the activity can respond to the user's choice not to
                    // reconnect.
                    public void onClick(DialogInterface dialog, int id) {
                        Activity activity = getActivity();
                        if(activity instanceof MainActivity) {
                            MainActivity myactivity = (MainActivity) activity;
                            myactivity.NaoReConectar();
                        }
                    }
                });

        return builder.create();
    }

}
