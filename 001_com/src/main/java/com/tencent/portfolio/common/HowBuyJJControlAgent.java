/*
 * Keeps a cached fund-code list, loaded from a sandbox file at startup, and refreshes it from the
 * server. updateHowBuyJJCode starts at most one request at a time and sends the cached version.
 * The nested request parses the JSON reply on its worker thread, and onRequestComplete then
 * replaces or clears the cache and persists the result. Each callback stops the worker thread and
 * clears mRequest so that the next update can run. isHowBuyJJ answers membership queries against
 * whatever is cached.
 */
package com.tencent.portfolio.common;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.AsyncRequestStruct;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;

import org.json.JSONObject;

public class HowBuyJJControlAgent implements TPAsyncRequestCallback {
    private static final String HOWBUYJJ_FILE_NAME = "howBuyJJData";
    
    private static final String TAG = "HowBuyJJ";
    
    private static HowBuyJJControlAgent mInstance = new HowBuyJJControlAgent();
    
    private HowBuyJJData mData = null;
    /**
     * Non-null while a request is in flight, which makes updateHowBuyJJCode return false without
     * starting another.
     */
    private HowBuyJJCodeUpdateResultRequest    mRequest = null;
    
    public static HowBuyJJControlAgent shared()
    {
        return mInstance;
    }
    
    private HowBuyJJControlAgent()
    {
        mData = (HowBuyJJData) TPFileSysUtil.readObjectFromFile(JarEnv.genSandboxFilesPath(HOWBUYJJ_FILE_NAME));
        if (mData == null)
        {
            mData = new HowBuyJJData();
        }
        QLog.e(TAG, mData.toString());
    }
    
    public boolean updateHowBuyJJCode()
    {
    	if (mRequest != null)
    	{
    		return false;
    	}
        //check_remote_control
        if (RemoteControlAgentCenter.getInstance().dynamicData != null &&
            RemoteControlAgentCenter.getInstance().dynamicData.mHaomaiJJ.close)
        {
            //清空本地缓存
            TPFileSysUtil.writeObjectToFile(null, JarEnv.genSandboxFilesPath(HOWBUYJJ_FILE_NAME));
            mData = null;
            return false;
        }
    	if (mData == null)
    	{
    		mData = new HowBuyJJData();
    	}

		String urlStr = "http://203.0.113.10/fundapi.example/fund/howbuy/howbuySupport/support?version=%s";
		// The release flag picks the production host over the test host; the cached version fills
		// the version parameter and is empty on first run.
		if (PConfigurationCore.__env_use_release_server_urls) {
			urlStr = "http://fundapi.example/fund/howbuy/howbuySupport/support?version=%s";
		}

		String path = String.format(urlStr, mData.mVersion);
    	
    	AsyncRequestStruct pstruct = new AsyncRequestStruct();
    	pstruct.url = PMIGReport.combineUrl(path);
    	mRequest = new HowBuyJJCodeUpdateResultRequest(this);
    	mRequest.startHttpThread("onlineVersionCheckRequest");
    	mRequest.doRequest(pstruct);
        return true;
    }
	
	public boolean isHowBuyJJ(String code)
	{
		if (code == null || code.length() < 1)
			return false;
		if (mData == null || mData.mHowBuyJJCodes == null)
			return false;
		// The code must match a whole entry in the raw info string, bounded by non-alphanumeric
		// characters or the string ends.
		return containsCode(mData.mHowBuyJJCodes, code);
	}

	/**
	 * Whole-token search: a hit counts only if the characters on both sides are not letters or
	 * digits. In "000001,110022", "110022" matches at index 7, after a comma and at the end.
	 * "0000" fails because a digit always borders it.
	 */
	private static boolean containsCode(String list, String code)
	{
		int i = list.indexOf(code);
		while (i >= 0)
		{
			int end = i + code.length();
			boolean startOk = i == 0 || !Character.isLetterOrDigit(list.charAt(i - 1));
			boolean endOk = end == list.length() || !Character.isLetterOrDigit(list.charAt(end));
			if (startOk && endOk)
				return true;
			// Resumes one past the last hit so that overlapping occurrences are still checked.
			i = list.indexOf(code, i + 1);
		}
		return false;
	}

	@Override
	public void onRequestComplete(AsyncRequestStruct request) {
    	HowBuyJJData obj = (HowBuyJJData)request.reqResultObj;
    	// A reply with a version and a code string longer than one character replaces and persists
    	// the cache; any other reply resets to an empty record and writes null to the file.
    	if (obj != null && obj.mVersion != null && obj.mHowBuyJJCodes != null)
		{
			if (obj.mHowBuyJJCodes.length() > 1)
			{
				mData = obj;
                TPFileSysUtil.writeObjectToFile(mData, JarEnv.genSandboxFilesPath(HOWBUYJJ_FILE_NAME));
                QLog.e(TAG, mData.toString());
			}
			else
			{
				mData = new HowBuyJJData();
				TPFileSysUtil.writeObjectToFile(null, JarEnv.genSandboxFilesPath(HOWBUYJJ_FILE_NAME));
			}
		}
		else
		{
				mData = new HowBuyJJData();
			TPFileSysUtil.writeObjectToFile(null, JarEnv.genSandboxFilesPath(HOWBUYJJ_FILE_NAME));
		}
		mRequest.stop_working_thread();
    	mRequest = null;
	}

	@Override
	public void onReqeustFailed(AsyncRequestStruct request) {
		mRequest.stop_working_thread();
    	mRequest = null;
	}

	public class HowBuyJJCodeUpdateResultRequest extends TPAsyncRequest {
	    
	    public HowBuyJJCodeUpdateResultRequest(TPAsyncRequestCallback callBackDelegate) {
	        super(callBackDelegate);
	    }
	    
	    @Override
	    public Object inThreadParseResponseData (int errCode, String recvData) {
	    	HowBuyJJData obj = new HowBuyJJData();
	    	try {
	            JSONObject jsonResult = new JSONObject(recvData);
	            int returnCode = jsonResult.getInt("code");
	            if(returnCode != 0) {
	                obj = null;
	            }else {
					JSONObject data = jsonResult.getJSONObject("data");
	                if (data != null)
	        		{
						if (data.has("version"))
						{
							obj.mVersion = data.getString("version");
						}
						if (data.has("info"))
						{
							String array = data.getString("info");
							if (array != null && array.length() > 0)
							{
								obj.mHowBuyJJCodes = array;
							}
						}

	        		}
				}
	    	}
	    	catch (Exception e)
	        {
	    		reportException(e);
	        }
	    	return obj;
	    }

	}
}
