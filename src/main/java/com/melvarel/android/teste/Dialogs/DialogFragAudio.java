/*
 * Offers eight audio effects as a single-choice list and sends each pick at once to the host
 * MainActivity as a function code from 20 to 27. newInstance stores the current code.
 * onCreateDialog checks the matching row when that code lies in 20..27. Each tap calls
 * passColorSet, while OK only calls nadaAFazer.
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

public class DialogFragAudio extends DialogFragment {

    /**
     * Row order fixes the code: row i sends 20 + i, so reordering these labels changes which code
     * each one sends.
     */
    private final CharSequence[] effect_list = {"Azul","Verde","Vermelho","Branco","Efeito de cores",
            "Laranja","Magenta","Ciano"};

    public static DialogFragAudio newInstance(int function){
        DialogFragAudio f = new DialogFragAudio();

        Bundle args = new Bundle();
        args.putInt("function", function);
        f.setArguments(args);

        return f;
    }
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        // -1 leaves no row checked; this happens for any code outside 20..27, such as a colour
        // code from 0..7.
        int index = -1;
        int rgbFunction = getArguments().getInt("function");
        // For example, code 23 gives row 3, "Branco".
        if((rgbFunction >= 20) && rgbFunction <= 27){
            index = rgbFunction - 20;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Efeitos com áudio")
                .setSingleChoiceItems(effect_list, index, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The 'which' argument contains the index position
                        // of the selected item
                        int rgbFunction = 0;
                        // which is 0..7 for this eight-row list, and each case maps it to 20 +
                        // which; the initial 0 would only remain for a row outside that range.
                        switch(which){
                            case 0:
                                rgbFunction = 20;
                                break;
                            case 1:
                                rgbFunction = 21;
                                break;
                            case 2:
                                rgbFunction = 22;
                                break;
                            case 3:
                                rgbFunction = 23;
                                break;
                            case 4:
                                rgbFunction = 24;
                                break;
                            case 5:
                                rgbFunction = 25;
                                break;
                            case 6:
                                rgbFunction = 26;
                                break;
                            case 7:
                                rgbFunction = 27;
                                break;
                        }
                        Activity activity = getActivity();
                        if (activity instanceof MainActivity ) {
                            MainActivity myactivity = (MainActivity) activity;
                            // Sent on every tap, before OK, so the effect changes as soon as a row
                            // is picked.
                            myactivity.passColorSet(rgbFunction);
                        }
                    }
                })
                .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                    // OK is the only button; it closes the dialog after the choice has already
                    // been sent.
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
