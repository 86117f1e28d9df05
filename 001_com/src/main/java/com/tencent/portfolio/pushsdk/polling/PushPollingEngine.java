/*
 * Polls an HTTP endpoint on a timer and forwards each non-empty response body as push data.
 * connect builds a PullingProtocol wired to an inner listener, then schedules SendRecvTask; each
 * run calls poll under lock, which fetches the body and passes it through the protocol to the
 * engine listener. getType restarts the schedule, and reset stops the timer, drops any open
 * connection and detaches the listener.
 */
package com.tencent.portfolio.pushsdk.polling;

import android.content.Context;

import com.tencent.portfolio.pushsdk.IProtocolListener;
import com.tencent.portfolio.pushsdk.IProtocolWrapper;
import com.tencent.portfolio.pushsdk.IPushEngine;
import com.tencent.portfolio.pushsdk.IPushEngineListener;
import com.tencent.portfolio.pushsdk.NetEndInfo;
import com.tencent.portfolio.pushsdk.PushManager;
import com.tencent.portfolio.pushsdk.util.CommonUtil;
import com.tencent.portfolio.pushsdk.util.WakeLockUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class PushPollingEngine implements IPushEngine{
	Context context;
	NetEndInfo endInfo;
	Timer timer;
	SendRecvTask recvTask;
	/**
	 * Serializes poll runs with the rescheduling in getType, so a reschedule waits for any poll in
	 * progress.
	 */
	Object lock = new Object();
	
	IProtocolWrapper protocol;
	private IPushEngineListener engineListener;
	/**
	 * Holds the connection of the poll in flight so reset can disconnect it from another thread.
	 */
	private HttpURLConnection connection;

	@Override
	public boolean connect(Context mContext, NetEndInfo endinfo,
			int socketTimeout, int readTimeout) throws Exception {
		this.endInfo = endinfo;
		this.context = mContext;
		
		protocol = new PullingProtocol();
		protocol.setListener(protocolListener);
		
		// A cancelled Timer takes no new tasks, so a repeat connect cancels the old one and makes
		// a fresh timer instead of stacking schedules.
		if(timer != null){
			timer.cancel();
			timer = null;
		}
		timer = new Timer();
		recvTask = new SendRecvTask();
		// First poll after 500 ms, then every 120000 ms with fixed delay, so a slow poll pushes
		// later ones back.
		timer.schedule(recvTask, 500, 120*1000);//120s
		
		return true;
	}
	
	private boolean poll() {
		// Released on the empty-body path and again after the finally block, which the non-200
		// path also reaches.
		WakeLockUtil.acquireWakeLock(context);
		HttpURLConnection connection = null;
		InputStream in = null;

		String bussiness_id = "YOUR_BUSINESS_ID";
		String device_id = CommonUtil.getDeviceId(context);
		String auth_id = endInfo.extra;
		String uin = PushManager.currentUin;

		try {
			URL url = new URL(String.format("http://push.example/push/conn?bid=%s&did=%s&auth=%s&uin=%s",
					bussiness_id, device_id, auth_id, uin));
			
			connection = (HttpURLConnection) url.openConnection();
			this.connection = connection;
			connection.setConnectTimeout(30 * 1000);
			connection.setReadTimeout(30 * 1000);
			
			if (connection != null) {
				// Any status other than 200 reads nothing and still ends with true, the same as
				// success.
				if (connection.getResponseCode() == HttpURLConnection.HTTP_OK){
					in = new BufferedInputStream(connection.getInputStream());
				
					ByteArrayOutputStream buff = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					int len = 0;
					while ((len = in.read(buffer)) != -1) {
						buff.write(buffer, 0, len);
					}
					
					String s = buff.toString().trim();
					// The body is trimmed first, so a whitespace-only reply counts as empty.
					if(s != null && !"".equals(s)){
						if(protocol != null){
							protocol.send(s.getBytes());
						}
					}else{
						// empty response: nothing to push
						WakeLockUtil.releaseWakeLock();
						return true;
					}
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null)
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			// Clearing the field keeps a later reset from disconnecting a finished connection.
			if (this.connection != null) {
				this.connection.disconnect();
				this.connection = null;
			}
		}
		WakeLockUtil.releaseWakeLock();
		return true;
	}

	@Override
	public void reset() {
		if(timer != null){
			timer.cancel();
			timer = null;
		}
		if(connection != null){
			connection.disconnect();
			connection = null;
		}
		engineListener = null;
	}

	@Override
	public int getType() {
		synchronized(lock){
			// Returns 12 before connect or after reset; otherwise it replaces the task, so the
			// next poll comes 500 ms later.
			if(timer == null || recvTask == null){// not started
				return 12;
			}
			
			recvTask.cancel();
			recvTask = new SendRecvTask();
			timer.schedule(recvTask, 500, 120 * 1000);
		}
		
		return 0;
	}
	
	
	@Override
	public void setListener(IPushEngineListener listener) {
		this.engineListener = listener;
	}


	private IProtocolListener protocolListener = new IProtocolListener(){

		@Override
		public void onDataReceived(ArrayList<String> dataList) {
			if(engineListener != null){
				engineListener.onDataReceived(dataList);
			}
		}

		@Override
		public void onErrorCode(int ErrorCode) {
			if(engineListener != null){
				engineListener.onErrorCode(ErrorCode);
			}
		}
	};
	
	class SendRecvTask extends TimerTask {
		@Override
		public void run() {
			try {
				synchronized(lock){
					poll();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
