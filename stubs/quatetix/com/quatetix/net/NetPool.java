// Stand-in for the crypto SDK's connection pool entry (com.quatetix.net, missing from the tree): a
// load-balancing pool over the given devices, with long-lived (heartbeat) or per-request connections.
package com.quatetix.net;

import com.quatetix.net.bean.DeviceInfo;
import com.quatetix.net.pool.DevicePool;
import com.quatetix.net.pool.lpool.LongDevicePoolBalance;
import com.quatetix.net.pool.spool.ShortDevicePoolBalance;
import com.quatetix.net.request.IRequest;
import com.quatetix.net.response.IResponse;

import java.util.List;

public class NetPool {

    private final DevicePool devicePool;

    public NetPool(boolean longConnection, List<DeviceInfo> devices, DeviceSocketFactory deviceSocketFactory) throws NetException {
        if (devices == null || devices.isEmpty()) {
            throw new NetException("Device list is empty");
        }
        devicePool = longConnection ? new LongDevicePoolBalance() : new ShortDevicePoolBalance();
        devicePool.initPool(devices, deviceSocketFactory);
    }

    public DevicePool getDevicePool() {
        return devicePool;
    }

    public void doCommunication(IRequest request, IResponse response, String ip) throws NetException {
        devicePool.doCommunication(request, response, ip);
    }
}
