/*
 * Two status constants for a device: STATUS_OK and STATUS_UNAVAIABLE.
 */
package com.quatetix.devicev4.api;

public enum HSMStatus {
	STATUS_OK, STATUS_UNAVAIABLE
}
