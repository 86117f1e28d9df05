// Stand-in for the crypto SDK's pooled connection (com.quatetix.net.pool, missing from the tree).
package com.quatetix.net.pool;

import com.quatetix.net.SocketException;
import com.quatetix.net.bean.DeviceInfo;
import com.quatetix.net.request.IRequest;
import com.quatetix.net.response.IResponse;

public interface DeviceSocket {

    DeviceInfo getDeviceInfo();

    int getStatus();

    void setStatus(int status);

    boolean isInusing();

    void setInusing(boolean inusing);

    void login() throws SocketException;

    void closeSocket();

    void sendAndReceive(IRequest request, IResponse response) throws SocketException;

    void heartbeat(long period);
}
