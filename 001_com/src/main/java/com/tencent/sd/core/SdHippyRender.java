/*
 * Drives one Hippy page. It picks which JS bundle to render for a page key, makes sure that bundle
 * file is present (downloading it when it is not), then creates a Hippy engine and loads the
 * module into a root view, reporting each stage through the render callback. Control usually runs
 * from the constructor to startLoadHippyView2, then to reloadHippyView2 or downloadBundle, then
 * createHippyEngine, onInitialized and loadHippyModule. The mapItem field is the shared state: it
 * is resolved at construction and on each refresh, and read by engine creation, module loading and
 * error reports. Local broadcasts registered at construction forward native events to JS and
 * trigger refreshes, and destroy() unregisters them and tears the engine down.
 */
package com.tencent.sd.core;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mtt.hippy.HippyEngine;
import com.tencent.mtt.hippy.HippyRootView;
import com.tencent.mtt.hippy.adapter.monitor.HippyEngineMonitorEvent;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.javascriptmodules.EventDispatcher;
import com.tencent.sd.SdGlobalConfigs;
import com.tencent.sd.SdHippyAPIFactory;
import com.tencent.sd.core.ext.SdIRenderCallback;
import com.tencent.sd.core.helper.SdHelper;
import com.tencent.sd.core.helper.SdLog;
import com.tencent.sd.core.helper.SdMapCfgHelper;
import com.tencent.sd.core.model.SdHippyBundleType;
import com.tencent.sd.core.model.SdHippyMapItem;
import com.tencent.sd.core.model.WebPageBean;
import com.tencent.sd.jsbridge.adapter.SdReportAdapter;
import com.tencent.sd.performance.SdSpeedPoint;
import com.tencent.sd.performance.SdSpeedTester;
import com.tencent.sd.utils.SdThreadUtils;
import com.tencent.sd.utils.SdUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * <p>
 * 负责Hippy引擎调用,管理 Hippy 引擎生命周期
 */

public final class SdHippyRender implements HippyEngine.EngineListener {

    private static final String logTag = SdHippyRender.class.getSimpleName();

    /* Hippy RootView */
    private HippyRootView rootView;
    /* Hippy Engine */
    private HippyEngine hippyEngine;
    /**
     * Page description; its p_key, p_debug and p_url choose the bundle, and its JSON form is
     * passed to JS as "info".
     */
    private final WebPageBean pageBean;
    private Activity activity;
    /* bundle 开发者模式 */
    private boolean debugMode = false;
     /* Hippy Engine DebugMode*/
    private boolean engineDebugMode;

    /**
     * Bundle currently targeted; may be null when no map config exists for the key, which callers
     * treat as a reason to call onDestroy2.
     */
    private SdHippyMapItem mapItem;
    /* 渲染回调 */
    private SdIRenderCallback renderCallback;
    /**
     * Page key copied from pageBean.p_key; it names the JS component, keys the map config and
     * filters refresh broadcasts.
     */
    private final String mapKey;
    /* 是否自定义 Hippy APIFactory */
    private SdHippyAPIFactory apiFactory;

    /**
     * Field order matters here: mapKey and debugMode must be set before resolveMapItem runs,
     * because both decide which item it returns.
     */
    SdHippyRender(Activity activity, WebPageBean pageBean, SdIRenderCallback renderCallback,
            SdHippyAPIFactory apiFactory) {
        this.activity = activity;
        this.pageBean = pageBean;
        this.renderCallback = renderCallback;
        this.engineDebugMode = false;
        this.apiFactory = apiFactory;
        this.mapKey = this.pageBean.p_key;
        if (this.pageBean.p_debug) {
            this.debugMode = true;
        }
        // Receivers are registered here, so every instance stays subscribed until destroy() is
        // called.
        this.mapItem = this.resolveMapItem();
        /* 注册广播 */
        this.registerBroadcasts();
    }

    SdHippyRender(Activity activity, WebPageBean pageBean, SdIRenderCallback listener) {
        this(activity, pageBean, listener, null);
    }

    /**
     * In bundle debug mode with a non-empty p_url, a synthetic item is built from that URL;
     * otherwise the stored map config for mapKey is used, which may yield null.
     */
    private SdHippyMapItem resolveMapItem() {
        SdHippyMapItem result;
        if (this.debugMode && !TextUtils.isEmpty(this.pageBean.p_url)) {
            result = this.createDebugMapItem();
        } else {
            result = SdMapCfgHelper.getMapItem(this.activity, this.mapKey);
        }
        return result;
    }

    private SdHippyMapItem createDebugMapItem() {
        SdHippyMapItem mapItem = new SdHippyMapItem();
        mapItem.setKey(this.mapKey);
        mapItem.setStKey(mapKey);
        mapItem.setUrl(this.pageBean.p_url);
        if (pageBean.p_url.startsWith("file://")) {
            mapItem.setHippyBundleType(SdHippyBundleType.FILE);
            mapItem.setRenderUrl(this.pageBean.p_url.substring(7));
        } else {
            mapItem.setHippyBundleType(SdHippyBundleType.CLOUD);
            /* 转换为本地路径 */
            mapItem.setRenderUrl(SdMapCfgHelper.buildRenderUrl(activity, mapKey, this.pageBean.p_url));
        }
        return mapItem;
    }

    public SdHippyMapItem getMapItem() {
        return mapItem;
    }

    /**
     * Debug bundles are checked directly on the file system by their render path; normal bundles
     * go through the map config helper.
     */
    private boolean isBundleAvailable(SdHippyMapItem mapItem) {
        return this.debugMode
                ? new File(mapItem.getRenderUrl()).exists()
                : SdMapCfgHelper.isFileExist2(mapItem.getRenderUrl());
    }

    /**
     * Resolves the item afresh rather than trusting the cached field, so config changes since
     * construction are honoured.
     */
    public void startLoadHippyView2() {
        SdLog.debug(logTag, "--> startLoadHippyView()");
        SdHippyMapItem mapItem = this.resolveMapItem();
        if (mapItem == null) {
            SdLog.debug(logTag, "无法找到 Hippy Map 配置, 执行[强制刷新]");
            this.renderCallback.onDestroy2();
            return;
        }
        if (this.isBundleAvailable(mapItem)) {
            // 加载本地代码
            this.reloadHippyView2(mapItem);
        } else {
            // 异步下载
            this.downloadBundle(mapItem, true);
        }
    }

    public void clearLoadedBundles() {
        this.loadedBundles.clear();
    }

    /**
     * A null argument falls back to resolving the item; a missing bundle file calls onResume2 and
     * builds no engine.
     */
    public void reloadHippyView2(SdHippyMapItem mapItem) {
        this.mapItem = mapItem;
        if (this.mapItem == null) {
            this.mapItem = this.resolveMapItem();
        }
        if (this.mapItem == null) {
            this.renderCallback.onDestroy2();
            return;
        }
        if (!this.isBundleAvailable(this.mapItem)) {
            this.renderCallback.onResume2();
            return;
        }
        SdLog.debug(logTag, "--> reloadHippyView()");

        // Start of the reload, measured by the first-load speed point in loadHippyModule.
        this.reloadStartTime = System.nanoTime();
        this.createHippyEngine();
    }

    /**
     * Re-resolves the item before reloading, so a download finished in the meantime is picked up.
     */
    public void refreshHippyView() {
        this.mapItem = this.resolveMapItem();
        this.reloadHippyView2(this.mapItem);
    }

    /**
     * 尝试强制刷新 JS 文件
     */
    public void tryForceRefreshHippyView2() {
        SdLog.debug(logTag, "--> tryForceRefreshHippyView(), 尝试异步下载最新 Hippy Bundle");
        // In bundle debug mode a cloud bundle is deleted and downloaded again; a local FILE bundle
        // is left alone; outside debug mode the normal load path runs, which downloads only if the
        // file is missing.
        if (this.debugMode) {
            SdHippyMapItem mapItem = this.resolveMapItem();
            // resolveMapItem can return null when the debug URL is empty, so that case is handled
            // the same way as a missing map config.
            if (mapItem == null) {
                this.renderCallback.onDestroy2();
                return;
            }
            if (SdHippyBundleType.FILE.equals(mapItem.getHippyBundleType())) {
                /* 当前的是本地文件, 不做任何动作, 并且给予警告 */
                SdLog.warn(logTag, "--> tryForceRefreshHippyView(), 正在加载 FILE 类型的文件, 不执行删除");
            } else {
                SdLog.warn(logTag, "--> tryForceRefreshHippyView(), 开发者模式下执行删除 Hippy Bundle");
                String _renderUrl = mapItem.getRenderUrl();
                if (this.isBundleAvailable(mapItem)) {
                    /* 从文件系统删除文件 */
                    SdHelper.deleteRecursively(new File(_renderUrl));
                }
                this.downloadBundle(mapItem, true);
            }
        } else {
            this.startLoadHippyView2();
        }
    }

    /* 开启引擎调试模式 */
    public void enableDebugMode() {
        this.engineDebugMode = true;
        this.createHippyEngine();
    }

    /* 关闭引擎调试模式 */
    public void disableDebugMode() {
        this.engineDebugMode = false;
        this.createHippyEngine();
    }

    /**
     * Does nothing without a mapItem. Both branches differ only in whether the custom API factory
     * is passed; each destroys the old engine first so only one engine is held, and
     * initEngine(this) later calls back onInitialized.
     */
    private void createHippyEngine() {
        if (this.mapItem == null) {
            return;
        }
        // Start of engine setup, measured by the HIPPY_ENGINE_INIT speed point in onInitialized.
        this.initStartTime = System.nanoTime();
        if (this.apiFactory == null) {
            SdHippyEngineInitParams params = new SdHippyEngineInitParams(
                    this.activity.getApplicationContext(), this.mapKey);
            params.debugMode = this.engineDebugMode;
            /* 销毁当前可能存在的引擎 */
            this.destroyCurrentEngine();
            this.hippyEngine = HippyEngine.create(params);
            this.hippyEngine.initEngine(this);
        } else {
            SdHippyEngineInitParams params = new SdHippyEngineInitParams(this.activity.getApplicationContext(),
                    this.mapKey, this.apiFactory);
            params.debugMode = this.engineDebugMode;
            /* 销毁当前可能存在的引擎 */
            this.destroyCurrentEngine();
            this.hippyEngine = HippyEngine.create(params);
            this.hippyEngine.initEngine(this);
        }
    }

    private void destroyCurrentEngine() {
        if (this.hippyEngine != null) {
            this.hippyEngine.destroyEngine();
        }
        this.hippyEngine = null;
    }

    /**
     * 初始化引擎回调
     */
    @Override
    public void onInitialized(int statusCode, String errorMsg) {
        // A status code of 0 means success; any other value fails the render.
        boolean loadResult = statusCode == 0;
        SdLog.debug(logTag, "--> onEngineInitialized(), success: " + loadResult + ", msg: " + errorMsg);
        /* 上报引擎初始化结果 */
        this.reportEngineInit(loadResult);
        SdSpeedTester.recordPoint(this.activity, this.mapItem, SdSpeedPoint.HIPPY_ENGINE_INIT, this.initStartTime);
        if (!loadResult) {
            this.reportException2("引擎初始化失败原因: " + errorMsg);
            this.renderCallback.onRenderFailed();
        } else {
            this.loadHippyModule();
        }
    }

    /**
     * Called only after a successful engine init; hippyEngine must be non-null here.
     */
    private void loadHippyModule() {
        // Wall-clock milliseconds are passed to JS as __initTime, while startTime uses nanoTime
        // for the native speed points.
        final long initTime = System.currentTimeMillis();
        final long startTime = System.nanoTime();
        final SdHippyMapItem item = this.mapItem;
        final SdHippyBundleType bundleType = new SdHippyBundleLoader(this.activity, item).getBundleType();
        try {
            /* 加载 Module */
            HippyEngine.ModuleLoadParams params = new HippyEngine.ModuleLoadParams();
            params.context = this.activity;
            params.componentName = this.mapKey;
            params.jsFilePath = item.getRenderUrl();
            // JS receives the page JSON, the item's st key and the init time as its start
            // parameters.
            params.jsParams = new HippyMap();
            params.jsParams.pushString("info", pageBean.toJson());
            params.jsParams.pushString("__stKey", item.getStKey());
            params.jsParams.pushLong("__initTime", initTime);

            HippyRootView rootView = this.hippyEngine.loadModule(params);
            rootView.setOnLoadCompleteListener(new HippyRootView.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(int statusCode, List<HippyEngineMonitorEvent> eventList) {
                    /* eventList 仅供日志打印使用 */
                    renderCallback.onRenderSuccess(SdHippyRender.this.rootView, item);
                    if (eventList != null && !eventList.isEmpty()) {
                        for (HippyEngineMonitorEvent event : eventList) {
                            SdLog.debug(logTag, "--> onLoadComplete(), loadTime: "
                                    + event.eventName + ": " + (event.endTime - event.startTime));
                        }
                    }
                }
            });
            rootView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {
                    SdLog.debug(logTag, "--> onChildViewAdded(), parent: " + parent.toString()
                            + ", child: " + child.toString());
                }

                @Override
                public void onChildViewRemoved(View parent, View child) {
                    SdLog.debug(logTag, "--> onChildViewRemoved(), parent: " + parent.toString()
                            + ", child: " + child.toString());
                }
            });
            this.rootView = rootView;
            // onPreRender fires as soon as the root view exists; onRenderSuccess fires later, when
            // the load-complete listener runs.
            this.renderCallback.onPreRender(this.rootView, item);

            // Only ASSETS and CLOUD bundles record a load speed point; other types record nothing
            // here.
            switch (bundleType) {
                case ASSETS:
                    SdSpeedTester.recordPoint(this.activity, item, SdSpeedPoint.LOAD_ASSETS_FILE, startTime);
                    break;
                case CLOUD:
                    SdSpeedTester.recordPoint(this.activity, item, SdSpeedPoint.LOAD_LOCAL_FILE, startTime);
                    break;
                default:
                    break;
            }
            /* 仅首次加载时上报 */
            if (!this.firstLoadReported) {
                this.firstLoadReported = true;
                SdSpeedTester.recordPoint(this.activity, item, SdSpeedPoint.LOAD_BUNDLE_FIRST_TIME, this.reloadStartTime);
            }
        } catch (Exception e) {
            SdLog.error(logTag, "[MapKey: " + item.getKey() + "] 渲染 [" + bundleType + "] 文件失败, \n\n"
                    + Log.getStackTraceString(e));
            this.reportException2("jsbundle加载异常原因 \n\n" + Log.getStackTraceString(e));
            // A failed module load calls onPause2 and does not retry.
            this.renderCallback.onPause2();
        }
    }

    /* 上报引擎初始化结果 */
    private void reportEngineInit(boolean success) {
        // With no report adapter configured, the result is not reported.
        SdReportAdapter reportAdapter = SdGlobalConfigs.getReportAdapter();
        if (reportAdapter != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("engine_init", success ? "successful" : "failed");
            reportAdapter.reportEventWithParams(activity, "hippy", params, false, null);
        }
    }

    /**
     * Unregisters first so no broadcast can refresh or send events to an engine being torn down;
     * the module is destroyed before its engine.
     */
    public void destroy() {
        /* 取消注册广播 */
        this.unregisterBroadcasts();
        if (this.hippyEngine != null) {
            this.hippyEngine.destroyModule(this.rootView);
            this.hippyEngine.destroyEngine();
            this.hippyEngine = null;
        }
    }

    private void downloadBundle(final SdHippyMapItem item, boolean failedReloadFromStorage) {
        final long startTime = System.nanoTime();
        // This string is used only in the failure report.
        final String requestTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.US).format(new Date());

        SdHippyBundleDownloader hippyBundleDownloader = new SdHippyBundleDownloader(
                new SdHippyBundleDownloader.ILoader() {
                    @Override
                    public void onSuccess() {
                        // Elapsed milliseconds. The refresh is held until at least one second
                        // after the download started: a 300 ms download waits 700 ms more, and a
                        // 1500 ms download refreshes at once.
                        long cost = (System.nanoTime() - startTime) / 1000000;
                        long refreshDelay;
                        if (cost < 1000) {
                            refreshDelay = 1000 - cost;
                        } else {
                            refreshDelay = 0;
                        }
                        SdLog.debug(logTag, "jsbundle下载成功, "
                                + " url:" + item.getUrl() + " 下载完成, cost: " + cost + ", refreshDelay: "
                                + refreshDelay);
                        SdThreadUtils.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SdLog.debug(logTag, "Test Download onLoadCompleted...postDelayed()");
                                refreshHippyView();
                            }
                        }, refreshDelay);
                    }

                    @Override
                    public void onError(final String error) {
                        SdLog.debug(logTag, "jsbundle下载失败, "
                                + "  url:" + item.getUrl() + "  error: " + error);
                        // A failed download still refreshes, so whatever bundle is already on disk
                        // gets loaded.
                        refreshHippyView();
                        if (isNetworkAvailable(activity)) {
                            // 有网络的情况上报, 没有网络的情况不上报
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    reportExceptionOther2("下载jsbundle失败原因: " + error
                                            + " 请求时间：" + requestTime);
                                }
                            }, 1000L);
                        }
                    }
                });
        hippyBundleDownloader.startDownload2(this.activity, item);
    }

    /**
     * Set in reloadHippyView2; nanoTime base for the first-load speed point.
     */
    private long reloadStartTime = 0L;
    /**
     * Set in createHippyEngine; nanoTime base for the engine-init speed point.
     */
    private long initStartTime = 0L;
    /* Hippy Bundle 首次加载成功后 */
    private boolean firstLoadReported = false;
    private HashMap<String, Boolean> loadedBundles = new HashMap<>();

    /* 广播接收 */
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Forwards JS_EVENT broadcasts into JS: the intent action becomes the event name and the
     * serializable "params" extra the payload. Broadcasts are dropped while no engine exists.
     */
    private BroadcastReceiver jsEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == hippyEngine) {
                return;
            }

            HashMap<String, Object> map = (HashMap<String, Object>) intent
                    .getSerializableExtra("params");
            String eventName = intent.getAction();
            sendEventToJs(eventName, map);
        }
    };
    /**
     * Responds only to broadcasts whose "mapKey" extra matches this page's key, ignoring case; an
     * empty key is ignored. Success and failure both trigger refreshHippyView.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SdLog.debug(logTag, "--> 接收到广播: ");
            String mapKey = intent.getStringExtra("mapKey");
            String params = intent.getStringExtra("params");
            String error = intent.getStringExtra("errorMsg");
            SdLog.debug(logTag, "--> 接收到广播 下载结束mapKey: " + mapKey + " 接收者mMapKey:" + SdHippyRender.this.mapKey + " " +
                    "error:" + error);
            if (!TextUtils.isEmpty(mapKey) && mapKey.equalsIgnoreCase(SdHippyRender.this.mapKey)) {
                if ("success".equals(params)) {
                    /* 下载成功之后开始尝试加载文件 */
                    refreshHippyView();
                } else {
                    /* 下载失败直接 reload 当前资源 */
                    refreshHippyView();
                }
            }
        }
    };

    /**
     * 注册广播
     */
    private void registerBroadcasts() {
        SdLog.debug(logTag, "--> 注册广播 mapKey: " + this.mapKey);
        // LocalBroadcastManager delivers only broadcasts sent within this app process.
        this.localBroadcastManager = LocalBroadcastManager.getInstance(activity);
        this.localBroadcastManager.registerReceiver(jsEventReceiver,
                new IntentFilter("com.tencent.sd.action.JS_EVENT_BROADCAST"));
        this.localBroadcastManager.registerReceiver(refreshReceiver,
                new IntentFilter("com.tencent.sd.action.JS_REFRESH_BROADCAST"));
    }

    /**
     * 反注册广播
     */
    private void unregisterBroadcasts() {
        SdLog.debug(logTag, "--> 反注册广播 mapKey: " + this.mapKey);
        // The null check covers a call before registration has happened.
        if (this.localBroadcastManager != null) {
            this.localBroadcastManager.unregisterReceiver(this.jsEventReceiver);
            this.localBroadcastManager.unregisterReceiver(this.refreshReceiver);
        }
    }

    /**
     * Converts the map to a HippyMap and dispatches it through the JS EventDispatcher module; does
     * nothing without an engine, and any exception is logged and swallowed.
     */
    public void sendEventToJs(String eventName, HashMap<String, Object> params) {
        try {
            if (this.hippyEngine != null) {
                this.hippyEngine.getEngineContext().getModuleManager()
                        .getJavaScriptModule(EventDispatcher.class)
                        .receiveNativeEvent(eventName, SdUtil.mapToHippyMap(params));
            }
        } catch (Exception e) {
            SdLog.debug(logTag, "", e);
        }
    }

    /**
     * Appends the bundle URL, or "default" when no item is resolved, and reports under mapKey;
     * without a report adapter only the log line is written.
     */
    private void reportException2(String exception) {
        SdLog.debug(logTag, "--> reportException(), "
                + "exception: " + exception);
        SdReportAdapter adapter = SdGlobalConfigs.getReportAdapter();
        if (adapter != null) {
            String url = this.mapItem != null ? this.mapItem.getUrl() : "default";
            adapter.reportError(this.activity, exception + " url:" + url, this.mapKey, null);
        }
    }

    /**
     * Appends the bundle URL, or "default" when no item is resolved, and reports under mapKey;
     * without a report adapter only the log line is written.
     */
    private void reportExceptionOther2(String exception) {
        SdLog.debug(logTag, "--> reportExceptionOther(), "
                + "exception: " + exception);
        SdReportAdapter adapter = SdGlobalConfigs.getReportAdapter();
        if (adapter != null) {
            String url = this.mapItem != null ? this.mapItem.getUrl() : "default";
            adapter.reportError(this.activity, exception + " url:" + url, this.mapKey, null);
        }
    }

    //判断网络状态
    private boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = null;
            try {
                networkInfo = connectivityManager.getActiveNetworkInfo();
            } catch (Exception e) {
                //ignore
            }
            if (networkInfo != null)
                return networkInfo.isAvailable();
        }
        return false;
    }

}
