/*
 * Runs at most one version-check HTTP request at a time through VersionCheckResultRequest, acting
 * as its callback. A non-null mRequest marks a request in flight. Completion, failure and
 * cancelCheck each stop its worker thread and clear it, which allows the next checkVersion. A
 * successful result is kept in mVersionData, passed to the host's VersionAPKManager, and then
 * announced to the listener.
 */
package com.tencent.portfolio.about;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.about.util.AccessMainHelper;

public class VersionCheckAgent implements TPAsyncRequest.TPAsyncRequestCallback {
	public final static String GOOGLE_PLAY_CHANNEL_ID = "16";
	
	private VersionCheckData mVersionData = null;
	private VersionCheckResultRequest mRequest = null;
	private VersionCheckListener mListener = null;
	
	public interface VersionCheckListener {
		public void onVersionCheckComplete();
		public void onVersionCheckFailed(int requestCode, int connectionCode);
	}
	
	public VersionCheckData getVersionCheckData() {
		return mVersionData;
	}
	
	public void setVersionCheckListener(VersionCheckListener listener) {
		mListener = listener;
	}
	
	/**
	 * 异步检查客户端版本，结果缓存到VersionAPKManager中并通过监听器回调
	 * @return 是否发起了检查请求
	 */
	public boolean checkVersion() {
		// Refuses to start while a request is in flight. The caller sees false and must not expect
		// a callback.
		if (mRequest != null) {
			return false;
		}
		Object[] constants = AccessMainHelper.PConfigurationProxy.getConstants();
		if (constants == null) {
			return false;
		}
		Object channelId = constants[AccessMainHelper.PConfigurationProxy.CHANNEL_ID];
		if (GOOGLE_PLAY_CHANNEL_ID.equals(channelId)) {
			//Google play上的版本，不使用应用内自动升级

			return false;
		}
		{
			String urlRequest = null;
			// The unboxing cast expects this entry to be a non-null Boolean.
			boolean isReleaseUrl = (Boolean)constants[AccessMainHelper.PConfigurationProxy.ENV_USE_RELEASE_URL];
			if (isReleaseUrl) {
				// The release URL fills in the current app version and channel ID. The other
				// branch uses a fixed test address with a fixed version and channel.
				urlRequest = String.format("https://ifzq.gtimg.cn/appstock/appver/appverandr/check?ver=%s&channelid=%s",
						                          constants[AccessMainHelper.PConfigurationProxy.APP_VERSION],
						                          constants[AccessMainHelper.PConfigurationProxy.CHANNEL_ID]);
			} else {
				urlRequest = "http://203.0.113.10/ifzq.gtimg.cn/appstock/appver/appverandr/check?ver=2.0&channelid=16";
			}
	        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
	        // The URL is passed through the host's combineUrl before being sent.
	        requestStruct.url = AccessMainHelper.PMIGReportProxy.combineUrl(urlRequest);
	        mRequest = new VersionCheckResultRequest(this);
	        // The worker thread is started before doRequest queues the request.
	        mRequest.startHttpThread("onlineVersionCheckRequest");
	        mRequest.doRequest(requestStruct);
		}
        return true;
    }
	
	/**
	 * 取消正在进行中的版本检查
	 */
	public void cancelCheck() {
		if (mRequest != null) {
			mRequest.cancelRequest();
			mRequest.stop_working_thread();
			mRequest = null;
		}
	}
	
	@Override
	public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct requestStruct) {
		//处理请求结果
		mVersionData = (VersionCheckData)(requestStruct.reqResultObj);
		
		if (mRequest != null) {
			mRequest.stop_working_thread();
			mRequest = null;
		}
		AccessMainHelper.VersionAPKManagerProxy.setVersionCheckData(mVersionData);
		
		if (mListener != null) {
			mListener.onVersionCheckComplete();
		}
	}

	@Override
	public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct requestStruct) {
		//处理请求失败
		if (mRequest != null) {
			mRequest.stop_working_thread();
			mRequest = null;
		}
		if (mListener != null) {
			mListener.onVersionCheckFailed(requestStruct.requestCode,
					requestStruct.connectionCode);
		}
	}	

}
