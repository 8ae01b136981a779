/*
 * Shows a time picker titled with the given event text and starting at the given hour and minute,
 * then hands the chosen time, with the caller's index, to MainActivity.updateTimeSet.
 */
package com.melvarel.android.teste.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import com.melvarel.android.teste.MainActivity;

public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
	/**
	 * Set by the first onTimeSet and never cleared, so each instance reports at most one time.
	 */
	private boolean updated = false;
	
	public TimePickerFragment(){	
	}
	
	public static TimePickerFragment newInstance(int index, int hora, int minuto, String evento){
		TimePickerFragment f = new TimePickerFragment();
		Bundle args = new Bundle();
		args.putInt("index", index);
		args.putInt("hora", hora);
		args.putInt("minuto", minuto);
		args.putString("evento", evento);
		f.setArguments(args);
		return f;	
		
	}

		
	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		//Use the time passed in the arguments as the initial values for the picker
		final int hora = getArguments().getInt("hora");
		final int minuto = getArguments().getInt("minuto");
		String evento = getArguments().getString("evento");
		
		//Create and return a new instance of TimePickerDialog
		TimePickerDialog timerpickerdialog = new TimePickerDialog(getActivity(), this, hora, minuto, DateFormat.is24HourFormat(getActivity()));
		timerpickerdialog.setTitle(evento);

		return timerpickerdialog;
	}

	//onTimeSet may be called twice; only the first call is handled
	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		if(!updated){
			updated = true;
		    getDialog().getWindow().setCallback(getActivity());
			// index is passed through unchanged so the caller can match the result to its request.
			int index = getArguments().getInt("index");

			Activity activity = getActivity();
			// Only a MainActivity host receives the result; any other host gets nothing, though
			// the guard flag is already set.
			if(activity instanceof MainActivity){
				MainActivity myactivity = (MainActivity)activity;
				myactivity.updateTimeSet(index, hourOfDay, minute);
			}
		}
	}
	
	
	
}
