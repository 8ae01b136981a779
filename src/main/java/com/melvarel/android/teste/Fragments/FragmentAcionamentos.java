/*
 * Shows a control panel for four outputs, built from register words and button names passed in as
 * arguments. onActivityCreated sets the names and makes a long press on each name call the
 * matching MainActivity edit method. It then inflates six ViewStubs as hidden views. Finally, for
 * each output it sets the toggle and shows either a manual timing panel or, for outputs 1 and 2,
 * an automatic schedule panel chosen from status bits. Outputs 1 and 2 use bits of registers 2 and
 * 54; outputs 3 and 4 use only a manual flag.
 */
package com.melvarel.android.teste.Fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.melvarel.android.teste.MainActivity;
import com.melvarel.android.teste.R;
import com.melvarel.android.teste.Util;

public class FragmentAcionamentos extends Fragment {
	/**
	 * The register array must reach index 54, and at least four button names are needed, or
	 * onActivityCreated fails on indexing.
	 */
	public static FragmentAcionamentos newInstance(int[] slaveRegisters,String[] btNames) {
    	FragmentAcionamentos f = new FragmentAcionamentos();
    	
    	Bundle args = new Bundle(); //cria um bundle pra passar os parametros
		args.putIntArray("slaveRegisters",slaveRegisters);
		args.putStringArray("buttonNames", btNames);
		
    	f.setArguments(args); //parametros dos registradores
    	
    	return f;

    }
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		// Inflate layout from the layout_tab_action_2 layout resource.
		View v = inflater.inflate(
				R.layout.layout_tab_action_2, null); 
		
	      setRetainInstance(true);
				
		return v;
	}
    
    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState); 
		
		
		String[] buttonName = getArguments().getStringArray("buttonNames");
		int[] register = getArguments().getIntArray("slaveRegisters"); //registradores enviados pelo main
		

		TextView tv1 = (TextView) getView().findViewById(R.id.textOut1);
		TextView tv2 = (TextView) getView().findViewById(R.id.textOut2);
		TextView tv3 = (TextView) getView().findViewById(R.id.textOut3);
		TextView tv4 = (TextView) getView().findViewById(R.id.textOut4);

		
		tv1.setText(buttonName[0]);
		tv2.setText(buttonName[1]);
		tv3.setText(buttonName[2]);
		tv4.setText(buttonName[3]);

		// Returning true consumes the long press, even when the activity is not a MainActivity. A
		// detached fragment gets null from getActivity(), so the instanceof check skips the call.
		tv1.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				Activity activity = getActivity();
				if(activity instanceof MainActivity){
					MainActivity myactivity = (MainActivity) activity;
					myactivity.editTextBt1();
				}
				return true;
			}
		});
		
		tv2.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				Activity activity = getActivity();
				if(activity instanceof MainActivity){
					MainActivity myactivity = (MainActivity) activity;
					myactivity.editTextBt2();
					
				}
				return true;
			}
		});
		

		tv3.setOnLongClickListener(new View.OnLongClickListener() {
					
			@Override
			public boolean onLongClick(View v) {
				Activity activity = getActivity();
				if(activity instanceof MainActivity){
					MainActivity myactivity = (MainActivity) activity;
					myactivity.editTextBt3();
				}
				return true;
			}
		});
		
		tv4.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				Activity activity = getActivity();
				if(activity instanceof MainActivity){
					MainActivity myactivity = (MainActivity) activity;
					myactivity.editTextBt4();
				}
				return true;
			}
		});

        // A ViewStub can be inflated only once. Because onCreateView inflates a new layout each
        // time, every pass here finds fresh stubs.
        ViewStub vs = (ViewStub) this.getView().findViewById(R.id.viewStubOut1Man);
        View inflated = vs.inflate();
        inflated.setVisibility(View.INVISIBLE);

        ViewStub vs2 = (ViewStub) this.getView().findViewById(R.id.viewStubOut2Man);
        View inflated2 = vs2.inflate();
        inflated2.setVisibility(View.INVISIBLE);

        ViewStub vs3 = (ViewStub) this.getView().findViewById(R.id.viewStubOut3Man);
        View inflated3 = vs3.inflate();
        inflated3.setVisibility(View.INVISIBLE);

        ViewStub vs4 = (ViewStub) this.getView().findViewById(R.id.viewStubOut4Man);
        View inflated4 = vs4.inflate();
        inflated4.setVisibility(View.INVISIBLE);

        ViewStub vsAut1 = (ViewStub) this.getView().findViewById(R.id.viewStubOut1Aut);
        View inflatedAut1 = vsAut1.inflate();
        inflatedAut1.setVisibility(View.INVISIBLE);

        ViewStub vsAut2 = (ViewStub) this.getView().findViewById(R.id.viewStubOut2Aut);
        View inflatedAut2 = vsAut2.inflate();
        inflatedAut2.setVisibility(View.INVISIBLE);

        // This layout is first shown or hidden by the toggle block, then may be hidden again by
        // the automatic block that follows.
        LinearLayout llManOut1 = (LinearLayout) getView().findViewById(R.id.tempo_man_out1);


		LinearLayout llManOut2 = (LinearLayout) getView().findViewById(R.id.tempo_man_out2);

		ToggleButton tgBtOut1 = (ToggleButton) getView().findViewById(R.id.toggleButtonOut1);
		// Output 1 counts as on if its manual flag, register 19, equals 1, or if any of bits 10 to
		// 13 of register 2 is set. For example, register 2 = 0x0400 (bit 10) checks the toggle
		// even when register 19 is 0.
		if(register[19] == 1 || (register[2] & 0b0010000000000000) == 8192 || (register[2] & 0b0001000000000000) == 4096
				|| (register[2] & 0b0000100000000000) == 2048 || (register[2] & 0b0000010000000000) == 1024) {
			tgBtOut1.setChecked(true);
			llManOut1.setVisibility(View.VISIBLE);
		}
		else {
			tgBtOut1.setChecked(false);
			llManOut1.setVisibility(View.INVISIBLE);
		}

        LinearLayout llAutOut1 = (LinearLayout) getView().findViewById(R.id.tempo_aut_out1);
        // These are the same four bits. When any is set, the automatic panel takes the place of
        // the manual one that may have just been made visible. This block must therefore run after
        // the toggle block.
        if((register[2] & 0b0010000000000000) == 8192 || (register[2] & 0b0001000000000000) == 4096
                || (register[2] & 0b0000100000000000) == 2048 || (register[2] & 0b0000010000000000) == 1024) {
            llManOut1.setVisibility(View.INVISIBLE);
            TextView tvLigOut1 = (TextView) getView().findViewById(R.id.textLigOut1);
            TextView tvDeslOut1 = (TextView) getView().findViewById(R.id.textDeslOut1);
            // The highest set bit wins: bit 13 uses registers 38/39, bit 12 uses 36/37, bit 11
            // uses 34/35, and bit 10 uses 32/33. For example, register 2 = 0x2400 sets bits 13 and
            // 10, so only 38/39 are shown.
            if ((register[2] & 0b0010000000000000) == 8192) {
                tvLigOut1.setText("Liga: " + Util.bcdToString(register[38]));
                tvDeslOut1.setText("Des.: " + Util.bcdToString(register[39]));

            } else if ((register[2] & 0b0001000000000000) == 4096) {
                tvLigOut1.setText("Liga: " + Util.bcdToString(register[36]));
                tvDeslOut1.setText("Des.: " + Util.bcdToString(register[37]));

            } else if ((register[2] & 0b0000100000000000) == 2048) {
                tvLigOut1.setText("Liga: " + Util.bcdToString(register[34]));
                tvDeslOut1.setText("Des.: " + Util.bcdToString(register[35]));

            } else if ((register[2] & 0b0000010000000000) == 1024) {
                tvLigOut1.setText("Liga: " + Util.bcdToString(register[32]));
                tvDeslOut1.setText("Des.: " + Util.bcdToString(register[33]));

            }
            llAutOut1.setVisibility(View.VISIBLE);
        }
        else {
            llAutOut1.setVisibility(View.INVISIBLE);
        }



		// Register 3 holds the manual time for output 1. It is written whether or not the manual
		// panel ends up visible.
		TextView tvTempoOut1 = (TextView) getView().findViewById(R.id.textOut1Tempo);
		tvTempoOut1.setText(Util.bcdToString(register[3]));

		
		ToggleButton tgBtOut2 = (ToggleButton) getView().findViewById(R.id.toggleButtonOut2); 
		// Output 2 follows the same rules as output 1, using manual flag register 20 and bits 0 to
		// 3 of register 54.
		if(register[20] == 1 || (register[54] & 0b0000000000001000) == 8 || (register[54] & 0b0000000000000100) == 4
				|| (register[54] & 0b0000000000000010) == 2 || (register[54] & 0b0000000000000001) == 1) { 
			tgBtOut2.setChecked(true);
			llManOut2.setVisibility(View.VISIBLE);
		}
		else {
			tgBtOut2.setChecked(false);
			llManOut2.setVisibility(View.INVISIBLE);
		}

        LinearLayout llAutOut2 = (LinearLayout) getView().findViewById(R.id.tempo_aut_out2);
        if((register[54] & 0b0000000000001000) == 8 || (register[54] & 0b0000000000000100) == 4
                || (register[54] & 0b0000000000000010) == 2 || (register[54] & 0b0000000000000001) == 1) {
            llManOut2.setVisibility(View.INVISIBLE);
            TextView tvLigOut2 = (TextView) getView().findViewById(R.id.textLigOut2);
            TextView tvDeslOut2 = (TextView) getView().findViewById(R.id.textDeslOut2);
            // The highest set bit wins: bit 3 uses registers 46/47, bit 2 uses 44/45, bit 1 uses
            // 42/43, and bit 0 uses 40/41. For example, register 54 = 5 sets bits 2 and 0, so
            // 44/45 are shown.
            if ((register[54] & 0b0000000000001000) == 8) {
                tvLigOut2.setText("Liga: " + Util.bcdToString(register[46]));
                tvDeslOut2.setText("Des.: " + Util.bcdToString(register[47]));

            } else if ((register[54] & 0b0000000000000100) == 4) {
                tvLigOut2.setText("Liga: " + Util.bcdToString(register[44]));
                tvDeslOut2.setText("Des.: " + Util.bcdToString(register[45]));

            } else if ((register[54] & 0b0000000000000010) == 2) {
                tvLigOut2.setText("Liga: " + Util.bcdToString(register[42]));
                tvDeslOut2.setText("Des.: " + Util.bcdToString(register[43]));

            } else if ((register[54] & 0b0000000000000001) == 1) {
                tvLigOut2.setText("Liga: " + Util.bcdToString(register[40]));
                tvDeslOut2.setText("Des.: " + Util.bcdToString(register[41]));

            }
            llAutOut2.setVisibility(View.VISIBLE);
        }
        else {
            llAutOut2.setVisibility(View.INVISIBLE);
        }


		TextView tvTempoOut2 = (TextView) getView().findViewById(R.id.textOut2Tempo);
		tvTempoOut2.setText(Util.bcdToString(register[4]));

		// Outputs 3 and 4 have no automatic panel. Only manual flags 21 and 22 decide the toggle
		// and the manual panel, and their times come from registers 5 and 6.
		ToggleButton tgBtOut3 = (ToggleButton) getView().findViewById(R.id.toggleButtonOut3);
		LinearLayout llManOut3 = (LinearLayout) getView().findViewById(R.id.tempo_man_out3);
		if(register[21] == 1) { 
			tgBtOut3.setChecked(true);
			llManOut3.setVisibility(View.VISIBLE);
		}
		else {
			tgBtOut3.setChecked(false);
			llManOut3.setVisibility(View.INVISIBLE);
		}
		TextView tvTempoOut3 = (TextView) getView().findViewById(R.id.textOut3Tempo);
		tvTempoOut3.setText(Util.bcdToString(register[5]));

		ToggleButton tgBtOut4 = (ToggleButton) getView().findViewById(R.id.toggleButtonOut4);
		LinearLayout llManOut4 = (LinearLayout) getView().findViewById(R.id.tempo_man_out4);
		if(register[22] == 1) {
			tgBtOut4.setChecked(true);
			llManOut4.setVisibility(View.VISIBLE);
		}
		else {
			tgBtOut4.setChecked(false);
			llManOut4.setVisibility(View.INVISIBLE);
		}

		TextView tvTempoOut4 = (TextView) getView().findViewById(R.id.textOut4Tempo);
		// Register 6 holds output 4's time. It is the last of the per-output times in registers 3
		// to 6, which run in output order.
		tvTempoOut4.setText(Util.bcdToString(register[6]));

	}

}
