/*
 * Static helpers for the hybrid module: JSON status strings for JavaScript callbacks, a URL scheme
 * check, removal of an installed package's folder and DB row, and the debug flag.
 */
package com.example.func_shymodule.utils;

import android.text.TextUtils;

import com.example.func_shymodule.packagemanage.SHYPackageDBManager;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPFileSysUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SHYHelper
{
    public static String TAG = "SHYHelper";

    //创建普通的JS回调数据
    public static String getSuccessResult()
    {
        // The result is {"status":"success","errMsg":""}; the fail and cancel variants differ only
        // in the status value.
        JSONObject result = new JSONObject();
        JSONObject successResult = null;
        try
        {
            result.put("status", "success");
            result.put("errMsg", "");
            successResult = result;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return successResult.toString();
    }

    //创建普通的JS回调数据
    public static String getFailResult()
    {
        JSONObject result = new JSONObject();
        JSONObject failResult = null;
        try
        {
            result.put("status", "fail");
            result.put("errMsg", "");
            failResult = result;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return failResult.toString();
    }

    /**
     * 获得取消的 result string
     */
    public static String getCancelResult()
    {
        JSONObject result = new JSONObject();
        JSONObject cancelResult = null;
        try
        {
            result.put("status", "cancel");
            result.put("errMsg", "");
            cancelResult = result;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return cancelResult.toString();
    }

	public static boolean isValidUrl(String url)
	{
		if (TextUtils.isEmpty(url)
				|| !( url.toLowerCase().startsWith("https:") || url.toLowerCase().startsWith("http:"))) {
			QLog.d(TAG, "checkUrl 非法 url: " + url);
			return false;
		}
		QLog.d(TAG, "checkUrl 合法 url: " + url);
		return true;
	}

    //删除bundle所在目录并删除包信息
    public static void checkBundleAndDelete(String deleteBundlePath, String deletebundleId)
    {
        SHYLog.logErrorReport(TAG,"checkBundleAnddel path:"+deleteBundlePath);
        int end;
        if(deleteBundlePath.contains("file://")) {
            deleteBundlePath = deleteBundlePath.replace("file://", "");
        }

        end = deleteBundlePath.lastIndexOf("/");
        if(end<0)   //路径有问题
        {
            return;
        }
        // Deletes the whole folder holding the named file, then removes the DB row for the given
        // id. A path with no "/" deletes nothing.
        String deletePath = deleteBundlePath.substring(0,end);
        TPFileSysUtil.deleteDirectory(deletePath);
        SHYPackageDBManager.shared().delSHYPackageInfo(deletebundleId);
    }

    public static boolean isShyDebugMode(){
        return PConfigurationCore.is_shy_debugMode;
    }

}
