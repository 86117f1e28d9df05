/*
 * Hosts one hybrid page in an X5 web view and connects it to native code in both directions.
 * initWebView registers the view with SHYJSBridge under a fresh node id and installs the
 * StockJSCore interface and a SHYJSCoreJSEvalute, so native events reach the page as
 * subscribeHandler calls carrying that id. Page requests come back through the ISHYCommonCallBack
 * methods, most of which move to the activity's UI thread and forward to mCallBack if one is still
 * set. Load progress from the web client callbacks and from the page's own signals flows into
 * tryReportPageLoaded, which pushes startup data to the page once per load and reports timings.
 * Local broadcasts and page storage are keyed by module, event and frame URL.
 */
package com.tencent.portfolio.hybrid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPCache;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.ShareItemData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.hybrid.utils.SHYUtils;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.news2.data.CNews2Column;
import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.share.data.ShareParams;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SHYWebView
        extends WebView
        implements ISHYCommonCallBack, ISHYJSBridgeNode, ISHYJSCoreRuntime
{
    static String TAG = "SHYWebView";
    /**
     * Base context of the wrapper passed in; it is cast to Activity for every UI-thread hop, and
     * refreshContext replaces it.
     */
    public Context mActivityContext;
    /**
     * Receives the local broadcasts subscribed by setBackground; it is unregistered when the view
     * leaves its window.
     */
    private SHYWebView$SHYBroadcastReceiver mBroadcastReceiver = new SHYWebView$SHYBroadcastReceiver(this);
    ISHYCommonCallBack mCallBack;
    String mAppId;
    SHYWebView$ShyWebviewStateListener mStateListener;
    private SHYJSInterface mJSInterface;
    /**
     * Carries every native-to-page message; it is null until initWebView has run, which is why the
     * notify methods check it first.
     */
    SHYJSCoreJSEvalute mJSCoreEvaluate;
    /**
     * Frame URL of the loaded hybrid app; onPageFinished compares against it, and saveStorage and
     * getStorageValue use it as a key prefix.
     */
    String mPageFrameUrl = "";
    /**
     * Set when the frame URL finishes loading without a forced page; cleared by resetPreLoadFlags
     * and by refreshContext with false.
     */
    boolean mPreLoadPageFinished = false;
    /**
     * Set by forceLoadPage and consumed by the next onPageFinished, which then treats that load as
     * the page being shown.
     */
    boolean mLoadPageForced = false;
    /**
     * Cleared on each onPageStarted and set by reportPageLoaded, so startup data goes to the page
     * only once per load.
     */
    public boolean mPageReported = false;
    public boolean mPageVisible = false;
    /**
     * Route that reportPageLoaded pushes to the page through appPushHandler; it defaults to index.
     */
    String mRouterUrl = "index";
    long mPageStartTime;
    long mPageFinishTime;
    /**
     * Timing record filled by loadSHYUrl, the web client callbacks and the page signals, and sent
     * by reportRenderEnd.
     */
    SHYStatistics mStatistics;
    String mReportEventName;
    /**
     * mInitStartTime and mInitViewEndTime come from setReportParams; onPageFinished subtracts them
     * from the page times.
     */
    long mInitStartTime;
    long mInitViewEndTime;
    private String mNodeId;
    /**
     * Gates evaluateJavascriptOnUiThread: while this is false, no script runs in the page.
     */
    private boolean mActivityContextUsed = false;
    /**
     * Time of the last allowed loadSHYUrl; reportPageLoaded sends it to the page, together with
     * the time elapsed since.
     */
    private long mLoadUrlStartTime;

    /**
     * Keeps the wrapper's base context as the activity context and starts with it marked unused.
     * The statistics record exists before any load, so the load callbacks can write their times
     * into it.
     */
    public SHYWebView(MutableContextWrapper paramMutableContextWrapper)
    {
        super(paramMutableContextWrapper);
        initStatistics();
        mActivityContext = paramMutableContextWrapper.getBaseContext();
        mActivityContextUsed = false;
        long l1 = System.currentTimeMillis();
        initWebView();
        long l2 = System.currentTimeMillis();
        QLog.de(TAG, "initX5InitViewsTime:" + (l2 - l1));
    }

    public void setStateListener(SHYWebView$ShyWebviewStateListener paramShyWebviewStateListener)
    {
        mStateListener = paramShyWebviewStateListener;
    }

    /**
     * Points the view at a new activity. With true, the context is marked used and pushed into the
     * JS interface and evaluator, so page script and UI calls run against it. With false, it is
     * marked unused and both preload flags are cleared, so the next frame load counts as a fresh
     * preload. A null wrapper changes nothing.
     */
    public void refreshContext(MutableContextWrapper paramMutableContextWrapper, boolean paramBoolean)
    {
        if (paramMutableContextWrapper != null)
        {
            mActivityContext = paramMutableContextWrapper.getBaseContext();
            if (paramBoolean)
            {
                mActivityContextUsed = true;
                updateActivityContext();
            }
            else
            {
                mActivityContextUsed = false;
                mPreLoadPageFinished = false;
                mLoadPageForced = false;
            }
        }
    }

    /**
     * The event name and times feed the report sent from onPageFinished; for example, start 1000
     * and view end 1150 give initViewTime 150.
     */
    public void setReportParams(String paramString, long paramLong1, long paramLong2)
    {
        mReportEventName = paramString;
        mInitStartTime = paramLong1;
        mInitViewEndTime = paramLong2;
    }

    /**
     * Both values must be non-empty, otherwise nothing changes. The JS interface receives the new
     * frame URL and the current mAppId, so setAppId has to come first for the interface to see the
     * right id.
     */
    public void setPageFrameUrlAndRouter(String paramString1, String paramString2)
    {
        if ((TextUtils.isEmpty(paramString1)) || (TextUtils.isEmpty(paramString2))) {
            return;
        }
        mPageFrameUrl = paramString1;
        mRouterUrl = paramString2;
        if (mJSInterface != null)
        {
            mJSInterface.setPageFrameUrl(paramString1);
            mJSInterface.setAppId(mAppId);
        }
    }

    public String getPageFrameUrl()
    {
        return mPageFrameUrl;
    }

    public String getRouterUrl()
    {
        return mRouterUrl;
    }

    /**
     * Loads only URLs that isUrlAllowed accepts and silently ignores the rest; the statistics are
     * stamped just before and just after loadUrl.
     */
    public void loadSHYUrl(String paramString)
    {
        QLog.de(TAG, "loadSHYUrl url:" + paramString);
        if (!TextUtils.isEmpty(paramString))
        {
            QLog.de(TAG, "loadSHYUrl begin : ");
            QLog.de(TAG, "QbSdk.canLoadX5:" + QbSdk.canLoadX5(mActivityContext) + " QbSdk.getTbsVersion:" + QbSdk.getTbsVersion(mActivityContext));
            if (isUrlAllowed(paramString))
            {
                // reportPageLoaded later sends this value as the creation timestamp and uses it as
                // the base of the load time.
                mLoadUrlStartTime = System.currentTimeMillis();
                mStatistics.nativeWebviewLoadBegin = System.currentTimeMillis();
                loadUrl(paramString);
                mStatistics.reservedI = System.currentTimeMillis();
            }
            QLog.de(TAG, "loadSHYUrl end : ");
        }
    }

    /**
     * Reloads the frame URL, then sets the route and forces the page. The web client's
     * onPageFinished arrives later, so it sees the forced flag and reportPageLoaded pushes this
     * route. If isUrlAllowed rejects the frame URL, the route and flags stay unchanged.
     */
    public void loadPageByRouter(String paramString)
    {
        if (isUrlAllowed(mPageFrameUrl))
        {
            loadUrl(mPageFrameUrl);
            mRouterUrl = paramString;
            forceLoadPage();
        }
    }

    /**
     * Asset and local-file URLs are read natively and loaded as HTML under a fixed http base URL;
     * only http and https URLs go to the web view directly.
     */
    @Override
    public void loadUrl(String paramString)
    {
        QLog.de(TAG, "loadUrl url : " + paramString);
        if (paramString.contains("android_asset"))
        {
            String[] localObject = paramString.split("android_asset/");
            if (localObject.length > 1) {
                loadDataWithBaseURL("http://hybrid.example", SHYUtils.readAssetFile(mActivityContext, localObject[1]), null, null, null);
            }
        }
        else if ((!paramString.startsWith("http://")) && (!paramString.startsWith("https://")))
        {
            String localPath = paramString.replace("file://", "");
            if (TPFileSysUtil.readDataFromFile(localPath) != null) {
                loadDataWithBaseURL("http://hybrid.example", new String(TPFileSysUtil.readDataFromFile(localPath)), null, null, null);
            }
        }
        else
        {
            super.loadUrl(paramString);
        }
    }

    // Only web, asset and script urls, or app-private file urls without "..", may be loaded.
    private boolean isUrlAllowed(String paramString)
    {
        boolean allowed = false;
        if ((!TextUtils.isEmpty(paramString)) && (PConfiguration.sApplicationContext != null))
        {
            // The app's private directory is the parent of getFilesDir, and the
            // /data/data/<package> form is also accepted. An empty URL or a null application
            // context rejects every URL.
            String absolutePath = PConfiguration.sApplicationContext.getFilesDir().getParentFile().getAbsolutePath();
            if ((paramString.startsWith("http://")) || (paramString.startsWith("https://")) || (paramString.startsWith("file:///android_asset"))
                    || (paramString.startsWith("javascript:")) || ((paramString.startsWith("file://" + absolutePath)) && (!paramString.contains("..")))
                    || ((paramString.startsWith("file:///data/data/" + PConfiguration.sApplicationContext.getPackageName()))
                    && (!paramString.contains("..")))) {
                allowed = true;
            }
        }
        return allowed;
    }

    public void setCommonCallBack(ISHYCommonCallBack paramISHYCommonCallBack)
    {
        mCallBack = paramISHYCommonCallBack;
    }

    /**
     * After this, posted runnables find mCallBack null when they run and do nothing.
     */
    public void clearCallBack()
    {
        mCallBack = null;
    }

    public String getNodeId()
    {
        return mNodeId;
    }

    public boolean isPreLoadPageFinished()
    {
        return mPreLoadPageFinished;
    }

    public void forceLoadPage()
    {
        mLoadPageForced = true;
    }

    /**
     * initWebView also calls this, so a reinitialised view starts with no load recorded.
     */
    public void resetPreLoadFlags()
    {
        mPreLoadPageFinished = false;
        mLoadPageForced = false;
    }

    /**
     * Sets up the settings, the bridge registration and the clients, and does nothing without a
     * context or settings. Each call takes a new node id from SHYJSBridge and registers this view
     * under it, so reinitWebView changes the id that every later message carries.
     */
    private void initWebView()
    {
        if ((mActivityContext == null) || (getSettings() == null)) {
            return;
        }
        enableWebDebugging();
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // Cache mode 2 is WebSettings.LOAD_NO_CACHE, so pages are fetched from the network instead
        // of the web cache.
        getSettings().setCacheMode(2);
        if (Build.VERSION.SDK_INT >= 11) {
            removeJavascriptInterface("searchBoxJavaBridge_");
        }
        // Pages can recognise this host by the qqstock/7.0.0 suffix in the user agent.
        getSettings().setUserAgentString(getSettings().getUserAgentString() + " qqstock/7.0.0");
        // -16777216 is 0xFF000000, opaque black.
        setBackgroundColor(-16777216);
        setVerticalScrollBarEnabled(false);
        if (getX5WebViewExtension() != null) {
            getX5WebViewExtension().setVerticalTrackDrawable(null);
        }
        resetPreLoadFlags();
        // SHYJSBridge routes page calls back to this view under this node id.
        mNodeId = SHYJSBridge.getInstance().nextCallbackId();
        QLog.de(TAG, "initViews_mModeID:" + mNodeId);
        SHYJSBridge.getInstance().addNode(mNodeId, this);
        // An interface left from an earlier init is reset before it is replaced.
        if (mJSInterface != null) {
            mJSInterface.reset();
        }
        // The StockJSCore interface is installed only from API 17 on; below that, mJSInterface
        // keeps its previous value.
        if (Build.VERSION.SDK_INT >= 17)
        {
            mJSInterface = new SHYJSInterface(mNodeId, mActivityContext, this);
            addJavascriptInterface(mJSInterface, "StockJSCore");
        }
        mJSCoreEvaluate = new SHYJSCoreJSEvalute(this, this.mActivityContext);
        setWebViewClient(new SHYWebViewClient());
        setWebChromeClient(new WebChromeClient());
    }

    public void reinitWebView()
    {
        initWebView();
    }

    /**
     * Pushes mActivityContext into the JS interface and the evaluator; refreshContext calls this
     * after the context changes.
     */
    public void updateActivityContext()
    {
        if ((mActivityContext == null) || (getSettings() == null)) {
            return;
        }
        enableWebDebugging();
        mJSInterface.updateActivityContext(mActivityContext);
        mJSCoreEvaluate.updateActivityContext(mActivityContext);
    }

    /**
     * Skipped when release server URLs are in use; otherwise web contents debugging is switched on
     * from API 19, and the second check tests ApplicationInfo.FLAG_DEBUGGABLE.
     */
    private void enableWebDebugging()
    {
        if ((mActivityContext == null) || (PConfiguration.__env_use_release_server_urls)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 19) {
            setWebContentsDebuggingEnabled(true);
        }
        if ((Build.VERSION.SDK_INT >= 19) && ((mActivityContext.getApplicationInfo().flags & 0x2) != 0)) {
            setWebContentsDebuggingEnabled(true);
        }
    }

    /**
     * Called when a forced page load finishes. It is one of three paths into tryReportPageLoaded;
     * the other two are onWebviewJsLoaded and reportRenderEnd.
     */
    public void onShyPageFinished()
    {
        QLog.e(TAG, "onSHYPageFinished_mNodeID:" + mNodeId + "; mRouterUrl:" + mRouterUrl + "; mActivityContextUsed:" + mActivityContextUsed);
        tryReportPageLoaded();
    }

    /**
     * Stamps the start of H5 rendering in the statistics before trying the page-loaded report.
     */
    public void onWebviewJsLoaded()
    {
        mStatistics.h5RenderBegin = System.currentTimeMillis();
        QLog.e(TAG, "webviewJsLoadedEnd_mNodeID:" + mNodeId + "; mRouterUrl:" + mRouterUrl + "; mActivityContextUsed:" + mActivityContextUsed);
        tryReportPageLoaded();
    }

    /**
     * Closes the timing record, adds the page's own timings and sends everything as
     * SHY_TIME_STATISTICS.
     */
    public void reportRenderEnd(String paramString)
    {
        mStatistics.packageName = mAppId;
        mStatistics.router = mRouterUrl;
        mStatistics.h5RenderEnd = System.currentTimeMillis();
        mStatistics.pageFinish = System.currentTimeMillis();
        mStatistics.computeTotalTime();
        Properties localProperties = mStatistics.toProperties();
        try
        {
            // Every key of the page's JSON becomes a property read with optLong, so non-numeric
            // values are sent as 0; for example, {"jsReady":420} adds jsReady=420. Invalid JSON is
            // only logged, and just the native timings are reported.
            JSONObject localJSONObject = new JSONObject(paramString);
            Iterator localIterator = localJSONObject.keys();
            while (localIterator.hasNext())
            {
                String str = (String)localIterator.next();
                localProperties.put(str, localJSONObject.optLong(str));
            }
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        CBossReporter.reportInfo("SHY_TIME_STATISTICS", localProperties);

        QLog.e(TAG, "webviewRenderEnd: mAPPId: " + mAppId + " mRouter:" + mRouterUrl + " timeStatistics: " + localProperties.toString());
        QLog.e(TAG, "webviewRenderEnd:" + mNodeId + "; mRouterUrl:" + mRouterUrl + "; mActivityContextUsed:" + mActivityContextUsed);
        tryReportPageLoaded();
    }

    private void initStatistics()
    {
        mStatistics = new SHYStatistics();
    }

    public void setInitTime(long paramLong)
    {
        mStatistics.pageStart = paramLong;
    }

    /**
     * Whichever of the three page signals arrives first triggers the report; later signals fall
     * through until the next onPageStarted.
     */
    private void tryReportPageLoaded()
    {
        if (!mPageReported) {
            reportPageLoaded();
        }
    }

    /**
     * Pushes startup data to the page in a fixed order: load start, load duration, node id, app
     * details, status bar height and finally the route. It then stamps the render time. Example:
     * load start 5000 and now 5800 send the timestamp "5000" and the load time "800".
     */
    public void reportPageLoaded()
    {
        mActivityContextUsed = true;
        if ((mJSCoreEvaluate != null) && (mActivityContextUsed))
        {
            long l = System.currentTimeMillis() - mLoadUrlStartTime;
            mJSCoreEvaluate.addWebviewCreateTimestampHandler(mLoadUrlStartTime + "");
            mJSCoreEvaluate.addWebviewLoadTimeHandler(l + "");
            mJSCoreEvaluate.addNodeIDHandler(mNodeId);
            mJSCoreEvaluate.appSystemInfoHandler(mAppId);
            mJSCoreEvaluate.appModuleNameHandler(mAppId);
            mJSCoreEvaluate.appModuleVersionHandler(mAppId);
            mJSCoreEvaluate.appStatusHeightHandler();
            mJSCoreEvaluate.appPushHandler(mRouterUrl);
            mStatistics.nativeWebviewSetRender = System.currentTimeMillis();
            mPageReported = true;
            // The static showing flags are consumed by the first view that reports, so only that
            // page receives onPageVisible for the pending show.
            if ((SHYFragment.isShowing) || (SHYActivity.isShowing))
            {
                notifyPageVisible();
                SHYFragment.isShowing = false;
                SHYActivity.isShowing = false;
                QLog.de(TAG, "onPageVisible:" + mPageFrameUrl);
            }
            mPageVisible = true;
        }
    }

    /**
     * The notify methods send an event to this view's own page and pass the node id as both the
     * target and the last argument; most of them do nothing before initWebView.
     */
    public void notifyPullDownRefresh()
    {
        if (mJSCoreEvaluate != null) {
            mJSCoreEvaluate.subscribeHandler(mNodeId, "onPullDownRefresh", null, mNodeId);
        }
    }

    public void notifyPullUpRefresh()
    {
        if (mJSCoreEvaluate != null) {
            mJSCoreEvaluate.subscribeHandler(mNodeId, "onPullUpRefresh", null, mNodeId);
        }
    }

    public void notifyFunctionButtonClick()
    {
        if (mJSCoreEvaluate != null)
        {
            JSONObject localJSONObject = new JSONObject();
            try
            {
                localJSONObject.put("state", "success");
            }
            catch (JSONException localJSONException)
            {
                localJSONException.printStackTrace();
            }
            mJSCoreEvaluate.subscribeHandler(mNodeId, "onFunctionButtonClick", localJSONObject.toString(), mNodeId);
        }
    }

    public void notifyThemeChange()
    {
        if (mJSCoreEvaluate != null)
        {
            JSONObject localJSONObject = new JSONObject();
            try
            {
                localJSONObject.put("state", "success");
                localJSONObject.put("theme", SkinConfig.getSkinName());
            }
            catch (JSONException localJSONException)
            {
                localJSONException.printStackTrace();
            }
            mJSCoreEvaluate.subscribeHandler(mNodeId, "onThemeChange", localJSONObject.toString(), mNodeId);
        }
    }

    public void notifyFontSizeChange(String paramString)
    {
        if (mJSCoreEvaluate != null) {
            // The payload is whatever SHYUtils.saveFontSize returns for the given size.
            mJSCoreEvaluate.subscribeHandler(mNodeId, "onFontSizeChange", SHYUtils.saveFontSize(paramString), mNodeId);
        }
    }

    public void notifyFontSizeChangeMode(String paramString)
    {
        if (mJSCoreEvaluate != null) {
            // Sends the same event and payload as notifyFontSizeChange.
            mJSCoreEvaluate.subscribeHandler(mNodeId, "onFontSizeChange", SHYUtils.saveFontSize(paramString), mNodeId);
        }
    }

    public void notifyDownloadingState(boolean paramBoolean)
    {
        if (mJSCoreEvaluate != null)
        {
            // Example: true gives {"downLoadState":true}.
            String str = "{\"downLoadState\":" + paramBoolean + "}";
            mJSCoreEvaluate.subscribeHandler(mNodeId, "onDownLoadingState", str, mNodeId);
        }
    }

    public void notifyNetworkStatusChange()
    {
        if (mJSCoreEvaluate != null) {
            mJSCoreEvaluate.subscribeHandler(mNodeId, "onNetworkStatusChange", SHYUtils.buildNetworkStatus(mActivityContext), mNodeId);
        }
    }

    public void notifyPageVisible()
    {
        if (mJSCoreEvaluate != null)
        {
            mJSCoreEvaluate.subscribeHandler(mNodeId, "onPageVisible", "{\"state\":\"success\"}", mNodeId);
            QLog.de(TAG, "onPageVisible_mNodeID:" + mNodeId);
        }
    }

    public void notifyCurrentNewsTabsChanged()
    {
        // Sends the ids of the selected news columns as tabIds; for example, ids a and b give
        // {"state":"success","tabIds":["a","b"]}. A JSON failure sends an empty payload.
        ArrayList localArrayList = CNews2Column.shared().getLocalSelectedColumnsIDList();
        JSONObject localJSONObject = new JSONObject();
        String str = "";
        try
        {
            localJSONObject.put("state", "success");
            JSONArray localJSONArray = new JSONArray();
            Iterator localIterator = localArrayList.iterator();
            while (localIterator.hasNext())
            {
                String columnId = (String)localIterator.next();
                localJSONArray.put(columnId);
            }
            localJSONObject.put("tabIds", localJSONArray);
            str = localJSONObject.toString();
        }
        catch (JSONException localJSONException)
        {
            localJSONException.printStackTrace();
            str = "";
        }
        mJSCoreEvaluate.subscribeHandler(mNodeId, "onCurrentNewsTabsChanged", str, mNodeId);
    }

    public void notifyCommentButtonClick()
    {
        if (mJSCoreEvaluate != null) {
            mJSCoreEvaluate.subscribeHandler(mNodeId, "onCommentButtonClick", "{\"state\":\"success\"}", mNodeId);
        }
    }

    public void notifyFavouriteButtonClick()
    {
        if (mJSCoreEvaluate != null) {
            mJSCoreEvaluate.subscribeHandler(mNodeId, "onFavouriteButtonClick", "{\"state\":\"success\"}", mNodeId);
        }
    }

    public void notifyCustomEvent(String paramString)
    {
        if (mJSCoreEvaluate != null) {
            // Sends the named event with a fixed success payload; notifyEvent below lets the
            // caller choose the payload.
            mJSCoreEvaluate.subscribeHandler(mNodeId, paramString, "{\"state\":\"success\"}", mNodeId);
        }
    }

    public void notifyEvent(String paramString1, String paramString2)
    {
        if (mJSCoreEvaluate != null) {
            mJSCoreEvaluate.subscribeHandler(mNodeId, paramString1, paramString2, mNodeId);
        }
    }

    public void notifyPageInvisible()
    {
        if (mJSCoreEvaluate != null)
        {
            mJSCoreEvaluate.subscribeHandler(mNodeId, "onPageInvisible", "{\"state\":\"success\"}", mNodeId);
            QLog.de(TAG, "onPageInvisible_mNodeID:" + mNodeId);
        }
    }

    public void notifyLoginStateChange(int paramInt)
    {
        if (mJSCoreEvaluate != null)
        {
            String str;
            // Codes other than 1281 and 1285 send a logout state. 1281 sends login and 1285 sends
            // refresh, each with an empty errMsg and the login details filled in by
            // LoginComponent.
            if ((paramInt != 1281) && (paramInt != 1285))
            {
                str = "{\"state\":\"logout\"}";
            }
            else
            {
                // The switch has only a default branch, so every login type builds the same
                // object.
                switch (((PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).getLoginType())
                {
                default:
                    JSONObject localJSONObject = new JSONObject();
                    try
                    {
                        if (paramInt == 1281) {
                            localJSONObject.put("state", "login");
                        } else {
                            localJSONObject.put("state", "refresh");
                        }
                        localJSONObject.put("errMsg", "");
                        MDMG.getComponent(LoginComponent.class).fillLoginInfo(localJSONObject);
                    }
                    catch (JSONException localJSONException)
                    {
                        localJSONException.printStackTrace();
                    }
                    str = localJSONObject.toString();
                    break;
                }
            }
            mJSCoreEvaluate.subscribeHandler(mNodeId, "onLoginStateChange", str, mNodeId);
        }
    }

    public void notifyStockGroupIdChanged(String paramString)
    {
        if (mJSCoreEvaluate != null)
        {
            JSONObject localJSONObject = new JSONObject();
            String str = "";
            try
            {
                localJSONObject.put("state", "success");
                // SHYJSInterface.addJsonObjectGroupData adds the data for the given group id; a
                // JSON failure sends a fail state instead.
                str = SHYJSInterface.addJsonObjectGroupData(localJSONObject, paramString).toString();
            }
            catch (JSONException localJSONException)
            {
                str = "{\"state\":\"fail\"}";
                localJSONException.printStackTrace();
            }
            mJSCoreEvaluate.subscribeHandler(mNodeId, "onStockGroupIdChanged", str, mNodeId);
        }
    }

    public void notifyAllStockGroupChanged()
    {
        if (mJSCoreEvaluate != null)
        {
            JSONObject localJSONObject = new JSONObject();
            PortfolioLogin localPortfolioLogin = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            String str;
            try
            {
                localJSONObject.put("state", "success");
                // Logged-in users get the system group's data; otherwise the stock codes of the
                // local system group are sent as one comma-separated string.
                if (localPortfolioLogin.isLoggedIn())
                {
                    localJSONObject = SHYJSInterface.addJsonObjectGroupData(localJSONObject, MyGroupsLogic.INSTANCE.getSystemGroup().mGroupID);
                }
                else
                {
                    StringBuilder localStringBuilder = new StringBuilder();
                    PortfolioGroupData localPortfolioGroupData = MyGroupsLogic.INSTANCE.getSystemGroup();
                    if (localPortfolioGroupData != null)
                    {
                        Iterator localIterator = localPortfolioGroupData.mGroupItems.iterator();
                        while (localIterator.hasNext())
                        {
                            PortfolioGroupItem localPortfolioGroupItem = (PortfolioGroupItem)localIterator.next();
                            // Example: two stocks A and B build "A,B," here, and the trailing
                            // comma is cut below to give "A,B".
                            localStringBuilder.append(localPortfolioGroupItem.mStock.getStockCodeStr(7)).append(",");
                        }
                    }
                    try
                    {
                        // With no stocks the builder is empty, so deleteCharAt(-1) throws and the
                        // catch leaves stockCodes out of the payload.
                        localStringBuilder.deleteCharAt(localStringBuilder.length() - 1);
                        localJSONObject.put("stockCodes", localStringBuilder.toString());
                    }
                    catch (StringIndexOutOfBoundsException localStringIndexOutOfBoundsException)
                    {
                        QLog.d(TAG, "StringIndexOutOfBoundsException" + localStringIndexOutOfBoundsException);
                    }
                    catch (JSONException localJSONException)
                    {
                        localJSONException.printStackTrace();
                    }
                }
                str = localJSONObject.toString();
            }
            catch (JSONException localJSONException)
            {
                str = "{\"state\":\"fail\"}";
                localJSONException.printStackTrace();
            }
            mJSCoreEvaluate.subscribeHandler(mNodeId, "onAllStockGroupChanged", str, mNodeId);
        }
    }

    public void notifyState(String paramString1, String paramString2)
    {
        if (mJSCoreEvaluate != null)
        {
            // A null or empty payload is replaced by the success payload.
            String str = ((paramString2 == null) || (paramString2.length() <= 0)) ? "{\"state\":\"success\"}" : paramString2;
            mJSCoreEvaluate.subscribeHandler(mNodeId, paramString1, str, mNodeId);
        }
    }

    @Override
    public void evaluateJavascriptOnUiThread(final String paramString, final ValueCallback<String> paramValueCallback)
    {
        // Nothing runs for an empty script, for a missing context, or for a context not yet marked
        // used. Evaluation is posted to the activity's UI thread, and a failing cast or post is
        // only logged.
        if ((TextUtils.isEmpty(paramString)) || (mActivityContext == null) || (!mActivityContextUsed)) {
            return;
        }
        try
        {
            ((Activity)mActivityContext).runOnUiThread(new Runnable()
            {
                public void run()
                {
                    SHYWebView.this.evaluateJavascript(paramString, paramValueCallback);
                }
            });
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
    }

    public void clearWebCache()
    {
        // clearCache(true) also removes the cached disk files, and clearHistory stops back
        // navigation from returning to earlier pages.
        clearCache(true);
        clearHistory();
    }

    @Override
    public void onBackPressed() {}

    @Override
    public void invokeCallbackHandler(String paramString1, String paramString2, String paramString3, String paramString4)
    {
        // The bridge entry points invokeCallbackHandler and subscribeHandler pass straight to the
        // evaluator and are dropped before initWebView.
        if (mJSCoreEvaluate != null) {
            mJSCoreEvaluate.invokeCallbackHandler(paramString1, paramString2, paramString3, paramString4);
        }
    }

    @Override
    public void subscribeHandler(String paramString1, String paramString2, String paramString3, String paramString4)
    {
        if (mJSCoreEvaluate != null) {
            mJSCoreEvaluate.subscribeHandler(paramString1, paramString2, paramString3, paramString4);
        }
    }

    public void notifyJsHandler(String paramString1, String paramString2, String paramString3)
    {
        // Skipped when the package argument is empty.
        if ((!TextUtils.isEmpty(paramString1)) && (mJSCoreEvaluate != null)) {
            mJSCoreEvaluate.notifycribeHandler(paramString1, paramString2, paramString3);
        }
    }

    // The request is started on the UI thread; the reply holds the task id until the request has been sent.
    @Override
    public String getValueForKey(final String paramString)
    {
        final String str = SHYRequestTask.getInstance().nextTaskId();
        final String[] arrayOfString = new String[1];
        // Example: task id 7 gives {"requestTaskId":7}; the id is inserted unquoted, as a bare
        // JSON value.
        arrayOfString[0] = ("{\"requestTaskId\":" + str + "}");
        ((Activity)mActivityContext).runOnUiThread(new Runnable()
        {
            public void run()
            {
                if ((arrayOfString == null) || (arrayOfString.length <= 0)) {
                    return;
                }
                // Called on the UI thread, runOnUiThread runs this at once, so the request's own
                // reply replaces the task-id reply before it is returned.
                arrayOfString[0] = SHYRequestTask.getInstance().sendRequest(paramString, str, SHYWebView.this);
            }
        });
        return arrayOfString[0];
    }

    @Override
    public void onPageTitleChanged(String paramString)
    {
        if (mJSCoreEvaluate != null) {
            mJSCoreEvaluate.subscribeHandler(mNodeId, "onRequestTaskStateChange", paramString, mNodeId);
        }
    }

    @Override
    public void setResult(final boolean paramBoolean, final String paramString)
    {
        // The UI callbacks share one pattern: check for a context, post to the activity's UI
        // thread, and read mCallBack only when the task runs, so a callback cleared in between is
        // skipped.
        if (mActivityContext == null) {
            return;
        }
        ((Activity)mActivityContext).runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (mCallBack != null) {
                    mCallBack.setResult(paramBoolean, paramString);
                }
            }
        });
    }

    @Override
    public void onDismiss()
    {
        if (mActivityContext == null) {
            return;
        }
        ((Activity)mActivityContext).runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (mCallBack != null) {
                    mCallBack.onDismiss();
                }
            }
        });
    }

    @Override
    public void setLoading(final boolean paramBoolean)
    {
        if (mActivityContext == null) {
            return;
        }
        ((Activity)mActivityContext).runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (mCallBack != null) {
                    mCallBack.setLoading(paramBoolean);
                }
            }
        });
    }

    @Override
    public void setBackgroundColor(final String paramString1, final String paramString2, final String paramString3)
    {
        // With the instanceof check, this call does nothing when the base context is not an
        // Activity; the callbacks without the check cast it directly.
        if ((mActivityContext == null) || (!(mActivityContext instanceof Activity))) {
            return;
        }
        ((Activity)mActivityContext).runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (mCallBack != null) {
                    mCallBack.setBackgroundColor(paramString1, paramString2, paramString3);
                }
            }
        });
    }

    @Override
    public void setNavBarVisible(final boolean paramBoolean)
    {
        if (mActivityContext == null) {
            return;
        }
        ((Activity)mActivityContext).runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (mCallBack != null) {
                    mCallBack.setNavBarVisible(paramBoolean);
                }
            }
        });
    }

    @Override
    public void callJsMethod(final String paramString1, final String paramString2)
    {
        if (mActivityContext == null) {
            return;
        }
        ((Activity)mActivityContext).runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (mCallBack != null) {
                    mCallBack.callJsMethod(paramString1, paramString2);
                }
            }
        });
    }

    @Override
    public void setSelectedItems(final String paramString, final ArrayList<String> paramArrayList1, final ArrayList<String> paramArrayList2)
    {
        if (mActivityContext == null) {
            return;
        }
        ((Activity)mActivityContext).runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (mCallBack != null) {
                    mCallBack.setSelectedItems(paramString, paramArrayList1, paramArrayList2);
                }
            }
        });
    }

    @Override
    public void setNavTitle(final String paramString)
    {
        if (mActivityContext == null) {
            return;
        }
        ((Activity)mActivityContext).runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (mCallBack != null) {
                    mCallBack.setNavTitle(paramString);
                }
            }
        });
    }

    @Override
    public void showShareDialog(int paramInt, ShareParams paramShareParams)
    {
        // The share dialog and message calls go to mCallBack directly on the calling thread,
        // without a UI-thread hop.
        if (mCallBack == null) {
            return;
        }
        mCallBack.showShareDialog(paramInt, paramShareParams);
    }

    @Override
    public void sendMessage(String paramString1, String paramString2, String paramString3, String paramString4)
    {
        if (mCallBack == null) {
            return;
        }
        mCallBack.sendMessage(paramString1, paramString2, paramString3, paramString4);
    }

    @Override
    public void openUrl(final String paramString)
    {
        if (mActivityContext == null) {
            return;
        }
        ((Activity)mActivityContext).runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (mCallBack != null) {
                    mCallBack.openUrl(paramString);
                }
            }
        });
    }

    @Override
    public void openNewsItem(final CEachNews2ListItem paramCEachNews2ListItem)
    {
        if (mActivityContext == null) {
            return;
        }
        ((Activity)mActivityContext).runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (mCallBack != null) {
                    mCallBack.openNewsItem(paramCEachNews2ListItem);
                }
            }
        });
    }

    @Override
    public void setFullScreen(final boolean paramBoolean)
    {
        if ((mActivityContext == null) || (!(mActivityContext instanceof Activity))) {
            return;
        }
        ((Activity)mActivityContext).runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (mCallBack != null) {
                    mCallBack.setFullScreen(paramBoolean);
                }
            }
        });
    }

    @Override
    public void copyToClipboard(String paramString)
    {
        if (mJSCoreEvaluate != null) {
            mJSCoreEvaluate.subscribeHandler(mNodeId, "onDownloadFileTaskStateChange", paramString, mNodeId);
        }
    }

    @Override
    public void setTitleBarVisible(boolean paramBoolean)
    {
        // True stops parent views from intercepting this view's touch events; false lets them
        // intercept again.
        requestDisallowInterceptTouchEvent(paramBoolean);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // On detach, the JS interface is reset and every broadcast action registered through
        // setBackground is dropped together.
        if (mJSInterface != null) {
            mJSInterface.reset();
        }
        mBroadcastReceiver.unregisterAction();
    }

    @Override
    public String getCurrentUrl()
    {
        // Without a context, a failure result is returned. Otherwise the default is a success
        // result. Called on the UI thread, the task runs at once and the callback's URL replaces
        // the default; from another thread, the default is returned.
        if (mActivityContext == null) {
            return SHYUtils.buildShowSuccess(false);
        }
        final String[] arrayOfString = new String[1];
        arrayOfString[0] = SHYUtils.buildShowSuccess(true);
        ((Activity)mActivityContext).runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (mCallBack != null) {
                    arrayOfString[0] = mCallBack.getCurrentUrl();
                }
            }
        });
        return arrayOfString[0];
    }

    @Override
    public String getAppVersion()
    {
        if (mActivityContext == null) {
            return SHYUtils.buildShowSuccess(false);
        }
        final String[] arrayOfString = new String[1];
        // Works like getCurrentUrl, except that the default is a failure result until the
        // callback's version replaces it.
        arrayOfString[0] = SHYUtils.buildShowSuccess(false);
        ((Activity)mActivityContext).runOnUiThread(new Runnable()
        {
            public void run()
            {
                if ((mCallBack == null) || (arrayOfString == null) || (arrayOfString.length == 0)) {
                    return;
                }
                arrayOfString[0] = mCallBack.getAppVersion();
            }
        });
        return arrayOfString[0];
    }

    @Override
    public void saveStorage(String paramString1, String paramString2)
    {
        if (TextUtils.isEmpty(paramString1)) {
            return;
        }
        TPCache.putString(mPageFrameUrl + "_" + paramString1, paramString2);
    }

    @Override
    public String getStorageValue(String paramString)
    {
        // Returns null for an empty key, and otherwise a success object. If the cache returns
        // null, JSONObject.put with a null value leaves the data field out.
        if (TextUtils.isEmpty(paramString)) {
            return null;
        }
        String str = TPCache.getString(mPageFrameUrl + "_" + paramString);
        JSONObject localJSONObject = new JSONObject();
        try
        {
            localJSONObject.put("status", "success");
            localJSONObject.put("errMsg", "");
            localJSONObject.put("data", str);
        }
        catch (JSONException localJSONException)
        {
            localJSONException.printStackTrace();
        }
        return localJSONObject.toString();
    }

    @Override
    public void shareItems(final ArrayList<ShareItemData> paramArrayList1, final ArrayList<ShareItemData> paramArrayList2, final ShareParams paramShareParams)
    {
        if ((mActivityContext == null) || (!(mActivityContext instanceof Activity))) {
            return;
        }
        ((Activity)mActivityContext).runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (mCallBack != null) {
                    mCallBack.shareItems(paramArrayList1, paramArrayList2, paramShareParams);
                }
            }
        });
    }

    @Override
    public void shareContent(final String paramString1, final String paramString2, final String paramString3, final String paramString4, final String paramString5, final String paramString6, final ArrayList<ShareItemData> paramArrayList, final CEachNews2ListItem paramCEachNews2ListItem, final ShareParams paramShareParams)
    {
        if ((mActivityContext == null) || (!(mActivityContext instanceof Activity))) {
            return;
        }
        ((Activity)mActivityContext).runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (mCallBack != null) {
                    mCallBack.shareContent(paramString1, paramString2, paramString3, paramString4, paramString5, paramString6, paramArrayList, paramCEachNews2ListItem, paramShareParams);
                }
            }
        });
    }

    @Override
    public void logEvent(final String paramString1, final String paramString2, final String paramString3, final String paramString4)
    {
        if ((mActivityContext == null) || (!(mActivityContext instanceof Activity))) {
            return;
        }
        ((Activity)mActivityContext).runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (mCallBack != null) {
                    mCallBack.logEvent(paramString1, paramString2, paramString3, paramString4);
                }
            }
        });
    }

    @Override
    public void setSearchBar(final String paramString1, final String paramString2)
    {
        if ((mActivityContext == null) || (!(mActivityContext instanceof Activity))) {
            return;
        }
        ((Activity)mActivityContext).runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (mCallBack != null) {
                    mCallBack.setSearchBar(paramString1, paramString2);
                }
            }
        });
    }

    @Override
    public void openLink(final String paramString)
    {
        if ((mActivityContext == null) || (!(mActivityContext instanceof Activity))) {
            return;
        }
        ((Activity)mActivityContext).runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (mCallBack != null) {
                    mCallBack.openLink(paramString);
                }
            }
        });
    }

    @Override
    public void showDialog(final String paramString1, final String paramString2)
    {
        if ((mActivityContext == null) || (!(mActivityContext instanceof Activity))) {
            return;
        }
        ((Activity)mActivityContext).runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (mCallBack != null) {
                    mCallBack.showDialog(paramString1, paramString2);
                }
            }
        });
    }

    @Override
    public void dismissLoading(final String paramString)
    {
        if ((mActivityContext == null) || (!(mActivityContext instanceof Activity))) {
            return;
        }
        ((Activity)mActivityContext).runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (mCallBack != null) {
                    mCallBack.dismissLoading(paramString);
                }
            }
        });
    }

    @Override
    public void hideKeyboard(final String paramString)
    {
        if ((mActivityContext == null) || (!(mActivityContext instanceof Activity))) {
            return;
        }
        ((Activity)mActivityContext).runOnUiThread(new Runnable()
        {
            public void run()
            {
                loadPageByRouter(paramString);
            }
        });
    }

    @Override
    public void setScrollEnabled(final boolean paramBoolean)
    {
        if ((mActivityContext == null) || (!(mActivityContext instanceof Activity))) {
            return;
        }
        ((Activity)mActivityContext).runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (mCallBack != null) {
                    mCallBack.setScrollEnabled(paramBoolean);
                }
            }
        });
    }

    @Override
    public void openWebPage(final String paramString1, final String paramString2)
    {
        if ((mActivityContext == null) || (!(mActivityContext instanceof Activity))) {
            return;
        }
        ((Activity)mActivityContext).runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (mCallBack != null) {
                    mCallBack.openWebPage(paramString1, paramString2);
                }
            }
        });
    }

    @Override
    public void updateItem(final String paramString1, final String paramString2)
    {
        if ((mActivityContext == null) || (!(mActivityContext instanceof Activity))) {
            return;
        }
        ((Activity)mActivityContext).runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (mCallBack != null) {
                    mCallBack.updateItem(paramString1, paramString2);
                }
            }
        });
    }

    @Override
    public void setTag(final String paramString1, final String paramString2)
    {
        if ((mActivityContext == null) || (!(mActivityContext instanceof Activity))) {
            return;
        }
        ((Activity)mActivityContext).runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (mCallBack != null) {
                    mCallBack.setTag(paramString1, paramString2);
                }
            }
        });
    }

    @Override
    public void addTag(final String paramString1, final String paramString2)
    {
        if ((mActivityContext == null) || (!(mActivityContext instanceof Activity))) {
            return;
        }
        ((Activity)mActivityContext).runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (mCallBack != null) {
                    mCallBack.addTag(paramString1, paramString2);
                }
            }
        });
    }

    @Override
    public void recordEvent(final String paramString1, final String paramString2, final int paramInt1, final int paramInt2)
    {
        if ((mActivityContext == null) || (!(mActivityContext instanceof Activity))) {
            return;
        }
        ((Activity)mActivityContext).runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (mCallBack != null) {
                    mCallBack.recordEvent(paramString1, paramString2, paramInt1, paramInt2);
                }
            }
        });
    }

    @Override
    public void showErrorTip(final String paramString)
    {
        if ((mActivityContext == null) || (!(mActivityContext instanceof Activity))) {
            return;
        }
        ((Activity)mActivityContext).runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (mCallBack != null) {
                    mCallBack.showErrorTip(paramString);
                }
            }
        });
    }

    @Override
    public void setBackground(String paramString)
    {
        try
        {
            // Subscribes this view to local broadcasts for one module and event. For example,
            // moduleName news and event refresh register shy_broadcast_prefix_newsrefresh, the
            // same action sendBroadcastEvent builds for package news and that event. Missing
            // fields become empty strings through optString, repeated calls add more actions to
            // the same receiver, and invalid JSON is only logged.
            JSONObject localJSONObject = new JSONObject(paramString);
            String str1 = localJSONObject.optString("moduleName");
            String str2 = localJSONObject.optString("event");
            mBroadcastReceiver.registerAction("shy_broadcast_prefix_" + str1 + str2);
        }
        catch (JSONException localJSONException)
        {
            localJSONException.printStackTrace();
        }
    }

    @Override
    public void playVideo(final String paramString)
    {
        if ((mActivityContext == null) || (!(mActivityContext instanceof Activity))) {
            return;
        }
        ((Activity)mActivityContext).runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (mCallBack != null) {
                    mCallBack.playVideo(paramString);
                }
            }
        });
    }

    @Override
    public void forwardNodeEvent(final String paramString1, final String paramString2, final String paramString3)
    {
        if (mActivityContext == null) {
            return;
        }
        ((Activity)mActivityContext).runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (mCallBack != null) {
                    mCallBack.forwardNodeEvent(paramString1, paramString2, paramString3);
                }
            }
        });
    }

    @Override
    public void forwardParams(final String paramString)
    {
        if (mActivityContext == null) {
            return;
        }
        ((Activity)mActivityContext).runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (mCallBack != null) {
                    mCallBack.forwardParams(paramString);
                }
            }
        });
    }

    public void setAppId(String paramString)
    {
        // Used for the startup data and the statistics; set it before setPageFrameUrlAndRouter so
        // the JS interface receives it.
        mAppId = paramString;
    }

    public void scrollPage(int paramInt, boolean paramBoolean)
    {
        // Non-positive offsets are ignored. Example: 300 with smooth scrolling builds
        // javascript:window.scrollBy({top:300, behavior:'smooth'}); and without it
        // javascript:window.scrollBy(0, 300);. The script goes through
        // evaluateJavascriptOnUiThread, so nothing scrolls while the context is marked unused.
        if (paramInt <= 0) {
            return;
        }
        String str;
        if (paramBoolean) {
            str = "javascript:window.scrollBy({top:" + paramInt + ", behavior:'smooth'" + "});";
        } else {
            str = "javascript:window.scrollBy(0, " + paramInt + ");";
        }
        evaluateJavascriptOnUiThread(str, new ValueCallback<String>()
        {
            @Override
            public void onReceiveValue(String paramAnonymousString) {}
        });
    }

    public static void sendBroadcastEvent(String paramString1, String paramString2, String paramString3)
    {
        // Reaches every view that called setBackground with this package as moduleName and with
        // this event; the receiver reads the three extras set here.
        Intent localIntent = new Intent("shy_broadcast_prefix_" + paramString1 + paramString2);
        localIntent.putExtra("params", paramString3);
        localIntent.putExtra("event", paramString2);
        localIntent.putExtra("package", paramString1);
        LocalBroadcastManager.getInstance(PConfiguration.sApplicationContext).sendBroadcast(localIntent);
    }

    /**
     * Sends every navigation request out of the web view and tracks page start and finish for the
     * timing and preload state.
     */
    private class SHYWebViewClient
            extends WebViewClient
    {
        private SHYWebViewClient() {}

        @Override
        public boolean shouldOverrideUrlLoading(final WebView paramWebView, String paramString)
        {
            // Returns true for every URL, so the web view never navigates by itself. Stock and
            // qqstock links are handled in the app, and any other URL is offered to other apps
            // through a VIEW intent.
            Uri localUri = Uri.parse(paramString);
            List localList = localUri.getPathSegments();
            BaseStockData localBaseStockData = new BaseStockData();
            if ("stock".equals(localUri.getScheme()))
            {
                localBaseStockData.mStockCode = new StockCode(localUri.getHost());
                if (!localList.isEmpty()) {
                    localBaseStockData.mStockName = ((String)localList.get(0));
                }
                SmartDBDataManager.shared().queryBaseStockData(localBaseStockData, new ISmartDB.SmartDBBaseStockDataQueryDelegate()
                {
                    @Override
                    public void result_queryBaseStockData(int paramAnonymousInt, BaseStockData paramAnonymousBaseStockData)
                    {
                        // Result 0 opens stock details with a one-item list at index 0; any other
                        // result shows a toast on the web view.
                        if (paramAnonymousInt == 0)
                        {
                            CBossReporter.reportTickProperty("stock_detail_from_keyword", "stockID", paramAnonymousBaseStockData.mStockCode.toString(4));
                            Bundle localBundle = new Bundle();
                            ArrayList localArrayList = new ArrayList();
                            localArrayList.add(paramAnonymousBaseStockData);
                            localBundle.putSerializable("simpledatalist", localArrayList);
                            localBundle.putInt("current", 0);
                            TPActivityHelper.showActivity((Activity)mActivityContext, StockDetailsActivity.class, localBundle, 102, 101);
                        }
                        else
                        {
                            TPToast.showToast(paramWebView, "股票格式不正确");
                        }
                    }
                });
            }
            else if ("qqstock".equals(localUri.getScheme()))
            {
                SHYUtils.handleUri(mActivityContext, localUri);
            }
            else
            {
                Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse(paramString));
                localIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                // With component and selector cleared, the intent resolves only through its
                // action, data and BROWSABLE category.
                localIntent.setComponent(null);
                localIntent.setSelector(null);
                if (mActivityContext != null) {
                    mActivityContext.startActivity(localIntent);
                }
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
        {
            super.onPageStarted(paramWebView, paramString, paramBitmap);
            mStatistics.reservedJ = System.currentTimeMillis();
            if (mStateListener != null) {
                mStateListener.onPageStart();
            }
            mPageStartTime = System.currentTimeMillis();
            // Lets the next page signal report again for this load.
            mPageReported = false;
            QLog.de(SHYWebView.TAG, "onPageStarted!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!" + mPageStartTime);
        }

        @Override
        public void onPageFinished(WebView paramWebView, String paramString)
        {
            super.onPageFinished(paramWebView, paramString);
            mStatistics.reservedK = System.currentTimeMillis();
            mStatistics.nativeWebviewLoadEnd = System.currentTimeMillis();
            if (mStateListener != null) {
                mStateListener.onPageEnd();
            }
            mPageFinishTime = System.currentTimeMillis();
            QLog.de(SHYWebView.TAG, "onPageFinished!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!" + mPageFinishTime);
            Properties localProperties = new Properties();
            if (mAppId != null) {
                localProperties.put("packageName", mAppId);
            }
            if (mRouterUrl != null) {
                localProperties.put("routerUrl", mRouterUrl);
            }
            // Example: init start 1000, view end 1150, page start 1300 and finish 1900 give
            // initViewTime 150, initViewToPageStratTime 150 and totalTimeConsuming 900.
            localProperties.put("initViewTime", mInitViewEndTime - mInitStartTime);
            localProperties.put("initViewToPageStratTime", mPageStartTime - mInitViewEndTime);
            localProperties.put("totalTimeConsuming", mPageFinishTime - mInitStartTime);
            CBossReporter.reportInfo(mReportEventName, localProperties);
            // A forced load counts as the page being shown and starts the page-loaded report; the
            // flag is then cleared so the next load is not forced. Otherwise, a finished frame URL
            // only marks the preload as ready.
            if (mLoadPageForced)
            {
                QLog.e(SHYWebView.TAG, "onPageFinished_system_callback_mLoadPageForced:" + mLoadPageForced);
                onShyPageFinished();
                mLoadPageForced = false;
            }
            else if (!TextUtils.isEmpty(paramString))
            {
                if (paramString.equals(mPageFrameUrl))
                {
                    mPreLoadPageFinished = true;
                    QLog.e(SHYWebView.TAG, "onPageFinished_system_callback_mPreLoadPageFinished:" + mPreLoadPageFinished + "; url:" + paramString);
                }
                else if ((paramString.equals("about:blank")) && (SHYWebViewPool.getInstance().isPreloadEnabled(mPageFrameUrl)))
                {
                    QLog.e(SHYWebView.TAG, "onPageFinished_system_callback_preLoadUrl");
                }
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView paramWebView, String paramString)
        {
            return super.shouldInterceptRequest(paramWebView, paramString);
        }

        @Override
        public void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2)
        {
            super.onReceivedError(paramWebView, paramInt, paramString1, paramString2);
            // After the default error handling, the view is made visible (0 is View.VISIBLE).
            setVisibility(0);
        }
    }
}
