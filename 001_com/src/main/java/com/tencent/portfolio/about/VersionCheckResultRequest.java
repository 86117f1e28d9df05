/*
 * Turns the version-check response body into a VersionCheckData on the request's worker thread,
 * and the agent receives the result in onRequestComplete. The JSON code is read first, and OEM
 * mode may override it. The update details are parsed only when an update is reported, and any
 * parsing error falls back to an up-to-date result.
 */
package com.tencent.portfolio.about;

import android.content.SharedPreferences;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.about.util.AccessMainHelper;

import org.json.JSONObject;

public class VersionCheckResultRequest extends TPAsyncRequest {
	
	public VersionCheckResultRequest(TPAsyncRequest.TPAsyncRequestCallback delegate) {
		super(delegate);
	}

	@Override
	public Object inThreadParseResponseData(int responseDataLen, String responseDataStr) {
		VersionCheckData versionData = new VersionCheckData();
        
		//json解析
        try {
            JSONObject jObj = new JSONObject(responseDataStr);
            
            int code = jObj.getInt("code");
        	versionData.setCode(code);
        	
        	Object[] constants = AccessMainHelper.PConfigurationProxy.getConstants();
        	if (((Boolean)constants[AccessMainHelper.PConfigurationProxy.OEM_MODE_FLAG])) {
	        	long now = System.currentTimeMillis();
	        	SharedPreferences sp = AccessMainHelper.PConfigurationProxy.getSharedPreferences();
	        	// A missing first-run tick defaults to now, so the elapsed time is 0 and the
	        	// update is suppressed.
	        	long first_run_tick = sp.getLong("oem_first_run_tick", now);
	        	// The window is 2,592,000,000 ms, which is 30 days. For example, a first run 10
	        	// days ago gives 864,000,000 ms, which is below the limit, so the code is forced
	        	// to 1.
	        	if (now - first_run_tick < 30L * 24 * 60 * 60 * 1000) {
	        		//制造商模式下，首次运行后三十天内不显示升级
	        		code = 1;
	        		versionData.setCode(code);
	        	}
        	}
        	// Every code other than 1 requires the data object and all six fields. A missing key
        	// throws and falls into the catch below.
        	if (code != 1) {
        		JSONObject jObj_data = jObj.getJSONObject("data");
	            String UpdateUrl = jObj_data.getString("updateurl");
	            String Newversion = jObj_data.getString("version");
	            String NewApkSize = jObj_data.getString("size");
	            String NewVersionDescription = jObj_data.getString("desc");
	            int MustUpdate = jObj_data.getInt("mustupdate");
	            int NeedCheckNet = jObj_data.getInt("neechecknet");
	            versionData.setUpdateUrl(UpdateUrl);
	            versionData.setNewVersion(Newversion);
	            versionData.setNewApkSize(NewApkSize);
	            versionData.setNewVersionDescription(NewVersionDescription);
	            versionData.setMustUpdate(MustUpdate);
	            versionData.setNeedCheckNet(NeedCheckNet);
        	}
        } catch (Exception ex) {
            // Fields set before the exception stay in the object, but code 1 makes callers treat
            // it as up to date.
            versionData.setCode(1);
            this.reportException(ex);
        }
		
		return versionData;
	}

}
