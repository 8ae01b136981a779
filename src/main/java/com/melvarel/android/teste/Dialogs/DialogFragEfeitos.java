/*
 * Offers six numbered effects as a single-choice list and sends each pick at once to the host
 * MainActivity as a function code from 8 to 13. newInstance stores the current code.
 * onCreateDialog checks the matching row when that code lies in 8..13. Each tap calls
 * passColorSet, and OK only calls nadaAFazer.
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

public class DialogFragEfeitos extends DialogFragment {

    /**
     * Row i sends code 8 + i, so "Efeito 1" is 8 and "Efeito 6" is 13.
     */
    private final CharSequence[] effect_list = {"Efeito 1","Efeito 2","Efeito 3","Efeito 4",
            "Efeito 5","Efeito 6"};

    public static DialogFragEfeitos newInstance(int function){
        DialogFragEfeitos f = new DialogFragEfeitos();

        Bundle args = new Bundle();
        args.putInt("function", function);
        f.setArguments(args);

        return f;
    }
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int index = -1;
        int rgbFunction = getArguments().getInt("function");
        // For example, code 11 checks row 3, "Efeito 4". A colour code 0..7 or an audio code
        // 20..27 leaves index at -1, so no row is checked.
        if ((rgbFunction >= 8) && (rgbFunction <= 13)) {
            index = rgbFunction - 8;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Efeitos")
                .setSingleChoiceItems(effect_list, index, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The 'which' argument contains the index position
                        // of the selected item
                        int rgbFunction = 0;
                        // which runs 0..5 for this six-row list and each case adds 8; the initial
                        // 0 would only remain for a row outside that range.
                        switch(which){
                            case 0:
                                rgbFunction = 8;
                                break;
                            case 1:
                                rgbFunction = 9;
                                break;
                            case 2:
                                rgbFunction = 10;
                                break;
                            case 3:
                                rgbFunction = 11;
                                break;
                            case 4:
                                rgbFunction = 12;
                                break;
                            case 5:
                                rgbFunction = 13;
                                break;
                        }
                        Activity activity = getActivity();
                        if (activity instanceof MainActivity) {
                            MainActivity myactivity = (MainActivity) activity;
                            // Sent on every tap, before OK, so the effect starts as soon as a row
                            // is picked.
                            myactivity.passColorSet(rgbFunction);
                        }
                    }
                })
                .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                    // OK only closes the dialog and calls nadaAFazer; there is no Cancel to go
                    // back to the earlier code.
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
