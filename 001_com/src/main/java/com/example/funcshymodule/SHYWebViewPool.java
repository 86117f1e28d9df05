/*
 * Keeps reusable SHYWebView instances in a process-wide singleton: one global list, plus a list
 * and a reference count for each package. createModulePool fills a package list with two views and
 * sets its count to 0. getModuleWebView pops a view or makes one, binds it to the caller's context
 * and raises the count. recycleModuleWebView tops the list up to at most two and lowers the count.
 * When a count reaches 0 the package list is moved into the global list, and once no package is
 * counted the global list is trimmed to one view. The class also maps request URLs to files inside
 * a package directory and holds a URL mapping table.
 */
package com.example.funcshymodule;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.example.funcshymodule.utils.SHYLog;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class SHYWebViewPool {

    /**
     * Created lazily by getInstance and shared by every caller in the process.
     */
    private static SHYWebViewPool instance;

    // 全局池的WebView
    private ArrayList<SHYWebView> pooledWebViews = null;

    // 模块级别复用池，Key：packageId，Value：此模块对应的WebView池
    private HashMap<String, ArrayList<SHYWebView>> modulePools = new HashMap<>();

    // 模块级别引用计数，Key：packageId，Value：当前正在使用该模块WebView的页面数量
    private HashMap<String, Integer> moduleRefCounts = new HashMap<>();
    /**
     * Holds URL keys mapped to paths; putUrlMapping treats a null path as removal, so
     * getUrlMapping never finds a key stored with null.
     */
    private HashMap<String, String> urlMappings=new HashMap<>();

    private SHYWebViewPool() {

    }

    /**
     * The lock on the class makes concurrent first calls create a single instance.
     */
    public static synchronized SHYWebViewPool getInstance() {
        if (instance == null) {
            instance = new SHYWebViewPool();
        }
        return instance;
    }

    public void prepareContext(Context context) {
        if (pooledWebViews == null) {
            return;
        }

        MutableContextWrapper appContextWrapper = new MutableContextWrapper(context);

    }

    /**
     * A null view, or a missing global list, means nothing is stored. A view whose preload has
     * finished is first sent to about:blank. A view passed twice is added twice.
     */
    public void recycleWebView(SHYWebView SHYWebView) {
        if (SHYWebView == null) {
            return;
        }

        if (pooledWebViews == null) {
            return;
        }

        if (SHYWebView.isPreLoadPageFinished()) {
            SHYWebView.loadUrl("about:blank");
        }

        pooledWebViews.add(SHYWebView);

        QLog.e("SHYWebViewPool", "putPoolWebView: size = " + pooledWebViews.size());
    }

    /**
     * Views built here wrap the application context, not the caller's. Callers that need an
     * activity context rebind afterwards through bindActivityContext.
     */
    private SHYWebView obtainWebView(Context context) {
        if (context == null) {
            return null;
        }

        SHYWebView SHYWebView = takeWebViewFromPool(context);

        if (SHYWebView == null) {
            // 池中没有可用的，新建一个
            MutableContextWrapper mutableContextWrapper = new MutableContextWrapper(context.getApplicationContext());
            SHYWebView = new SHYWebView(mutableContextWrapper);
        }

        return SHYWebView;
    }

    private SHYWebView takeWebViewFromPool(Context context) {
        if (context == null || pooledWebViews == null || pooledWebViews.size() == 0) {
            return null;
        }

        // Takes from the end, so the most recently recycled view is reused first, and removal from
        // the end avoids shifting the list.
        int index = pooledWebViews.size() - 1;
        SHYWebView SHYWebView = pooledWebViews.get(index);
        pooledWebViews.remove(index);

        QLog.e("SHYWebViewPool", "getPoolWebView_getWebView: size = " + pooledWebViews.size());

        return SHYWebView;
    }

    /**
     * Keeps only the view at index 0. Example: size 3 removes index 2, then 1, leaving 1 view;
     * size 1 removes nothing.
     */
    private void resetPool() {
        if (pooledWebViews == null || pooledWebViews.size() == 0) {
            return;
        }

        // 只保留一个，其余移除
        if (pooledWebViews.size() > 0) {
            // 从后往前删
            for (int i = pooledWebViews.size() - 1; i >= 0; i--) {
                if (i < pooledWebViews.size() && i > 0) {
                    pooledWebViews.remove(i);
                }
            }
        }

        QLog.e("SHYWebViewPool: ", "resetPool: size = " + pooledWebViews.size());
    }

    /**
     * 为指定模块预创建WebView池
     *
     * @param context   上下文
     * @param packageId 模块包名
     */
    public void createModulePool(Context context, String packageId) {
        if (context == null) {
            return;
        }

        if (TextUtils.isEmpty(packageId)) {
            return;
        }

        // Nothing is created unless the global list exists, because obtainWebView draws from it
        // first.
        if (pooledWebViews == null || modulePools == null) {
            return;
        }

        ArrayList<SHYWebView> modulePool = new ArrayList<>();
        // 每个模块预创建2个实例
        for (int i = 0; i < 2; i++) {
            // Each of the two slots is filled from the global list when it has views, otherwise
            // with a new view on the application context.
            modulePool.add(obtainWebView(context));
        }
        // An existing list for the same package is replaced, and its count is reset to 0 below.
        modulePools.put(packageId, modulePool);

        if (moduleRefCounts != null) {
            moduleRefCounts.put(packageId, 0);
        }
    }

    /**
     * An empty packageId, or a missing map, gives a new view bound to the caller's context and
     * leaves every count unchanged. Only a package set up by createModulePool is counted. Example:
     * after createModulePool the count is 0, and two calls raise it to 2.
     */
    public SHYWebView getModuleWebView(Context context, String packageId) {
        if (context == null) {
            return null;
        }

        // An empty packageId gets an uncounted view bound to the given context.
        if (TextUtils.isEmpty(packageId)) {
            MutableContextWrapper appContextWrapper = new MutableContextWrapper(context);
            SHYWebView SHYWebView = new SHYWebView(appContextWrapper);

            bindActivityContext(SHYWebView, context);
            return SHYWebView;
        }

        if (modulePools == null) {
            MutableContextWrapper appContextWrapper = new MutableContextWrapper(context);
            SHYWebView SHYWebView = new SHYWebView(appContextWrapper);

            bindActivityContext(SHYWebView, context);
            return SHYWebView;
        }

        // 优先从模块池获取
        ArrayList<SHYWebView> modulePool = modulePools.get(packageId);
        // With no list for this package, the view wraps the given context directly, skips
        // bindActivityContext and is not counted.
        if (modulePool == null) {
            MutableContextWrapper appContextWrapper = new MutableContextWrapper(context);
            return new SHYWebView(appContextWrapper);
        }

        SHYWebView SHYWebView = takeFromList(context, modulePool);

        // 如果模块池为空，创建新的
        if (SHYWebView == null) {
            // An empty package list falls back to the global list or a new view, then rebinds it
            // to the caller's context.
            SHYWebView = obtainWebView(context);

            bindActivityContext(SHYWebView, context);
        }

        if (SHYWebView == null) {
            MutableContextWrapper appContextWrapper = new MutableContextWrapper(context);
            SHYWebView = new SHYWebView(appContextWrapper);
        }

        // 增加引用计数
        if (moduleRefCounts != null && moduleRefCounts.containsKey(packageId)) {
            int count = moduleRefCounts.get(packageId) + 1;
            moduleRefCounts.put(packageId, count);
        }

        QLog.e("SHYWebViewPool: ", "getModuleSHYWebView: size = " + modulePool.size());

        return SHYWebView;
    }

    /**
     * Does not take a view from the caller. It adds one reset view from the global list, or a new
     * one, until the package list holds two, then lowers the count. An empty id becomes "", which
     * releaseModuleRef ignores, so no count changes for it.
     */
    public void recycleModuleWebView(Context context, String packageId) {
        if (context == null) {
            return;
        }

        if (modulePools == null) {
            return;
        }

        if (TextUtils.isEmpty(packageId)) {
            packageId = "";
        }

        ArrayList<SHYWebView> modulePool = modulePools.get(packageId);
        if (modulePool == null) {
            return;
        }

        // 池中最多保留2个
        if (modulePool.size() >= 2) {
            // A full list still lowers the count, so every recycle balances one getModuleWebView.
            releaseModuleRef(packageId);
            return;
        }

        SHYWebView SHYWebView = obtainWebView(context);

        // The pooled view is switched to the application context so it holds no activity while it
        // waits in the list.
        bindApplicationContext(SHYWebView, context);

        // 重置 WebView 状态
        SHYWebView.reInitViews();
        // The cache is cleared and about:blank is loaded after reInitViews, so the view waits
        // empty for the next page.
        SHYWebView.clearWebCache();
        SHYWebView.loadUrl("about:blank");

        modulePool.add(SHYWebView);

        QLog.e("SHYWebViewPool: ", "putModuleSHYWebView: size = " + modulePool.size());

        releaseModuleRef(packageId);
    }

    /**
     * Pops the last view and binds it to the caller's context before returning; an empty or null
     * list gives null.
     */
    private SHYWebView takeFromList(Context context, ArrayList<SHYWebView> pool) {
        if (context == null || pool == null || pool.size() == 0) {
            return null;
        }

        int index = pool.size() - 1;
        SHYWebView SHYWebView = pool.get(index);
        pool.remove(index);

        bindActivityContext(SHYWebView, context);
        return SHYWebView;
    }


    /**
     * Example: a count of 1 drops to 0, so the key is removed and the package's views move to the
     * global list; if no other package is still counted, the global list is then trimmed to one
     * view.
     */
    private void releaseModuleRef(String packageId) {
        if (TextUtils.isEmpty(packageId)
                || moduleRefCounts == null || !moduleRefCounts.containsKey(packageId)) {
            return;
        }

        // containsKey was checked above, so the key has an entry here.
        Integer nullableCount = moduleRefCounts.get(packageId);
        int count = nullableCount - 1;
        moduleRefCounts.put(packageId, count);

        if (count == 0) {
            moduleRefCounts.remove(packageId);
            destroyModulePool(packageId);
        }

        //所有模块都是0的时候，reset
        if (moduleRefCounts.size() == 0) {
            resetPool();
        }
    }

    /**
     * Each view is handed to recycleWebView before the list is dropped; that call keeps nothing
     * when the global list is null.
     */
    private void destroyModulePool(String packageId) {
        if (TextUtils.isEmpty(packageId)) {
            return;
        }

        if (modulePools == null) {
            return;
        }

        ArrayList<SHYWebView> temp = modulePools.get(packageId);
        if (temp == null) {
            return;
        }

        for (int i = 0; i < temp.size(); i++) {
            recycleWebView(temp.get(i));
        }

        modulePools.remove(packageId);
    }

    /**
     * True only while the package has a nonzero count. Example: right after createModulePool the
     * count is 0, so this is false until the first getModuleWebView.
     */
    public boolean isPreLoadEnabled(String appId) {
        if (TextUtils.isEmpty(appId) || moduleRefCounts == null || !moduleRefCounts.containsKey(appId)) {
            return false;
        }

        int WebViewCount = moduleRefCounts.get(appId);


        QLog.e("SHYWebViewPool", "webViewPreLoadEnable_mWebViewCount:" + WebViewCount);

        return WebViewCount != 0;
    }

    public void putUrlMapping(String urlKey,String maPath){
        if (maPath==null)
            urlMappings.remove(urlKey);
        else
            urlMappings.put(urlKey,maPath);

    }

    public String getUrlMapping(String urlKey){
        return urlMappings.get(urlKey);
    }


    /**
     * Serves a request from the package's local directory by appending everything after the host
     * name in the URL to the package base path. It returns null, leaving the WebView to load
     * normally, when the file is outside the base, does not exist, or any step throws. An opened
     * file stream is passed to the response, which reads from it.
     */
    public WebResourceResponse interceptRequest(String mPackageId,String url){
        com.tencent.smtt.export.external.interfaces.WebResourceResponse webResourceResponse = null;
        try{
            String indexPath = url.substring(url.indexOf("finance.qq.com") + "finance.qq.com".length());
            String basePath = TPPathUtil.getFullPath(mPackageId, 8577914);
            String trueFilePath = basePath + indexPath;
            // The containment check runs before the existence check, so a path that leaves the
            // base directory is never looked up.
            if(isWithinBase(basePath, trueFilePath) && TPFileSysUtil.isDirFileExist(trueFilePath)) {
                //mime type
                String mimeType = guessMimeType(url);

                webResourceResponse = new WebResourceResponse(mimeType, "UTF-8", new FileInputStream(trueFilePath));
            }
        }catch (Exception exception){
            SHYLog.d("SHYWebViewPool", "interceptRequest err: " + exception.getMessage());
        }
        return webResourceResponse;
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. Example: base /a/b with
     * target /a/b/../c resolves to /a/c and is rejected. The trailing separator keeps /a/bc from
     * matching /a/b.
     */
    private boolean isWithinBase(String basePath, String filePath) throws IOException {
        String base = new File(basePath).getCanonicalPath();
        String target = new File(filePath).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }

    /**
     * .js and .json get fixed types first; other extensions go to MimeTypeMap, which returns null
     * for an unknown extension.
     */
    private String guessMimeType(String url) {
        // 优先根据扩展名判断
        if (url.endsWith(".js")) {
            return "application/javascript";
        } else if (url.endsWith(".json")) {
            return "application/json";
        }
        // 通用猜测
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    private void bindApplicationContext(SHYWebView SHYWebView, Context context) {
        if (SHYWebView == null || context == null) {
            return;
        }

        // The cast expects every view to wrap a MutableContextWrapper, as each constructor call in
        // this class does; the base is swapped in place instead of building a new view.
        MutableContextWrapper mutableContextWrapper = (MutableContextWrapper) SHYWebView.getContext();
        if (mutableContextWrapper != null) {
            mutableContextWrapper.setBaseContext(context.getApplicationContext());
            //处理SHYWebView context绑定
            SHYWebView.switchContext(mutableContextWrapper,false);
        }
    }

    /**
     * Points the existing wrapper at the caller's context so the reused view works with that
     * context while in use.
     */
    private void bindActivityContext(SHYWebView SHYWebView, Context context) {
        if (SHYWebView == null || context == null) {
            return;
        }

        MutableContextWrapper mutableContextWrapper = (MutableContextWrapper) SHYWebView.getContext();
        if (mutableContextWrapper != null) {
            mutableContextWrapper.setBaseContext(context);

            //处理SHYWebView context绑定
            SHYWebView.switchContext(mutableContextWrapper,true);
        }
    }
}
