/*
 * Parses the reply to an alert-setting submit on the request thread into an
 * AlertSettingUpdateInfoItem for the callback given to the constructor. With no "code" field or
 * with code 0 it returns an empty item. Code 102 returns an item whose check message is "102". Any
 * other code is stored in mRequestData.userDefErrorCode and null is returned.
 */
package com.tencent.portfolio.alertsetting.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import org.json.JSONException;
import org.json.JSONObject;

public class AlertSettingSubmitRequest extends TPAsyncRequest
{
	
	public AlertSettingSubmitRequest(TPAsyncRequestCallback callback) 
	{
		super(callback);
	}
	
	@Override
	public Object inThreadParseResponseData(int arg0, String arg1)
	{
		QLog.d("diana_alertlog", "AlertSettingSubmitRequest: "+arg1);
    	AlertSettingUpdateInfoItem updateItem = new AlertSettingUpdateInfoItem();
		try 
        {
            JSONObject jsExchange = new JSONObject(arg1); 
            if (jsExchange.has("code")) 
            {
            	int respCode = jsExchange.getInt("code");
            	if(respCode != 0)
            	{
            		//返回结果，其中102需放进item，其它的错误则放入requestData中
                	if(respCode == 102)
                	{
                		updateItem.setCheckInfoMsg(""+respCode); 
                		return updateItem;
                	}
                	else
                	{
                		mRequestData.userDefErrorCode = respCode;
                		return null;
                	}
            	}
            }
        } 
        catch (JSONException e)
        {
        	// Bad JSON is reported and then falls through, so the empty item made above is
        	// returned.
        	reportException(e);
        }
                                
        return updateItem;
	}

}
