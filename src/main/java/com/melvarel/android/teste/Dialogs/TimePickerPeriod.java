package com.melvarel.android.teste.Dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import com.melvarel.android.teste.MainActivity;

/**
 * Time picker seeded from its arguments. The chosen time is reported to MainActivity together with
 * the index the dialog was created with.
 */
public class TimePickerPeriod extends DialogFragment implements TimePickerDialog.OnTimeSetListener  {

	private boolean updated = false;

	/**
	 * index comes back unchanged in updatePeriodSet, so the caller can tell which period was
	 * edited. hora and minuto are the initial picker values, and evento becomes the title.
	 */
	public static TimePickerPeriod newInstance(int index, int hora, int minuto, String evento) {
		TimePickerPeriod f = new TimePickerPeriod();

		// Supply param input as an argument.
		Bundle args = new Bundle();

		args.putInt("index", index);
		args.putInt("hora", hora);
		args.putInt("minuto", minuto);
		args.putString("evento",evento);

		f.setArguments(args);

		return f;
	}

	/** Função de retorno para criar o objeto de Dialogo */
	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the time passed in the arguments as the initial values for the picker

		int hora = getArguments().getInt("hora");
		int minuto = getArguments().getInt("minuto");
		String evento = getArguments().getString("evento");
		// Create a new instance of TimePickerDialog and return it

		TimePickerDialog timerpickerdialog = new TimePickerDialog(getActivity(), this,
				hora, minuto,
				DateFormat.is24HourFormat(getActivity()));
		timerpickerdialog.setTitle(evento);
		return timerpickerdialog;
	}

	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		// Do something with the time chosen by the user

		if(!updated){ //atualiza apenas uma vez
			updated = true;
			getDialog().getWindow().setCallback(getActivity());
			int index = getArguments().getInt("index");
			Activity activity = getActivity();
			if(activity instanceof MainActivity){
				MainActivity myactivity = (MainActivity) activity;
				myactivity.updatePeriodSet(index, hourOfDay, minute);
			}

		}
	}

}
