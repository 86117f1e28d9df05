/*
 * Supplies a new, unconnected plain TCP socket, which DeviceSocketBasic then configures and
 * connects.
 */
package com.quatetix.net.pool.socket;

import com.quatetix.net.SocketException;
import com.quatetix.net.bean.DeviceInfo;

import java.net.Socket;

public class DeviceSocketPlain{
	
	/**
	 * 创建普通（非SSL）连接
	 */
	public static Socket createSocket(DeviceInfo deviceInfo) throws SocketException{
		return new Socket();
	}
	
}
