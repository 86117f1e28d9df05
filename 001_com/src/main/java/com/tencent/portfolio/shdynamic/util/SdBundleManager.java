/*
 * Keeps the preloaded dynamic-page bundles current. It fetches the page map from the SdHippy map
 * provider, keeps the entries whose key is one of three preload page ids, and downloads each of
 * those bundles, broadcasting success or failure per page. The singleton registers itself as a
 * login-state listener when it is first created, so certain login changes force a fetch.
 * refreshBundlesIfNeeded throttles by comparing the time since lastRequestTime with the server-set
 * interval, while forceRefreshBundles and the login callback skip that check. Results arrive
 * asynchronously through the provider and downloader callbacks.
 */
package com.tencent.portfolio.shdynamic.util;

import android.content.Context;
import android.text.TextUtils;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.sd.core.SdHippy;
import com.tencent.sd.core.SdHippyBundleDownloader;
import com.tencent.sd.core.ext.SdIGetHippyMap;
import com.tencent.sd.core.helper.SdHelper;
import com.tencent.sd.core.helper.SdLog;
import com.tencent.sd.core.model.SdHippyMap;
import com.tencent.sd.core.model.SdHippyMapItem;

import java.util.List;

/**
 * 这个类用于触发bundle文件拉取，并下载需要预加载的bundle
 * 登录态变化后会强制拉取一次bundle
 */
public class SdBundleManager implements PortfolioLoginStateListener {

    private static SdBundleManager instance;
    /**
     * This is only read within this class. At its initial 0, the elapsed time in shouldRefreshMap
     * equals the current epoch milliseconds.
     */
    public long lastRequestTime = 0;

    public static SdBundleManager getInstance() {
        if (null == instance) {
            instance = new SdBundleManager();
            // Registration happens only in the branch that creates the instance, so each instance
            // adds the listener once.
            instance.registerLoginListener();
        }
        return instance;
    }

    /**
     * 注册登录态监听
     */
    private void registerLoginListener() {
        LoginComponent portfolioLoginService = ModuleManager.getModule(LoginComponent.class);
        portfolioLoginService.addLoginStateListener(this);
    }

    /**
     * 获取上下文，因为是单例，这里使用全局的
     */
    private Context getContext() {
        return PConfigurationCore.sApplicationContext;
    }

    /**
     * 需要时触发拉取map文件
     */
    public void refreshBundlesIfNeeded() {
        if (shouldRefreshMap()) {
            // Both refresh paths pass sendBroadcast true and forceUse false, so every preload
            // download's result is broadcast.
            fetchHippyMap(true, false);
        }
    }

    /**
     * 强制重新获取bundle
     */
    public void forceRefreshBundles() {
        fetchHippyMap(true, false);
    }

    /**
     * 比对上次请求的时间，超过后台设置的间隔则需要拉取
     */
    private boolean shouldRefreshMap() {
        if (PConfigurationCore.isDebuggable()) {
            // Debuggable builds refresh on every call and ignore the interval.
            return true;
        }
        long timeInterval = System.currentTimeMillis() - lastRequestTime;
        long interval = SdHelper.getHippyMapInterval(getContext());
        SdLog.debug("SdBundleManager", "后台设置的时间间隔 interval：" + interval);
        SdLog.debug("SdBundleManager", "上一次请求的时间间隔 timeInterval：" + timeInterval);

        // The comparison is strict: with an interval of 600000, an elapsed time of exactly 600000
        // does not refresh, while 600001 does.
        boolean isShould = timeInterval > interval;
        SdLog.debug("SdBundleManager", "是否需要拉取map：" + isShould);
        return isShould;
    }

    /**
     * These ids are matched case-insensitively by isPreloadPage, so a map entry keyed "NewsPro"
     * counts as "newsPro".
     */
    private String[] preloadPageIds = new String[]{
            "usercenter",
            "newsPro",
            "mocktrade"
    };

    /**
     * 获取hippy map 文件
     */
    private void fetchHippyMap(final boolean sendBroadcast, final boolean forceUse) {
        final SdIGetHippyMap getHippyMap = SdHippy.getInstance().getHippyMapProvider();
        // If no map provider is registered, the fetch is skipped silently.
        if (getHippyMap == null) {
            return;
        }
        getHippyMap.fetchHippyMap(getContext(), forceUse, false, new SdIGetHippyMap.Callback() {
            @Override
            public void onSuccess(String response) {
                handleMapResponse(sendBroadcast, response);
            }

            // Fetch errors are dropped here: no broadcast is sent and nothing is retried.
            @Override
            public void onError(String error) {
            }
        });
    }

    private void handleMapResponse(boolean sendBroadcast, String response) {
        SdHippyMap map = SdHippyMap.parse(response);
        // A response that does not parse ends handling with no downloads and no broadcasts.
        if (map == null) {
            return;
        }

        List<SdHippyMapItem> items = map.items;
        for (int i = 0; i < items.size(); i++) {
            SdHippyMapItem item = items.get(i);

            //针对预加载的文件进行下载
            if (!isPreloadPage(item.getKey())) {
                continue;
            }

            // Each matching item gets its own downloader and callback pair, and broadcasts are
            // tagged with that item's page id.
            downloadBundle(item, sendBroadcast);
        }
    }

    /**
     * 下载需要预加载的bundle
     */
    private void downloadBundle(final SdHippyMapItem item, final boolean sendBroadcast) {
        SdHippyBundleDownloader downloader = new SdHippyBundleDownloader(new SdHippyBundleDownloader.ILoader() {
            @Override
            public void onSuccess() {
                SdLog.debug("SdBundleManager", "Bundle文件下载成功pageid：" + item.getKey() + " 是否发送广播：" + sendBroadcast);
                if (sendBroadcast) {
                    SdHelper.sendRefreshSuccessBroadcast(getContext(), item.getKey());
                }
            }

            @Override
            public void onError(String error) {
                SdLog.debug("SdBundleManager", "Bundle文件下载失败pageid：" + item.getKey() + ", error: " + error);
                if (sendBroadcast) {
                    SdHelper.sendRefreshFailBroadcast(getContext(), item.getKey(), error);
                }
            }
        });
        downloader.startDownload2(getContext(), item);
    }

    private boolean isPreloadPage(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        boolean isFind = false;
        for (String pageid : preloadPageIds) {
            if (key.equalsIgnoreCase(pageid)) {
                isFind = true;
            }
        }
        SdLog.debug("SdBundleManager", "pageid：" + key + " 需要预加载：" + isFind);
        return isFind;
    }

    /**
     * 登录态的变化的时候触发
     */
    @Override
    public void onPortfolioLoginStateChanged(int value) {
        //特定的登录态变化后触发强制拉取bundle
        SdLog.debug("SdBundleManager", "登录态变化 onPortfolioLoginStateChanged value：" + value);
        // Only these two state values force a refresh. Any other change is just logged.
        if (value == 1282 || value == 1283) {
            forceRefreshBundles();
        }
    }
}
