/*
 * Reads the first line of the response from a fixed HTTP URL off the UI thread and passes it to
 * returnMyIpAddress.
 */
package com.melvarel.android.teste.Tasks;

import android.os.AsyncTask;

import com.melvarel.android.teste.Interfaces.IpAddressInterface;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

public class IpAddressTask extends AsyncTask<Void, Void, String>{
	private final IpAddressInterface ii;

    public IpAddressTask(IpAddressInterface ii) {
        this.ii = ii;
    }

    @Override
    protected void onPreExecute() {}

    @Override
    protected String doInBackground(Void... params) {
        URL meuip;
        // Stays null when the URL cannot be opened or read, and that null is what the callback
        // receives.
        String ip = null;
        try {
            meuip = new URL("http://api.ipify.org");
            // try-with-resources closes the reader, and the stream with it, even when readLine
            // throws.
            try (BufferedReader in = new BufferedReader(new InputStreamReader(meuip.openStream()))) {
                ip = in.readLine();
            }
        } catch (MalformedURLException e) {
        	e.printStackTrace();
        } catch (IOException e) {
        	e.printStackTrace();
        }
        return ip;
    }

    @Override
    protected void onPostExecute(String result) {
        ii.returnMyIpAddress(result);
    }
	
}
