/*
 * Receives the register values read by ModbusReadTask, or null on failure.
 */
package com.melvarel.android.teste.Interfaces;

import java.util.ArrayList;

public interface ModbusReadInterface {
	public void returnReadData(ArrayList<Integer> ar);
}
