/*
 * Offers eight colours as a single-choice list and sends each pick at once to the host
 * MainActivity as a function code from 0 to 7. newInstance stores the current code. onCreateDialog
 * checks the matching row when that code lies in 0..7. Each tap calls passColorSet, and OK only
 * calls nadaAFazer. The codes sit beside the effect codes 8..13 and the audio codes 20..27 used by
 * the sibling dialogs.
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

public class DialogFragCores extends DialogFragment {

    /**
     * Row position equals the code sent, so row 3, "Amarelo", sends 3; reordering the labels
     * changes which code each one sends.
     */
    private final CharSequence[] color_list = {"Branco","Vermelho","Laranja","Amarelo","Azul",
            "Verde","Magenta", "Ciano"};

    public static DialogFragCores newInstance(int function){
        DialogFragCores f = new DialogFragCores();

        Bundle args = new Bundle();
        args.putInt("function", function);
        f.setArguments(args);

        return f;
    }
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // -1 leaves no row checked when the current code is an effect code such as 9 or 22.
        int index = -1;
        int rgbFunction = getArguments().getInt("function");
        if ((rgbFunction >= 0) && (rgbFunction <= 7)) {
            index = rgbFunction;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Cores")
                .setSingleChoiceItems(color_list, index, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The 'which' argument contains the index position
                        // of the selected item
                        int rgbFunction = 0;
                        // Each case sends which unchanged, so any row 0..7 gives the same number
                        // as its position.
                        switch(which){
                            case 0:
                                rgbFunction = 0;
                                break;
                            case 1:
                                rgbFunction = 1;
                                break;
                            case 2:
                                rgbFunction = 2;
                                break;
                            case 3:
                                rgbFunction = 3;
                                break;
                            case 4:
                                rgbFunction = 4;
                                break;
                            case 5:
                                rgbFunction = 5;
                                break;
                            case 6:
                                rgbFunction = 6;
                                break;
                            case 7:
                                rgbFunction = 7;
                                break;
                        }
                        Activity activity = getActivity();
                        if (activity instanceof MainActivity) {
                            MainActivity myactivity = (MainActivity) activity;
                            // Sent on every tap, before OK, so the colour changes as soon as a row
                            // is picked.
                            myactivity.passColorSet(rgbFunction);
                        }
                    }
                })
                .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                    // OK closes the dialog after the choice has already been sent, and there is no
                    // Cancel to revert it.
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
