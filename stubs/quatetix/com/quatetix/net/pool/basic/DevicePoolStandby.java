// Stand-in for the crypto SDK's standby pool (com.quatetix.net.pool.basic, missing from the tree):
// requests go to the first available device in configured order, the others stand by.
package com.quatetix.net.pool.basic;

import com.quatetix.net.pool.DevicePool;
import com.quatetix.net.pool.DeviceSession;

import java.util.List;

public abstract class DevicePoolStandby extends DevicePool {

    @Override
    protected DeviceSession selectSession(List<DeviceSession> available) {
        return available.get(0);
    }
}
