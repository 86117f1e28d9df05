/*
 * Receives analytics events, speed timings and error reports from the script layer and forwards
 * them to CBossReporter or CrashReport. Every method first asks NetworkUtil for the current
 * network type and includes it in what it sends. The error-style methods also fill in a default
 * page name and error code, and stamp the message with the page map version from SdMapCfgHelper.
 * All replies go through resolveResult, which skips a null callback.
 */
package com.tencent.portfolio.shdynamic.adapter.report;

import android.content.Context;
import android.text.TextUtils;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.foundation.connection.TPSniffer;
import com.tencent.foundation.framework.TPActivityUtil;
import com.tencent.portfolio.pushsdk.util.NetworkUtil;
import com.tencent.portfolio.shdynamic.util.SdCommonConstant;
import com.tencent.sd.SdCallback;
import com.tencent.sd.core.helper.SdLog;
import com.tencent.sd.core.helper.SdMapCfgHelper;
import com.tencent.sd.jsbridge.adapter.SdReportAdapter;
import com.tencent.sd.utils.SdThreadUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Sends script-layer reports to Boss event reporting and Bugly. Every method resolves
 * {"result": true} regardless of the outcome.
 */
public class SdReportAdapterImpl implements SdReportAdapter {
    @Override
    public void reportEventWithParams(Context context, String eventName, HashMap<String, Object> map, boolean puse, SdCallback callback) {
        String networkType = NetworkUtil.getNetworkType(context);
        Properties prop = new Properties();
        // networkType and carrierName are added only when a map is given. datasource "hippy" is
        // added in both cases, so a null map still sends an event that carries just that one
        // property.
        if (map != null){
            SdLog.debug("SdReportAdapterImpl","事件上报 event："+eventName+" map: "+ map.toString()+ " networkType: "+networkType);
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (entry == null) {
                    continue;
                }
                // Properties is a Hashtable, so entries with a null value are skipped.
                if(entry.getKey() != null && entry.getValue() != null){
                    prop.put(String.valueOf(entry.getKey()),entry.getValue());
                }
            }
            prop.put("networkType",networkType);
            prop.put("carrierName",NetworkUtil.getCarrierName(PConfigurationCore.sApplicationContext));
        }else {
            SdLog.debug("SdReportAdapterImpl","事件上报 event："+eventName+" map: "+ map);
        }
        prop.put("datasource", "hippy");

        // These final copies let the anonymous Runnable capture the values. The Boss send is
        // handed to SdThreadUtils.execute, so resolving the callback below does not wait for it.
        final String eventNameTmp = eventName;
        final boolean realTimeReportBoss = puse;
        final Properties propTmp = prop;
        SdThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                CBossReporter.sendBossEvent(eventNameTmp,propTmp,realTimeReportBoss);
            }
        });

        resolveResult(callback,true);
    }

    @Override
    public void reportEvent(Context context, String errorCode, String errorMsg, SdCallback callback) {
        // Only this method substitutes the application context for a null context, which gives
        // NetworkUtil and SdMapCfgHelper a context to use.
        if (context == null) {
            context = PConfigurationCore.sApplicationContext;
        }
        String networkType = NetworkUtil.getNetworkType(context);
        // Empty or null inputs are replaced, with errorMsg becoming "DefaultPage" and errorCode
        // "--". errorMsg is also passed as the second argument of postException.
        if (TextUtils.isEmpty(errorMsg)){
            errorMsg = "DefaultPage";
        }

        if (TextUtils.isEmpty(errorCode)) {
            errorCode = "--";
        }
        final String errorMessage = " hippyException 前端异常 page:"+errorMsg +" pageMapVersion:"+SdMapCfgHelper.getMapVersion(context)+" exception:"+ errorCode + " networkType: "+networkType;
        // Passes the same first argument as reportError, while reportPage passes a different one.
        CrashReport.postException(8, errorMsg, errorMessage, null, null);
        resolveResult(callback,true);
        SdLog.debug("SdReportAdapterImpl",errorMessage);
    }

    @Override
    public void reportPage(Context context, String errorCode, String errorMsg, SdCallback callback) {
        // Uses the same defaults as reportEvent, but a null context is passed straight to
        // NetworkUtil and SdMapCfgHelper.
        String networkType = NetworkUtil.getNetworkType(context);
        if (TextUtils.isEmpty(errorMsg)){
            errorMsg = "DefaultPage";
        }
        if (TextUtils.isEmpty(errorCode)) {
            errorCode = "--";
        }
        final String errorMessage = " hippyException 本地其他异常 page:"+errorMsg +" pageMapVersion:"+SdMapCfgHelper.getMapVersion(context)+" exception:"+ errorCode+"" + " networkType: "+networkType;

        // Joins errorCode, a newline and the TPSniffer cache dump, and attaches the result to the
        // report under the key "extraData".
        String strCacheData = errorCode + "\n" + " cache:"+ TPSniffer.shared().getCacheData();

        final Map<String,String> extraData = new HashMap<>();
        if (strCacheData != null) {
            extraData.put("extraData",strCacheData);
        }

        CrashReport.postException(4, errorMsg, errorMessage, null, extraData);
        resolveResult(callback,true);
        SdLog.debug("SdReportAdapterImpl",errorMessage);
    }

    @Override
    public void reportError(Context context, String errorCode, String errorMsg, SdCallback callback) {
        String networkType = NetworkUtil.getNetworkType(context);
        if (TextUtils.isEmpty(errorMsg)){
            errorMsg = "DefaultPage";
        }

        if (TextUtils.isEmpty(errorCode)) {
            errorCode = "--";
        }
        final String errorMessage = " hippyException 本地js异常 page:"+errorMsg +" pageMapVersion:"+SdMapCfgHelper.getMapVersion(context)+" exception:"+ errorCode + " networkType: "+networkType;

        CrashReport.postException(8, errorMsg, errorMessage, null, null);
        resolveResult(callback,true);
        SdLog.debug("SdReportAdapterImpl",errorMessage);
    }

    @Override
    public void reportTiming(Context context, String errorCode, String errorMsg, SdCallback callback) {
        String networkType = NetworkUtil.getNetworkType(context);

        if (TextUtils.isEmpty(errorMsg)){
            errorMsg = "DefaultPage";
        }

        if (TextUtils.isEmpty(errorCode)) {
            errorCode = "--";
        }

        final String errorMessage = " hippyException native异常 page:"+errorMsg +" pageMapVersion:"+SdMapCfgHelper.getMapVersion(context)+" exception:"+ errorCode  + " networkType: "+networkType;
        // Unlike the other error methods, this one wraps the message in a new Exception and posts
        // it as a caught exception, so the recorded stack trace is the one at this call.
        CrashReport.postCatchedException(new Exception(errorMessage));
        resolveResult(callback,true);
        SdLog.debug("SdReportAdapterImpl",errorMessage);
    }

    @Override
    public void reportEventWithValue(Context context, String measureKey, String point, String cost, SdCallback callback) {
        String networkType = NetworkUtil.getNetworkType(context);
        SdLog.debug("SdReportAdapterImpl","测速上报 measureKey："+measureKey+" point："+point+" cost: "+cost + " networkType: "+networkType);
        // Sends an SDSpeedReport event with five properties and datasource "hippy".
        // reportPageWithValue sends the same event marked "native".
        CBossReporter.reportFiveProperties("SDSpeedReport"
                , "measureKey",measureKey
                , "measurePoint", point
                , "time", cost
                , "networkType", networkType
                , "datasource", "hippy");
        resolveResult(callback,true);
    }

    @Override
    public void reportPageWithValue(Context context, String measureKey, String point, String cost, SdCallback callback) {
        String networkType = NetworkUtil.getNetworkType(context);
        SdLog.debug("SdReportAdapterImpl","testSpeedNative测速上报 measureKey："+measureKey+" point："+point+" cost: "+cost + " networkType: "+networkType);
        // Nothing is reported without a top Activity. The callback is resolved in either case.
        if (TPActivityUtil.getSingleton().getTopActivity() == null){
            resolveResult(callback,true);
            return;
        }
        CBossReporter.reportFiveProperties("SDSpeedReport"
                , "measureKey",measureKey
                , "measurePoint", point
                , "time", cost
                , "networkType", networkType
                , "datasource", "native");
        resolveResult(callback,true);
    }

    /**
     * Puts result into the map from SdCommonConstant.createResultMap, replacing any "result" entry
     * that map already holds. For a null callback nothing is built.
     */
    private void resolveResult(SdCallback callback,boolean result) {
        if (callback == null) {
            return;
        }
        HashMap<String, Object> map = SdCommonConstant.createResultMap();
        map.put("result", result);
        callback.resolve(map);
    }
}
