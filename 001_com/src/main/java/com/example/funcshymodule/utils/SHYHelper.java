/*
 * Collects helpers for the SHY module: a debug flag check, fixed JSON result strings returned to
 * JS calls, removal of a downloaded package's directory together with its database record, and an
 * http/https URL check.
 */
package com.example.funcshymodule.utils;

import android.text.TextUtils;

import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPFileSysUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SHYHelper {


    public static String TAG = "SHYHelper";

    public static boolean isDebugMode() {
        // Mirrors the global PConfigurationCore.is_shy_debugMode flag.
        if (PConfigurationCore.is_shy_debugMode) {
            return true;
        }
        return false;
    }

    /**
     * JS接口返回数据模版 success
     * @return
     */
    public static String getSuccessResult() {
        // Produces {"status":"success","errMsg":""}; the fail and cancel variants differ only in
        // the status value.
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("status", "success");
            jsonData.put("errMsg", "");
        } catch (JSONException e) {
            e.printStackTrace();
            jsonData = null;
        }
        String jsdata = jsonData.toString();
        return jsdata;
    }

    /**
     * JS接口返回数据模版 fail
     * @return
     */
    public static String getFailResult() {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("status", "fail");
            jsonData.put("errMsg", "");
        } catch (JSONException e) {
            e.printStackTrace();
            jsonData = null;
        }
        String jsdata = jsonData.toString();
        return jsdata;
    }

    public static String getCancelResult() {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("status", "cancel");
            jsonData.put("errMsg", "");
        } catch (JSONException e) {
            e.printStackTrace();
            jsonData = null;
        }
        String jsdata = jsonData.toString();
        return jsdata;
    }

    public static void checkBundleAndDelete(String path, String packageId) {
        SHYLog.c(TAG, "checkBundleAnddel path:"+path);
        if (path.contains("file://")) {
            // replace strips every occurrence of the prefix, not only a leading one.
            path = path.replace("file://","");
        }
        int lastIndex = path.lastIndexOf("/");
        // A path without any slash deletes neither the directory nor the database record.
        if (lastIndex < 0) {
            return;
        }
        String htmlPath = path.substring(0, lastIndex);
        TPFileSysUtil.deleteDirectory(htmlPath);
        SHYPackageDBManager.shared().delSHYPackageInfo(packageId);
    }
    /**
     * 是否合法链接
     *
     * @param url 待检查的链接
     * @return 是否合法
     */
    public static boolean isValidUrl(String url) {

        if (TextUtils.isEmpty(url)) {
            QLog.d(TAG, "checkUrl 非法 url: " + url);
            return false;
        }

        if (url.toLowerCase().startsWith("https:")
                || url.toLowerCase().startsWith("http:")) {
            QLog.d(TAG, "checkUrl 合法 url: " + url);
            return true;
        }

        QLog.d(TAG, "checkUrl 非法 url: " + url);

        return false;
    }


}
