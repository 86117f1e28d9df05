// Stand-in for the crypto SDK's load-balancing pool (com.quatetix.net.pool.basic, missing from the
// tree): requests go round the available devices in turn.
package com.quatetix.net.pool.basic;

import com.quatetix.net.pool.DevicePool;
import com.quatetix.net.pool.DeviceSession;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class DevicePoolBalance extends DevicePool {

    private final AtomicInteger next = new AtomicInteger();

    @Override
    protected DeviceSession selectSession(List<DeviceSession> available) {
        return available.get(Math.floorMod(next.getAndIncrement(), available.size()));
    }
}
