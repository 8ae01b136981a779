/*
 * Callbacks for handing back a TCPMasterConnection or requesting a retry.
 */
package com.melvarel.android.teste.Interfaces;

import net.wimpi.modbus.net.TCPMasterConnection;

public interface ConnectionTaskInterface {
    void returnConnection(TCPMasterConnection connection);
    void retryConnection();
}
