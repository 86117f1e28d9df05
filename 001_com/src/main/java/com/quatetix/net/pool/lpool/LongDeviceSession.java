/*
 * Keeps a fixed-size set of sockets to one device, lends idle ones to callers and takes them back.
 * openDevice creates every socket and logs in the first one on the calling thread. A background
 * thread then logs in the rest and starts a heartbeat timer. The idle list sockets is guarded by
 * its own monitor: getSocket waits on it, and releaseSocket and wakeWaiters notify it. Each
 * heartbeat refills the pool, probes every socket, returns recovered ones to the idle list and
 * recomputes the session status. closeSession stops the timer, wakes waiters and closes each
 * socket once its borrower has released it.
 */
package com.quatetix.net.pool.lpool;

import com.quatetix.net.DeviceSocketFactory;
import com.quatetix.net.DeviceStateListener;
import com.quatetix.net.NetException;
import com.quatetix.net.NetRuntimeException;
import com.quatetix.net.SocketException;
import com.quatetix.net.bean.DeviceInfo;
import com.quatetix.net.log.ConsoleLogger;
import java.util.logging.Level;
import java.util.logging.Logger;
import com.quatetix.net.pool.DeviceSession;
import com.quatetix.net.pool.DeviceSocket;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public final class LongDeviceSession implements DeviceSession {
	
	private Logger logger = ConsoleLogger.getLogger();
	
	private DeviceInfo deviceInfo;
	private DeviceSocketFactory deviceSocketFactory;
	/**
	 * Idle sockets ready to lend, guarded by synchronizing on this list; a borrowed socket is
	 * absent until released.
	 */
	private List<DeviceSocket> sockets = new LinkedList<DeviceSocket>();
	/**
	 * Every socket created for this session, borrowed or idle; heartbeat, setDeviceStatus and
	 * closeSession walk this list.
	 */
	private List<DeviceSocket> socketsClone = new ArrayList<DeviceSocket>();//缓存
	private List<DeviceStateListener> stateListenerList = new ArrayList<DeviceStateListener>();
	// 0 = available, 1 = unavailable, 2 = closed
	private int status = 1;
	private Timer timer;

	private long period;
	/**
	 * Volatile so the opening thread and the heartbeat see a close request without taking a lock.
	 */
	private volatile boolean stop;

	public LongDeviceSession(DeviceInfo deviceInfo,
			DeviceSocketFactory deviceSocketFactory) {
		this.deviceInfo = deviceInfo;
		this.deviceSocketFactory = deviceSocketFactory;
	}

	@Override
	public DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}

	@Override
	public void openDevice() throws NetException {
		// The pool size must be at least one, because socketsClone.get(0) below relies on it.
		for (int i = 0; i < deviceInfo.getPoolSize(); i++) {
			DeviceSocket socket = deviceSocketFactory
					.createDeviceSocket(deviceInfo);
			socketsClone.add(socket);
		}
		DeviceSocket socket = socketsClone.get(0);
		try {
			socket.login();
			sockets.add(socket);
			status = 0;
			deviceInfo.setStatus(status);
		} catch (SocketException e) {
			socket.setStatus(1);
			throw new NetException(deviceInfo + " can not connect", e);
		} finally {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Starts at 1 because socket 0 was logged in above; a failed login leaves the
					// socket in socketsClone marked 1 for the heartbeat to repair.
					for (int i = 1; i < deviceInfo.getPoolSize(); i++) {
						if(stop){
							return;
						}
						DeviceSocket socket = socketsClone.get(i);
						try {
							socket.login();
							releaseSocket(socket);
						} catch (SocketException e) {
							logger.log(Level.SEVERE, deviceInfo + " ,cant connect.", e);
							socket.setStatus(1);
						}
					}
					// Shares the session lock with closeSession, so no timer is created after
					// close has set stop and cancelled.
					synchronized (LongDeviceSession.this) {
						if(stop){
							return;
						}
						timer = new Timer(true);
						// The heartbeat setting is in seconds, so 30 gives a period of 30000 ms;
						// the first run fires 5 s after scheduling.
						period = deviceInfo.getHeartbeat() * 1000;
						timer.schedule(new HeartBeatTask(), 5*1000, period);
					}
				}
			}).start();
		}

	}
	
	/**
	 * Runs one timer pass under the socketsClone lock, so it never overlaps closeSession's removal
	 * loop.
	 */
	private class HeartBeatTask extends TimerTask {

		@Override
		public void run() {
			synchronized (socketsClone) {
			if (stop) {
				return;
			}
			// Tops the pool back up to its size; a new socket whose login fails stays in the list
			// marked 1.
			while(socketsClone.size() < deviceInfo.getPoolSize()){
				DeviceSocket socket=deviceSocketFactory.createDeviceSocket(deviceInfo);
				socketsClone.add(socket);
				try {
					socket.login();
					releaseSocket(socket);
				} catch (SocketException e) {
					logger.log(Level.SEVERE, deviceInfo + " ,cant connect.", e);
					socket.setStatus(1);
				}
			}
			// ds becomes 1 if any socket is neither 0 nor 3. For example, statuses 0, 1, 0 give a
			// session status of 1. Listeners hear only the first socket whose status changed in
			// this pass.
			int ds = 0;
			boolean first = true;
			for (int i = 0; i < socketsClone.size(); i++) {
				DeviceSocket socket = socketsClone.get(i);
				int old = socket.getStatus();
				socket.heartbeat(period);
				int now = socket.getStatus();
				if (old != now) {
					// A socket that has just become available and is neither idle nor borrowed is
					// put back into rotation.
					synchronized (sockets) {
						if (now == 0 && !socket.isInusing() && !sockets.contains(socket)) {
							releaseSocket(socket);
						}
					}
					String state = now == 0 ? "available" : "unavailable"; 
					if(first) {
						for(DeviceStateListener listener : stateListenerList){
							logger.info("send device status message: IP:" + socket.getDeviceInfo().getIp() + ", state=" + state);
							listener.changeState(socket.getDeviceInfo().getIp(), now, state);
						}
						first = false;
					}
				}
				if (now != 0 && now != 3) {
					ds = 1;
				}
			}
			// A session status of 3 is left as set by setDeviceStatus; otherwise waiters are woken
			// so getSocket rechecks status.
			if(status != 3) {
				status = ds;
				deviceInfo.setStatus(status);
				wakeWaiters();
			}
			}
		}
	}

	@Override
	public void addStateListener(DeviceStateListener stateListener) {
		stateListenerList.add(stateListener);
	}

	@Override
	public DeviceSocket getSocket() {
		DeviceSocket socket;
		synchronized (sockets) {
			// Checked before waiting and again after every wake-up, so a status change during the
			// wait fails the caller.
			if (status != 0) {
				throw new NetRuntimeException(deviceInfo
						+ " is not ok, Please select other one");
			}
			// Blocks until a socket is released or the status changes. An interrupt ends the wait.
			while (sockets.isEmpty()) {
				try {
					sockets.wait();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					throw new NetRuntimeException(deviceInfo
							+ " interrupted while waiting for a socket");
				}
				if (status != 0) {
					throw new NetRuntimeException(deviceInfo
							+ " is not ok, Please select other one");
				}
			}
			// Marked in use so heartbeat skips it and closeSession waits for its release.
			socket = sockets.remove(0);
			socket.setInusing(true);
		}
		return socket;
	}

	@Override
	public int getDeviceStatus() {
		return status;
	}

	@Override
	public void setDeviceStatus(int status) {
		// An unchanged status is a no-op. Otherwise it wakes waiters and pushes the same value to
		// every socket, including borrowed ones.
		if(this.status == status){
			return;
		}
		this.status = status;
		deviceInfo.setStatus(status);
		wakeWaiters();
		for(DeviceSocket socket : socketsClone){
			socket.setStatus(status);
		}
	}

	@Override
	public void releaseSocket(DeviceSocket socket) {
		synchronized (sockets) {
			// Cleared first, so closeSession's wait for this socket ends even when the socket is
			// unhealthy and not returned.
			socket.setInusing(false);
			// An unhealthy socket is not returned to the idle list and marks an available session
			// unavailable; the heartbeat may later bring it back.
			if (socket.getStatus() != 0) {
				if (status == 0) {
					status = 1;
				}
				sockets.notifyAll();
			} else {
				sockets.add(socket);
				sockets.notifyAll();
			}
		}
	}

	@Override
	public int getSocketSize() {
		// Counts idle sockets only, read without the list lock.
		return sockets.size();
	}

	private void wakeWaiters() {
		synchronized (sockets) {
			sockets.notifyAll();
		}
	}

	@Override
	public void closeSession() {
		// Status is set before waiters are woken, so a woken getSocket sees 2 and throws instead
		// of taking a socket.
		status = 2;
		deviceInfo.setStatus(status);
		synchronized (this) {
			stop = true;
			if(timer != null) {
				timer.cancel();
			}
		}
		wakeWaiters();
		synchronized (socketsClone) {
		while (!socketsClone.isEmpty()) {
			DeviceSocket socket = socketsClone.remove(0);
			// Polls every 100 ms with no time limit until the borrower releases the socket;
			// interrupts are ignored.
			while (socket.isInusing()) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					// empty
				}
			}
			socket.closeSocket();
		}
		}
	}

}
