// Stand-in for the crypto SDK's socket factory (com.quatetix.net, missing from the tree): makes one
// connection object for a device.
package com.quatetix.net;

import com.quatetix.net.bean.DeviceInfo;
import com.quatetix.net.pool.DeviceSocket;

public interface DeviceSocketFactory {

    DeviceSocket createDeviceSocket(DeviceInfo deviceInfo);
}
