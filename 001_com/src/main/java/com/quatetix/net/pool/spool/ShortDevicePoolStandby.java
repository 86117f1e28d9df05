/*
 * Standby pool whose sessions are ShortDeviceSession instances, which open a new socket for each
 * request and close it on release.
 */
package com.quatetix.net.pool.spool;

import com.quatetix.net.DeviceSocketFactory;
import com.quatetix.net.bean.DeviceInfo;
import com.quatetix.net.pool.DeviceSession;
import com.quatetix.net.pool.basic.DevicePoolStandby;

public class ShortDevicePoolStandby extends DevicePoolStandby {
	
	@Override
    public DeviceSession createDeviceSession(DeviceInfo deviceInfo,DeviceSocketFactory deviceSocketFactory) {
		
        return new ShortDeviceSession(deviceInfo,deviceSocketFactory);
    }
}
