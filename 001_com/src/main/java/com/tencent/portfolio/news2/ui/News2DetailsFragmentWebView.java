package com.tencent.portfolio.news2.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.cipher.TPMD5;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPTips;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.DeviceInfo;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.huodong.util.HuoDongConstantUtil;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.remotecontrol.JsjjJSHelper;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.webview.CrossProcessAcitivty;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class News2DetailsFragmentWebView extends TPBaseFragment {
    /**
     * Article being shown, read from the "item" argument in onCreate; when arguments or the item
     * are missing it stays null and url keeps its initial value.
     */
    CEachNews2ListItem newsItem = null;
    /**
     * Last toast shown by showToast, kept so the next alert can cancel it before showing its own.
     */
    protected Toast toast = null;

    /**
     * Bound to the looper of the thread that constructs the fragment; carries login work and the
     * delayed stock script, and is cleared whenever a page starts or finishes.
     */
    Handler handler = new Handler();
    WebView webView;

    /**
     * Page address, rebuilt in onCreate from the news item; onPageStarted and onJsPrompt compare
     * against this field, so it keeps naming the article's own page even after the web view
     * navigates elsewhere.
     */
    String url = "http://news.example/products/portfolio/news_zixuangu.htm?s=b&id=";

    TPTips tips;
    /**
     * 获取是push打开的
     */
    private boolean isPush;
    /**
     * True for articles from the old news interface; it adds interface=old to template page
     * addresses.
     */
    private boolean isOld;


    private View rootView;
    RelativeLayout tipsContainer;
    private View errorLayout;   //错误提示页面
    ProgressBar progressBar;

    /**
     * JavaScript injected 500 ms after a page finishes; while empty nothing is injected, and only
     * initViews fills it from stockScriptTemplate.
     */
    String stockScript = ""; //stock//html5跟native交互函数


    /**
     * Key/value pairs the page stores through the "nativestorage" prompt. It exists only when
     * onCreate saw a vote id or loadLocalVoteData loaded a saved map; while null,
     * saveNativeStorage drops writes. onPause writes it to a file.
     */
    private HashMap voteData;
    private String stockScriptTemplate = "var style = document.createElement('style');" +
            "style.type = 'text/css';" +
            "style.innerHTML=\""+
            "#stocklink {text-decoration:none;border-bottom:1px dashed #489cfc;color:#489cfc;-webkit-tap-highlight-color:rgba(72,156,252,0.7)}\" "+
            "+ \"#stockdiv {width:320px;height:27px;color:#656b6e;font-size:17px;text-align:justify;margin-top:10px;margin-left:10px;letter-spacing:0.05px;line-height:27px;}\";" +
            "document.getElementsByTagName('HEAD').item(0).appendChild(style);" +
            "var divObj=document.createElement(\"div\");" +
            "divObj.innerHTML=\"相关股票：\";divObj.id = \"stockdiv\";" +
            "var linkObj=document.createElement(\"a\");" +
            "linkObj.href = \"stock://%s/%s\";" +
            "linkObj.innerHTML =\"%s\";linkObj.id = \"stocklink\";" +
            "divObj.appendChild(linkObj);" +
            "var firstObj=document.body.firstChild;" +
            "document.body.insertBefore(divObj,firstObj);";






    public News2DetailsFragmentWebView() {
        setFragmentName("news2DetailFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        QLog.de("lx", "News2DetailsFragmentWebView_onCreate!");
        super.onCreate(savedInstanceState);
        // Arguments carry the item under "item" plus the isOld and isPush flags; without them only
        // the autoLogin command at the end runs.
        Bundle bundle = getArguments();
        if (bundle != null) {
            newsItem = (CEachNews2ListItem) bundle.getSerializable("item");
            isOld = bundle.getBoolean("isOld");//是否是旧资讯接口
            isPush = bundle.getBoolean("isPush");//是否是push进来的
            String mCode = "";
            if (newsItem != null) {
                //切换外网地址
                if (PConfiguration.__env_use_release_server_urls) {
                    url = "http://news.example/products/portfolio/news_zixuangu.htm?s=b&id=";
                } else {
                    url = "http://news.example/stockDetailNews/news_zixuanguTest.htm?s=b&id=";
                }
                // mCode stays empty without a stock code, so stockCode= is then sent with no
                // value.
                if (newsItem.stockCode != null)
                    mCode = newsItem.stockCode.toString(4);
                // Article type "6" brings its own content address, used instead of the template
                // page.
                if ("6".equals(newsItem.articletype)) {
                    url = newsItem.contentUrl;
                    StringBuilder sb = new StringBuilder(url);
                    // Items flagged mDJINews switch to the test page name in non-release
                    // configurations, then gain _devId with the encoded device id and, when
                    // needKey is 1, _key as the MD5 of news id + device id + a fixed suffix.
                    if (1 == newsItem.mDJINews) {
                        if (!PConfiguration.__env_use_release_server_urls) {
                            url = url.replace("news_dowjones", "news_dowjonesTest");
                            // sb was built from the address before the replace, so it has to be
                            // rebuilt from the changed one.
                            sb = new StringBuilder(url);
                        }
                        String deviceId = DeviceInfo.shared().midString();
                        String value = newsItem.newsID + deviceId + "YOUR_KEY_SALT";
                        value = TPMD5.md5String(value);
                        try {
                            sb.append("&_devId=").append(URLEncoder.encode(deviceId, "utf-8"));
                            if (newsItem.needKey == 1) {
                                sb.append("&_key=").append(value);
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    // Stock parameters are appended only when the address already has a query; sb
                    // is reused so the device parameters added above stay in the result.
                    if (url.contains("?")) {
                        url = sb.append("&stockName=").append(newsItem.stockName)
                                .append("&stockCode=").append(mCode).toString();
                    }
                } else {
                    // Builds the template address: news id after id=, then stock name, code and
                    // news type. Id 123, name N, code C and type 2 give
                    // ...?s=b&id=123&stockName=N&stockCode=C&newstype=2.
                    url = new StringBuilder(url).append(newsItem.newsID).append("&stockName=")
                            .append(newsItem.stockName).append("&stockCode=")
                            .append(mCode).append("&newstype=").append(newsItem.newsType).toString();

                    //旧接口的链接添加interface=old
                    if (isOld) {
                        url += "&interface=old";
                    }

                    //push点击打开的url添加参数来自push标志 _from=push
                    if (isPush) {
                        url += "&_from=push";
                    }

                    //create vote data
                    if (!TextUtils.isEmpty(newsItem.voteId)) {

                        // A vote id creates voteData, which lets saveNativeStorage record the
                        // page's vote choices.
                        voteData = new HashMap();
                    }
                }
                // The column id is added last, with "?" or "&" picked by whether a query exists;
                // column 7 adds &_columnId=7_content.
                if (url.contains("?")) {
                    url += "&_columnId=" + newsItem.columnID + "_content";
                } else {
                    url += "?_columnId=" + newsItem.columnID + "_content";
                }
                QLog.de("lx", "mUrL::" + url);
            }

        }

        // Runs even without arguments: sends command 1 with autoLogin false through the host's
        // sendCommandToMain, but only when the host is a News2DetailsActivity.
        Bundle xbun = new Bundle();
        xbun.putBoolean("autoLogin", false);
        if (News2DetailsActivity.class.isInstance(getActivity())) {
            ((CrossProcessAcitivty) getActivity()).sendCommandToMain(1, xbun);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews finds the views and starts the load; initWebView then attaches the clients and
        // relies on initViews having set webView.
        rootView = inflater.inflate(R.layout.news2_detail_fragment_webview, container, false);
        initViews();
        initWebView();
        return rootView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initViews() {
        tips = new TPTips(getActivity(), R.layout.tips_loading);
        tipsContainer = (RelativeLayout) rootView.findViewById(R.id.tips_container);
        errorLayout = (LinearLayout) rootView.findViewById(R.id.news2_detail_webview_error_content);
        progressBar = (ProgressBar) rootView.findViewById(android.R.id.progress);
        webView = (WebView) rootView.findViewById(R.id.webview);
        // mDJINews articles make the web view fill its parent, replacing the layout params from
        // the XML.
        if (newsItem != null && 1 == newsItem.mDJINews) {
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            webView.setLayoutParams(rlp);
        }
        // Without a web view or its settings nothing is configured and no page is loaded.
        if (webView == null || webView.getSettings() == null)
            return;

        // 设置易于javascript交互
        webView.getSettings().setJavaScriptEnabled(true);
        // DOM storage lets the page use localStorage.
        webView.getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Removes the searchBoxJavaBridge_ object from the page's reach on API 11 and up.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }

        // Remote web debugging is turned on only when the release-server flag is off.
        if (!PConfiguration.__env_use_release_server_urls) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                webView.setWebContentsDebuggingEnabled(true);

            // 如果应用程序是在debug模式，允许web debugging
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                webView.setWebContentsDebuggingEnabled(true);
        }

        // Template articles get a transparent background. For type "6" or a null item, the two
        // marker strings also give a transparent background; otherwise, with a stock name and
        // code, stockScript is filled so onPageFinished can insert the related-stock link.
        if (newsItem != null && !"6".equals(newsItem.articletype)) {

            webView.setBackgroundColor(Color.parseColor("#00000000"));
        } else {
            if (url.contains("kuaibao-") || url.contains("dowjones-")) {

                webView.setBackgroundColor(Color.parseColor("#00000000"));
            } else if (newsItem != null && !TextUtils.isEmpty(newsItem.stockName) && newsItem.stockCode != null) {
                // Code goes into the link host, and the name into the path and the link text.
                stockScript = String.format(stockScriptTemplate, newsItem.stockCode.toString(4), newsItem.stockName, newsItem.stockName);
            }
        }


        // The first load uses normal mode; setSaveTrafficMode reloads the same address later.
        loadPage(false);
    }

    /**
     * Attaches a web view client for link capture, page state and locally cached resources, and a
     * chrome client that maps JS progress, alerts and prompts to native actions.
     */
    private void initWebView() {
        if (webView == null)
            return;

        //WebView setting
        WebViewClient webViewClient = new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                QLog.de("lx", "shouldOverrideUrlLoading__url:" + url);
                boolean isCaptrue = false;
                Uri uri = Uri.parse(url);
                List<String> pathSegments = uri.getPathSegments();
                BaseStockData baseStock = new BaseStockData();
                if ("stock".equals(uri.getScheme())) {

                    // Host is the stock code and the first path segment the name, matching what
                    // stockScriptTemplate writes; a link with no path gives an empty name.
                    baseStock.mStockCode = new StockCode(uri.getHost());
                    baseStock.mStockName = pathSegments != null && pathSegments.size() > 0 ? pathSegments.get(0) : "";

                    // Asynchronous lookup: result 0 reports the tap and opens StockDetailsActivity
                    // with a one-item list at index 0; any other result shows a format error
                    // toast.
                    SmartDBDataManager.shared().queryBaseStockData(baseStock, new ISmartDB.SmartDBBaseStockDataQueryDelegate() {
                        @Override
                        public void result_queryBaseStockData(int queryResult, BaseStockData stockData) {
                            if (queryResult == 0) {
                                CBossReporter.reportTickProperty("stock_detail_from_keyword", "stockID", stockData.mStockCode.toString(4));
                                Bundle xbun = new Bundle();
                                ArrayList<BaseStockData> dataList = new ArrayList<BaseStockData>();
                                dataList.add(stockData);
                                xbun.putSerializable("simpledatalist", dataList);
                                xbun.putInt("current", 0);
                                TPActivityHelper.showActivity(getActivity(), StockDetailsActivity.class
                                        , xbun, 102, 101);
                            } else {
                                TPToast.showToast(tipsContainer, "股票格式不正确");
                            }
                        }
                    });

                    // Counted as handled at once, before the lookup returns.
                    isCaptrue = true;

                } else if (url.endsWith(".pdf") || url.endsWith(".PDF")) {

                    // Only the exact .pdf or .PDF suffix matches; when no app can open the file
                    // the exception is logged and the link still counts as handled.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    isCaptrue = true;
                }
                return isCaptrue;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Drops the pending stock script of the previous page, and with it any login or
                // user-info work posted through handler that hasn't run yet.
                handler.removeCallbacksAndMessages(null);
                // The progress bar shows only for type "6" articles whose fragment url holds
                // neither marker string; the check uses the field, not the address being loaded.
                if (progressBar != null && newsItem != null && "6".equals(newsItem.articletype)) {
                    if (!News2DetailsFragmentWebView.this.url.contains("kuaibao-") && !News2DetailsFragmentWebView.this.url.contains("dowjones-")) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
                // The tip shows once per load; onProgressChanged at 100, showContent or showError
                // hides it.
                if (tips != null && !tips.isShowing()) {
                    tips.show(tipsContainer);
                }

                QLog.de("lx", "onPageStarted!");
            }

            @Override
            public void onPageFinished(final WebView view, final String url) {
                super.onPageFinished(view, url);
                QLog.de("lx", "onPageFinished!");

                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                // After a failed load onReceivedError has set errorShown, so this skips
                // showContent and the error page stays; the flag is then reset for the next load.
                // With no network the error page shows even if onReceivedError never fired.
                if (!errorShown && TPNetworkMonitor.isNetworkAvailable()) {
                    showContent();
                }
                if (!TPNetworkMonitor.isNetworkAvailable()) {
                    showError();
                }
                errorShown = false;

                // huodong.js is read from assets and passed to loadUrl; the check skips this when
                // the finished page is that asset itself.
                String huodongJS = HuoDongConstantUtil.readAssetFile(getActivity(), "huodong.js");
                if (!"file:///android_asset/huodong.js".equals(url) && view != null) {
                    view.loadUrl(huodongJS);

                    handler.removeCallbacksAndMessages(null);

                    // The thread only schedules the runnable; it runs 500 ms later on the
                    // handler's thread and injects stockScript when one was built.
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // 延迟发送一个message给UI线程来显示weblink
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!TextUtils.isEmpty(stockScript)) {

                                        view.loadUrl("javascript:" + stockScript);
                                    }

                                }
                            }, 500);

                        }
                    });
                    thread.start();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                QLog.de("lx", "onReceivedError!");
                // Swaps the web view for the error page and makes the next onPageFinished skip
                // showContent.
                showError();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                WebResourceResponse webResourceResponse = null;
                if (JsjjJSHelper.isPreloadReady(url)) {
                    ByteArrayInputStream swap = JsjjJSHelper.getPreloadStream(url);
                    if (url.endsWith(".png")) {
                        webResourceResponse = getLocalResponse(url, "image/png", ".png");

                    } else if (url.endsWith(".gif")) {
                        webResourceResponse = getLocalResponse(url, "image/gif", ".gif");

                    } else if (url.endsWith(".jpg")) {
                        webResourceResponse = getLocalResponse(url, "image/jpeg", ".jpg");

                    } else if (url.endsWith(".jepg")) {
                        webResourceResponse = getLocalResponse(url, "image/jpeg", ".jepg");

                    } else if (url.endsWith(".js") && swap != null) {
                        webResourceResponse = new WebResourceResponse("text/javascript", "UTF-8", swap);

                    } else if (url.endsWith(".css") && swap != null) {
                        webResourceResponse = new WebResourceResponse("text/css", "UTF-8", swap);

                    } else if (url.endsWith(".html") && swap != null) {
                        webResourceResponse = new WebResourceResponse("text/html", "UTF-8", swap);
                    }
                }

                return webResourceResponse;
            }
        };

        webView.setWebViewClient(webViewClient);

        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // At 100 percent the tip is dismissed, even before onPageFinished runs.
                if (progress == 100) {
                    QLog.v("lx", "onProgressChanged:" + progress);
                    if (tips != null) {
                        tips.dismiss();
                    }
                }

                if (progressBar != null) {
                    progressBar.setProgress(progress);
                }

                super.onProgressChanged(view, progress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Alerts become toasts; confirming at once lets the page script go on without a
                // dialog.
                showToast(message, Toast.LENGTH_SHORT);
                result.confirm();

                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
                if (!TextUtils.isEmpty(message)) {
                    QLog.de("lx", "onJsPrompt_message:" + message);
                    // Login and user info go only to the page's own site (its host and the hosts
                    // under it), not to an outside page reached through a link or a redirect.
                    boolean trusted = LongTextDetailWebViewFragment.isFromPageHost(url, News2DetailsFragmentWebView.this.url);
                    if ("login".equals(message) && trusted) {
                        handleLogin(defaultValue);
                    } else if ("nativestorage".equals(message)) {
                        saveNativeStorage(defaultValue);
                    } else if ("readLocalVoteData".equals(message)) {
                        // A voteid in the JSON replaces the item's vote id; an absent voteid gives
                        // "0", and unparsable JSON keeps the old id.
                        int voteId = 0;
                        try {
                            JSONObject jsonObject = new JSONObject(defaultValue);
                            voteId = jsonObject.optInt("voteid");
                            newsItem.voteId = "" + voteId;

                        } catch (JSONException e) {

                        }

                        String localVoteId = newsItem.voteId;

                        // The page always gets a callback here: stored votes as JSON, or an empty
                        // object when there is no id or no saved data.
                        if (!TextUtils.isEmpty(localVoteId)) {
                            String readLocalVoteData = loadLocalVoteData(localVoteId);
                            if (TextUtils.isEmpty(readLocalVoteData)) {
                                callJsCallback("readLocalVoteData", new JSONObject().toString());
                            } else {
                                callJsCallback("readLocalVoteData", readLocalVoteData);
                            }
                        } else {
                            callJsCallback("readLocalVoteData", new JSONObject().toString());
                        }
                    } else if ("openPdfFile".equals(message)) {

                        // A separate item, shadowing the field, describes the PDF and opens a new
                        // News2DetailsActivity with origin 9; unparsable JSON opens nothing.
                        CEachNews2ListItem newsItem = new CEachNews2ListItem();

                        try {
                            JSONObject fileData = new JSONObject(defaultValue);
                            newsItem.newsTitle = fileData.optString("title");
                            newsItem.newsID = fileData.optString("articleId");
                            newsItem.newsDatetime = fileData.optString("time");
                            newsItem.newsType = 0;
                            newsItem.isOpenPdfFileCilck = true;

                            Bundle infoData = new Bundle();

                            infoData.putSerializable("NewsItem", newsItem);
                            infoData.putInt("origin", 9);

                            TPActivityHelper.showActivity(getActivity(), News2DetailsActivity.class, infoData, 102, 101);

                        } catch (Exception e) {

                        }
                    } else if ("getNewsInfo".equals(message)) {
                        try {
                            JSONObject newsData = new JSONObject(defaultValue);
                            // Copies title, time and source from the page into the shown item, so
                            // getNewsItem returns them; absent keys become empty strings.
                            newsItem.newsTitle = newsData.optString("title");
                            newsItem.newsDatetime = newsData.optString("time");
                            newsItem.source = newsData.optString("source");

                        } catch (Exception e) {

                        }

                    } else if ("getUserInfo".equals(message) && trusted) {
                        try {
                            // Only asks the main process; the data arrives later in
                            // handleUserInfoResult.
                            handleGetUserInfo(defaultValue);
                        } catch (Exception e) {

                        }

                    }

                }
                result.confirm();
                return true;
            }
        };


        webView.setWebChromeClient(webChromeClient);
    }

    public CEachNews2ListItem getNewsItem() {

        return this.newsItem;
    }

    /**
     * Set by showError and cleared at the end of every onPageFinished; while set, onPageFinished
     * doesn't call showContent.
     */
    boolean errorShown = false;

    /**
     * Hides the tip and web view and shows the error layout; a tap reloads, and that load's
     * onPageFinished shows content again if the network is up.
     */
    final void showError() {
        errorShown = true;
        if (null != tips) {
            tips.dismiss();
        }
        if (null != webView) {
            webView.setVisibility(View.GONE);
        }
        if (null != errorLayout) {
            errorLayout.setVisibility(View.VISIBLE);
            errorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webView.reload();
                }
            });
        }
    }

    /**
     * Reverses showError: tip hidden, web view shown, error layout hidden.
     */
    final void showContent() {
        if (null != tips) {
            tips.dismiss();
        }
        if (null != webView) {
            webView.setVisibility(View.VISIBLE);
        }
        if (null != errorLayout) {
            errorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Cancels the previous toast so quick alerts replace each other instead of queuing.
     */
    public void showToast(String message, int duration) {
        if (toast == null) {
            toast = Toast.makeText(getActivity(), message, duration);
        } else {
            toast.cancel();
            toast = null;
            toast = Toast.makeText(getActivity(), message, duration);
        }
        toast.show();

    }

    /**
     * Handles {"method":"set","key":K,"value":V} by storing V under K in voteData, with a missing
     * key or value stored as an empty string. Other methods, unparsable JSON and writes while
     * voteData is null are ignored.
     */
    public void saveNativeStorage(String message) {
        try {
            if (!TextUtils.isEmpty(message)) {
                JSONObject jsonObject = new JSONObject(message);
                if (jsonObject != null && !jsonObject.isNull("method")) {
                    String method = jsonObject.optString("method");
                    if (!TextUtils.isEmpty(method)) {
                        {
                            if (method.equals("set")) {
                                String key = jsonObject.optString("key");
                                String value = jsonObject.optString("value");
                                if (null != voteData) {
                                    voteData.put(key, value);
                                }

                            }
                        }

                    }
                }

            }
        } catch (JSONException e) {

        }
    }

    //读取本地投票信息
    final String loadLocalVoteData(String voteId) {
        // Name joins uin and vote id: uin 42 and vote 7 give Uin_42_VoteData_7.d. When the file
        // holds a map, voteData is replaced by it, so later page writes go into it, and its
        // entries become one JSON object string; otherwise the result is null.
        String fileName = "Uin_" + uin + "_VoteData_" + voteId + ".d";
        String result = null;

        if (TPFileSysUtil.readObjectFromFile(TPPathUtil.getFullPath(fileName, 8577914)) != null) {
            voteData = (HashMap) TPFileSysUtil.readObjectFromFile(TPPathUtil.getFullPath(fileName, 8577914));
            JSONObject jsonObject = new JSONObject();
                /*将Map转化为JsonObj*/
            Set<Map.Entry<String, String>> set = voteData.entrySet();
            // Entries are read as String pairs; a put that throws is skipped.
            for (Map.Entry<String, String> item : set) {
                String key = item.getKey();
                String value = item.getValue();
                try {
                    jsonObject.put(key, value);
                } catch (Exception e) {

                }
            }
            result = jsonObject.toString();
        }

        return result;
    }

    /**
     * Runs on the handler's thread. "window":"no" in the JSON sends command 1 with autoLogin
     * false; anything else, including empty or unparsable input, sends autoLogin true. The reply
     * arrives later in handleLoginResult.
     */
    public void handleLogin(final String message) {
        handler.post(new Runnable() {
            public void run() {
                try {
                    if (!TextUtils.isEmpty(message)) {
                        JSONObject jsonObject = new JSONObject(message);
                        if (jsonObject != null && !jsonObject.isNull("window")) {
                            String window = jsonObject.optString("window");
                            if (!TextUtils.isEmpty(window)) {
                                if (window.equals("no")) {

                                    Bundle xbun = new Bundle();
                                    xbun.putBoolean("autoLogin", false);
                                    if (News2DetailsActivity.class.isInstance(getActivity())) {
                                        ((CrossProcessAcitivty) getActivity()).sendCommandToMain(1, xbun);
                                    }
                                    return;
                                }


                            }
                        }

                    }
                } catch (JSONException e) {

                }


                Bundle xbun = new Bundle();
                xbun.putBoolean("autoLogin", true);
                if (News2DetailsActivity.class.isInstance(getActivity())) {
                    ((CrossProcessAcitivty) getActivity()).sendCommandToMain(1, xbun);
                }

            }
        });
    }

    /**
     * Ignores its argument and sends command 1 with autoLogin false; the reply comes back through
     * handleUserInfoResult.
     */
    public void handleGetUserInfo(final String message) {
        handler.post(new Runnable() {
            public void run() {
                try {
                    Bundle xbun = new Bundle();
                    xbun.putBoolean("autoLogin", false);
                    if (News2DetailsActivity.class.isInstance(getActivity())) {
                        ((CrossProcessAcitivty) getActivity()).sendCommandToMain(1, xbun);
                    }
                } catch (Exception e) {
                }

            }
        });
    }

    /**
     * Method login with {"a":1} yields
     * javascript:window.StockJSBridge.login.callback(JSON.parse('{"a":1}'));. A null result
     * becomes the text null, which parses to JSON null; once onDestroy has cleared webView nothing
     * is sent.
     */
    public void callJsCallback(String method, String result) {
        if (null != webView) {
            //这里result里面是JsonOBj.toString()
            // 转义反斜杠和单引号，避免破坏JS字符串
            String safeResult = result == null ? null : result.replace("\\", "\\\\").replace("'", "\\'");
            String resultJS = "javascript:window.StockJSBridge." + method + ".callback(JSON.parse('" + safeResult + "'));";
            //调用JS
            webView.loadUrl(resultJS);
        }
    }


    /**
     * Expects JSON with code, uin, type and data. Code "0", a non-empty uin and a data object give
     * an ok reply with uin and device info; type "qq" adds lskey from the cookie, "wx" adds token
     * and openid. Any other case, including an unknown type or a parse error, ends in the
     * login:fail callback.
     */
    public void handleLoginResult(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject();
                JSONObject data = null;
                JSONObject root = new JSONObject(result);
                if (root != null) {
                    String loginCode = root.optString("code");
                    if (loginCode != null && loginCode.equals("0")) {
                        //Login Success
                        String uinStr = root.optString("uin");
                        String type = root.optString("type");
                        data = root.optJSONObject("data");

                        // uin is stored as soon as code is "0", even if the reply later fails; it
                        // names the vote data files.
                        uin = uinStr;

                        if (!TextUtils.isEmpty(uinStr) && type != null && data != null) {

                            jsonObject.put("err_msg", "login:ok");
                            jsonObject.put("luin", uinStr);
                            jsonObject.put("uin", uinStr);

                            putDeviceInfo(jsonObject);

                            if (type.equals("qq")) {//QQ login
                                String cookie = data.optString("cookie");
                                jsonObject.put("type", "qq");
                                if (!TextUtils.isEmpty(cookie)) {

                                    // Only the first ';'-separated part of the decoded cookie is
                                    // kept, minus "lskey="; "lskey%3Dabc%3B%20p%3Dx" decodes to
                                    // "lskey=abc; p=x" and yields "abc".
                                    String lskey = URLDecoder.decode(cookie, "UTF-8");
                                    String[] lskeyArry = lskey.split(";");
                                    String lskeyValue = lskeyArry[0].trim();

                                    if (!TextUtils.isEmpty(lskeyValue)) {

                                        lskeyValue = lskeyValue.replace("lskey=", "");
                                    }

                                    jsonObject.put("lskey", lskeyValue);

                                }

                                String openId = "";
                                openId = data.optString("openid");

                                callJsCallback("login", jsonObject.toString());
                                return;
                            } else if (type.equals("wx")) {//wx login
                                String openId = data.optString("openid");
                                String wxtoken = data.optString("token");
                                jsonObject.put("type", "wx");
                                jsonObject.put("token", wxtoken);
                                jsonObject.put("openid", openId);

                                callJsCallback("login", jsonObject.toString());
                                return;
                            }
                        }
                    }


                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        callJsCallback("login", "{\"err_msg\":\"login:fail\"}");
    }


    /**
     * Same parsing as handleLoginResult, but answers the getUserInfo callback with getUserInfo:ok
     * or getUserInfo:fail.
     */
    public void handleUserInfoResult(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject();
                JSONObject data = null;
                JSONObject root = new JSONObject(result);
                if (root != null) {
                    String loginCode = root.optString("code");
                    if (loginCode != null && loginCode.equals("0")) {
                        //Login Success
                        String uinStr = root.optString("uin");
                        String type = root.optString("type");
                        data = root.optJSONObject("data");

                        uin = uinStr;

                        if (!TextUtils.isEmpty(uinStr) && type != null && data != null) {

                            jsonObject.put("err_msg", "getUserInfo:ok");
                            jsonObject.put("luin", uinStr);
                            jsonObject.put("uin", uinStr);

                            putDeviceInfo(jsonObject);


                            if (type.equals("qq")) {//QQ login
                                String cookie = data.optString("cookie");
                                jsonObject.put("type", "qq");
                                if (!TextUtils.isEmpty(cookie)) {

                                    String lskey = URLDecoder.decode(cookie, "UTF-8");
                                    String[] lskeyArry = lskey.split(";");
                                    String lskeyValue = lskeyArry[0].trim();

                                    if (!TextUtils.isEmpty(lskeyValue)) {

                                        lskeyValue = lskeyValue.replace("lskey=", "");
                                    }

                                    jsonObject.put("lskey", lskeyValue);

                                }

                                String openId = "";
                                openId = data.optString("openid");

                                callJsCallback("getUserInfo", jsonObject.toString());
                                return;
                            } else if (type.equals("wx")) {//wx login
                                String openId = data.optString("openid");
                                String wxtoken = data.optString("token");
                                jsonObject.put("type", "wx");
                                jsonObject.put("token", wxtoken);
                                jsonObject.put("openid", openId);

                                callJsCallback("getUserInfo", jsonObject.toString());
                                return;
                            }
                        }
                    }


                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        callJsCallback("getUserInfo", "{\"err_msg\":\"getUserInfo:fail\"}");
    }

    /**
     * Device name and OS version are URL-encoded; app version goes under both version and appver.
     * An encoding or JSON error is logged and keeps the fields added so far.
     */
    private void putDeviceInfo(JSONObject jsonObject) {
        try {

            jsonObject.put("dev", URLEncoder.encode(JarEnv.sDeviceName, "UTF-8"));
            jsonObject.put("version", PConfiguration.sAppVersion);
            jsonObject.put("appName", "android");
            jsonObject.put("devid", JarEnv.sDeviceIMEI);
            jsonObject.put("appver", PConfiguration.sAppVersion);
            jsonObject.put("osVer", URLEncoder.encode(JarEnv.sOsVersionString, "UTF-8"));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Set by handleLoginResult and handleUserInfoResult; onPause saves vote data only once it is
     * non-empty.
     */
    private String uin;

    private void loadPage(boolean isSaveTraffic) {
        // The cast needs a News2DetailsActivity host; the address is recorded as the crash report
        // string before loading.
        News2DetailsActivity newsDetailPage = (News2DetailsActivity) getActivity();
        if (null != newsDetailPage) {
            newsDetailPage.setCrashReportString(url);
        }

        String targetUrl = url;
        // Save-traffic mode adds f=b only when a query exists: ...?s=b&id=1 becomes
        // ...?s=b&id=1&f=b, while an address with no query loads unchanged.
        if (isSaveTraffic) {
            targetUrl = !TextUtils.isEmpty(targetUrl) && targetUrl.contains("?") ? targetUrl + "&f=b" : targetUrl;
            webView.loadUrl(targetUrl);
        } else {
            QLog.e("lx", " mWebView.loadUrl(url):" + targetUrl);
            webView.loadUrl(targetUrl);
        }

        // The header's more button shows the on or off image of the current mode.
        if (getActivity() != null) {
            ImageView button = (ImageView) getActivity().findViewById(R.id.com_header_more);
            if (button != null) {
                button.setEnabled(true);
                button.setImageResource(isSaveTraffic ? R.drawable.news_simple_image_on : R.drawable.news_simple_image_off);
            }
        }

    }

    /**
     * Reloads the article in the chosen mode.
     */
    public void setSaveTrafficMode(boolean isSaveTraffic) {
        loadPage(isSaveTraffic);
    }

    public String getPageTitle() {

        return null;
    }

    public String getPageDesc() {

        return null;
    }

    @Override
    public void onPause() {

        // Items with flag "3" reload each time the fragment pauses.
        if (newsItem != null && "3".equals(newsItem.flag)) {
            webView.reload();
        }
        // Writes voteData only when it is non-empty, the item exists and uin is known, using the
        // same name pattern as loadLocalVoteData.
        if (null != voteData && voteData.size() != 0 && newsItem != null && !TextUtils.isEmpty(uin)) {
            String fileName = "Uin_" + uin + "_VoteData_" + newsItem.voteId + ".d";
            TPFileSysUtil.writeObjectToFile(voteData, JarEnv.genSandboxFilesPath(fileName));
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {

        // Destroying and nulling the web view turns later callJsCallback calls into no-ops.
        if (null != webView) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();


    }

    /**
     * Opens the cached file named MD5 of the URL plus the suffix; when it is missing the result is
     * null and the web view fetches the resource itself.
     */
    final WebResourceResponse getLocalResponse(String src, String type, String endSrting) {
        WebResourceResponse response = null;
        try {
            response = new WebResourceResponse(type, "UTF-8"
                    , new FileInputStream(new File(getResourceDir() + TPMD5.md5String(src) + endSrting)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return response;
    }

    public String getResourceDir() {
        // Creates the jsjjJS folder under the app files directory on first use; the trailing slash
        // lets getLocalResponse append the file name directly.
        String resourceDir = JarEnv.sApplicationContext.getFilesDir().getPath() + "/jsjjJS";
        if (!TPFileSysUtil.isDirFileExist(resourceDir)) {
            TPFileSysUtil.createDir(resourceDir);
        }
        return resourceDir + "/";
    }
}
