/*
 * Integer device kinds numbered 0 to 3, each one greater than the last.
 */
package com.quatetix.devicev4.crypto_hsm;

/**
 * 设备类型
 * 
 */
public class DeviceType {
	public final static int SOF = 0;
	public final static int CMD = SOF + 1;
	public final static int LIB = CMD + 1;
	public final static int SKF = LIB + 1;
}
