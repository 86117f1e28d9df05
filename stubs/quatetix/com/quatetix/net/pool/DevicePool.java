// Stand-in for the crypto SDK's device pool (com.quatetix.net.pool, missing from the tree): one session
// per device, a request goes to the named device or to one the subclass picks among the available ones.
package com.quatetix.net.pool;

import com.quatetix.net.DeviceSocketFactory;
import com.quatetix.net.DeviceStateListener;
import com.quatetix.net.NetException;
import com.quatetix.net.NetRuntimeException;
import com.quatetix.net.SocketException;
import com.quatetix.net.bean.DeviceInfo;
import com.quatetix.net.log.ConsoleLogger;
import com.quatetix.net.request.IRequest;
import com.quatetix.net.response.IResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class DevicePool {

    private final Logger logger = ConsoleLogger.getLogger();

    private final List<DeviceSession> sessions = new CopyOnWriteArrayList<DeviceSession>();
    private final List<DeviceStateListener> stateListeners = new CopyOnWriteArrayList<DeviceStateListener>();
    private DeviceSocketFactory deviceSocketFactory;

    public abstract DeviceSession createDeviceSession(DeviceInfo deviceInfo, DeviceSocketFactory deviceSocketFactory);

    /** Picks the session for a request with no named device; the list holds only available sessions. */
    protected abstract DeviceSession selectSession(List<DeviceSession> available);

    /** Empty (null) slots of the device list are skipped. */
    public void initPool(List<DeviceInfo> devices, DeviceSocketFactory deviceSocketFactory) {
        this.deviceSocketFactory = deviceSocketFactory;
        for (DeviceInfo info : devices) {
            if (info != null) {
                addDevice(info);
            }
        }
    }

    /** An unreachable device is kept: its session's heartbeat brings it back once it answers. */
    public void addDevice(DeviceInfo deviceInfo) {
        DeviceSession session = createDeviceSession(deviceInfo, deviceSocketFactory);
        for (DeviceStateListener listener : stateListeners) {
            session.addStateListener(listener);
        }
        sessions.add(session);
        try {
            session.openDevice();
        } catch (NetException e) {
            logger.log(Level.WARNING, "Fail to open device " + deviceInfo, e);
        }
    }

    public void editDevice(DeviceInfo deviceInfo) {
        delDevice(deviceInfo.getIndex());
        addDevice(deviceInfo);
    }

    public void delDevice(int index) {
        for (DeviceSession session : sessions) {
            if (session.getDeviceInfo().getIndex() == index) {
                sessions.remove(session);
                session.closeSession();
            }
        }
    }

    public void editDeviceStatus(int index, int status) {
        for (DeviceSession session : sessions) {
            if (session.getDeviceInfo().getIndex() == index) {
                session.setDeviceStatus(status);
            }
        }
    }

    /** ip -> status of its session (0 available). */
    public Map<String, Integer> getDeviceRunStatus() {
        Map<String, Integer> status = new LinkedHashMap<String, Integer>();
        for (DeviceSession session : sessions) {
            status.put(session.getDeviceInfo().getIp(), session.getDeviceStatus());
        }
        return status;
    }

    public void addStateListener(DeviceStateListener stateListener) {
        stateListeners.add(stateListener);
        for (DeviceSession session : sessions) {
            session.addStateListener(stateListener);
        }
    }

    public void closePool() {
        while (!sessions.isEmpty()) {
            sessions.remove(0).closeSession();
        }
    }

    /**
     * Sends one request on a socket of the device with the given ip, or of a device the pool picks
     * when ip is null. A failed exchange marks the socket unavailable.
     */
    public void doCommunication(IRequest request, IResponse response, String ip) throws NetException {
        DeviceSession session = null;
        if (ip != null) {
            for (DeviceSession s : sessions) {
                if (ip.equals(s.getDeviceInfo().getIp())) {
                    session = s;
                    break;
                }
            }
            if (session == null) {
                throw new NetException("Device " + ip + " is not in the pool");
            }
        } else {
            List<DeviceSession> available = new ArrayList<DeviceSession>();
            for (DeviceSession s : sessions) {
                if (s.getDeviceStatus() == 0) {
                    available.add(s);
                }
            }
            if (available.isEmpty()) {
                throw new NetException("No device is available");
            }
            session = selectSession(available);
        }
        DeviceSocket socket;
        try {
            socket = session.getSocket();
        } catch (NetRuntimeException e) {
            throw new NetException(e.getMessage(), e);
        }
        try {
            socket.sendAndReceive(request, response);
        } catch (SocketException e) {
            socket.setStatus(1);
            throw e;
        } finally {
            session.releaseSocket(socket);
        }
    }
}
