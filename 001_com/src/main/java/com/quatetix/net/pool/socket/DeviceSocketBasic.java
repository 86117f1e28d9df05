/*
 * Holds one TCP or TLS connection to a device and handles login, request exchange and idle
 * heartbeat. login connects with one retry, then runs an optional login exchange built by subclass
 * factories, and marks status 0 only after both steps succeed. sendAndReceive serializes exchanges
 * on the instance and reconnects first if unread bytes are waiting or the socket is closed.
 * heartbeat is driven externally with a period in ms. It repairs a socket at status 1 and pings
 * one that has been idle long enough.
 */
package com.quatetix.net.pool.socket;

import com.quatetix.net.SocketException;
import com.quatetix.net.bean.DeviceInfo;
import com.quatetix.net.log.ConsoleLogger;
import java.util.logging.Level;
import java.util.logging.Logger;
import com.quatetix.net.pool.DeviceSocket;
import com.quatetix.net.request.IRequest;
import com.quatetix.net.response.IResponse;
import com.quatetix.net.util.BytesUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public abstract class DeviceSocketBasic implements DeviceSocket{
	/**
	 * 16 KiB, applied to both the receive and send buffers.
	 */
	protected static final int BUFFER_SIZE = 16 * 1024;
	
	private Logger logger = ConsoleLogger.getLogger();
	
	// 0 = available, 1 = unavailable
	protected int status = 1;
	
	protected DeviceInfo deviceInfo;

    private Socket socket;
    
    private InputStream in;
    
    private OutputStream out;
    
    private boolean inusing = false;
    
	/**
	 * 0 means the socket has never exchanged anything, and heartbeat skips it. The value is set on
	 * each exchange and when both connect attempts fail.
	 */
	private long lastUseTime = 0;
	
	public DeviceSocketBasic(DeviceInfo deviceInfo){
		this.deviceInfo = deviceInfo;
	}
	
	public DeviceInfo getDeviceInfo(){
		return this.deviceInfo;
	}
	
	public int getStatus(){
		return status;
	}
	
	public void setStatus(int status){
		// Only 0 to 3 are accepted; any other value throws before the field changes.
		if(!(status >= 0 && status <= 3)){
			throw new IllegalArgumentException("Unsupported status : " + status);
		}
		this.status = status;
	}
	
	public boolean isInusing(){
		return inusing;
	}
	
	public void setInusing(boolean inusing){
		this.inusing = inusing;
	}

	public abstract IRequest createHeartBeatRequest(DeviceInfo deviceInfo);
	public abstract IResponse createHeartBeatResponse(DeviceInfo deviceInfo);
	public abstract IRequest createLoginRequest(DeviceInfo deviceInfo);
	public abstract IResponse createLoginResponse(DeviceInfo deviceInfo);
	
	public void login() throws SocketException {
		logger.info("-> login()...");
		if(logger.isLoggable(Level.FINE)){
			logger.fine("=> " + deviceInfo);
		}
        try {
        	// On a first connect failure the half-open socket is closed and one retry is made. A
        	// second failure stamps lastUseTime, so heartbeat will retry after one period.
        	connectSocket();
        } catch (IOException e) {
        	closeSocket();
        	if(logger.isLoggable(Level.FINER)) {
        		logger.log(Level.FINER, "The first connection to hsm failed, try again...", e);
        	}
			try {
				connectSocket();
			} catch (IOException e1) {
				closeSocket();
				this.lastUseTime = System.currentTimeMillis();
				throw new SocketException("Try to connect to hsm failed again", e1);
			}
        }
        
		IRequest request = createLoginRequest(deviceInfo);
		IResponse response = createLoginResponse(deviceInfo);
		// If either factory returns null, the login exchange is skipped and the connection alone
		// makes the socket available.
		if(request != null && response != null) {
			try{
				sendAndReceive(request, response);
			} catch (SocketException e){
				closeSocket();
				throw new SocketException("Send login request failed", e);
			}
			
			if(!response.isSuccess()){
				closeSocket();
				throw new SocketException("Socket[" + this + "] return ["
						+ response.getErrorInfo() + "]");
			}
		}
		// Reached only after connect and login both succeed; every failure path throws and leaves
		// status unchanged.
		status = 0;
		logger.info("<- login() end");
	}
	
	private void connectSocket() throws SocketException, IOException{
		if (deviceInfo.isSsl()) {
			socket = DeviceSocketSSL.createSocket(deviceInfo);
		} else {
			socket = DeviceSocketPlain.createSocket(deviceInfo);
		}
		socket.setReceiveBufferSize(BUFFER_SIZE);
		socket.setSendBufferSize(BUFFER_SIZE);
		socket.setTcpNoDelay(true);
		// Both timeouts are configured in seconds, so a connect timeout of 10 becomes 10000 ms;
		// the read timeout then bounds response.decode.
		socket.connect(new InetSocketAddress(deviceInfo.getIp(), deviceInfo.getPort()), deviceInfo.getConnectTimeout() * 1000);
		socket.setSoTimeout(deviceInfo.getServiceTimeout() * 1000);
		socket.setKeepAlive(true);
		
		in = socket.getInputStream();
		out = socket.getOutputStream();
	}
	
	public void closeSocket(){
		logger.info("-> closeSocket()...");
		try{
			if(in != null){
				in.close();
				in = null;
			}
		} catch (Exception e){
			// empty
		}
		try {
			if(out != null){
				out.close();
				out = null;
			}
		} catch (Exception e){
			// empty
		}
		try{
			if(socket != null){
				socket.close();
				socket = null;
			}
		} catch (Exception e){
			// empty
		}
		logger.info("<- closeSocket() end");
	}
	
	public void repairSocket() throws SocketException {
		logger.info("-> repairSocket()...");
		closeSocket();
		login();
		logger.info("<- repairSocket() end");
	}

	public void sendAndReceive(IRequest request, IResponse response) throws SocketException{
        synchronized(this){
    		this.lastUseTime = System.currentTimeMillis();
        	
        	request.encode();
        	byte[] requestMsg = request.getRequestMsg();
        	
        	if(logger.isLoggable(Level.INFO)){
        		logger.info("-> sendAndReceive()...");
        	}
        	if(logger.isLoggable(Level.FINE)){
	        	logger.fine("=> lastUseTime=" + lastUseTime);
        		request.recordLog(logger);
        		logger.fine("=> request=" + BytesUtil.bytes2hex(requestMsg));
        	}
        	
        	boolean doRepair = false;
        	try{
	        	// Bytes already waiting before a request would be read as this request's response,
	        	// so their presence forces a reconnect.
	        	if(in.available() > 0){
	        		doRepair = true;
	        	}
        	} catch (Exception e){
        		// empty
        	}
        	if(logger.isLoggable(Level.FINE)){
	        	logger.fine("=> doRepair=" + doRepair);
	        	logger.fine("=> socket.isClosed()=" + socket.isClosed());
	        	logger.fine("=> socket.isConnected()=" + socket.isConnected());
        	}
        	// repairSocket calls login, which re-enters sendAndReceive for the login exchange;
        	// this works because the instance lock is reentrant on the same thread.
        	if(doRepair || socket.isClosed() || !socket.isConnected()){
        		repairSocket();
        	}
        	
        	try{
        		out.write(requestMsg);
        		out.flush();
        	} catch (Exception e) {
        		logger.log(Level.SEVERE, "Write command to out error", e);
                throw new SocketException("Send command failed[ " + e.getMessage() + " ]", e);
            }
        	
        	// Write and decode failures throw without changing status; heartbeat sets 1 itself,
        	// and releaseSocket only reads status.
        	try{
		        response.decode(in);
	        } catch (Exception e) {
        		throw new SocketException("Read return response failed[ " + e.getMessage() + " ]", e);
        	}

        	if(logger.isLoggable(Level.FINE)){
	        	response.recordLog(logger);
        	}
        	if(logger.isLoggable(Level.INFO)){
	        	logger.info("<- sendAndReceive() end");
        	}
        }
	}
	
	public void heartbeat(long period) {
		logger.info("--> heartbeat()...");
		
		long current = System.currentTimeMillis();
		// Returns when never used, used within the period, or borrowed. With a period of 30000 ms
		// and a last use 20000 ms ago, nothing happens.
		if (lastUseTime == 0 || current - lastUseTime < period || inusing) {
			return;
		}
		
		if(status == 2 || status == 3){
			return;
		}
		
		if(logger.isLoggable(Level.INFO)){
			logger.info(this.toString());
		}
		
		if(logger.isLoggable(Level.FINE)){
			logger.fine("=> current = " + current);
			logger.fine("=> lastUseTime = " + lastUseTime);
			logger.fine("=> period = " + period);
		}
		
		// A successful repair sets status to 0 through login, which lets the ping below run in the
		// same pass.
		if (status == 1) {
			try {
				repairSocket();
			} catch (Exception e) {
				logger.log(Level.WARNING, "Fail to repair socket " + this.toString() + " " + e.getMessage() + " cause by " + (e.getCause() == null ? "" : e.getCause().getMessage()));
				if(logger.isLoggable(Level.FINE)){
					logger.log(Level.WARNING, "Fail to repair socket" + this.toString(), e);
				}
			}
		}
		if (status != 0) {
			logger.warning("Fail to run heartbeat request, status = " + status);
			return;
		}
		
		// Checked again because a borrower may have taken the socket during the repair.
		if(this.isInusing()){
			return;
		}
		
		IRequest request = createHeartBeatRequest(deviceInfo);
		IResponse response = createHeartBeatResponse(deviceInfo);
		
		try {
			sendAndReceive(request, response);
		} catch (SocketException e) {
			logger.log(Level.WARNING, "Fail to run heartbeat request " + this.toString(), e);
			// Marked 1 so the next heartbeat pass repairs it, and the session pass counts it as
			// down.
			this.status = 1;
		}
	}
	
	public String toString(){
		return deviceInfo.toString();
	}
	
}
