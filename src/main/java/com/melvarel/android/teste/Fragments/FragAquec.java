/*
 * Shows a heating controller snapshot passed in as an int array of register words. newInstance
 * stores the array in the fragment arguments, and onCreateView inflates the layout and retains the
 * instance. onActivityCreated then reads the array back and fills the views: four signed
 * temperatures in tenths of a degree, two mode codes turned into labels, and two status bits of
 * register 2 shown as green or red images. The views are found through getView(), so the filling
 * has to wait until onCreateView has returned the inflated view.
 */
package com.melvarel.android.teste.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvarel.android.teste.R;

public class FragAquec extends Fragment {

	/**
	 * The array travels in the Bundle arguments, so the framework can hand it back when it
	 * recreates the fragment. If null is passed, getIntArray returns null and the first register
	 * read in onActivityCreated throws a NullPointerException.
	 */
	public static FragAquec newInstance(int[] registers) {
		FragAquec f = new FragAquec();

		// Supply param input as an argument.
		Bundle args = new Bundle();
		args.putIntArray("registers", registers);

		f.setArguments(args);

		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View view = inflater.inflate(
				R.layout.layout_aquec_4, null);
		// Keeps this fragment instance, with its arguments, across activity recreation such as a
		// rotation. The view is still inflated again each time.
		setRetainInstance(true);
		return view;
	}
	


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The argument array needs at least 51 entries, since index 50 is read.
		int[] registers = getArguments().getIntArray("registers");

		// Registers carry 16-bit unsigned words. Values from 32768 up are taken as negative, then
		// shown in tenths of a degree: 235 → "23.5", and 65436 → -100 → "-10.0".
		int temp1 = registers[7];
		if (temp1 >= 32768) {
			temp1 -= 65536;
		}
		String str1 = Float.toString(temp1/10f);
		TextView tv1 = (TextView) getView().findViewById(R.id.textTempColetor);
		tv1.setText(str1);


		int temp2 = registers[8];
		if (temp2 >= 32768) {
			temp2 -= 65536;
		}
		String str2 = Float.toString(temp2/10f);
		TextView tv2 = (TextView) getView().findViewById(R.id.textTempPiscina);
		tv2.setText(str2);
		int temp3 = registers[9];
		if (temp3 >= 32768) {
			temp3 -= 65536;
		}
		String str3 = Float.toString(temp3/10f);
		TextView tv3 = (TextView) getView().findViewById(R.id.textTempDif);
		tv3.setText(str3);
		// Register 31 uses the same signed conversion as the three values above, but it is the
		// only one shown with a unit suffix.
		int temp4 = registers[31];
		if (temp4 >= 32768) {
			temp4 -= 65536;
		}
		String str4 = Float.toString(temp4/10f);
		TextView tv4 = (TextView) getView().findViewById(R.id.textSetPoint);
		tv4.setText(str4 + " °C");
		TextView tv5 = (TextView) getView().findViewById(R.id.textModeSolar);

		final String str5;

		// Mode codes 0 to 3 in register 18 get labels. Any other value sets a single space, so the
		// label is blanked rather than left with older text.
		switch (registers[18]) {
			case 0:  str5 = "Desligado";
				break;
			case 1:  str5 = "Ligado";
				break;
			case 2:  str5 = "Automático";
				break;
			case 3:  str5 = "Aquecimento Desligado";
				break;
			default: str5 = " ";
				break;
		}
		tv5.setText(str5);

		ImageView img1 = (ImageView) getView().findViewById(R.id.imageStateSol);
		// Bit 0 of register 2. For example, a status word of 0x0021 sets both this bit and bit 5,
		// checked below, so both images turn green.
		if ((registers[2] & 0b0000000000000001) == 1) {
			img1.setImageResource(R.drawable.green_true);

		}
		else{
			img1.setImageResource(R.drawable.red_true);
		}


		TextView tv6 = (TextView) getView().findViewById(R.id.textModeCal);

		final String str6;


		// Register 50 shares codes 0 to 2 with the solar mode, but code 3 has a different label
		// here.
		switch (registers[50]) {
			case 0:  str6 = "Desligado";
				break;
			case 1:  str6 = "Ligado";
				break;
			case 2:  str6 = "Automático";
				break;
			case 3:  str6 = "Econômico";
				break;

			default: str6 = " ";
				break;
		}
		tv6.setText(str6);

		ImageView img2 = (ImageView) getView().findViewById(R.id.imageStateCal);
		// The mask has a single bit, so comparing with 32 works as a test that bit 5 is set.
		if ((registers[2] & 0b0000000000100000) == 32) {
			img2.setImageResource(R.drawable.green_true);

		}
		else{
			img2.setImageResource(R.drawable.red_true);
		}

	
	}
	
}
