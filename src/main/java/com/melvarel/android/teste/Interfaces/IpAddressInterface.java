/*
 * Receives the line fetched by IpAddressTask, or null on failure.
 */
package com.melvarel.android.teste.Interfaces;

public interface IpAddressInterface {
	public void returnMyIpAddress(String ipAddress);
}
