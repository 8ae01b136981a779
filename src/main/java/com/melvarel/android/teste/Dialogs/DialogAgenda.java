/*
 * Shows a confirmation dialog listing eight times as four 'Liga'/'Desl' pairs, and reports the
 * user's answer to the host MainActivity. newInstance packs the values into the fragment's
 * arguments. onCreateDialog reads them back, formats each BCD-coded time with Util.bcdToString,
 * and wires OK to ConfirmAgendaSet and Cancel to nadaAFazer. No times travel back through the
 * callbacks, and both do nothing when the host is not a MainActivity.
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
import android.widget.Button;

import com.melvarel.android.teste.MainActivity;
import com.melvarel.android.teste.R;
import com.melvarel.android.teste.Util;

public class DialogAgenda extends DialogFragment {
    /**
     * Values go into the arguments Bundle rather than into fields, so they are still there when
     * the framework recreates the fragment.
     */
    public static DialogAgenda newInstance(int agenda, int[] eventos, String stringAgenda){
        DialogAgenda f = new DialogAgenda();

        Bundle args = new Bundle();
        args.putInt("agenda", agenda);
        args.putIntArray("eventos", eventos);
        args.putString("stringAgenda", stringAgenda);
        f.setArguments(args);

        return f;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        // eventos needs at least eight entries. Even indexes label the Liga buttons and odd ones
        // the Desl buttons of events 1 to 4, so a shorter array throws
        // ArrayIndexOutOfBoundsException below.
        int[] eventos = getArguments().getIntArray("eventos");
        String stringAgenda = getArguments().getString("stringAgenda");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with a null root because the dialog that will hold the view does not exist yet.
        View view = inflater.inflate(R.layout.layout_dialog_agenda, null);

        // Each entry holds hour and minute as BCD bytes, so 0x0730 becomes "07 : 30" and the
        // button reads "Liga: 07 : 30".
        String time = Util.bcdToString(eventos[0]);
        View bt = view.findViewById(R.id.btLigaEvento1);
        ((Button)bt).setText("Liga: " + time);

        time = Util.bcdToString(eventos[1]);
        View bt1 = view.findViewById(R.id.btDesligaEvento1);
        ((Button)bt1).setText("Desl: " + time);

        time = Util.bcdToString(eventos[2]);
        View bt2 = view.findViewById(R.id.btLigaEvento2);
        ((Button)bt2).setText("Liga: " + time);

        time = Util.bcdToString(eventos[3]);
        View bt3 = view.findViewById(R.id.btDesligaEvento2);
        ((Button)bt3).setText("Desl: " + time);

        time = Util.bcdToString(eventos[4]);
        View bt4 = view.findViewById(R.id.btLigaEvento3);
        ((Button)bt4).setText("Liga: " + time);

        time = Util.bcdToString(eventos[5]);
        View bt5 = view.findViewById(R.id.btDesligaEvento3);
        ((Button)bt5).setText("Desl: " + time);

        time = Util.bcdToString(eventos[6]);
        View bt6 = view.findViewById(R.id.btLigaEvento4);
        ((Button)bt6).setText("Liga: " + time);

        time = Util.bcdToString(eventos[7]);
        View bt7 = view.findViewById(R.id.btDesligaEvento4);
        ((Button)bt7).setText("Desl: " + time);

        // The title is the caller's string. AlertDialog dismisses itself after either button, so
        // the callbacks only notify the activity.
        builder.setView(view).setTitle(stringAgenda)
                .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Activity activity = getActivity();
                        if (activity instanceof MainActivity ) {
                            MainActivity myactivity = (MainActivity) activity;
                            myactivity.ConfirmAgendaSet();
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
