/*
 * Supplies the balancing pool base with long-lived sessions: createDeviceSession builds a
 * LongDeviceSession for the given device and socket factory.
 */
package com.quatetix.net.pool.lpool;

import com.quatetix.net.DeviceSocketFactory;
import com.quatetix.net.bean.DeviceInfo;
import com.quatetix.net.pool.DeviceSession;
import com.quatetix.net.pool.basic.DevicePoolBalance;

public class LongDevicePoolBalance extends DevicePoolBalance {
	
	@Override
	public DeviceSession createDeviceSession(DeviceInfo deviceInfo, DeviceSocketFactory deviceSocketFactory){
		return new LongDeviceSession(deviceInfo, deviceSocketFactory);
	}

}
