/*
 * Keeps reusable SHYWebView instances: a general pool list, and for each module name a small list
 * of views made ahead of use plus a counter of how many have been handed out. preloadModule fills
 * a module's list with two views from obtainWebView. getModuleWebView takes one from the end of
 * that list, or builds one, and raises the counter. recycleModuleWebView tops the list back up and
 * lowers the counter through releaseModuleIfUnused; at zero the module's views go to recycle, and
 * once no counter is left the general pool is trimmed to one entry. Every view is built on a
 * MutableContextWrapper, so its base context can be switched between a caller's context and the
 * application context without rebuilding it.
 */
package com.example.func_shymodule;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.text.TextUtils;

import com.tencent.foundation.utility.QLog;

import java.util.ArrayList;
import java.util.HashMap;

public class SHYWebViewPool {
    //通用Webview池
    private ArrayList<SHYWebView> pool = null;
    /**
     * Module name to the views held ready for it; preloadModule stores two, and
     * recycleModuleWebView refills it only while it holds fewer than two.
     */
    private HashMap<String, ArrayList<SHYWebView>> moduleWebViews = new HashMap<String, ArrayList<SHYWebView>>();
    //模块webcount
    private HashMap<String, Integer> moduleCounts = new HashMap<String, Integer>();
    /**
     * Maps a key to a module name, written by mapModuleName and read by getModuleName; a later
     * mapping for the same key replaces the earlier one.
     */
    private HashMap<String, String> moduleNameByKey = new HashMap<String, String>();

    private static SHYWebViewPool instance;

    private SHYWebViewPool() {
    }

    /**
     * Creates the single shared instance on first use; only this method is synchronized, so the
     * other methods give no protection against concurrent calls.
     */
    public static synchronized SHYWebViewPool getInstance() {
        if (instance == null) {
            instance = new SHYWebViewPool();
        }
        return instance;
    }



    public void prepare(Context context) {
        // Nothing is prepared while there is no general pool list.
        if (pool == null) {
            return;
        }
        new MutableContextWrapper(context);
    }

    /**
     * 回收通用的webview
     */
    public void recycle(SHYWebView webView) {
        if (webView == null) {
            return;
        }
        if (pool == null) {
            return;
        }
        // A view whose preload has finished is pointed at about:blank, so its previous page is
        // replaced before the view is handed out again.
        if (webView.isPreLoadFinished()) {
            webView.loadUrl("about:blank");
        }
        // Views are not checked for duplicates, so recycling the same view twice puts it in the
        // list twice.
        pool.add(webView);
        QLog.e("SHYWebViewPool", "putPoolWebView: size = " + pool.size());
    }

    /**
     * Reuses the last pooled view if there is one. Otherwise it builds a new view on a wrapper
     * around the application context, so a fresh view does not hold the caller's own context until
     * attachContext or attachAppContext switches it. Returns null only for a null context.
     */
    private SHYWebView obtainWebView(Context context) {
        if (context == null) {
            return null;
        }
        SHYWebView webView = pollPoolWebView(context);
        if (webView == null) {
            MutableContextWrapper wrapper = new MutableContextWrapper(context.getApplicationContext());
            webView = new SHYWebView(wrapper);
        }
        return webView;
    }

    /**
     * Takes from the end of the list (last in, first out), so removal needs no shifting; e.g. with
     * three views, index 2 is returned and two remain.
     */
    private SHYWebView pollPoolWebView(Context context) {
        if (context == null) {
            return null;
        }
        SHYWebView result = null;

        if (pool != null && pool.size() != 0) {
            int index = pool.size() - 1;
            if (index >= 0) {
                result = pool.get(index);
                pool.remove(index);

                QLog.e("SHYWebViewPool", "getPoolWebView_getWebView: size = " + pool.size());
            }
        }

        return result;
    }

    /**
     * 裁剪通用的webview池
     */
    private void trimPool() {
        // Removes every entry except index 0, walking from the end so the lower indices stay
        // valid; e.g. a pool of four keeps only its first view, and a pool of one is left as is.
        if (pool == null || pool.size() == 0){
            return;
        }

        if (pool.size() > 0) {
            for (int i = pool.size() - 1; i >= 0; i--) {
                if (i < pool.size()) {
                    if (i <= 0) {
                        continue;
                    }

                    pool.remove(i);
                }
            }
        }
        QLog.e("SHYWebViewPool: ", "resetPool: size = " + pool.size());

    }


    /**
     * Needs a context, a non-empty name and the general pool list. It then replaces any list
     * already stored for the module with two views from obtainWebView, which may reuse pooled
     * views, and resets the module's counter to 0, so an earlier count under the same name is
     * lost.
     */
    public void preloadModule(Context context, String moduleName) {
        if (context == null || TextUtils.isEmpty(moduleName)){
            return;
        }

        if (pool == null){
            return;
        }

        if (moduleWebViews == null){
            return;
        }

        ArrayList<SHYWebView> webViewQueue = new ArrayList<>();

        int i = 0;
        // Two views per module, the same limit recycleModuleWebView uses when refilling.
        int count = 2;
        for (; i < count; i ++){
            SHYWebView webView = obtainWebView(context);
            webViewQueue.add(webView);
        }
        moduleWebViews.put(moduleName, webViewQueue);

        if (moduleCounts != null){
            moduleCounts.put(moduleName, 0);
        }
    }

    /**
     * Always returns a view. For an empty name, or a module that was never preloaded, it builds a
     * new one; otherwise it takes the module's last preloaded view and falls back to obtainWebView
     * when that list is empty.
     */
    public SHYWebView getModuleWebView(Context context, String moduleName) {
        if (context == null || TextUtils.isEmpty(moduleName)){
            SHYWebView webView = new SHYWebView(new MutableContextWrapper(context));
            attachContext(webView, context);
            return webView;
        }

        if (moduleWebViews == null){
            SHYWebView webView = new SHYWebView(new MutableContextWrapper(context));
            attachContext(webView, context);
            return webView;
        }

        ArrayList<SHYWebView> arrayList = moduleWebViews.get(moduleName);
        // For a module with no preload list, the view is built without attachContext and the
        // counter is not touched.
        if (arrayList == null){
            return new SHYWebView(new MutableContextWrapper(context));
        }


        SHYWebView webView = pollModuleWebView(context, arrayList);
        if (webView == null){
            webView = obtainWebView(context);
            attachContext(webView, context);
        }

        if (webView == null){
            //加载失败
            webView = new SHYWebView(new MutableContextWrapper(context));
        }

        // Counts a hand-out only for modules that preloadModule registered; e.g. a count of 1
        // becomes 2 here, and recycleModuleWebView later lowers it again.
        if (moduleCounts != null && moduleCounts.containsKey(moduleName)){
            Integer count = moduleCounts.get(moduleName);
            int mWebViewCount = count + 1;
            moduleCounts.put(moduleName, mWebViewCount);
        }

        QLog.e("SHYWebViewPool: ", "getModuleSHYWebView: size = " + arrayList.size());

        return webView;
    }

    /**
     * Takes no view back. It gets a view through obtainWebView, binds it to the application
     * context, clears it, adds it to the module's list and then lowers the usage counter.
     */
    public void recycleModuleWebView(Context context, String moduleName) {
        if (context == null){
            return;
        }

        if (moduleWebViews == null){
            return;
        }
        if (TextUtils.isEmpty(moduleName)){
            moduleName = "";
        }
        ArrayList<SHYWebView> queue = moduleWebViews.get(moduleName);
        if (queue == null){
            return;
        }
        // A list that already holds two views is not refilled, and the counter is not lowered
        // either. E.g. after one getModuleWebView the list holds one view, so this call adds one
        // and decrements the count.
        if (queue.size() >= 2){
            return;
        }
        SHYWebView webView = obtainWebView(context);
        // The view is rebound to the application context before it is cleared and parked on
        // about:blank, so a view waiting in the list no longer points at the caller's context.
        attachAppContext(webView, context);
        webView.refreshViews();
        webView.clearCacheAndHistory();
        webView.loadUrl("about:blank");
        queue.add(webView);

        QLog.e("SHYWebViewPool: ", "putModuleSHYWebView: size = " + queue.size());

        releaseModuleIfUnused(moduleName);
    }

    /**
     * Removes the last view of the given module list and rebinds it to context. Returns null for
     * an empty list, which makes getModuleWebView fall back to obtainWebView.
     */
    private SHYWebView pollModuleWebView(Context context, ArrayList<SHYWebView> queue){
        if (context == null || queue == null || queue.size() == 0){
            return null;
        }

        int index = queue.size() - 1;
        SHYWebView result = queue.get(index);
        queue.remove(index);

        attachContext(result, context);

        return result;
    }

    /**
     * Lowers the module's hand-out counter by one. E.g. two hand-outs followed by two refills take
     * the count from 2 to 1 to 0, and at 0 the module is released.
     */
    private void releaseModuleIfUnused(String moduleName){
        if (TextUtils.isEmpty(moduleName)){
            return;
        }

        //尝试对moduleWebView执行裁剪操作
        if (moduleCounts != null &&  moduleCounts.containsKey(moduleName)){
            Integer firstCount = moduleCounts.get(moduleName);
            int secondCount = firstCount - 1;
            moduleCounts.put(moduleName, secondCount);

            if (secondCount == 0){
                moduleCounts.remove(moduleName);
                //完全不再使用，release操作
                releaseModule(moduleName);
            }

            // Checked only after a known module was decremented; an empty counter map means no
            // module has outstanding views, so the general pool is cut to one entry.
            if (moduleCounts.size() == 0){
                //裁剪通用池
                trimPool();
            }
        }
    }

    /**
     * Passes each view still in the module's list to recycle, then drops the module's entry; views
     * already handed out are not touched.
     */
    private void releaseModule(String moduleName){
        if (TextUtils.isEmpty(moduleName)){
            return;
        }
        if (moduleWebViews != null){
            ArrayList<SHYWebView> queue = moduleWebViews.get(moduleName);
            if (queue == null){
                return;
            }
            int i = 0;
            while (i < queue.size()){
                SHYWebView webView = queue.get(i);
                recycle(webView);
                i++;
            }
            moduleWebViews.remove(moduleName);
        }
    }

    /**
     * True only when the module has a counter entry that is not zero, i.e. it was preloaded and
     * has hand-outs not yet balanced by refills; a freshly preloaded module at 0 reports false.
     */
    public boolean isPreloadEnabled(String moduleName){
        if (TextUtils.isEmpty(moduleName)){
            return false;
        }

        if (moduleCounts != null && moduleCounts.containsKey(moduleName)){
            Integer ii = moduleCounts.get(moduleName);
            QLog.e("SHYWebViewPool", "webViewPreLoadEnable_mWebViewCount:" + ii);
            return ii != 0;
        } else {
            return false;
        }
    }

    public void mapModuleName(String moduleName, String key){
        moduleNameByKey.put(key, moduleName);
    }

    /**
     * An empty key gives an empty string; a key that was never mapped gives null.
     */
    public String getModuleName(String key){
        if (TextUtils.isEmpty(key)){
            return "";
        }
        return moduleNameByKey.get(key);
    }

    /**
     * Casts the view's context to MutableContextWrapper, as every view built in this class uses,
     * so a view built on another context type throws ClassCastException here. It switches the
     * wrapper to the application context and passes false to updateContext, where attachContext
     * passes true.
     */
    private void attachAppContext(SHYWebView webView, Context applicationContext){
        if (webView == null || applicationContext == null){
            return;
        }

        MutableContextWrapper parentContext = (MutableContextWrapper) webView.getContext();
        if (parentContext != null){
            parentContext.setBaseContext(applicationContext.getApplicationContext());
            webView.updateContext(parentContext, false);
        }
    }

    /**
     * Points the view's existing wrapper at the caller's context, so the same WebView object can
     * serve a new screen without being rebuilt.
     */
    private void attachContext(SHYWebView webView, Context context){
        if (webView == null || context == null){
            return;
        }
        MutableContextWrapper parentContext = (MutableContextWrapper) webView.getContext();
        if (parentContext != null){
            parentContext.setBaseContext(context);
            webView.updateContext(parentContext, true);
        }
    }

}
