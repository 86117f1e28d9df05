/*
 * Answers the page's client-info request with one JSON object that describes the device and the
 * app, then passes it to the base class result handler. The object holds a fixed ok message, the
 * URL-encoded device name and OS version, the app version under two keys, a fixed platform name,
 * and two identifiers from the trade and device modules.
 */
package com.tencent.portfolio.tradex.webcontainer.webapi;

import android.content.Context;

import com.example.func_bossreportmodule.DeviceInfo;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.tradebase.util.TradeID;
import com.tencent.portfolio.tradex.webcontainer.WebApi;
import com.tencent.portfolio.tradex.webcontainer.WebApiCallback;

import java.net.URLEncoder;

import org.json.JSONObject;

public class Clientinfo extends WebApi {

    public Clientinfo(Context context, String event) {
        super(context, event);
    }

    @Override
    public void invoke(JSONObject data, WebApiCallback callback) throws Exception {
        JSONObject result = new JSONObject();
        result.put("err_msg", "clientinfo:ok");

        // The device name and OS version are URL-encoded as UTF-8, so spaces become '+'; for
        // example "My Phone" is sent as "My+Phone". The other fields are sent raw.
        result.put("dev", URLEncoder.encode(JarEnv.sDeviceName, "UTF-8"));
        result.put("version", PConfigurationCore.sAppVersion);
        result.put("appName", "android");
        result.put("devid", TradeID.getTradeId());
        result.put("mid", DeviceInfo.getInstance().getMid());
        result.put("appver", PConfigurationCore.sAppVersion);
        result.put("osVer", URLEncoder.encode(JarEnv.sOsVersionString, "UTF-8"));

        handleResult(callback, result);
    }
}
