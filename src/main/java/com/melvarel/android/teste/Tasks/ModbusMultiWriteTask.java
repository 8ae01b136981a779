/*
 * Writes the values in reg to consecutive holding registers starting at ref on unit 4 over a
 * shared Modbus TCP transaction. The response is reported as hex text through
 * returnMultiWriteResponse on the UI thread, or null on any failure.
 */
package com.melvarel.android.teste.Tasks;

import android.os.AsyncTask;

import com.melvarel.android.teste.Interfaces.ModbusMultiWriteInterface;

import net.wimpi.modbus.ModbusException;
import net.wimpi.modbus.io.ModbusTCPTransaction;
import net.wimpi.modbus.msg.ModbusResponse;
import net.wimpi.modbus.msg.WriteMultipleRegistersRequest;
import net.wimpi.modbus.msg.WriteMultipleRegistersResponse;
import net.wimpi.modbus.procimg.Register;
import net.wimpi.modbus.procimg.SimpleRegister;

public class ModbusMultiWriteTask extends AsyncTask<Void, Void, String>{
	private int ref = 0;
	private final int[] reg;
	private final ModbusTCPTransaction trans;
	private final ModbusMultiWriteInterface mmwi;

	public ModbusMultiWriteTask(ModbusTCPTransaction trans, int ref, int[] reg, ModbusMultiWriteInterface mmwi){
		this.reg = reg;
		this.ref = ref;
		this.trans = trans;
		this.mmwi = mmwi;
	}

	@Override
	protected String doInBackground(Void... params) {
		String result = null;
		int SlaveAddr = 4;
		Register[] register = new Register[reg.length];
		// Element i goes to address ref + i, so ref 40 with {1, 2} writes 1 to register 40 and 2
		// to register 41.
		for(int i = 0; i < reg.length; i++){
			register[i] = new SimpleRegister(reg[i]);
		}

		WriteMultipleRegistersRequest mw_req = new WriteMultipleRegistersRequest(ref, register);
		mw_req.setUnitID(SlaveAddr);
		WriteMultipleRegistersResponse mw_res;

		if (null != trans) {
			int t_id;
			int r_id;
			// With no retries and no reconnect, a failed exchange surfaces as an exception and
			// ends the task with null.
			trans.setRetries(0);
			trans.setReconnecting(false);
			trans.setRequest(mw_req);
			try {
				// A response whose transaction ID differs from the request's is discarded, and the
				// request is executed again.
				do {
					trans.execute();
					t_id = trans.getTransactionID();
					ModbusResponse mr = trans.getResponse();
					r_id = mr.getTransactionID();
				} while(t_id != r_id);
			} catch (ModbusException e) {
				e.printStackTrace();
				return result;
			}catch(NullPointerException e){
				e.printStackTrace();
				return result;
			}

			try{
				mw_res = (WriteMultipleRegistersResponse)trans.getResponse();

				if(mw_res != null){
					result = mw_res.getHexMessage();
				}
			}catch(ClassCastException e){
				e.printStackTrace();
				result = null;
			}
		}
		return result;
	}


	@Override
	protected void onPostExecute(String result){
		mmwi.returnMultiWriteResponse(result);
	}

}
