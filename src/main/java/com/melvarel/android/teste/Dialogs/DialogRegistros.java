/*
 * Displays six recorded temperature extremes, the minimum and maximum for T1, T2 and their
 * difference, from an array of raw 16-bit register values. Each register is read as a signed value
 * and divided by ten before it is written into its text view. The only button calls nadaAFazer and
 * closes the dialog.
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
import android.widget.TextView;

import com.melvarel.android.teste.MainActivity;
import com.melvarel.android.teste.R;

public class DialogRegistros extends DialogFragment {
    //inicia instancia
    public static DialogRegistros newInstance(int[] registros){
        // The array must hold at least six entries, or onCreateDialog throws when it indexes it.
        DialogRegistros dr = new DialogRegistros();
        Bundle args = new Bundle();
        args.putIntArray("registros",registros);
        dr.setArguments(args);
        return dr;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Indexes 0, 1 and 2 are the minima for T1, T2 and the difference, and 3, 4 and 5 are the
        // maxima in the same order, so the reads below alternate between the two halves.
        int[] values = getArguments().getIntArray("registros");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.layout_registros, null);
        // Values of 32768 and above are two's complement negatives. 65526 becomes 65526 - 65536 =
        // -10 and shows as -1.0, while 235 stays 235 and shows as 23.5.
        int temp = values[0];
        //converte registro em float
        if(temp >= 32768){temp = temp - 65536;}
        View tv1 = view.findViewById(R.id.textT1Min);
        ((TextView)tv1).setText(Float.toString((float)temp/10));
        temp = values[3];
        //converte registro em float
        if(temp >= 32768){temp = temp - 65536;}
        View tv2 = view.findViewById(R.id.textT1Max);
        ((TextView)tv2).setText(Float.toString((float)temp/10));
        temp = values[1];
        //converte registro em float
        if(temp >= 32768){temp = temp - 65536;}
        View tv3 = view.findViewById(R.id.textT2Min);
        ((TextView)tv3).setText(Float.toString((float)temp/10));
        temp = values[4];
        //converte registro em float
        if(temp >= 32768){temp = temp - 65536;}
        View tv4 = view.findViewById(R.id.textT2Max);
        ((TextView)tv4).setText(Float.toString((float)temp/10));
        temp = values[2];
        //converte registro em float
        if(temp >= 32768){temp = temp - 65536;}
        View tv5 = view.findViewById(R.id.textDifMin);
        ((TextView)tv5).setText(Float.toString((float)temp/10));
        temp = values[5];
        //converte registro em float
        if(temp >= 32768){temp = temp - 65536;}
        View tv6 = view.findViewById(R.id.textDifMax);
        ((TextView)tv6).setText(Float.toString((float)temp/10));

        // This dialog is for display only; nothing it shows is sent back to the activity.
        builder.setView(view)
                .setTitle("Registros de temperaturas")
                .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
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
