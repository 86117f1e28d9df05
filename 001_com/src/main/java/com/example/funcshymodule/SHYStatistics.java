/*
 * Collects timing marks for one web page load as public long fields that callers set directly, and
 * turns them into two outputs: a Properties map for reporting and a list of key/data rows for a
 * debug screen. computePageTotalTime derives the total from the finish mark. buildDebugInfo calls
 * it first, so its total row is current. toProperties does not call it, so its page_total_time is
 * whatever was last computed. Log lines posted from any thread are handed to the main looper and
 * kept in memory only in debug mode, in the same key/data row shape.
 */
package com.example.funcshymodule;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.funcshymodule.utils.SHYHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

public class SHYStatistics {
    /**
     * An unset mark keeps the long default of 0; computePageTotalTime relies on that to tell
     * whether pageStartTime was recorded.
     */
    public long pageStartTime;
    public long nativeWebViewSetRender;
    public long nativeWebViewLoadBegin;
    public long nativeWebViewLoadEnd;
    public long h5RenderBegin;
    public long h5RenderEnd;
    public long pageFinishTime;
    public long pageTotalTime;
    public String router;
    public String packageName;
    public long pageCreateTime;
    public long pageDestroyTime;
    public long localBundleLoadBegin;
    public long localBundleLoadEnd;
    public long localPackageSize;
    public long onPageStartedTime;
    public long onPageFinishedTime;
    public long bundleApiLoadBegin;
    public long bundleApiLoadEnd;

    public boolean hasLoggedStart = false;
    public boolean hasLoggedFinish = false;

    // 缓存的日志，"key"为记录时的时间戳，"data"为日志内容
    private ArrayList<HashMap<String,String>> logEntries = new ArrayList<>();

    public Properties toProperties(){
        Properties props = new Properties();
        // The blank name or router is replaced with "--" in the fields themselves, so the change
        // stays on this object after the call, not only in the returned Properties.
        if(TextUtils.isEmpty(packageName)) packageName = "--";
        if(TextUtils.isEmpty(router)) router = "--";

        // Timestamps go in as boxed Long values through put; getProperty only returns String
        // values, so reading these keys with it gives null, while get returns the Long.
        props.put("packagename", packageName);
        props.put("router", router);
        props.put("page_start", pageStartTime);// 页面到达页面oncreate的时间戳
        props.put("native_webview_load_begin", nativeWebViewLoadBegin);
        props.put("native_webivew_load_end", nativeWebViewLoadEnd);
        props.put("native_webview_setrender", nativeWebViewSetRender);
        props.put("h5_render_begin", h5RenderBegin);
        props.put("h5_render_end", h5RenderEnd);
        props.put("page_finish", pageFinishTime);
        props.put("page_total_time", pageTotalTime);//页面从创建到渲染结束的总时间

        return props;
    }

    /**
     * The total runs from pageStartTime when it was set, otherwise from nativeWebViewLoadBegin.
     * Example: start 1000 and finish 1800 gives 800; start left at 0, load begin 1200 and finish
     * 1800 gives 600.
     */
    public void computePageTotalTime(){
        // 根据页面开始时间是否记录，取不同的起点
        pageTotalTime = pageFinishTime - pageStartTime;

        if(0 != pageStartTime) {
            pageTotalTime = pageFinishTime - pageStartTime;
        }else{
            pageTotalTime = pageFinishTime - nativeWebViewLoadBegin;
        }
    }


    /**
     * Returns a new list of label/value rows in a fixed order: WebView engine details, package
     * identity and location, package size and version, the total time, then each raw timestamp.
     * Each row is its own map with "key" holding the label and "data" the value, the same shape
     * addLogEntry uses.
     */
    public ArrayList<HashMap<String, String>> buildDebugInfo(SHYWebView shyWebView) {
        this.computePageTotalTime();
        HashMap <String,String> map = new HashMap<String, String>();

        ArrayList<HashMap<String, String>> debugInfoDatas = new ArrayList<HashMap<String, String>>();

        //x5是否可用
        map.put("key","X5是否可用(非空表示可用)：");
        // Concatenating with "" turns a null extension into the text "null", so that row reads
        // "null" when no extension is present.
        map.put("data", shyWebView.getX5WebViewExtension()+"");
        debugInfoDatas.add(map);

        map = new HashMap<String, String>();
        //x5版本号
        map.put("key","X5版本号：");
        map.put("data", SHYWebView.getTbsCoreVersion(shyWebView.activityContext)+"");
        debugInfoDatas.add(map);

        //x5SDK版本号
        map = new HashMap<String, String>();
        map.put("key","X5 SDK版本号：");
        map.put("data", SHYWebView.getTbsSDKVersion(shyWebView.activityContext)+"");
        debugInfoDatas.add(map);

        //包名
        map = new HashMap<String, String>();

        map.put("key","包名：");
        // appId, routerUrl and pageFrameUrl are stored without conversion, so a null field gives a
        // null "data" value in its row.
        map.put("data", shyWebView.appId);
        debugInfoDatas.add(map);

        //路由
        map = new HashMap<String, String>();

        map.put("key","路由：");
        map.put("data", shyWebView.routerUrl);
        debugInfoDatas.add(map);

        //本地包路径
        map = new HashMap<String, String>();
        map.put("key","本地包地址：");
        map.put("data", shyWebView.pageFrameUrl);
        debugInfoDatas.add(map);

        //本地包大小
        map = new HashMap<String, String>();
        map.put("key","本地包大小：");
        map.put("data", localPackageSize+"");
        debugInfoDatas.add(map);

        //本地包版本号
        map = new HashMap<String, String>();
        map.put("key","本地包版本号：");
        // The version is looked up by appId in the package database on every call, so it reflects
        // the currently recorded package.
        map.put("data", SHYPackageDBManager.shared().getSHYPackageVersionCode(shyWebView.appId)+"");
        debugInfoDatas.add(map);

        //shy版本号
        map = new HashMap<String, String>();
        map.put("key","SHY SDK 版本号：");
        map.put("data", "3.53");
        debugInfoDatas.add(map);

        //业务打开耗时展示
        map = new HashMap<String, String>();
        map.put("key","页面打开耗时(渲染结束时间 - 页面创建时间)：");
        map.put("data", pageTotalTime+"");
        debugInfoDatas.add(map);

        //整个页面的开始时间戳
        map = new HashMap<String, String>();
        map.put("key","页面开始(oncreate)创建时间：");
        map.put("data", pageStartTime+"");
        debugInfoDatas.add(map);

        //webview加载本地包开始时间戳
        map = new HashMap<String, String>();
        map.put("key","webview加载(读取本地包)开始时间：");
        map.put("data", localBundleLoadBegin+"");
        debugInfoDatas.add(map);

        //webview加载本地包结束时间戳
        map = new HashMap<String, String>();
        map.put("key","webview加载(读取本地包)结束时间：");
        map.put("data", localBundleLoadEnd+"");
        debugInfoDatas.add(map);

        //加载bundle api开始时间戳
        map = new HashMap<String, String>();
        map.put("key","webview加载(加载bundle api)开始时间：");
        map.put("data", bundleApiLoadBegin+"");
        debugInfoDatas.add(map);

        //加载bundle api结束时间戳
        map = new HashMap<String, String>();
        map.put("key","webview加载(加载bundle api)结束时间：");
        map.put("data", bundleApiLoadEnd+"");
        debugInfoDatas.add(map);

        //onPageStarted的时间戳
        map = new HashMap<String, String>();
        map.put("key","webview生命周期onPageStarted：");
        map.put("data", onPageStartedTime+"");
        debugInfoDatas.add(map);

        //onPageFinished的时间戳
        map = new HashMap<String, String>();
        map.put("key","webview生命周期onPageFinished：");
        map.put("data", onPageFinishedTime+"");
        debugInfoDatas.add(map);

        //h5渲染开始时间戳
        map = new HashMap<String, String>();
        map.put("key","webview渲染(前端通知)开始时间：");
        map.put("data", h5RenderBegin+"");
        debugInfoDatas.add(map);

        //h5渲染结束时间戳
        map = new HashMap<String, String>();
        map.put("key","webview渲染(前端通知)结束时间：");
        map.put("data", h5RenderEnd+"");
        debugInfoDatas.add(map);

        //setRender结束时间戳
        map = new HashMap<String, String>();
        map.put("key","通知前端执行完渲染相关操作的结束时间：");
        map.put("data", nativeWebViewSetRender+"");
        debugInfoDatas.add(map);

        return debugInfoDatas;
    }

    /**
     * Callable from any thread: the entry is appended on the main looper, so every write to
     * logEntries happens on that thread, in the order the posts reach its queue.
     */
    public void postLog(final String logInfo){
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                addLogEntry(logInfo);
            }
        });
    }

    /**
     * 过滤web日志，debug环境下保留使用
     */
    private void addLogEntry(String log) {
        // 不是调试环境，不缓存日志
        if(!SHYHelper.isDebugMode()){
            // Outside debug mode the entry is dropped, so the buffer stays empty.
            return;
        }

        String info = "";
        // Logs up to 512 characters are kept whole; longer ones keep only their first 256.
        // Example: a 600-character log stores 256 characters, a 512-character log stores all 512.
        if (log.length() > 512) {
            info = log.substring(0, 256);
        } else {
            info = log;
        }
        HashMap map = new HashMap<String, String>();
        // The key is the time the entry is added on the main thread, which can be later than the
        // postLog call.
        map.put("key", System.currentTimeMillis() + "");
        map.put("data", info);
        logEntries.add(map);
    }

    /**
     * Returns the live buffer itself, not a copy; nothing here clears it, so in debug mode it
     * grows for the life of this object.
     */
    public ArrayList<HashMap<String, String>> getLogEntries() {
        return logEntries;
    }
}
