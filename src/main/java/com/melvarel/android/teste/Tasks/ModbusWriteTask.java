/*
 * Writes one holding register on unit 4 over a shared Modbus TCP transaction, taking the address
 * and value from reg. The response is reported as hex text through returnWriteResponse on the UI
 * thread, or null on failure.
 */
package com.melvarel.android.teste.Tasks;

import android.os.AsyncTask;

import com.melvarel.android.teste.Interfaces.ModbusWriteInterface;

import net.wimpi.modbus.ModbusException;
import net.wimpi.modbus.io.ModbusTCPTransaction;
import net.wimpi.modbus.msg.ModbusResponse;
import net.wimpi.modbus.msg.WriteSingleRegisterRequest;
import net.wimpi.modbus.msg.WriteSingleRegisterResponse;
import net.wimpi.modbus.procimg.SimpleRegister;

public class ModbusWriteTask extends AsyncTask<Void, Void, String>{
	private final int[] reg;
	private final ModbusWriteInterface mwi;
	private final ModbusTCPTransaction trans;

	public ModbusWriteTask(ModbusTCPTransaction trans, int[] reg, ModbusWriteInterface mwi){
		this.reg = reg;
		this.mwi = mwi;
		this.trans = trans;
	}

	@Override
	protected String doInBackground(Void... params) {
		String result = null;
		int SlaveAddr = 4;
		// reg holds the address and then the value, so {54, 8} writes 8 to register 54.
		int ref = reg[0];
		int value = reg[1];

		WriteSingleRegisterRequest w_req = new WriteSingleRegisterRequest(ref, new SimpleRegister(value));
		w_req.setUnitID(SlaveAddr);
		WriteSingleRegisterResponse w_res;

		
		if (trans == null) {
			return null;
		}else{
			int t_id;
			int r_id;
			// Unlike the read and multi-write tasks, this task lets the transaction retry up to 10
			// times before an exception ends it with null.
			trans.setRetries(10);
			trans.setReconnecting(false);
			trans.setRequest(w_req);
					//Executa a transação controlando fluxo de id caso exista
			try {
				// The request repeats until the response's transaction ID equals the request's,
				// dropping stale replies.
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
				// A reply of any other response type raises ClassCastException and yields null.
				w_res = (WriteSingleRegisterResponse)trans.getResponse();

				if(w_res != null){
					//Converte a mensagem para hexadecimal
					result = w_res.getHexMessage();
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
		mwi.returnWriteResponse(result);
	}
}
