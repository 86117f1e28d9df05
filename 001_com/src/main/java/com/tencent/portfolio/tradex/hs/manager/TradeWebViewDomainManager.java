/*
 * Decides whether a WebView URL's host is on the JS bridge whitelist and builds that whitelist as
 * a map from domain keys to TradeJSApiConfig entries. getWhiteList first parses the JSON string
 * cached in MMKV and falls back to the decrypted bundled asset only when that parse yields
 * nothing. No parsed result is kept, so every isUrlInWhiteList or getWhiteList call reads and
 * parses the source again. Each failure is reported to TradeMonitor and CrashReport rather than
 * thrown.
 */
package com.tencent.portfolio.tradex.hs.manager;

import android.text.TextUtils;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.feedback.eup.CrashReport;
import com.tencent.portfolio.log.PLog;
import com.tencent.portfolio.log.PLogTag;
import com.tencent.portfolio.tradebase.util.Resources;
import com.tencent.portfolio.tradex.base.monitor.TradeMonitor;
import com.tencent.portfolio.tradex.exception.TradeException;
import com.tencent.portfolio.tradex.hs.util.TradeAESUtil;
import com.tencent.portfolio.tradex.util.TradeURL;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.portfolio.wuji.tradeConfig.TradeJSApiConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>作用: 解析内置的jsapi文件，为js jsbridge提供jsapi白名单</p>
 */

public class TradeWebViewDomainManager {

    /**
     * The field is volatile so the double-checked locking in getInstance never hands out a partly
     * constructed instance to another thread.
     */
    private static volatile TradeWebViewDomainManager instance;
    private TradeWebViewDomainManager(){}

    public static TradeWebViewDomainManager getInstance(){
        if (instance == null){
            synchronized (TradeWebViewDomainManager.class){
                // Second null check inside the lock stops two threads that both passed the outer
                // check from each creating an instance.
                if (instance == null){
                    instance = new TradeWebViewDomainManager();
                }

            }
        }
        return instance;
    }

    /**
     * Only the map keys are checked here, not their jsApi settings. An empty or null URL returns
     * false before any whitelist is loaded.
     */
    public boolean isUrlInWhiteList(String url) {
        if (TextUtils.isEmpty(url)) return false;
        HashMap<String,TradeJSApiConfig> mMapWhiteList = getWhiteList();
        String host = TradeURL.getHost2(url);
        PLog.log(PLogTag.TRADE_LOG,host+ " url: " + url);
        for (String whiteApi : mMapWhiteList.keySet()) {
            // The loop returns on the first key whose domain the host matches, so key order does
            // not matter.
            if ((host != null && whiteApi != null && isHostMatch(host, whiteApi))){
                return true;
            }
        }
        return false;
    }

    private static boolean isHostMatch(String host, String domain) {
        // Rejecting an empty key keeps it from becoming the bare suffix "." below.
        if (domain.isEmpty()) return false;
        if (host.equals(domain)) return true;
        // Adding the dot forces a label boundary. With key "b.com", host "a.b.com" ends with
        // ".b.com" and matches, while "ab.com" does not. A key such as ".b.com" is used as is.
        String suffix = domain.startsWith(".") ? domain : "." + domain;
        return host.endsWith(suffix);
    }

    /**
     * The result is empty only when both the cache and the asset give no entries. Parse errors are
     * reported, not thrown.
     */
    public HashMap<String,TradeJSApiConfig> getWhiteList(){
        HashMap<String,TradeJSApiConfig> result;
        String localWhiteList = TPMmkvUtil.getString("trade_jsbridge_whitelist_api","");
        result = parseWhiteList(localWhiteList);
        // An empty result covers a missing cache value, malformed JSON, or an empty object "{}".
        // An empty cached string also makes the JSONObject constructor throw, so that path reports
        // a parse exception as well.
        if (result.isEmpty()) {
            PLog.d(PLogTag.TRADE_LOG,"缓存中获取JSAPI白名单为空");
            TradeMonitor.reportEvent("trade_local_white_list_parse");
            String whiteList = "";
            try {
                // If reading, decrypting or parsing the asset fails, result keeps the empty map
                // from the cache parse.
                whiteList = TradeAESUtil.decrypt(Resources.readAssetText(PConfigurationCore.sApplicationContext,"trade_jsapi_verify.json"));
                result = parseWhiteList(whiteList);
            } catch (Exception e) {
                TradeMonitor.reportEvent("trade_white_list_parse_exception");
                CrashReport.handleCatchException(Thread.currentThread(),new TradeException("本地白名单解析异常",e),null,null,false);
            }

        } else {
            TradeMonitor.reportEvent("trade_remote_white_list_parse");
        }
        return result;
    }

    /**
     * 解析jsapi白名单的json
     */
    private HashMap<String,TradeJSApiConfig> parseWhiteList(String whiteList) {
        // Entries are added one at a time, so an exception partway through returns the entries
        // parsed before the failure.
        HashMap<String,TradeJSApiConfig> result = new HashMap<>();
        try {

            JSONObject jsonObject = new JSONObject(whiteList);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String next = iterator.next();
                // getJSONObject throws when a value is not an object, which ends parsing for all
                // remaining keys.
                JSONObject jsApi = jsonObject.getJSONObject(next);

                TradeJSApiConfig apiConfig = new TradeJSApiConfig();

                // A non-empty "jsApi" array becomes the allowed name list. An empty or absent
                // array marks the domain as fully whitelisted through isWhiteUrl.
                if (jsApi.has("jsApi")) {
                    JSONArray jsApiName = jsApi.getJSONArray("jsApi");
                    List<String> jsNameArray = new ArrayList<>();

                    if (jsApiName.length() > 0) {
                        for (int i = 0; i < jsApiName.length(); i++) {
                            jsNameArray.add(jsApiName.getString(i));
                        }
                        apiConfig.jsApiNameList = jsNameArray;
                    } else {
                        // jsApi 是一个0长度的json数组，视为白名单域名
                        apiConfig.isWhiteUrl = true;
                    }

                } else {
//                    json中没有jsApi字段
                    apiConfig.isWhiteUrl = true;
                }

                result.put(next, apiConfig);

            }
        } catch (Exception e) {
            PLog.d(PLogTag.TRADE_LOG,"解析JSAPI白名单异常"+e);
            TradeMonitor.reportEvent("trade_white_list_parse_exception");
            CrashReport.handleCatchException(Thread.currentThread(),new TradeException("白名单解析异常",e),null,null,false);
        }
        return result;
    }
}
