/*
 * Callback that receives a status string for a device IP and port.
 */
package com.quatetix.devicev4.api;

public interface HSMStateListener {
	void changeState(String ip, int port, String status);
}
