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

/**
 * Asks whether to try connecting now. Both answers go to the hosting MainActivity, which owns the
 * connection logic.
 */
public class NotifyNoConnection extends DialogFragment{

	/** Cria uma nova instancia e retorna para caller */
	public static NotifyNoConnection newInstance() {
		return new NotifyNoConnection();
	}

	/** Função de retorno para criar o objeto de Dialogo */
	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		builder
				.setTitle("ATENÇÃO")
				.setIcon(R.drawable.ic_action_error)
				.setMessage("O aplicativo não está conectado ao conversor.\n"+
						"Tentar conectar agora?")
						// Define um botao positivo
				.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// getActivity() is null once the fragment is detached, and instanceof is
						// false for null, so a late click then does nothing.
						Activity activity = getActivity();
						if(activity instanceof MainActivity){
							MainActivity myactivity = (MainActivity) activity;
							myactivity.SimConectar();
						}

					}
				})
						// Define o botao negativo
				.setNegativeButton("Não", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// The refusal is reported to MainActivity as well, so it can carry on
						// without connecting.
						Activity activity = getActivity();
						if(activity instanceof MainActivity){
							MainActivity myactivity = (MainActivity) activity;
							myactivity.nadaAFazer();
						}
					}
				});


		// Create the AlertDialog object and return it
		return builder.create();

	}

}
