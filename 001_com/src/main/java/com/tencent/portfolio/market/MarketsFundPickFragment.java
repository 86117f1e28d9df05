/*
 * Hosts a lazily created market tab that shows a web page in an in-app WebView inside a
 * pull-to-refresh container, with an error layout for failed loads. The page calls native code
 * through JS prompts: onJsPrompt picks a handler by module name, and each handler answers through
 * callbackToWebview, which runs window.StockJSBridge.<module>.callback with parsed JSON. onCreate
 * registers the skin listener and the market-load receiver. onCreateViewLazy builds the views,
 * configures the WebView (which loads the page and enables refresh) and registers the
 * fluctuation-mode receiver. onDestroy cancels a pending login-code request, tears down the
 * WebView and unregisters everything. Most methods check webView for null, since onPageRefresh
 * destroys it until onPageReload rebuilds it.
 */
package com.tencent.portfolio.market;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.funcshymodule.widget.SHYUtils;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.transactionlogic.GetLoginCodeDelegate;
import com.example.libinterfacemodule.modules.transactionlogic.LoginCodeData;
import com.example.libinterfacemodule.modules.transactionlogic.TransactionLogicComponent;
import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.StatusBarCompat;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.QQStockActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.hstrade.JSHandleData;
import com.tencent.portfolio.hstrade.TradeMiddleData;
import com.tencent.portfolio.huodong.util.HuoDongConstantUtil;
import com.tencent.portfolio.market.fund.FundSecondaryActivity;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.pushsdk.util.NetworkUtil;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;
import com.tencent.portfolio.transaction.utils.TradeHKJSEventHandleUtil;
import com.tencent.portfolio.transaction.utils.TransationJSUtil;
import com.tencent.portfolio.utils.ScreenUtils;
import com.tencent.portfolio.utils.TPJarEnv;
import com.tencent.portfolio.webview.CustomBrowserActivity;
import com.tencent.portfolio.webview.IntelligentContactCenterHelper;
import com.tencent.portfolio.widget.CommonPtrFrameLayout;
import com.tencent.portfolio.widget.CommonRefreshHeader;
import com.tencent.portfolio.widget.CustomWebView;
import com.tencent.portfolio.widget.LazyFragment;
import com.tencent.portfolio.widget.error.ErrorLayoutManager;
import com.tencent.portfolio.widget.error.OnRetryListener;
import com.tencent.portfolio.widget.error.TPCommonErrorView;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.Iterator;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
/**
 * 行情 — 基金精选Tab页
 */
public class MarketsFundPickFragment extends LazyFragment implements IStockAndFundPickTabWebViewManager, ISkinUpdate {
    private static final String TAG = MarketsFundPickFragment.class.getSimpleName();
    //行情 — 基金精选Tab 页URL
    private final String fundUrl = "https://fund.example/fund/#/select";

    private View                    rootView;
    private RelativeLayout          rootContainer;
    private RelativeLayout          webViewContainer;
    private CommonPtrFrameLayout    refreshContainer;
    private CommonRefreshHeader     refreshHeader;
    private ErrorLayoutManager      errorLayoutManager;
    /**
     * Created in code rather than inflated, so destroyWebView can throw it away and initViews can
     * build a fresh one; null between those two calls.
     */
    private CustomWebView           webView;
    //当前加载是否出错
    private boolean                 pageLoadFailed = false;

    /**
     * Posts work to the looper of the thread that built the fragment; the JS handlers use it to
     * send their replies on a later message rather than inside the prompt callback.
     */
    private Handler mainHandler = new Handler();

    /**
     * A retry from the error view does a full reload of the current page, not the H5-side refresh
     * that a pull gesture triggers.
     */
    OnRetryListener retryListener = new OnRetryListener() {
        @Override
        public void onClickRetry(int retryType) {
            refreshPage(false);
        }
    };

    /**
     * Runs 200 ms after refreshPage and stops the spinner only if it is still spinning, so a
     * second or late run does nothing.
     */
    private Runnable refreshCompleteRunnable = new Runnable() {
        @Override
        public void run() {
            if (refreshContainer.isRefreshing()) {
                refreshContainer.refreshComplete();
            }
        }
    };

    public MarketsFundPickFragment() {
        super();
        setFragmentName("MarketsFundPickFragment");
    }

    /**
     * Tells the page it became visible by firing the onpageWillAppear bridge callback with the tab
     * URL.
     */
    @Override
    public void onAppear() {
        super.onAppear();
        dispatchPageAppear(fundUrl);
    }

    @Override
    public void onDisappear() {
        super.onDisappear();
        dispatchPageDisappear(fundUrl);
    }

    /**
     * Registered here, before the lazy view exists, so the market-load broadcast can reach the
     * fragment even while its content is still unbuilt.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SkinManager.getInstance().addUpdateListener(this);
        registerMarketLoadReceiver();
    }

    /**
     * Order matters: initViews creates webView and errorLayoutManager, which configureWebView
     * needs, and configureWebView then starts the page load.
     */
    @Override
    public void onCreateViewLazy(Bundle savedInstanceState) {
        setContentView(R.layout.markets_fund_pick_fragment);

        // The content view is cast to ViewGroup but kept as a plain View, since it is only used
        // for findViewById.
        rootView = (ViewGroup) getContentView();
        initViews();
        configureWebView();

        registerFlucShowReceiver();
    }

    /**
     * Each call builds a new WebView and a new refresh header, so it can run again after
     * destroyWebView through reinitIfNeeded.
     */
    private void initViews() {
        rootContainer = (RelativeLayout) rootView.findViewById(R.id.root_container);

        webViewContainer = (RelativeLayout) rootView.findViewById(R.id.webview_container);
        webView = new CustomWebView(getActivity());
        webView.setBackgroundColor(SkinResourcesUtils.getColor(R.color.markets_fund_pick_refresh_bar_bg_color));
        webView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webViewContainer.addView(webView);

        TPCommonErrorView errorLayoutView = (TPCommonErrorView) rootView.findViewById(R.id.my_common_error_view);
        // The error view style follows the current skin; the white and panda skins use the same
        // style value.
        final String skinName = SkinConfig.getSkinState(TPJarEnv.context);
        if ("skin_state_black".equals(skinName)) {
            errorLayoutManager = new ErrorLayoutManager.Builder(getContext(), errorLayoutView)
                    .style(10001)
                    .onRetryListener(retryListener)
                    .build();
        } else if ("skin_state_white".equals(skinName)) {
            errorLayoutManager = new ErrorLayoutManager.Builder(getContext(), errorLayoutView)
                    .style(10002)
                    .onRetryListener(retryListener)
                    .build();
        } else if ("skin_state_panda".equals(skinName)) {
            errorLayoutManager = new ErrorLayoutManager.Builder(getContext(), errorLayoutView)
                    .style(10002)
                    .onRetryListener(retryListener)
                    .build();
        }

        //下拉刷新.
        if (refreshContainer != null && refreshHeader != null) {
            refreshContainer.removeView(refreshHeader);
            refreshContainer.removePtrUIHandler(refreshHeader);
        }
        refreshHeader = new CommonRefreshHeader(getActivity());
        refreshHeader.setLastUpdateTimeRelateObject(this);
        refreshContainer = (CommonPtrFrameLayout) rootView.findViewById(R.id.refresh_container);
        // A pull gesture calls refreshPage(true), which asks the page to refresh its own data
        // instead of reloading; the WebView is passed as the second argument of the listener
        // setup.
        refreshContainer.setOnRefreshListener(new CommonPtrFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                //刷新.
                refreshPage(true);
            }
        }, webView);

        // Starts with the error layout hidden and the page visible; a later onReceivedError
        // switches to the error state.
        errorLayoutManager.hideAllView();
        setWebViewVisible(true);
    }

    /**
     * Rebuilds the WebView only when it was destroyed and the base class reports the fragment as
     * initialized; otherwise it does nothing.
     */
    @Override
    public void onPageReload() {
        reinitIfNeeded();
    }

    /**
     * Destroys the WebView only; the next onPageReload recreates it and loads the page again.
     */
    @Override
    public void onPageRefresh() {
        destroyWebView();
    }

    private void reinitIfNeeded() {
        if (webView == null && isInit) {
            initViews();
            configureWebView();
        }
    }

    /**
     * Removes the WebView from whatever parent holds it, so it can be destroyed without staying in
     * the view tree.
     */
    private void detachWebView() {
        if (webView != null) {
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
        }
    }

    /**
     * Detaches, clears history and the tag, destroys, then nulls the field, so every later guarded
     * call becomes a no-op until reinitIfNeeded.
     */
    private void destroyWebView() {
        detachWebView();

        if (webView != null) {
            webView.clearHistory();
            webView.setTag(null);
            webView.destroy();
            webView = null;
        }
    }

    /**
     * The spinner stop is scheduled first on every path, so a pull never hangs even when offline.
     * Offline shows only a toast and leaves the current view as it is. Online hides the error and
     * shows the page; a pull (true) sends the refresh event to H5, while a retry (false) reloads
     * the WebView.
     */
    public void refreshPage(boolean isFromPullRefresh) {
        scheduleRefreshComplete();
        if (!NetworkUtil.isNetworkAvailable(PConfiguration.sApplicationContext)) {
            showNetworkError();
        } else {
            errorLayoutManager.hideAllView();
            setWebViewVisible(true);
            if (isFromPullRefresh) {
                notifyWebviewRefresh();
            } else {
                if (webView != null) {
                    webView.reload();
                }
            }
        }
    }

    /**
     * Both branches first remove an attached header, so enabling twice does not add the header or
     * its UI handler twice; disabling also blocks refresh through setOuterAllowRefresh(false).
     */
    public void setRefreshEnabled(boolean enabled) {
        if (enabled) {
            if (refreshContainer.getHeaderView() != null) {
                refreshContainer.removeView(refreshHeader);
                refreshContainer.removePtrUIHandler(refreshHeader);
            }
            refreshContainer.setHeaderView(refreshHeader);
            refreshContainer.addPtrUIHandler(refreshHeader);
            refreshContainer.setOuterAllowRefresh(true);
        } else {
            if (refreshContainer.getHeaderView() != null) {
                refreshContainer.removeView(refreshHeader);
                refreshContainer.removePtrUIHandler(refreshHeader);
            }
            refreshContainer.setOuterAllowRefresh(false);
        }
    }

    /**
     * Expects arg such as {"show":true}; a missing "show" reads as false and disables refresh. Bad
     * JSON is logged but a blank reply is still sent, while an empty arg gets no reply at all.
     */
    private void handleSetRefresh(String moudle, String arg) {
        if (!TextUtils.isEmpty(arg)) {
            try {
                JSONObject data = new JSONObject(arg);
                boolean isEnabled = data.optBoolean("show");
                setRefreshEnabled(isEnabled);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JSHandleData jsHandleData = TradeHKJSEventHandleUtil.generateBlankEvent(moudle);
            callbackToWebview(jsHandleData.event, jsHandleData.value);
        }
    }

    /**
     * Sends the webviewRefresh event built by the utility to the page, which handles the refresh
     * itself.
     */
    public void notifyWebviewRefresh() {
        JSHandleData data = TradeHKJSEventHandleUtil.webviewRefresh();
        callbackToWebview(data.event, data.value);
        QLog.d("TradeHKWebview", "pullDown refresh notify H5");
    }

    /**
     * Switches between VISIBLE and GONE, so a hidden page takes no layout space; does nothing
     * without a WebView.
     */
    private void setWebViewVisible(boolean visible) {
        if (webView != null) {
            if (visible) webView.setVisibility(View.VISIBLE);
            else webView.setVisibility(View.GONE);
        }
    }

    /**
     * A new Handler on the calling thread posts the stop runnable 200 ms later, giving the spinner
     * a short visible run.
     */
    public void scheduleRefreshComplete() {
        new Handler().postDelayed(refreshCompleteRunnable, 200);
    }

    /**
     * The toast goes on the activity's decor view and only while the activity exists, is not
     * finishing and has a window; otherwise nothing is shown.
     */
    private void showNetworkError() {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing() && activity.getWindow() != null) {
            View decorView = activity.getWindow().getDecorView();
            if (decorView instanceof ViewGroup) {
                TPToast.showToast((ViewGroup) decorView, "网络错误，请检查网络设置", 2.0F);
            }
        }
    }

    /**
     * Configures the WebView only when both it and its settings exist, but loadFundPage and
     * setRefreshEnabled at the end still run in every case.
     */
    @SuppressLint({"ObsoleteSdkInt", "SetJavaScriptEnabled"})
    private void configureWebView() {
        if (webView != null) {
            if (webView.getSettings() != null) {
                webView.setBackgroundColor(SkinResourcesUtils.getColor(R.color.markets_fund_pick_refresh_bar_bg_color));
                // With the extension present its scrollbar is kept from fading; without it the
                // vertical scrollbar is turned off.
                if (webView.getX5WebViewExtension() != null) {
                    webView.getX5WebViewExtension().setScrollBarFadingEnabled(false);
                } else {
                    webView.setVerticalScrollBarEnabled(false);
                }
                // A fixed 100 percent text zoom keeps the system font size from scaling the page
                // layout.
                webView.getSettings().setTextZoom(100);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setDomStorageEnabled(true);
                String userAgent = webView.getSettings().getUserAgentString();
                // Appends a client marker to the existing user agent rather than replacing it, so
                // the WebView's own agent string stays in front.
                webView.getSettings().setUserAgentString(userAgent + " qqstock/8.2.6");
                // Removes JavaScript interfaces that some system WebViews expose by default, so
                // the page cannot reach them.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    //移除webkit的后门接口
                    webView.removeJavascriptInterface("searchBoxJavaBridge_");
                    webView.removeJavascriptInterface("accessibility");
                    webView.removeJavascriptInterface("accessibilityTraversal");
                }

                // Web contents debugging is turned on only when the build does not use release
                // server URLs; inside that case both checks lead to enabling it on KitKat and
                // later.
                if (!PConfigurationCore.__env_use_release_server_urls) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                        WebView.setWebContentsDebuggingEnabled(true);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        boolean isDebuggable = (0 != (PConfiguration.sApplicationContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
                        if (isDebuggable) {
                            WebView.setWebContentsDebuggingEnabled(true);
                        }
                    }
                }

                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                        QLog.d(TAG, "shouldOverrideUrlLoading -- " + url + " | " + url);
                        if (!TextUtils.isEmpty(url)) {
                            Uri uri = Uri.parse(url);
                            String scheme = uri.getScheme();
                            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                                return super.shouldOverrideUrlLoading(webView, url);
                            } else if ("stock".equalsIgnoreCase(scheme) || "qqstock".equalsIgnoreCase(scheme)) {
                                return IntelligentContactCenterHelper.handleUri(getActivity(), webView, uri);
                            }
                        }
                        return false;
                    }

                    @Override
                    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                        super.onPageStarted(webView, url, bitmap);
                    }

                    @Override
                    public void onPageFinished(WebView webView, String url) {
                        super.onPageFinished(webView, url);
                        injectSystemInfo();
                        injectStatusBarHeight();
                        String huodongJs = HuoDongConstantUtil.readAssetFile(getActivity(), "huodong.js");
                        if (!"file:///android_asset/huodong.js".equals(url)) {
                            webView.loadUrl(huodongJs);
                            if (!pageLoadFailed && TPNetworkMonitor.isNetworkAvailable()) {
                                showWebContent();
                            }
                            pageLoadFailed = false;
                        }
                    }

                    @Override
                    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                        super.onReceivedError(webView, errorCode, description, failingUrl);
                        pageLoadFailed = true;
                        showWebError();
                    }
                });
                webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
                        QLog.d(TAG, "onJsAlert -- " + url + " | " + message);
                        jsResult.confirm();
                        return true;
                    }

                    @Override
                    public boolean onJsPrompt(WebView webView, String url, String module, String arg, JsPromptResult jsPromptResult) {
                        QLog.d(TAG, "onJsPrompt -- " + url + " | " + module + " | " + arg);

                        boolean isHandled = true;
                        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(module)) {
                            if ("login".equals(module)) {
                                handleLogin(arg);
                            } else if ("clientinfo".equals(module)) {
                                handleClientInfo();
                            } else if ("openWebView".equals(module)) {
                                handleOpenWebView(arg);
                            } else if ("handleJSTouchEventFirst".equals(module)) {
                                handleTouchEventFirst(module, arg);
                            } else if ("setRefresh".equals(module)) {
                                handleSetRefresh(module, arg);
                            } else if ("reportAnalytics".equals(module)) {
                                handleReportAnalytics(arg);
                            } else if ("getCode".equalsIgnoreCase(module)) {
                                handleGetCode();
                            } else if ("openFundGroup".equals(module)) {
                                handleOpenFundGroup();
                            } else if ("jumpToFundOverList".equals(module)) {
                                handleJumpToFundOverList();
                            } else if ("getRemoteControlData".equals(module)) {
                                handleGetRemoteControlData(arg);
                            } else {
                                callbackToWebview(module, "{\"err_msg\":\"system:function_not_exist\"}");
                            }
                            jsPromptResult.confirm();
                        } else {
                            isHandled = super.onJsPrompt(webView, url, module, arg, jsPromptResult);
                        }
                        return isHandled;
                    }
                });
            }
        }

        loadFundPage();
        setRefreshEnabled(true);
    }

    /**
     * Hides any error layout before loading, so a reload after a failure starts with the page area
     * shown.
     */
    public void loadFundPage() {
        errorLayoutManager.hideAllView();
        QLog.d(TAG, "loadUrl:" + fundUrl);

        if (webView != null) {
            webView.loadUrl(fundUrl);
        }
    }

    /**
     * Reloads the current URL, which may differ from the tab URL if the page moved on.
     */
    public void reloadPage() {
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * 点击查看分组中的基金
     */
    private void handleOpenFundGroup() {
        // A missing login model is treated like a logged-in user. The loop looks for the auto
        // group of type 2 with the literal fund name, shows it if hidden, selects it and sets the
        // show-stock flag. The main activity then opens on the my-stocks tab even if no such group
        // exists; a logged-out user is sent to login instead.
        PortfolioLogin portfolioModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (portfolioModel == null || portfolioModel.isLogin()) {
            for (PortfolioGroupData gpData : MyGroupsLogic.INSTANCE.getAllGroupsList()) {
                if (gpData.mGroupType == 2 && gpData.mGroupName.equals("基金")) {
                    if (!gpData.mGroupDisplay) {
                        gpData.mGroupDisplay = true;
                        MyGroupsLogic.INSTANCE.showAutoGroup(gpData);
                    }
                    MyGroupsLogic.INSTANCE.setSelectGroupId(gpData.mGroupID);
                    MyGroupsLogic.INSTANCE.setShowStockGoto(true);
                    break;
                }
            }

            Bundle bundle = new Bundle();
            bundle.putInt("switch_index", QQStockActivity.FRAGMENT_INDEX_MYSTOCKS);
            TPActivityHelper.showActivity(getActivity(), QQStockActivity.class, bundle, 102, 101);
        } else {
            portfolioModel.doLoginAction(getContext(), 1);
        }
    }

    private void handleJumpToFundOverList() {
        // Opens the fund list activity with fixed type and sub-type extras; no input from the page
        // is used.
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_fund_type", 1);
        bundle.putSerializable("intent_fund_sub_type", 0);
        TPActivityHelper.showActivity(getActivity(), FundSecondaryActivity.class, bundle, 102, 110);
    }

    /**
     * Sets the page global __SystemInfo__ to the configuration JSON; the evaluation result is only
     * logged.
     */
    private void injectSystemInfo() {
        if (webView != null) {
            String js = "javascript:__SystemInfo__ =" + SHYUtils.getConfigJsonString();
            webView.shyEvaluateJavascript(js, new ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {
                    onJsResult((String) value);
                }

                public void onJsResult(String result) {
                    QLog.de(TAG, "jsresult:appSystemInfoHandler result:" + result);
                }
            });
            QLog.de(TAG, "appSystemInfoHandler:" + js);
        }
    }

    /**
     * The status bar height is converted from pixels to dp and assigned to __statusBarHeight__ as
     * a quoted string, not a number.
     */
    private void injectStatusBarHeight() {
        if (webView != null) {
            int statusBarHeight = StatusBarCompat.getStatusBarHeight(PConfiguration.sApplicationContext);
            String js = "javascript:__statusBarHeight__ ='" + ScreenUtils.pxToDp(PConfiguration.sApplicationContext, statusBarHeight) + "'";
            webView.shyEvaluateJavascript(js, new ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {
                    onJsResult((String) value);
                }

                public void onJsResult(String result) {
                    QLog.de(TAG, "jsresult:appStatusHeightHandler result:" + result);
                }
            });
            QLog.de(TAG, "appStatusHeightHandler:" + js);
        }
    }

    /**
     * 获取客户端远程控制数据
     * 返回数据结构为{"err_msg": "", "data": ...}
     */
    private void handleGetRemoteControlData(String arg) {
        // Expects arg such as {"key":"a"}. A null arg, an empty key or missing remote config gives
        // a fail reply, and a missing "key" field throws inside the try and also ends in fail.
        // With config {"a":1} the reply is {"err_msg":"getRemoteControlData:ok","data":1}; a key
        // absent from the config returns data "".
        if (arg == null) {
            callbackToWebview("getRemoteControlData", String.format("{\"err_msg\":\"%s:fail\"}", "getRemoteControlData"));
        } else {
            try {
                JSONObject jsonObject = new JSONObject(arg);
                String key = jsonObject.getString("key");
                if (TextUtils.isEmpty(key)) {
                    callbackToWebview("getRemoteControlData", String.format("{\"err_msg\":\"%s:fail\"}", "getRemoteControlData"));
                } else {
                    JSONObject config = RemoteControlAgentCenter.getInstance().getExtraJson();
                    if (config == null) {
                        callbackToWebview("getRemoteControlData", String.format("{\"err_msg\":\"%s:fail\"}", "getRemoteControlData"));
                    } else {
                        Object val = config.opt(key);
                        JSONObject returnObject = new JSONObject();
                        returnObject.put("err_msg", String.format("%s:ok", "getRemoteControlData"));
                        returnObject.put("data", (val == null ? "" : val));
                        callbackToWebview("getRemoteControlData", returnObject.toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                callbackToWebview("getRemoteControlData", String.format("{\"err_msg\":\"%s:fail\"}", "getRemoteControlData"));
            }
        }
    }


    /**
     * Any broadcast on the registered action forwards the current show mode to the page.
     */
    private BroadcastReceiver flucShowReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onFlucShowChanged();
        }
    };

    /**
     * Unregisters first, because onCreateViewLazy can run again; removing a receiver that
     * LocalBroadcastManager does not hold is a no-op.
     */
    private void registerFlucShowReceiver() {
        unregisterFlucShowReceiver();
        LocalBroadcastManager.getInstance(PConfiguration.sApplicationContext).registerReceiver(flucShowReceiver, new IntentFilter("BROADCAST_GLOBAL_FLUCSHOWMODE"));
    }

    private void unregisterFlucShowReceiver() {
        LocalBroadcastManager.getInstance(PConfiguration.sApplicationContext).unregisterReceiver(flucShowReceiver);
    }

    /**
     * Sends the show-mode JSON to the bridge callback under the exact name in the literal.
     */
    private void onFlucShowChanged() {
        StringBuilder sb = new StringBuilder();
        callbackToWebview("ononFlucShowChange", BaseUtilsRunningStatus.buildShowModeJson());
    }

    /**
     * The login utility builds both the event name and the payload from the page's argument.
     */
    private void handleLogin(String arg) {
        JSHandleData data = TradeHKJSEventHandleUtil.login(arg);
        callbackToWebview(data.event, data.value);
    }

    /**
     * The client info reply is built and sent on a later main-handler message, not inside the
     * prompt callback.
     */
    public void handleClientInfo() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                JSHandleData jsHandleData = TradeHKJSEventHandleUtil.clientInfo();
                callbackToWebview(jsHandleData.event, jsHandleData.value);
            }
        });
    }

    /**
     * Expects arg such as {"url":"..."} and opens the in-app browser with refresh hidden and the
     * zs_trade flag set. The openWebView:ok reply is posted even when the JSON cannot be parsed;
     * an empty arg opens nothing and sends no reply.
     */
    private void handleOpenWebView(String arg) {
        if (!TextUtils.isEmpty(arg)) {
            try {
                JSONObject data = new JSONObject(arg);
                if (data != null) {
                    String url = data.optString("url");
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    bundle.putBoolean("refresh_shown", false);
                    bundle.putBoolean("zs_trade", true);
                    TPActivityHelper.showActivity(getActivity(), CustomBrowserActivity.class, bundle, 102, 110);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    JSONObject params = new JSONObject();
                    String jsonstr;
                    try {
                        params.put("err_msg", "openWebView:ok");
                        jsonstr = params.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        jsonstr = "{\"err_msg\":\"openWebView:fail\"}";
                    }
                    callbackToWebview("openWebView", jsonstr);
                }
            });
        }
    }

    /**
     * With {"enable":true} the WebView asks its parents, such as the refresh container, not to
     * take its touch events; false gives the events back to them. The blank reply is sent even
     * when the JSON cannot be parsed.
     */
    private void handleTouchEventFirst(String moudle, String arg) {
        JSHandleData jsHandleData = TradeHKJSEventHandleUtil.generateBlankEvent(moudle);
        try {
            JSONObject data = new JSONObject(arg);
            boolean isEnabled = data.optBoolean("enable");
            //需要设置webview拦截touch事件
            webView.requestDisallowInterceptTouchEvent(isEnabled);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callbackToWebview(jsHandleData.event, jsHandleData.value);
    }

    /**
     * For {"eventName":"e","data":{"k":1}} the event is reported with properties k="1", since
     * optString turns every value into text. With no or empty "data" only the name is reported.
     * Parse errors send a fail reply, and an empty arg sends nothing.
     */
    private void handleReportAnalytics(String arg) {
        if (!TextUtils.isEmpty(arg)) {
            try {
                JSONObject data = new JSONObject(arg);
                String eventName = data.optString("eventName");
                JSONObject attribute = data.optJSONObject("data");
                if (attribute == null || attribute.length() == 0) {
                    CBossReporter.reportEventName(eventName);
                } else {
                    Properties prop = new Properties();
                    Iterator<String> iterator = attribute.keys();
                    while (iterator.hasNext()) {
                        String key = String.valueOf(iterator.next());
                        String value = attribute.optString(key);
                        prop.put(key, value);
                    }
                    CBossReporter.reportProperties(eventName, prop);
                }
                callbackToWebview("reportAnalytics", "{\"err_msg\":\"reportAnalytics:ok\"}");
            } catch (JSONException e) {
                e.printStackTrace();
                callbackToWebview("reportAnalytics", "{\"err_msg\":\"reportAnalytics:fail\"}");
            }
        }
    }

    /**
     * -1 means no request is pending; otherwise it holds the latest request id, so a new request
     * or onDestroy can cancel it.
     */
    private int loginCodeRequestId = -1;

    /**
     * The login code is tied to the host of the current page. With no host the fail reply with
     * code -1 is sent at once. Otherwise any earlier pending request is cancelled before a new one
     * starts, and its id is stored. A completion with null data sends no reply.
     */
    private void handleGetCode() {
        String host = extractHost(webView.getUrl());
        if (TextUtils.isEmpty(host)) {
            TradeMiddleData data = new TradeMiddleData();
            data.mTag = "trade_get_login_code";
            JSONObject value = TransationJSUtil.generateLoginCodeInfo((LoginCodeData) null, -1);
            if (value == null) {
                data.mValue = "{\"err_msg\":\"getCode:fail\",\"err_code\":\"-1\"}";
            } else {
                data.mValue = value.toString();
            }
            data.mCallBackName = "getCode";
            callbackToWebview("getCode", data.mValue);
        } else {
            TransactionLogicComponent transactionLogicComponent = ModuleManager.getModule(TransactionLogicComponent.class);
            if (loginCodeRequestId >= 0) {
                transactionLogicComponent.cancelGetLoginCode(loginCodeRequestId);
            }
            loginCodeRequestId = transactionLogicComponent.getLoginCode(new GetLoginCodeDelegate() {
                @Override
                public void onGetLoginCodeComplete(LoginCodeData data, boolean isTrading, long requestId) {
                    if (data != null) {
                        TradeMiddleData tmData = new TradeMiddleData();
                        tmData.mTag = "trade_get_login_code";
                        tmData.mCallBackName = "getCode";
                        JSONObject value = TransationJSUtil.generateLoginCodeInfo(data, 0);
                        QLog.d(TAG, "value generate is " + value);
                        if (value == null) {
                            tmData.mValue = "{\"err_msg\":\"getCode:fail\",\"err_code\":\"-1\"}";
                        } else {
                            tmData.mValue = value.toString();
                        }
                        callbackToWebview("getCode", tmData.mValue);
                    }
                }

                @Override
                public void onGetLoginCodeFailed(int brokerId, int userLoginstatus, int err, String errStr) {
                    TradeMiddleData tmData = new TradeMiddleData();
                    tmData.mTag = "trade_get_login_code";
                    JSONObject value = TransationJSUtil.generateLoginCodeInfo((LoginCodeData) null, err);
                    if (value == null) {
                        tmData.mValue = "{\"err_msg\":\"getCode:fail\",\"err_code\":\"-1\"}";
                    } else {
                        tmData.mValue = value.toString();
                    }
                    tmData.mCallBackName = "getCode";
                    callbackToWebview("getCode", tmData.mValue);
                }
            }, host);
        }
    }

    /**
     * A null URL is sent as "", so the page always receives a url field; the callback name is
     * onpageWillAppear.
     */
    public void dispatchPageAppear(String url) {
        String moudle = "on" + "pageWillAppear";
        String jsonstr;

        try {
            if (null == url) {
                url = "";
            }
            JSONObject params = new JSONObject();
            params.put("err_msg", "pageWillAppear:ok");
            params.put("url", url);
            jsonstr = params.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            jsonstr = "{\"err_msg\":\"pageWillAppear:fail\"}";
        }
        callbackToWebview(moudle, jsonstr);
    }

    /**
     * Mirrors dispatchPageAppear; note that the err_msg uses the spelling pageWillDisAppear while
     * the callback name is onpageWillDisappear.
     */
    public void dispatchPageDisappear(String url) {
        String moudle = "on" + "pageWillDisappear";
        String jsonstr;

        try {
            if (null == url) {
                url = "";
            }
            JSONObject params = new JSONObject();
            params.put("err_msg", "pageWillDisAppear:ok");
            params.put("url", url);
            jsonstr = params.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            jsonstr = "{\"err_msg\":\"pageWillDisAppear:fail\"}";
        }
        callbackToWebview(moudle, jsonstr);
    }

    /**
     * Returns "" for a null or empty URL or a parse error. For a URL without an authority
     * Uri.getHost returns null, which callers also treat as empty.
     */
    public static String extractHost(String url) {
        String host = "";
        try {
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                return uri.getHost();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return host;
    }

    /**
     * The value is quoted as a JS string and parsed again in the page, so it must be valid JSON
     * text. For module getCode and value {"a":1} the script is javascript:window.StockJSBridge &&
     * window.StockJSBridge.getCode.callback(JSON.parse("{\"a\":1}")); the leading check skips the
     * call when the bridge is not defined.
     */
    public void callbackToWebview(String moudle, String value) {
        QLog.d(TAG, ", callbackToWebview() ");
        StringBuilder callback = new StringBuilder()
                .append("javascript:")
                .append("window.StockJSBridge && window.StockJSBridge.").append(moudle).append(".callback(")
                .append("JSON.parse(").append(JSONObject.quote(value)).append(")").append(");");
        QLog.d(TAG, "callbackToWebview()-js-" + callback.toString());
        loadUrlSafely(callback.toString());
    }

    /**
     * URLs that CustomWebView.checkUrl rejects throw in debuggable builds so they are noticed, and
     * are dropped without notice otherwise.
     */
    public void loadUrlSafely(String url) {
        if (CustomWebView.checkUrl(url)) {
            if (webView != null) {
                webView.loadUrl(url);
            }
        } else {
            if (PConfigurationCore.isDebuggable()) {
                throw new NullPointerException("loadUrl error url: " + url);
            }
        }
    }

    /**
     * Hides the page and shows the network error layout with its retry action.
     */
    private void showWebError() {
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }

        if (errorLayoutManager != null) {
            errorLayoutManager.showNetWorkError("网络错误");
        }
    }

    /**
     * Shows the page and hides every error view.
     */
    private void showWebContent() {
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }

        if (errorLayoutManager != null) {
            errorLayoutManager.hideAllView();
        }
    }

    /**
     * The pending login-code request is cancelled through the call center, then the WebView is
     * removed from its parent and destroyed before the listeners and receivers are removed.
     */
    @Override
    public void onDestroy() {
        if (loginCodeRequestId >= 0) {
            TransactionCallCenter.shared().cancelGetLoginCode(loginCodeRequestId);
        }

        if (webView != null) {
            QLog.de(TAG, "MarketsFundPickFragment_onDestroy");
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.clearHistory();
            webView.setTag(null);
            webView.destroy();
            webView = null;
        }

        SkinManager.getInstance().removeUpdateListener(this);
        unregisterFlucShowReceiver();
        unregisterMarketLoadReceiver();
        super.onDestroy();
    }


    /**
     * Applies the new skin background and reloads, so the page renders again under the new theme.
     */
    @Override
    public void onThemeUpdate() {
        if (webView != null) {
            webView.setBackgroundColor(SkinResourcesUtils.getColor(R.color.markets_fund_pick_refresh_bar_bg_color));
            reloadPage();
        }
    }

    /**
     * 注册 行情沪深Tab页面加载完成消息
     */
    private BroadcastReceiver marketLoadReceiver;

    /**
     * Creates and registers the receiver only once, because the field is checked first. When the
     * hs market column reports it has loaded, the shared tab state marks the stock tab as shown;
     * once both tabs are shown, this fragment is marked visible to the user.
     */
    private void registerMarketLoadReceiver() {
        if (marketLoadReceiver == null) {
            marketLoadReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A null intent is treated as an empty action, so it matches nothing.
                    String action = intent != null ? intent.getAction() : "";
                    if ("market_fragment_load_finish".equals(action)) {
                        String column = intent.getStringExtra("column");
                        if ("hs".equals(column)) {
                            StockAndFundPickTabStateManager.setStockTabShown(true);
                            if (StockAndFundPickTabStateManager.isBothTabsShown()) {
                                setUserVisibleHint(true);
                            }
                        }
                    }

                }
            };
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("market_fragment_load_finish");
            if (PConfiguration.sApplicationContext != null) {
                LocalBroadcastManager.getInstance(PConfiguration.sApplicationContext).registerReceiver(marketLoadReceiver, intentFilter);
            }
        }
    }

    /**
     * Clears the field after unregistering, so a later registerMarketLoadReceiver call can
     * register again.
     */
    private void unregisterMarketLoadReceiver() {
        if (PConfiguration.sApplicationContext != null) {
            if (marketLoadReceiver != null) {
                LocalBroadcastManager.getInstance(PConfiguration.sApplicationContext).unregisterReceiver(marketLoadReceiver);
                marketLoadReceiver = null;
            }
        }
    }
}
