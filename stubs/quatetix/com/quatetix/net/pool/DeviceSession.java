// Stand-in for the crypto SDK's per-device session (com.quatetix.net.pool, missing from the tree):
// the connections a pool keeps to one device.
package com.quatetix.net.pool;

import com.quatetix.net.DeviceStateListener;
import com.quatetix.net.NetException;
import com.quatetix.net.bean.DeviceInfo;

public interface DeviceSession {

    DeviceInfo getDeviceInfo();

    void openDevice() throws NetException;

    void addStateListener(DeviceStateListener stateListener);

    DeviceSocket getSocket();

    int getDeviceStatus();

    void setDeviceStatus(int status);

    void releaseSocket(DeviceSocket socket);

    int getSocketSize();

    void closeSession();
}
