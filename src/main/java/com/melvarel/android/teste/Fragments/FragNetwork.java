/*
 * Shows network settings passed in as arguments: three strings (local address, remote address,
 * SSID) and two polling intervals in seconds. The layout is inflated in onCreateView and filled in
 * onActivityCreated, once getView() returns it.
 */
package com.melvarel.android.teste.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvarel.android.teste.R;

public class FragNetwork extends Fragment {

    /**
     * The address array needs at least three entries and pollTime at least two. The keys "address"
     * and "polltime" must match the reads in onActivityCreated.
     */
    public static FragNetwork newInstance(String[] address, int[] pollTime) {
        FragNetwork fn = new FragNetwork();

        Bundle args = new Bundle();

        args.putStringArray("address", address);
        args.putIntArray("polltime", pollTime);
        fn.setArguments(args);

        return fn;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(
                R.layout.layout_network_4, null);


        setRetainInstance(true);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String[] address = getArguments().getStringArray("address");
        int[] pollTime = getArguments().getIntArray("polltime");



        TextView tv1 = (TextView)  getView().findViewById(R.id.tvLocalAddress);
        tv1.setText(address[0]);

        TextView tv2 = (TextView)  getView().findViewById(R.id.tvRemoteAddress);
        tv2.setText(address[1]);

        TextView tv5 = (TextView) getView().findViewById(R.id.tvSSID);
        tv5.setText(address[2]);

        // Index 1 is the remote interval and index 0 the local one. Each is shown as a whole
        // number with " s", so 30 becomes "30 s".
        TextView tv3 = (TextView)  getView().findViewById(R.id.tvRemoteInterval);
        tv3.setText(Integer.toString(pollTime[1]) + " s");

        TextView tv4 = (TextView)  getView().findViewById(R.id.tvLocalInterval);
        tv4.setText(Integer.toString(pollTime[0]) + " s");

    }

}
