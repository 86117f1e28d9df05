/*
 * Routes each JS API call to an allow or deny decision using the whitelist loaded from
 * TradeWebViewDomainManager. init loads the whitelist and reports success or failure through the
 * callback. canUseJsApi loads it lazily if init was never called, then keeps reusing it.
 * findConfig walks the given string from its full form down through shorter dot-separated suffixes
 * to find the most specific key.
 */
package com.tencent.portfolio.tradex.hs.manager;

import android.text.TextUtils;

import com.tencent.portfolio.tradex.hs.interfaces.ConfigInitCallBack;
import com.tencent.portfolio.wuji.tradeConfig.TradeJSApiConfig;

import java.util.HashMap;

/**
 * <p>作用: JsAPI调用合法性路由</p>
 */

public class TradeWebViewVerifyManager {
    // 白名单
    private HashMap<String, TradeJSApiConfig> whiteList = null;

    /**
     * The callback runs synchronously, once, with initFail when the loaded map is empty.
     */
    public void init(ConfigInitCallBack callBack){
        whiteList = TradeWebViewDomainManager.getInstance().getWhiteList();

        if (whiteList.isEmpty()) {
            callBack.initFail("配置初始化失败");
        } else {
            callBack.initSuccess();
        }
    }

    /**
     *  判断JSAPI能否调用
     *  分为 内置jsApi调用合法性 和 自定义jsApi调用合法性 两种配置
     *  内置jsApi当前仅有config、canIUse
     */
    public boolean canUseJsApi(String url,String jsApiName) {
        if (whiteList == null) {
            whiteList = TradeWebViewDomainManager.getInstance().getWhiteList();
        }

        // Checks run in order: no config denies, isWhiteUrl allows everything, built-in names are
        // allowed, and anything else needs a listed name.
        TradeJSApiConfig config = findConfig(url);
//        未在白名单配置中
        if (config == null) return false;
//        配置成对该url无配置的域名，表示通过任何域名调用任何jsApi，纯url校验，不进行jsApi校验
        if (config.isWhiteUrl) return true;
//        内置jsApi
        if (isBuiltinApi(jsApiName)) {
            return true;
        }
//        最后校验自定义jsApi
        return config.jsApiNameList != null && config.jsApiNameList.contains(jsApiName);
    }

    /**
     * 从配置中查找当前地址的配置，可能返回null
     *
     * @param url 当前WebView的地址
     *
     * @return 当前url对应的配置，也可能未在配置表中
     */
    public TradeJSApiConfig findConfig(String url) {
        // For "a.b.com" the lookups are "a.b.com", ".b.com", "b.com", ".com", then "com". The
        // first key present wins.
        while (!TextUtils.isEmpty(url) && url.contains(".")) {
            if (whiteList.containsKey(url)) {
                return whiteList.get(url);
            }
            // 该url无配置，去掉"."前缀再判断
            if (url.startsWith(".")) {
                url = url.substring(1);
            }
            if (whiteList.containsKey(url)) {
                return whiteList.get(url);
            }
            // 该url无配置，去掉子域名再判断
            if (url.contains(".")) {
                url = url.substring(url.indexOf("."));
            }
        }
        // Looks up whatever is left once no dot remains, such as "com", and returns null when it
        // is absent.
        return whiteList.get(url);
    }

    /**
     * 判断当前jsApi是否为内置jsApi
     *
     * @param jsApiName jsApi名字
     *
     * @return true：是内置jsApi；false：非内置jsApi，即自定义jsApi
     */
    private boolean isBuiltinApi(String jsApiName) {
        // Only "config" and "canIUse" count as built-in. Built-in names skip the per-domain name
        // list but still need a matching config.
        return "config".equals(jsApiName) || "canIUse".equals(jsApiName);
    }
}
