/*
 * Hands out device sockets without pooling them. Each getSocket creates and logs in a new socket,
 * releaseSocket closes it, and a counter tracks how many are out. A daemon timer started by
 * openDevice probes the device by opening and closing a socket, and it notifies listeners only
 * when the status changes. Status 0 means available, 1 unavailable and 2 closed.
 */
package com.quatetix.net.pool.spool;

import com.quatetix.net.DeviceSocketFactory;
import com.quatetix.net.DeviceStateListener;
import com.quatetix.net.NetException;
import com.quatetix.net.SocketException;
import com.quatetix.net.bean.DeviceInfo;
import com.quatetix.net.pool.DeviceSession;
import com.quatetix.net.pool.DeviceSocket;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

public class ShortDeviceSession implements DeviceSession {

	private DeviceInfo deviceInfo;
	private Timer timer;
	private int status;
	private long period;
	private DeviceSocketFactory deviceSocketFactory;
	private AtomicInteger consumeCount=new AtomicInteger(0);
	private List<DeviceStateListener> stateListenerList = new ArrayList<>();

	public ShortDeviceSession(DeviceInfo deviceInfo,DeviceSocketFactory deviceSocketFactory){
		this.deviceInfo = deviceInfo;
		this.deviceSocketFactory = deviceSocketFactory;
	}

	@Override
	public DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}

	@Override
	public void openDevice() throws NetException {
		try {
			createHSMSocket();
		}finally {
			// Scheduled in finally so the heartbeat runs even when the first login fails and
			// NetException propagates, which lets a later probe mark the device available.
			timer = new Timer(true);
			// Heartbeat is in seconds: 30 gives a period of 30000 ms, and the first probe runs
			// after 5000 ms.
			period = deviceInfo.getHeartbeat()*1000;
			timer.schedule(new HeartBeatTask(), 5000, period);
		}
	}

	/**
	 * Records the login outcome as both session and device status before returning or throwing.
	 */
	private DeviceSocket createHSMSocket() throws NetException{
		DeviceSocket socket = deviceSocketFactory.createDeviceSocket(deviceInfo);
		try {
			socket.login();
			status = 0;// available
			deviceInfo.setStatus(status);
		}catch (SocketException e2) {
			status = 1;// unavailable
			deviceInfo.setStatus(status);
			socket.setStatus(status);// 标记失效
			throw new NetException(
					deviceInfo+" can not connect");
		}
		return socket;
	}

	@Override
	public void addStateListener(DeviceStateListener stateListener) {
		stateListenerList.add(stateListener);
	}

	@Override
	public DeviceSocket getSocket() {
		DeviceSocket socket=null;
		// Returns null instead of throwing when the device cannot be reached, and only sockets
		// that logged in are counted.
		try {
			socket = createHSMSocket();
		} catch (NetException e) {
			return null;
		}
		consumeCount.incrementAndGet();
		socket.setInusing(true);
		return socket;
	}

	@Override
	public int getDeviceStatus() {
		return status;
	}

	@Override
	public void setDeviceStatus(int status) {
		// Listeners are not told of changes made here; only the heartbeat notifies them.
		if(this.status == status){
			return;
		}
		this.status = status;
		deviceInfo.setStatus(status);
	}

	@Override
	public void releaseSocket(DeviceSocket socket) {
		if(socket != null){
			consumeCount.decrementAndGet();
			socket.setInusing(false);
			socket.closeSocket();
		}
	}

	@Override
	public int getSocketSize() {
		// Free capacity taken from the configured pool size: size 10 with 3 sockets out gives 7.
		return deviceInfo.getPoolSize()-consumeCount.get();
	}

	@Override
	public void closeSession() {
		status = 2;// closed
		deviceInfo.setStatus(status);
		if(timer!=null){
			timer.cancel();
		}
	}

	private class HeartBeatTask extends TimerTask {
		public void run() {
			int oldStatus = status;
			int newStatus = 1;
			String statusStr="unavailable";
			try {
				// status 3 is left unchanged by the heartbeat
				if(status != 3){
					DeviceSocket hsmSocket = createHSMSocket();
					hsmSocket.closeSocket();
					newStatus = 0;
				}else{
					newStatus = status;
				}
				statusStr="available";
			} catch (NetException e1) {}
			// Compared with the status read before the probe, because createHSMSocket has already
			// written the field. For example, a recovery from 1 to 0 still reaches listeners.
			if(oldStatus != newStatus){
				status = newStatus;
				deviceInfo.setStatus(status);
				for(DeviceStateListener deviceStateListener : stateListenerList){
					deviceStateListener.changeState(deviceInfo.getIp(), newStatus, statusStr);
				}
			}
		}
	}
}
