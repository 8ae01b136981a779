/*
 * Receives ModbusMultiWriteTask's response as hex text, or null on failure.
 */
package com.melvarel.android.teste.Interfaces;

public interface ModbusMultiWriteInterface {
	public void returnMultiWriteResponse(String response);
}
