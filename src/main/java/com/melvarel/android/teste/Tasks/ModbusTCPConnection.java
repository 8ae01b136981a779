/*
 * Opens a Modbus TCP connection to adr on the standard port 502 with timeout tOut in the
 * background, and hands the result to returnConnection on the UI thread.
 */
package com.melvarel.android.teste.Tasks;

import android.os.AsyncTask;

import com.melvarel.android.teste.Interfaces.ConnectionTaskInterface;

import java.net.InetAddress;
import java.net.UnknownHostException;

import net.wimpi.modbus.net.TCPMasterConnection;

public class ModbusTCPConnection extends AsyncTask<Void, Void, TCPMasterConnection>{
	private final String adr;
	private TCPMasterConnection connection = null; //Variáveis da conexão com o dispositivo
	private final int tOut;
	private final ConnectionTaskInterface cti;


	public ModbusTCPConnection(ConnectionTaskInterface cti, String adr, int tOut) {
		this.cti = cti;
        this.adr = adr;
		this.tOut = tOut;
	}

	@Override
	protected TCPMasterConnection doInBackground(Void... params) {
		try {
			//Conexão TCP/IP
			connection = new TCPMasterConnection(InetAddress.getByName(adr));
		} catch (UnknownHostException e1) {
			e1.printStackTrace();
		}

		// Null is returned only when adr cannot be resolved.
		if(null==connection)
			return null;
		else {
			connection.setPort(502);
			connection.setTimeout(tOut);

			try {
				connection.connect();
			} catch (Exception e) {
				e.printStackTrace();
			}
            // A failed connect is only logged and the unconnected object is still returned, so a
            // non-null result alone does not show that the link is up.
            return connection;
		}
	}
	
    @Override
    protected void onPostExecute(TCPMasterConnection con) {
        cti.returnConnection(con);
    }
}
