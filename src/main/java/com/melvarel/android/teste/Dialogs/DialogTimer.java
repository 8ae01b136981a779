/*
 * Lets the user set a timer of hours and minutes with two number pickers that start from the time
 * passed to newInstance. OK reads both pickers and calls MainActivity.updateManualTime with the
 * index and the chosen hour and minute. There is no cancel button, so closing the dialog any other
 * way sends nothing.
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
import android.widget.NumberPicker;

import com.melvarel.android.teste.MainActivity;
import com.melvarel.android.teste.R;

public class DialogTimer extends DialogFragment {

    private boolean updated = false;

    /**
     * time must hold at least two entries: time[0] is the starting hour and time[1] the starting
     * minute.
     */
    public static DialogTimer newInstance(int index, int[] time){
        DialogTimer dt = new DialogTimer();
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putIntArray("time",time);
        dt.setArguments(args);
        return dt;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int[] time = getArguments().getIntArray("time");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.layout_custom_timepicker,null);
        // The limits are set before setValue, so the starting values are applied within the final
        // ranges: 0 to 11 for hours and 0 to 59 for minutes.
        View np1 = view.findViewById(R.id.numberPickerHora);
        View np2 = view.findViewById(R.id.numberPickerMinuto);
        ((NumberPicker)np1).setMaxValue(11);
        ((NumberPicker)np1).setMinValue(0);
        ((NumberPicker)np2).setMaxValue(59);
        ((NumberPicker)np2).setMinValue(0);
        ((NumberPicker)np1).setValue(time[0]);
        ((NumberPicker)np2).setValue(time[1]);
        builder.setView(view)
                .setTitle("Ajusta o Timer")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    // Reads the values back from the live dialog when the button is clicked, so
                    // they reflect any scrolling the user did.
                    public void onClick(DialogInterface dialog, int id) {
                        Activity activity = getActivity();
                        if(activity instanceof MainActivity) {
                            int index = getArguments().getInt("index");
                            NumberPicker np1 = (NumberPicker)getDialog().findViewById(R.id.numberPickerHora);
                            NumberPicker np2 = (NumberPicker)getDialog().findViewById(R.id.numberPickerMinuto);
                            int hora = np1.getValue();
                            int minuto = np2.getValue();

                            MainActivity myactivity = (MainActivity) activity;
                            myactivity.updateManualTime(index, hora, minuto);
                        }
                    }
                });

        return builder.create();
    }


}
