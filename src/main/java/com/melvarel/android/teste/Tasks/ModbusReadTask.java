/*
 * Reads 56 holding registers from address 0 of unit 4 over a shared Modbus TCP transaction. They
 * are delivered through returnReadData on the UI thread as a list where index i holds register i.
 * Any failure, including a null transaction, delivers null instead.
 */
package com.melvarel.android.teste.Tasks;

import android.os.AsyncTask;

import com.melvarel.android.teste.Interfaces.ModbusReadInterface;

import java.util.ArrayList;

import net.wimpi.modbus.ModbusException;
import net.wimpi.modbus.io.ModbusTCPTransaction;
import net.wimpi.modbus.msg.ModbusResponse;
import net.wimpi.modbus.msg.ReadMultipleRegistersRequest;
import net.wimpi.modbus.msg.ReadMultipleRegistersResponse;

public class ModbusReadTask extends AsyncTask<Void, Void, ArrayList<Integer>>{
    private final ModbusTCPTransaction trans;
    private final ModbusReadInterface mri;
    /**
     * Static, so every instance fills the same list; each read clones it and then clears it,
     * leaving it empty between reads.
     */
    private static final ArrayList<Integer> tempArray = new ArrayList<>();

    public ModbusReadTask(ModbusTCPTransaction trans, ModbusReadInterface mri){
        this.mri = mri;
        this.trans = trans;
    }

    @Override
    protected ArrayList<Integer> doInBackground(Void... params) {
        ArrayList<Integer> modbusArray = null;
        int SlaveAddr = 4;
        int ref = 0;
        int count = 56;

        ReadMultipleRegistersRequest r_req = new ReadMultipleRegistersRequest(ref, count);
        r_req.setUnitID(SlaveAddr);
        ReadMultipleRegistersResponse r_res;

        //Executa a transação utilizando o processo de transmissão e recepção abaixo
        if(null == trans)
            return null;
        else {
            int t_id;
            int r_id;
            trans.setRetries(0);
            trans.setReconnecting(false);
            // Retries are off and reconnecting is disabled, so one failed exchange goes straight
            // to the catch blocks.
            trans.setRequest(r_req);

            try {
                // A response carrying another transaction ID is stale, so the request is executed
                // again until the IDs match.
                do {
                    trans.execute();
                    t_id = trans.getTransactionID();
                    ModbusResponse mr = trans.getResponse();
                    r_id = mr.getTransactionID();
                }while(t_id != r_id);
            } catch (ModbusException e) {
                e.printStackTrace();
                return null;
            }catch(NullPointerException e){
                e.printStackTrace();
                return null;
            }

            try{
                // A reply of any other response type raises ClassCastException here and gives
                // null.
                r_res = (ReadMultipleRegistersResponse)trans.getResponse();


                if(r_res == null) {
                    modbusArray = null;
                }else{
                    //Pega os valores dos registradores, um a um
                    for (int i = 0; i < count; i++) {
                        tempArray.add(r_res.getRegisterValue(i));
                    }

                    // The callback receives the clone, so clearing the static list right
                    // afterwards does not empty it.
                    modbusArray = (ArrayList<Integer>)tempArray.clone();
                    tempArray.clear();
                }
            }catch(ClassCastException e){
                e.printStackTrace();
                modbusArray = null;
            }
        }
        return modbusArray;
    }


    @Override
    protected void onPostExecute(ArrayList<Integer> result){
        mri.returnReadData(result);
    }
}
