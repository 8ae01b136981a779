/*
 * Finds a device on the local network by broadcasting a UDP hail and listening for replies on the
 * same port. doInBackground holds a Wi-Fi multicast lock while it works, stores each distinct
 * reply as the sender address plus its text, and stops once a stored reply contains hostname. A
 * receive timeout or socket error sets repete instead and yields null. onPostExecute then passes
 * the matching reply, split into lines, to discoveryResponse, or calls discoveryRetry.
 */
package com.melvarel.android.teste.Tasks;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;

import com.melvarel.android.teste.Interfaces.DiscoveryInterface;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class DiscoveryTask extends AsyncTask<Void, Void, ArrayList<String>>{
	WifiManager.MulticastLock wlock;
	private final Context context;
	private final ArrayList<String> ar = new ArrayList<>();
	private final ReentrantLock lock = new ReentrantLock();
	private DatagramSocket socket = null;
	/**
	 * True means the attempt failed: doInBackground returns null and onPostExecute asks for a
	 * retry.
	 */
	private boolean repete = false;
	private final String hostname;
	private final DiscoveryInterface di;

	public DiscoveryTask(String hostname, DiscoveryInterface di, Context context){
		this.hostname = hostname;
		this.di = di;
		this.context = context;
	}

	@Override
	protected void onPreExecute(){
	}

	@Override
	protected ArrayList<String> doInBackground(Void... arg0) {
		//Start task
		int ANNOUNCE_PORT = 30303;
		try {
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			if (wifi != null){
				wlock = wifi.createMulticastLock("Log_Tag");
				wlock.acquire();
			}

			if(socket == null) {
				socket = new DatagramSocket(ANNOUNCE_PORT);
				socket.setBroadcast(true);
				// Any 250 ms gap between replies ends listening, which counts as failure unless a
				// match came first.
				socket.setSoTimeout(250);
			}
			InetAddress address = InetAddress.getByName("255.255.255.255");
			String hail = "Discover:";
			DatagramPacket packet = new DatagramPacket(hail.getBytes(), hail.length(), address, ANNOUNCE_PORT);
			socket.send(packet);
		}catch(IOException e){
			close_action();
			repete = true;
			e.printStackTrace();
		}

		// Without a socket, or after a failed send, there is nothing to listen to.
		if (!repete) try {
			byte[] buf = new byte[100];
			for (int i = 0; i < buf.length; i++) {
				buf[i] = ' ';
			}

			DatagramPacket packet = new DatagramPacket(buf, buf.length);
			socket.receive(packet);//First packet received will be the ping, repeated

			while(true) {
				// The buffer is reused and strings are built from all 100 bytes, so resetting it
				// to spaces keeps a shorter reply from carrying text left by a longer one.
				for (int i = 0; i < buf.length; i++) {
					buf[i] = ' ';
				}

				DatagramPacket packet1 = new DatagramPacket(buf, buf.length);
				try{
					socket.receive(packet1);
				}catch (SocketTimeoutException e){
					close_action();
					repete = true;
					e.printStackTrace();
				}
				if(repete){
					break;
				}
				//Will receive packet, get IP and other info
				String s = new String(packet1.getData());
				// Replies under 36 bytes are skipped, and a stored string still carries the space
				// padding out to 100 bytes.
				if((s.trim()).length() != 0 && packet1.getLength() >= 36){
					String packetString = new String(packet1.getData());
					if(!packetString.isEmpty()){
						lock.lock();
						// Turning CRLF into LF lets onPostExecute split on newline, so element 0
						// is the sender address and the reply lines follow it.
						packetString = packet1.getAddress().getHostAddress() + "\n" + packetString.replace("\r\n","\n");
						addConverter(packetString);
						lock.unlock();
						
						if(packetString.contains(hostname)) {
							close_action();
							repete = false;
							break;
						}
					}
				}
			}
		}catch(IOException e){
			close_action();
			repete = true;
			e.printStackTrace();
		}

		if (wlock != null) {
			wlock.release();
		}
		return (!repete ? ar : null);
	}

	@Override
	protected void onPostExecute(ArrayList<String> result){
		if (result != null){
			String string = "";
			for(int i = 0; i < result.size(); i++){
				// A non-null result exists only after the loop broke on a match, so this search
				// always finds an entry.
				if(result.get(i).contains(hostname)){
					string = result.get(i);
					break;
				}
			}
			String[] response = string.split("\n");
			repete = false;
			di.discoveryResponse(response);
		}else{
			di.discoveryRetry();
		}
	}

	private void close_action() {
		if (socket != null){
			socket.close();
		}
	}

	private void addConverter(String packetString){
		for (int i = 0; i < ar.size(); i++){
			if (packetString.equals(ar.get(i))){
				return;
			}
		}
		ar.add(packetString);
	}
}
