/*
 * Keeps a single shared pool of SHYWebViews plus a small list per module, so hybrid pages can take
 * a view that is already built. preloadWebViews fills the shared pool, and prepareModuleViews
 * moves MODULE_WEBVIEW_MAX_SIZE views from it (or new ones) into a module list. getModuleWebView
 * hands views out and raises that module's counter. recycleModuleWebView refills the list and
 * lowers the counter. When a counter reaches zero, the module's views return to the shared pool,
 * and once no counters remain the shared pool is trimmed. Every view this class builds wraps its
 * context in a MutableContextWrapper, so its base can be switched between an activity and the
 * application without rebuilding it.
 */
package com.tencent.portfolio.hybrid;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.text.TextUtils;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.report.CBossReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

/**
 * 混合开发sdk里面WebView缓存池
 * 1、根据进入混合开发Activity 提前预加载WebView，提升webview初次加载速度
 * 2、根据离开混合开发Activity 释放预先加载的WebView，节省内存
 * 3、根据模块名称缓存
 */
public class SHYWebViewPool {

    /**
     * Upper bound that trimPool keeps in the shared pool, and the number of views each
     * preloadWebViews call builds.
     */
    private static final int POOL_WEBVIEW_MAX_SIZE = 5;
    /**
     * Number of views prepareModuleViews puts in a module list; recycleModuleWebView stops
     * refilling once a list holds 2, which matches this value.
     */
    private static final int MODULE_WEBVIEW_MAX_SIZE = 2;


    private String logTag = "SHYWebViewPool";

    //公共界面的缓存池
    private ArrayList<SHYWebView> pooledViews;
    //模块界面的独立缓存池
    private HashMap<String, ArrayList<SHYWebView>> moduleViews;
    /**
     * Views handed out minus recycle calls, per prepared module. prepareModuleViews sets it to 0,
     * and releaseModuleCount removes the key when it falls to 0.
     */
    private HashMap<String, Integer> moduleCounts;
    /**
     * Keyed by module name, with the alias as the value; putAlias takes its arguments in the
     * opposite order.
     */
    private HashMap<String, String> moduleAliases;
    private static SHYWebViewPool instance = null;


    /**
     * All four collections are assigned only here, so the null checks elsewhere pass on any
     * instance built by getInstance.
     */
    private SHYWebViewPool() {
        pooledViews = new ArrayList<SHYWebView>();
        moduleViews = new HashMap<String, ArrayList<SHYWebView>>();
        moduleCounts = new HashMap<String, Integer>();
        moduleAliases = new HashMap<>();
    }


    public static synchronized SHYWebViewPool getInstance() {
        if (instance == null) {
            instance = new SHYWebViewPool();
        }
        return instance;
    }


    /**
     * 预先加载装载WebView
     *
     * @param context 创建WebView的上下文
     */
    public void preloadWebViews(Context context) {
        if (pooledViews == null) {
            return;
        }

        // Builds POOL_WEBVIEW_MAX_SIZE (5) views per call with no cap check, so two calls leave 10
        // in the shared pool until trimPool runs; each view gets its own wrapper around the given context.
        for (int i = 0; i < POOL_WEBVIEW_MAX_SIZE; i++) {
            long webviewInitStartTime = System.currentTimeMillis();
            // Wraps the caller's context as given, unlike obtainWebView, which wraps the
            // application context.
            MutableContextWrapper baseContext = new MutableContextWrapper(context);
            SHYWebView webView = new SHYWebView(baseContext);
            pooledViews.add(webView);
            long webviewInitEndTime = System.currentTimeMillis();
            // Only the first view's build time is reported, in milliseconds: a start of 1000 and
            // an end of 1120 report 120.
            if (i == 0) {
                //上报第一个WebView的初始化时间
                Properties properties = new Properties();
                properties.put("hybrid_webview_init_time", (webviewInitEndTime - webviewInitStartTime));
                CBossReporter.reportInfo("hybrid_webview_init_time", properties);
            }
        }
    }


    /**
     * @param webView 回收到公共缓存池的WebView
     */
    public void recycleWebView(SHYWebView webView) {
        if (webView == null || pooledViews == null) {
            return;
        }
        // A view whose preload page has not finished is added without loading the blank page.
        if (webView.isPreLoadPageFinished()) {
            webView.loadUrl("about:blank");
        }
        pooledViews.add(webView);
        QLog.e(logTag, "putPoolWebView: size = " + pooledViews.size());
    }


    /**
     * Returns null only for a null context. Otherwise it returns the newest shared-pool view, or a
     * new view on the application context, and the caller rebinds it where needed.
     */
    private SHYWebView obtainWebView(Context context) {
        SHYWebView webView = null;
        if (context == null) {
            return null;
        }
        webView = pollPoolWebView(context);
        if (webView == null) {
            MutableContextWrapper baseContext = new MutableContextWrapper(context.getApplicationContext());
            webView = new SHYWebView(baseContext);
        }
        return webView;
    }


    /**
     * 与recycleWebView对应
     *
     * @param context 上下文，为空时不取
     * @return 公共缓存池中的最后一个WebView，没有则为null
     */
    private SHYWebView pollPoolWebView(Context context) {
        SHYWebView webView = null;
        if (context == null) {
            return null;
        }

        if (pooledViews == null || pooledViews.size() == 0) {
            return null;
        }

        // Takes from the tail, so the most recently recycled view is reused first.
        int index = pooledViews.size() - 1;
        webView = pooledViews.get(index);
        pooledViews.remove(index);
        QLog.e(logTag, "getPoolWebView_getWebView: size = " + pooledViews.size());
        return webView;
    }


    /**
     * 清除超出数量的预加载WebView
     */
    private void trimPool() {
        if (pooledViews == null) {
            return;
        }

        if (pooledViews.size() == 0) {
            return;
        }

        if (pooledViews.size() > POOL_WEBVIEW_MAX_SIZE) {
            // Removes and destroys from the tail down to index 5: a pool of 8 loses indices 7, 6
            // and 5, leaving 5.
            for (int i = pooledViews.size() - 1; i >= POOL_WEBVIEW_MAX_SIZE; i--) {
                if (i < pooledViews.size() && i > 0) {
                    pooledViews.remove(i).destroy();
                }
            }
        }
        QLog.e("SHYWebViewPool: ", "resetPool: size = " + pooledViews.size());
    }


    //缓存池
    /**
     * 按模块缓存不同的WebView
     *
     * @param activityContext 分配webview的上下文
     * @param module          模块名称，不同的模块缓存不同的WebView
     */
    public void prepareModuleViews(Context activityContext, String module) {
        // Any missing argument or collection leaves the module unprepared, and getModuleWebView
        // then builds unpooled views for it.
        if (activityContext == null || TextUtils.isEmpty(module) || pooledViews == null || moduleViews == null) {
            return;
        }

        ArrayList<SHYWebView> moduleWebViews;
        moduleWebViews = new ArrayList<>();

        int preCount = MODULE_WEBVIEW_MAX_SIZE;
        for (int i = 0; i < preCount; i++) {
            // The view keeps the base context it already had; it is bound to the activity only
            // when takeFromModuleList hands it out.
            SHYWebView webView = obtainWebView(activityContext);
            moduleWebViews.add(webView);
        }

        // Replaces any earlier list for this module and resets its counter to 0, even if views
        // from it are still out.
        moduleViews.put(module, moduleWebViews);
        if (moduleCounts != null) {
            moduleCounts.put(module, 0);
        }
    }


    /**
     * @param activityContext 分配webview的上下文
     * @param moduleName      模块名称，不同模块名称代表不同的webview池
     * @return 取得预加载的WebView
     */
    public SHYWebView getModuleWebView(Context activityContext, String moduleName) {
        // For an SHYActivity, the editor manager is asked first, using the activity's own module
        // name rather than moduleName.
        SHYWebView webView = null;
        //判断是不是SHYActivity
        if (activityContext instanceof SHYActivity) {
            String activityModuleName = ((SHYActivity) activityContext).getModuleName();
            webView = FullEditorManager.getInstance().takeEditorView(activityContext, activityModuleName);
            if (null != webView) {
                return webView;
            }
        }
        // Invalid arguments and unprepared modules both get a fresh view, and the module's counter
        // is left unchanged.
        if (activityContext == null || TextUtils.isEmpty(moduleName) || moduleViews == null) {
            MutableContextWrapper baseContext = new MutableContextWrapper(activityContext);
            webView = new SHYWebView(baseContext);
            return webView;
        }

        ArrayList<SHYWebView> moduleWebViews = moduleViews.get(moduleName);
        if (moduleWebViews == null) {
            MutableContextWrapper baseContext = new MutableContextWrapper(activityContext);
            webView = new SHYWebView(baseContext);
        } else {
            webView = takeFromModuleList(activityContext, moduleWebViews);
            if (webView == null) {
                // An empty module list falls back to the shared pool or a new view, which is then
                // bound to the activity just as takeFromModuleList would do.
                webView = obtainWebView(activityContext);
                bindActivityContext(webView, activityContext);
            }

            if (webView == null) {
                MutableContextWrapper baseContext = new MutableContextWrapper(activityContext);
                webView = new SHYWebView(baseContext);
            }
            // Counted for each hand-out from a prepared module: after prepare and two gets, the
            // count is 2.
            if (moduleCounts != null && moduleCounts.containsKey(moduleName)) {
                int currentCount = moduleCounts.get(moduleName);
                moduleCounts.put(moduleName, currentCount + 1);
            }

            QLog.e("SHYWebViewPool: ", "getModuleSHYWebView: size = " + moduleWebViews.size());
        }

        return webView;
    }


    /**
     * 向模块缓存池补回一个WebView
     *
     * @param baseContext 分配webview的上下文
     * @param moduleName  模块名称，不同模块名称代表不同的webview池
     */
    public void recycleModuleWebView(Context baseContext, String moduleName) {
        // No view is taken back here. The module list is refilled with a view from obtainWebView
        // instead. An empty name becomes "", which prepareModuleViews never stores, so that call
        // returns at the null check.
        if (baseContext == null || moduleViews == null) {
            return;
        }
        if (TextUtils.isEmpty(moduleName)) {
            moduleName = "";
        }

        ArrayList<SHYWebView> moduleWebViews = moduleViews.get(moduleName);
        if (moduleWebViews == null) {
            return;
        }
        // A full list is not refilled, but the hand-out is still counted as returned.
        if (moduleWebViews.size() >= 2) {
            releaseModuleCount(moduleName);
            return;
        }
        SHYWebView webView = obtainWebView(baseContext);
        // Rebinds the idle view to the application context and resets it before it waits in the
        // list.
        attachApplicationContext(webView, baseContext);
        webView.reinitWebView();
        webView.clearWebCache();
        webView.loadUrl("about:blank");
        moduleWebViews.add(webView);
        QLog.e("SHYWebViewPool: ", "putModuleSHYWebView: size = " + moduleWebViews.size());
        // The count drops for every recycle of a known module; a full module drops it before
        // returning, an unknown module returns earlier.
        releaseModuleCount(moduleName);
    }


    /**
     * 从模块缓存列表中取出最后一个WebView，并绑定到Activity上下文
     *
     * @param activityContext 要绑定的上下文
     * @param moduleWebViews  模块缓存列表
     * @return 取出的WebView，没有则为null
     */
    private SHYWebView takeFromModuleList(Context activityContext, ArrayList<SHYWebView> moduleWebViews) {
        if (activityContext == null || moduleWebViews == null) {
            return null;
        }

        if (moduleWebViews.size() == 0) {
            return null;
        }

        SHYWebView webView;
        // Tail removal, so the view most recently added by recycleModuleWebView is handed out
        // first.
        int index = moduleWebViews.size() - 1;
        webView = moduleWebViews.get(index);
        moduleWebViews.remove(index);

        bindActivityContext(webView, activityContext);

        return webView;
    }


    /**
     * 将对应模块缓存的WebView 个数-1，如果已经全部用完，则释放WebView
     *
     * @param module 模块名称
     */
    private void releaseModuleCount(String module) {
        // Example: prepare gives 0, get gives 1, and recycle brings it back to 0. The key is then
        // removed, the module's list moves to the shared pool, and the shared pool is trimmed if
        // no module keys remain.
        if (TextUtils.isEmpty(module) || moduleCounts == null) {
            return;
        }
        if (moduleCounts.containsKey(module)) {
            int currentCount = moduleCounts.get(module);
            moduleCounts.put(module, currentCount - 1);
            if (currentCount - 1 == 0) {
                moduleCounts.remove(module);
                destroyModuleViews(module);
            }
            //如果缓存的WebView全部回填，且将ModuleCount全部移除，说明整个页面空了，则释放WebView
            if (moduleCounts.size() == 0) {
                trimPool();
            }
        }
    }


    /**
     * 释放某个模块缓存的所有页面
     *
     * @param module 模块名称
     */
    private void destroyModuleViews(String module) {
        // Despite the name, the module's views are not destroyed: each goes through recycleWebView
        // into the shared pool, and then the module's map entry is removed.
        if (TextUtils.isEmpty(module) || moduleViews == null) {
            return;
        }

        ArrayList<SHYWebView> modulePool = moduleViews.get(module);
        if (modulePool != null) {
            for (int i = 0; i < modulePool.size(); i++) {
                recycleWebView(modulePool.get(i));
            }
            moduleViews.remove(module);
        }
    }


    //对外接口
    /**
     * @param moduleName 模块名称
     * @return true:表示此模块下有正在使用的webview（可以进行预加载）
     * false:表示此模块下没有正在使用的webview（不能进行预加载）
     */
    public boolean isPreloadEnabled(String moduleName) {
        // Returns true only for a module with a counter that is not 0, meaning it has been
        // prepared and has outstanding hand-outs.
        boolean webViewPreLoadEnable = false;
        if (TextUtils.isEmpty(moduleName)) {
            return webViewPreLoadEnable;
        }
        if (moduleCounts != null && moduleCounts.containsKey(moduleName)) {
            int count = moduleCounts.get(moduleName);
            QLog.e(logTag, "webViewPreLoadEnable_mWebViewCount:" + count);
            webViewPreLoadEnable = (count == 0) ? false : true;
        }
        return webViewPreLoadEnable;
    }

    public void putAlias(String alias, String moduleName) {
        moduleAliases.put(moduleName, alias);
    }

    /**
     * Returns "" for an empty name and null for a module with no alias stored.
     */
    public String getAlias(String moduleName) {
        if (TextUtils.isEmpty(moduleName)) {
            return "";
        }
        return moduleAliases.get(moduleName);
    }

    /**
     * Assumes the view's context is a MutableContextWrapper, as it is for every view this class
     * builds; any other context throws ClassCastException. The refreshContext flag is false here
     * and true in bindActivityContext.
     */
    private void attachApplicationContext(SHYWebView webView, Context activityContext) {
        if (webView == null || activityContext == null) {
            return;
        }
        MutableContextWrapper currentContext = ((MutableContextWrapper) webView.getContext());
        if (currentContext == null) {
            return;
        }
        currentContext.setBaseContext(activityContext.getApplicationContext());
        webView.refreshContext(currentContext, false);
    }

    /**
     * Points the view's wrapper at the activity so it works with that screen; the same cast
     * assumption as attachApplicationContext applies.
     */
    private void bindActivityContext(SHYWebView webView, Context activityContext) {
        if (webView == null || activityContext == null) {
            return;
        }
        MutableContextWrapper currentContext = ((MutableContextWrapper) webView.getContext());
        if (currentContext == null) {
            return;
        }
        currentContext.setBaseContext(activityContext);
        webView.refreshContext(currentContext, true);
    }

}
