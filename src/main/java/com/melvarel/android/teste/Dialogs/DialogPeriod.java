/*
 * Shows the current start and end of the heat pump control period on two buttons and asks the user
 * to confirm. Both times arrive as BCD-coded integers and Util.bcdToString turns them into text.
 * OK calls MainActivity.ConfirmPeriod with no arguments, so this dialog returns no edited values,
 * and cancel calls nadaAFazer.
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
import android.widget.Button;

import com.melvarel.android.teste.MainActivity;
import com.melvarel.android.teste.R;
import com.melvarel.android.teste.Util;

public class DialogPeriod extends DialogFragment {
    //inicia instancia
    public static DialogPeriod newInstance(int inicio, int fim){
        // Stores both BCD times in the arguments bundle so they survive re-creation of the
        // fragment.
        DialogPeriod dp = new DialogPeriod();
        Bundle args = new Bundle();
        args.putInt("inicio", inicio);
        args.putInt("fim",fim);
        dp.setArguments(args);
        return dp;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int inicio = getArguments().getInt("inicio");
        int fim = getArguments().getInt("fim");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.layout_periodo, null);
        // The two buttons only get labels here; this class attaches no click listener to them.
        View bt = view.findViewById(R.id.btPeriodoIni);
        ((Button)bt).setText("Inicio: "+Util.bcdToString(inicio));
        View bt1 = view.findViewById(R.id.btPeriodoFim);
        ((Button)bt1).setText("  Fim: "+Util.bcdToString(fim)+" ");
        builder.setView(view)
                .setTitle("Período de controle da bomba de calor")
                .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                    // Reads nothing from the view before calling the activity, so the times shown
                    // in the labels are not passed back by this dialog.
                    public void onClick(DialogInterface dialog, int id) {
                        Activity activity = getActivity();
                        if(activity instanceof MainActivity) {
                            MainActivity myactivity = (MainActivity) activity;
                            myactivity.ConfirmPeriod();
                        }
                    }
                })
                .setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Activity activity = getActivity();
                        if(activity instanceof MainActivity) {
                            MainActivity myactivity = (MainActivity) activity;
                            myactivity.nadaAFazer();
                        }
                    }
                });
        return builder.create();
    }

}
