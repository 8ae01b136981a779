/*
 * Builds a read-only configuration summary from arguments, all within onCreateView on the freshly
 * inflated view. It shows four output names, per-output times and heating schedule times formatted
 * by Util.bcdToString, and five temperatures stored as signed 16-bit tenths of a degree. It needs
 * at least four names and a register array that reaches index 55.
 */
package com.melvarel.android.teste.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvarel.android.teste.R;
import com.melvarel.android.teste.Util;

public class FragConfig extends Fragment {
    /**
     * Both arrays go into the arguments, so they are available again if the fragment is recreated.
     * The keys "registers" and "buttonNames" must match the reads in onCreateView.
     */
    public static FragConfig newInstance(int[] registers, String[] btNames) {
        FragConfig f = new FragConfig();

        // Supply param input as an argument.
        Bundle args = new Bundle();
        args.putIntArray("registers", registers);
        args.putStringArray("buttonNames", btNames);

        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The arguments are read before inflation. A null array here would fail at the first index
        // used below.
        int[] registers = getArguments().getIntArray("registers");
        String[] buttonName = getArguments().getStringArray("buttonNames");

        View view = inflater.inflate(
                R.layout.layout_all_config_4, null);


        TextView tv1 = (TextView) view.findViewById(R.id.tvOut1Name);
        tv1.setText(buttonName[0]);


        TextView tv2 = (TextView) view.findViewById(R.id.tvOut2Name);
        tv2.setText(buttonName[1]);

        TextView tv3 = (TextView) view.findViewById(R.id.tvOut3Name);
        tv3.setText(buttonName[2]);

        TextView tv4 = (TextView) view.findViewById(R.id.tvOut4Name);
        tv4.setText(buttonName[3]);

        // Registers 23 to 26 hold one time value per output, in the same order as the names above.
        TextView tv5 = (TextView) view.findViewById(R.id.tvTimeOut1);
        tv5.setText(Util.bcdToString(registers[23]));

        TextView tv6 = (TextView) view.findViewById(R.id.tvTimeOut2);
        tv6.setText(Util.bcdToString(registers[24]));

        TextView tv7 = (TextView) view.findViewById(R.id.tvTimeOut3);
        tv7.setText(Util.bcdToString(registers[25]));

        TextView tv8 = (TextView) view.findViewById(R.id.tvTimeOut4);
        tv8.setText(Util.bcdToString(registers[26]));

        // Words of 32768 or more are taken as negative. For example, 65486 becomes -50, and
        // dividing by 10f gives "-5.0 °C".
        int temp = registers[27];
        if (temp >= 32768) {
            temp -= 65536;
        }

        TextView tv9 = (TextView) view.findViewById(R.id.tvSolarP1);
        tv9.setText(Float.toString(temp / 10f) + " °C");

        // The temp variable is reused, and each block overwrites it before converting, so no value
        // carries over between set points.
        temp = registers[28];
        if (temp >= 32768) {
            temp -= 65536;
        }

        TextView tv10 = (TextView) view.findViewById(R.id.tvSolarP2);
        tv10.setText(Float.toString(temp / 10f) + " °C");

        temp = registers[29];
        if (temp >= 32768) {
            temp -= 65536;
        }

        TextView tv11 = (TextView) view.findViewById(R.id.tvSolarP3);
        tv11.setText(Float.toString(temp / 10f) + " °C");

        temp = registers[30];
        if (temp >= 32768) {
            temp -= 65536;
        }

        TextView tv12 = (TextView) view.findViewById(R.id.tvSolarP4);
        tv12.setText(Float.toString(temp / 10f) + " °C");

        // The fifth set point comes from register 55 rather than continuing after 30. That is why
        // the array must be at least 56 long.
        temp = registers[55];
        if (temp >= 32768) {
            temp -= 65536;
        }

        TextView tv16 = (TextView) view.findViewById(R.id.tvSolarP5);
        tv16.setText(Float.toString(temp / 10f) + " °C");

        // Registers 51 and 52 get "Inicio:" and "Fim:" prefixes. Register 53 is shown without a
        // prefix.
        TextView tv13 = (TextView) view.findViewById(R.id.tvInitCalor);
        tv13.setText("Inicio: " + Util.bcdToString(registers[51]));

        TextView tv14 = (TextView) view.findViewById(R.id.tvEndCalor);
        tv14.setText("Fim: " + Util.bcdToString(registers[52]));

        TextView tv15 = (TextView) view.findViewById(R.id.tvTimeEconomic);
        tv15.setText(Util.bcdToString(registers[53]));

        setRetainInstance(true);
        return view;
    }
}
