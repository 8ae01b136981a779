/*
 * Receives ModbusWriteTask's single-register response as hex, or null on failure.
 */
package com.melvarel.android.teste.Interfaces;

public interface ModbusWriteInterface {
	public void returnWriteResponse(String response);
}
