/*
 * Shows one lighting output's state from a snapshot of device registers. newInstance packs the
 * register array and a name into the arguments, and onActivityCreated reads them back to fill the
 * name label, the on/off toggle, the manual and automatic timing panels, a BCD-formatted time and
 * a function label. Nothing is written back, so the view only reflects the array it was given. The
 * array must hold at least 55 values, since index 54 is the highest one read.
 */
package com.melvarel.android.teste.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.melvarel.android.teste.R;
import com.melvarel.android.teste.Util;

public class FragmentIluminacao extends Fragment{
	
	public FragmentIluminacao(){
	}

	/**
	 * onActivityCreated requires these arguments, and they survive re-creation of the fragment by
	 * the system, so build instances through this method rather than the bare constructor.
	 */
	public static FragmentIluminacao newInstance(int[] slaveRegisters, String btName){
		FragmentIluminacao f = new FragmentIluminacao();
		Bundle args = new Bundle();
		args.putIntArray("slaveRegisters", slaveRegisters);
		args.putString("btName", btName);
		f.setArguments(args);
		return f;	
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// With a null parent the layout is not attached here; the fragment manager adds the
		// returned view itself.
		View view = inflater.inflate(R.layout.layout_tab_light_2, null);
		setRetainInstance(true);
		
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		//Get arguments
		int[] registers = getArguments().getIntArray("slaveRegisters");
		String name = getArguments().getString("btName");
		
		TextView tv = (TextView)getView().findViewById(R.id.textOut2Tab2);
		tv.setText(name);
		
		//Inflate viewstubs, setting invisible afterwards
		ViewStub stubOut2Man = (ViewStub)getView().findViewById(R.id.viewStubOut2ManTab2);
		// A stub can be inflated only once; its content replaces it in the hierarchy and starts
		// hidden here.
		stubOut2Man.inflate().setVisibility(View.INVISIBLE);
		
		ViewStub stubOut2Aut = (ViewStub)getView().findViewById(R.id.viewStubOut2AutTab2);
		stubOut2Aut.inflate().setVisibility(View.INVISIBLE);
		
		//Out2   ON-OFF
		LinearLayout llManOut2 = (LinearLayout)getView().findViewById(R.id.tempo_man_out2_tab2);
		ToggleButton tgBtOut2 = (ToggleButton)getView().findViewById(R.id.toggleButtonOut2Tab2);
		// Checked when register 20 is 1 or any of the low four bits of register 54 is set; for
		// example, 20=0 with 54=6 (bits 2 and 1) still checks it.
		if(registers[20] == 1 || ((registers[54] & 8) == 8) || ((registers[54] & 4) == 4) || ((registers[54] & 2) == 2) || ((registers[54] & 1) == 1)){
			tgBtOut2.setChecked(true);
			llManOut2.setVisibility(View.VISIBLE);
		}else{
			tgBtOut2.setChecked(false);
			llManOut2.setVisibility(View.INVISIBLE);
		}

		//Out2   Automático
		LinearLayout llAutOut2 = (LinearLayout)getView().findViewById(R.id.tempo_aut_out2_tab2);
		// Any automatic bit hides the manual panel the block above may have shown, so manual
		// timing stays visible only when register 20 is 1 and the low four bits of register 54 are
		// all clear.
		if(((registers[54] & 8) == 8) || ((registers[54] & 4) == 4) || ((registers[54] & 2) == 2) || ((registers[54] & 1) == 1)){
			llManOut2.setVisibility(View.INVISIBLE);
			TextView tv1 = (TextView)getView().findViewById(R.id.textLigOut2Tab2);
			TextView tv2 = (TextView)getView().findViewById(R.id.textDeslOut2Tab2);
			// Bit 3 (8) is tested first, so when several bits are set the highest one chooses the
			// on/off pair: bit 3 uses registers 46/47 and bit 0 (1) uses 40/41.
			if((registers[54] & 8) == 8){
				tv1.setText("Liga: " + Util.bcdToString(registers[46]));
				tv2.setText("Des.: " + Util.bcdToString(registers[47]));
			}else if((registers[54] & 4) == 4){
				tv1.setText("Liga: " + Util.bcdToString(registers[44]));
				tv2.setText("Des.: " + Util.bcdToString(registers[45]));
			}else if((registers[54] & 2) == 2){
				tv1.setText("Liga: " + Util.bcdToString(registers[42]));
				tv2.setText("Des.: " + Util.bcdToString(registers[43]));
			}else if((registers[54] & 1) == 1){
				tv1.setText("Liga: " + Util.bcdToString(registers[40]));
				tv2.setText("Des.: " + Util.bcdToString(registers[41]));
			}
			llAutOut2.setVisibility(View.VISIBLE);
		}else{
			llAutOut2.setVisibility(View.INVISIBLE);
		}

		//Tempo Out2
		TextView tv3 = (TextView)getView().findViewById(R.id.textOut2TempoTab2);
		// Filled regardless of whether the output is on.
		tv3.setText(Util.bcdToString(registers[4]));
		
		//Funcionalidade
		TextView tv4 = (TextView)getView().findViewById(R.id.textFuncColor);
		String funcName;
		// Maps register 49 to a label: codes 0 to 13 and 20 to 27 have names, and any other code,
		// such as 17, shows a single space.
		switch(registers[49]){
		case 0:
			funcName = "Branco";
			break;
		case 1:
			funcName = "Vermelho";
			break;
		case 2:
			funcName = "Laranja";
			break;
		case 3:
			funcName = "Amarelo";
			break;
		case 4:
			funcName = "Azul";
			break;
		case 5:
			funcName = "Verde";
			break;
		case 6:
			funcName = "Magenta";
			break;
		case 7:
			funcName = "Ciano";
			break;
		case 8:
			funcName = "Efeito 1";
			break;
		case 9:
			funcName = "Efeito 2";
			break;
		case 10:
			funcName = "Efeito 3";
			break;
		case 11:
			funcName = "Efeito 4";
			break;
		case 12:
			funcName = "Efeito 5";
			break;
		case 13:
			funcName = "Efeito 6";
			break;
		case 20:
			funcName = "\u00c1udio Azul";
			break;
		case 21:
			funcName = "\u00c1udio Verde";
			break;
		case 22:
			funcName = "\u00c1udio Vermelho";
			break;
		case 23:
			funcName = "\u00c1udio Branco";
			break;
		case 24:
			funcName = "\u00c1udio com efeito";
			break;
		case 25:
			funcName = "\u00c1udio Laranja";
			break;
		case 26:
			funcName = "\u00c1udio Magenta";
			break;
		case 27:
			funcName = "\u00c1udio Ciano";
			break;
		default:
			funcName = " ";
			break;
		}
		tv4.setText(funcName);
		
	}
}
