/*
 * Lets the user pick one of four solar heating modes from a single-choice list that starts on the
 * mode passed to newInstance. Every tap forwards the position straight to
 * MainActivity.passModeSol, so the activity receives each change as it happens. The OK button only
 * calls nadaAFazer and closes the dialog.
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

public class DialogModSol extends DialogFragment {
    /**
     * Uses the same position-to-code rule as the heat pump list, so index 3 here is the state with
     * heating switched off.
     */
    private final CharSequence[] mode_list = {"Desligado", "Ligado", "Automático","Aquec. desligado"};

    public static DialogModSol newInstance(int modo){
        DialogModSol ds = new DialogModSol();
        Bundle args = new Bundle();
        args.putInt("modo", modo);
        ds.setArguments(args);
        return ds;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Used as the preselected position, taken from the arguments so it survives re-creation.
        int modo = getArguments().getInt("modo");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Aquecimento Solar")
                .setSingleChoiceItems(mode_list, modo, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        int modo=0;
                        // The identity mapping keeps positions 0 to 3 as codes 0 to 3; a position
                        // outside that range would send 0.
                        switch(which){
                            case 0:
                                modo = 0;
                                break;
                            case 1:
                                modo = 1;
                                break;
                            case 2:
                                modo = 2;
                                break;
                            case 3:
                                modo = 3;
                                break;
                        }
                        Activity activity = getActivity();
                        if(activity instanceof MainActivity){
                            MainActivity myactivity = (MainActivity) activity;
                            myactivity.passModeSol(modo);
                        }

                    }
                })
                .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                    // Carries no value, since the choice was already sent on tap.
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
