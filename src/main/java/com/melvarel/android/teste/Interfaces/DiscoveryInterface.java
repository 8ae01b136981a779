/*
 * Receives DiscoveryTask's matching reply lines, or a retry signal on failure.
 */
package com.melvarel.android.teste.Interfaces;

public interface DiscoveryInterface {
	public void discoveryResponse(String[] array);
	public void discoveryRetry();
}
