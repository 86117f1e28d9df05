/*
 * Hosts a WebView that shows a recommendation page for the current user and links that page to
 * native screens. The page is loaded with the user's uin appended, and loginStateListener reloads
 * it on every login state change; initWebView registers the listener and onDestroy removes it.
 * Links with custom schemes are turned into activity launches in shouldOverrideUrlLoading, and
 * preloaded resources can be served locally in shouldInterceptRequest. Pages on the portal host
 * call native methods through prompt(), and the replies go back through callJsCallback.
 * currentHost, set in onPageStarted, decides whether callJsCallback writes a reply into the page
 * at all.
 */
package com.tencent.portfolio.news2.ui;

import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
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
import android.widget.RelativeLayout;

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
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.huodong.util.HuoDongConstantUtil;
import com.tencent.portfolio.groups.GroupInfoActivity;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.publicService.Login.Imp.PortfolioUserInfo;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.remotecontrol.JsjjJSHelper;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.ui.FriendMainPageActivity;
import com.tencent.portfolio.social.ui.SubjectDetailActivity;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment whose whole behaviour is set up in initWebView; the fields below are shared between the
 * WebView callbacks and the bridge methods.
 */
public class RecommendNewsWebviewFragment
        extends TPBaseFragment {
    /**
     * Shown in onPageStarted and dismissed when a page finishes, fails or the error view is
     * toggled.
     */
    TPTips loadingTips;
    RelativeLayout containerLayout;
    WebView webView;
    private View errorView;
    /**
     * Host of the page that last started loading; null until then, and isPortalHost rejects null,
     * so no bridge reply is written before the first page starts.
     */
    String currentHost = null;
    private android.view.View rootView;
    /**
     * Handler() binds to the looper of the thread that builds the fragment; the bridge methods
     * post their work here before replying to the page.
     */
    private Handler handler = new Handler();
    /**
     * Base address only; loadRecommendUrl appends the "?uin=" query to it on every load.
     */
    private java.lang.String recommendUrl = "http://finance.portal.example/products/portfolio/recommend.htm";


    /**
     * Fires on any login state change and reloads the page, so the uin in the query always matches
     * the current user.
     */
    private PortfolioLoginStateListener loginStateListener = new PortfolioLoginStateListener() {
        @Override
        public void onPortfolioLoginStateChanged(int state) {
            RecommendNewsWebviewFragment.this.loadRecommendUrl();
        }
    };

    /**
     * Only sets the name used by the base fragment class.
     */
    public RecommendNewsWebviewFragment() {
        this.setFragmentName("RecommendNewsWebviewFragment");

    }

    public void onCreate(Bundle arg4) {
        super.onCreate(arg4);

    }

    /**
     * initViews must run before initWebView, because initWebView reads the webView field that
     * initViews fills.
     */
    public View onCreateView(LayoutInflater arg2, ViewGroup arg3, Bundle arg4) {
        this.rootView = arg2.inflate(R.layout.recommend_news_fragment, arg3, false);
        this.initViews();
        this.initWebView();

        return this.rootView;
    }

    /**
     * Looks up the views from rootView, so onCreateView must inflate it first; a missing id leaves
     * the field null, which later code checks.
     */
    private void initViews() {
        this.loadingTips = new TPTips(this.getActivity(), R.layout.tptips_white_bg);
        this.containerLayout = (RelativeLayout) this.rootView
                .findViewById(R.id.webview_container);
        this.webView = (WebView) this.rootView.findViewById(R.id.webview);
        this.errorView = this.rootView.findViewById(R.id.error_view);
    }

    private void initWebView() {
        // Without a WebView or its settings the method stops here, so no page is loaded and no
        // login listener or clients are attached.
        if ((this.webView == null) || (this.webView.getSettings() == null)) {
            QLog.dd("lx", "RecommendNewsWebviewFragment_initWebView_end!");
            return;
        }

        // JavaScript and DOM storage are needed by the page scripts, by the prompt bridge and by
        // the injected asset script.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        // Appends a fixed marker and the product version string to the existing user agent, so the
        // page can tell it runs inside this app.
        this.webView.getSettings().setUserAgentString(this.webView.getSettings().getUserAgentString() + " qqstock/" + this.getString(R.string.prodcuctVersion));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Removes the searchBoxJavaBridge_ object that older WebView builds register, so page
            // script cannot reach it.
            this.webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }

        // Remote debugging is switched on only when release server URLs are not in use; within
        // this block, either of the two checks turns it on.
        if (!PConfiguration.__env_use_release_server_urls) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }

            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) && (0 != (this.getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))
                    ) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        // A fully transparent background lets the container show through until the page or
        // setbackgroundcolor paints one.
        this.webView.setBackgroundColor(Color.parseColor("#00000000"));
        // Loads first, then registers for login changes; any later change reloads the page through
        // loginStateListener.
        this.loadRecommendUrl();
        PortfolioUserInfo.INSTANCE.addOnPortfolioLoginStateChangedListener(this.loginStateListener);
        this.webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                QLog.de("lx", "shouldOverrideUrlLoading_url:" + url);
                Uri uri = Uri.parse(url);
                List<String> params = uri.getPathSegments();
                boolean ret = true;
                if ("stock".equals(uri.getScheme())) {
                    BaseStockData stockData = new BaseStockData();
                    stockData.mStockCode = new StockCode(uri.getHost());
                    stockData.mStockName = params.get(0);
                    // The lookup reports back through the delegate. Result 0 opens the details
                    // screen with a one-item list at index 0; any other result shows a toast on
                    // the container.
                    SmartDBDataManager.shared().queryBaseStockData(stockData, new ISmartDB.SmartDBBaseStockDataQueryDelegate() {
                        public void result_queryBaseStockData(int i, BaseStockData baseStockData) {
                            if (i == 0) {
                                CBossReporter.reportTickProperty("stock_detail_from_keyword", "stockID", baseStockData.mStockCode.toString(4));
                                Bundle bundle = new Bundle();
                                ArrayList<BaseStockData> searchList = new ArrayList();
                                searchList.add(baseStockData);
                                bundle.putSerializable("simpledatalist", searchList);
                                bundle.putInt("current", 0);
                                TPActivityHelper.showActivity(RecommendNewsWebviewFragment.this.getActivity(), StockDetailsActivity.class, bundle, 102, 101);
                            } else {
                                TPToast.showToast(RecommendNewsWebviewFragment.this.containerLayout, "股票格式不正确");
                            }
                        }
                    });
                } else if ("tjgroup".equals(uri.getScheme())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("GroupID", uri.getHost());
                    TPActivityHelper.showActivity(RecommendNewsWebviewFragment.this.getActivity(), GroupInfoActivity.class, bundle, 108, 109);
                } else if (!"tjpost".equals(uri.getScheme())) {
                    // The host is the user id and the first path segment is the user name.
                    if ("tjuserinfo".equals(uri.getScheme())) {
                        Bundle bundle = new Bundle();
                        SocialUserData friend = new SocialUserData();
                        friend.mUserID = uri.getHost();
                        friend.mUserName = ((String) params.get(0));
                        bundle.putSerializable("bundle_prama_user_friend", friend);
                        TPActivityHelper.showActivity(RecommendNewsWebviewFragment.this.getActivity(), FriendMainPageActivity.class, bundle, 102, 101);
                    } else if ("tjnews".equals(uri.getScheme())) {
                        String[] split = url.split("/");
                        CEachNews2ListItem item = new CEachNews2ListItem();

                        String newsType = "";
                        String newsId = null;
                        String newsTitle = "";
                        String newsDate = "";
                        String newsUrl = "";
                        int nFrom = 0;
                        // For newsV2 the layout is [3] origin, [4] URL-encoded title, [5] id, [6]
                        // date, [7] type, [8] URL-encoded content URL. When trailing pieces are
                        // missing, the id stays null, the text fields stay empty and the origin
                        // stays 0.
                        if ("newsV2".equals(uri.getHost())) {
                            if (split != null) {
                                newsType = split.length > 7 ? split[7] : "";
                                newsId = split.length > 5 ? split[5] : null;
                                nFrom = split.length > 3 ? Integer.valueOf(split[3]) : 0;
                                newsTitle = split.length > 4 ? URLDecoder.decode(split[4]) : "";
                                newsDate = split.length > 6 ? split[6] : "";
                                newsUrl = split.length > 8 ? URLDecoder.decode(split[8]) : "";
                            }
                        } else if ("stocknewsV2".equals(uri.getHost())) {
                            newsId = params.get(0);
                            split = url.split("/");
                            if (split != null) {
                                int nNewsFlag = 0;
                                // The flag and the stock fields are read only when the URL has
                                // more than 8 pieces; with fewer, the origin stays 0 and no stock
                                // is set.
                                if (split.length > 8) {
                                    try {
                                        // A flag that is not numeric falls back to origin 0.
                                        nNewsFlag = Integer.valueOf(split[6]);
                                    } catch (NumberFormatException e) {
                                        nNewsFlag = 0;
                                    }
                                    StockCode stockCode = new StockCode(split[7]);
                                    item.stockCode = stockCode;
                                    String stockName = URLDecoder.decode(split[8]);
                                    item.stockName = stockName;
                                }
                                nFrom = nNewsFlag;

                                newsTitle = split.length > 4 ? URLDecoder.decode(split[4]) : "";
                                newsDate = split.length > 5 ? split[5] : "";
                                newsType = split.length > 9 ? split[9] : "";
                                newsUrl = split.length > 10 ? URLDecoder.decode(split[10]) : "";
                            }
                        } else if ("livenews".equals(uri.getHost())) {
                            newsId = params.get(0);
                            newsId = newsId + "&livetype=text";
                            newsType = "102";
                        }
                        // For any other host the id stays null and the text fields stay empty, but
                        // a details screen is still opened.
                        item.newsID = newsId;
                        item.newsTitle = newsTitle;
                        item.newsDatetime = newsDate;
                        item.columnID = "stock_tuijian";
                        item.articletype = newsType;
                        item.contentUrl = newsUrl;
                        Bundle bundle = new Bundle();
                        // Type "100" opens a special list keyed by the news id; every other type
                        // opens the details screen with the whole item and the parsed origin.
                        if ("100".equals(item.articletype)) {
                            bundle.putString("specialId", item.newsID);
                            bundle.putString("columnID", item.columnID);
                            TPActivityHelper.showActivity(RecommendNewsWebviewFragment.this.getActivity(),
                                    CNews2SpecialListActivity.class, bundle, 102, 101);
                        } else {
                            bundle.putSerializable("NewsItem", item);
                            bundle.putInt("origin", nFrom);
                            TPActivityHelper.showActivity(RecommendNewsWebviewFragment.this.getActivity(),
                                    News2DetailsActivity.class, bundle, 102, 101);
                        }
                    } else {
                        ret = false;
                    }
                } else {
                    Bundle bundle = new Bundle();
                    String subjectId = uri.getHost();
                    bundle.putString("subjectId", subjectId);
                    TPActivityHelper.showActivity(RecommendNewsWebviewFragment.this.getActivity(),
                            SubjectDetailActivity.class, bundle, 102, 101);
                }
                return ret;
            }

            // Runs for each page that starts loading, so currentHost always follows the page the
            // bridge would answer.
            public void onPageStarted(WebView view, String url, Bitmap bitmap) {
                if ((RecommendNewsWebviewFragment.this.loadingTips != null) && (!RecommendNewsWebviewFragment.this.loadingTips.isShowing())) {
                    RecommendNewsWebviewFragment.this.loadingTips.show(RecommendNewsWebviewFragment.this.containerLayout);
                }
                RecommendNewsWebviewFragment.this.currentHost = getHostFromUrl(url);
                super.onPageStarted(view, url, bitmap);
            }

            // Hides the error view only when the network is up, so an error view shown by
            // onReceivedError stays up while offline.
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);
                if ((RecommendNewsWebviewFragment.this.loadingTips != null) && (RecommendNewsWebviewFragment.this.loadingTips.isShowing())) {
                    RecommendNewsWebviewFragment.this.loadingTips.dismiss();
                }
                if (TPNetworkMonitor.isNetworkAvailable()) {
                    RecommendNewsWebviewFragment.this.hideErrorView();
                }

                String huoDongJavascript = null;
                // The text of the huodong.js asset is passed straight to loadUrl on every finished
                // page, except when the finished URL is that asset's own file URL.
                huoDongJavascript = HuoDongConstantUtil.readAssetFile(RecommendNewsWebviewFragment.this.getActivity(), "huodong.js");
                String JS_PATH = "file:///android_asset/huodong.js";
                if (!JS_PATH.equals(url) && null != view) {
                    view.loadUrl(huoDongJavascript);
                }
            }

            // A failed load hides the WebView and shows the tap-to-reload error view.
            public void onReceivedError(WebView view, int i, String s, String s1) {
                super.onReceivedError(view, i, s, s1);
                RecommendNewsWebviewFragment.this.showErrorView();
            }

            // Only URLs that JsjjJSHelper reports as preloaded are intercepted. Images come from
            // the disk cache, and js, css and html come from the preloaded in-memory stream. A
            // null return, which also covers other suffixes or a missing stream, lets the WebView
            // fetch the URL normally.
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                WebResourceResponse ret = null;

                if (JsjjJSHelper.isPreloadReady(url)) {
                    ByteArrayInputStream byteArrayInputStream = JsjjJSHelper.getPreloadStream(url);
                    // The image branches read a file named after the MD5 of the URL; the preloaded
                    // stream fetched above goes unused for them.
                    if (url.endsWith(".png")) {
                        ret = loadCachedResource(url, "image/png", ".png");
                    } else if (url.endsWith(".gif")) {
                        ret = loadCachedResource(url, "image/gif", ".gif");
                    } else if (url.endsWith(".jpg")) {
                        ret = loadCachedResource(url, "image/jpeg", ".jpg");
                    } else if (url.endsWith(".jepg")) {
                        ret = loadCachedResource(url, "image/jpeg", ".jepg");
                    } else if (url.endsWith(".js")) {
                        if (null != byteArrayInputStream) {
                            ret = new WebResourceResponse("text/javascript", "UTF-8", byteArrayInputStream);
                        }
                    } else if (url.endsWith(".css")) {
                        if (null != byteArrayInputStream) {
                            ret = new WebResourceResponse("text/css", "UTF-8", byteArrayInputStream);
                        }
                    } else if (url.endsWith(".html")) {
                        if (null != byteArrayInputStream) {
                            ret = new WebResourceResponse("text/html", "UTF-8", byteArrayInputStream);
                        }
                    }
                }
                return ret;
            }
        });
        this.webView.setWebChromeClient(new WebChromeClient() {
            // The prompt message carries the method name and the default value carries the JSON
            // parameters. Replies are sent later through callJsCallback, not through the prompt's
            // return value.
            public boolean onJsPrompt(WebView view, String url, String method, String params, JsPromptResult result) {
                boolean ret = false;
                if (!TextUtils.isEmpty(url)) {
                    String host = RecommendNewsWebviewFragment.getHostFromUrl(url);
                    // Only pages from the trusted domain may use the bridge
                    if (RecommendNewsWebviewFragment.isPortalHost(host)) {
                        if (!TextUtils.isEmpty(method)) {
                            if ("login".equals(method)) {
                                RecommendNewsWebviewFragment.this.handleLogin(params);
                            } else if ("refreshwx".equals(method)) {
                                RecommendNewsWebviewFragment.this.refreshWxLogin();
                            } else if ("clientinfo".equals(method)) {
                                RecommendNewsWebviewFragment.this.sendClientInfo();
                            } else if ("encrypt".equals(method)) {
                                RecommendNewsWebviewFragment.this.sendEncryptResult();
                            } else if ("setbackgroundcolor".equals(method)) {
                                RecommendNewsWebviewFragment.this.handleSetBackgroundColor(params);
                            }
                        }
                        // Every prompt from a portal host is confirmed without a value, even for
                        // an empty or unknown method; prompts from other hosts go to the default
                        // handling.
                        result.confirm();
                        ret = true;
                    }
                }
                if (!ret) {
                    ret = super.onJsPrompt(view, url, method, params, result);
                }
                return ret;
            }
        });
        QLog.dd("lx", "RecommendNewsWebviewFragment_initWebView_end!");
    }

    /**
     * The uin is appended without encoding, so whatever getUserUIN returns ends up in the query as
     * it stands.
     */
    final void loadRecommendUrl() {
        String uin = PortfolioUserInfo.INSTANCE.getUserUIN();
        String params = "?uin=" + uin;
        String urlFinal = this.recommendUrl + params;
        this.webView.loadUrl(urlFinal);
        QLog.de("lx", "URL_RECOMMEND_FRAGMENT_H5_URL:" + urlFinal);
    }

    /**
     * Opens getJsCacheDir() + MD5(url) + suffix. A missing file prints the stack trace and returns
     * null, so the WebView falls back to the network.
     */
    final WebResourceResponse loadCachedResource(String url, String mime, String suffix) {
        WebResourceResponse ret = null;
        try {
            ret = new WebResourceResponse(mime, "UTF-8", new FileInputStream(new File(getJsCacheDir() + TPMD5.md5String(url) + suffix)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Creates the jsjjJS folder under the app files directory if it is absent, and returns it with
     * a trailing slash so callers can append a file name.
     */
    public String getJsCacheDir() {
        String saveDir = JarEnv.sApplicationContext.getFilesDir().getPath() + "/jsjjJS";
        if (!TPFileSysUtil.isDirFileExist(saveDir)) {
            TPFileSysUtil.createDir(saveDir);
        }
        saveDir += "/";
        return saveDir;
    }

    /**
     * Expects params as JSON with optional "window" and "require" fields. Empty params, a failed
     * parse, a logged-out user or a login type other than 2 or 6 all end in the "login:fail" reply
     * at the bottom.
     */
    private void handleLogin(String params) {
        try {
            int needWebLoginView = 0;
            String require = "portfolio";
            if (!TextUtils.isEmpty(params)) {
                PortfolioLogin model = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
                JSONObject json = new JSONObject(params);
                String windowStr = json.optString("window");
                // A login view is requested unless "window" is exactly "no"; a missing or empty
                // value counts as yes.
                needWebLoginView = (TextUtils.isEmpty(windowStr)) || (!windowStr.equals("no")) ? 1 : 0;
                String requireType = json.optString("require");
                // "stock_list" maps to "portfolio" and "stock_topic" maps to "circle"; any other
                // value keeps the default "portfolio".
                if (!TextUtils.isEmpty(requireType)) {
                    if (requireType.equals("stock_list")) {
                        require = "portfolio";
                    } else if (requireType.equals("stock_topic")) {
                        require = "circle";
                    }
                }

                int type = model.getLoginType();
                JSONObject ret = new JSONObject();
                String param = null;
                // When logged out, the login action may start, but the page is told "login:fail"
                // right away; loginStateListener reloads the page once the login state changes.
                if ((model == null) || (!model.isLogin())) {
                    if (needWebLoginView != 0) {
                        model.doLoginAction(this.getActivity(), 268435457);
                    }
                } else {
                    String uin = model.getUserUin();
                    ret.put("require_type", require);
                    if (!TextUtils.isEmpty("uin")) {
                        ret.put("err_msg", "login:ok");
                        ret.put("luin", uin);
                        ret.put("uin", uin);
                        putDeviceInfo(ret);
                        if (type == 2) {
                            String lskey = model.getQQLSkey();
                            ret.put("type", "qq");

                            if (TextUtils.isEmpty(lskey)) {
                                param = null;
                            } else {
                                // Keeps only the lskey value. For example, the stored
                                // "lskey%3Dabc%3B+p" decodes to "lskey=abc; p", is cut at the
                                // first ";" and trimmed to "lskey=abc", and becomes "abc".
                                param = URLDecoder.decode(lskey, "UTF-8").split(";")[0].trim();
                                param = TextUtils.isEmpty(param) ? param : param.replace("lskey=", "");
                            }

                            ret.put("lskey", param);
                            ret.put("openid", model.getOpenId());
                            ret.put("g_openid", model.getBusinessOpenId(1));
                            callJsCallback("login", ret.toString());
                            return;
                        }
                        // Type 6 replies with the access token, openid and app id instead of an
                        // lskey.
                        if (type == 6) {
                            String openid = model.getOpenId();
                            String token = model.getAccessToken();
                            ret.put("type", "wx");
                            ret.put("token", token);
                            ret.put("openid", openid);
                            ret.put("appid", "YOUR_WX_APP_ID");
                            ret.put("g_openid", model.getBusinessOpenId(1));

                            callJsCallback("login", ret.toString());
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        String retMsg = "{\"err_msg\":\"login:fail\"}";
        callJsCallback("login", retMsg);
    }

    /**
     * Only login type 6 gets "refreshwx:ok" with a fresh token, openid and g_openid; every other
     * type, or a JSON error, gets the fail reply.
     */
    public void refreshWxLogin() {
        String errorMsg = "{\"err_msg\":\"refreshwx:fail\"}";
        PortfolioLogin model = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        int type = model.getLoginType();

        try {
            JSONObject ret = new JSONObject();
            if (type == 6) {
                String openid = model.getOpenId();
                String token = model.getAccessToken();
                String unionId = model.getBusinessOpenId(1);
                ret.put("err_msg", "refreshwx:ok");
                ret.put("token", token);
                ret.put("openid", openid);
                ret.put("g_openid", unionId);

                callJsCallback("refreshwx", ret.toString());
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        callJsCallback("refreshwx", errorMsg);
    }

    /**
     * Builds the reply on the handler thread. A JSON error leaves result null, which is then
     * replaced by the "encrypt:fail" reply.
     */
    final void sendEncryptResult() {
        this.handler.post(new Runnable() {
            public void run() {
                String result = null;
                JSONObject ret = new JSONObject();
                try {
                    ret.put("err_msg", "encrypt:ok");

                    long currentTime = System.currentTimeMillis();
                    ret.put("time", String.valueOf(currentTime));

                    // If buildEncryptKey returns null, putting null under "key" leaves the reply
                    // without a "key" field while err_msg still says ok.
                    String key = buildEncryptKey(currentTime);
                    ret.put("key", key);
                    result = ret.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (result == null) {
                    result = "{\"err_msg\":\"encrypt:fail\"}";
                }
                callJsCallback("encrypt", result);
            }
        });
    }

    // First 16 characters of MD5(time + salt), or null if the digest is too short
    private String buildEncryptKey(long time) {
        // The time is written in decimal before the salt is added, so a time of 12345 hashes the
        // string "12345" followed by the salt.
        String temp_key = TPMD5.md5String(String.valueOf(time) + "YOUR_KEY_SALT");
        String autoKey = null;
        if (temp_key != null && temp_key.length() >= 16) {
            autoKey = temp_key.substring(0, 16);
        }
        return autoKey;
    }

    /**
     * Expects JSON such as {"color":"#336699"}. The first character is dropped, the rest is parsed
     * as hex, and the alpha byte is forced on, giving 0xFF336699.
     */
    final void handleSetBackgroundColor(String params) {
        this.handler.post(new Runnable() {
            public void run() {
                String errorMsg = "{\"err_msg\":\"setbackgroundcolor:fail\"}";
                JSONObject ret = new JSONObject();
                try {
                    // errorMsg is set to the ok reply first; each failing branch below puts the
                    // fail reply back, so only a colour that was applied reports ok.
                    ret.put("err_msg", "setbackgroundcolor:ok");
                    errorMsg = ret.toString();
                    if (!TextUtils.isEmpty(params)) {
                        JSONObject json = new JSONObject(params);
                        if ((json != null) && (!json.isNull("color"))) {
                            String color = json.optString("color");
                            if ((RecommendNewsWebviewFragment.this.webView != null) && (!TextUtils.isEmpty(color))) {
                                // Only six hex digits parse cleanly. "#80336699" exceeds the int
                                // range in Integer.valueOf and lands in the NumberFormatException
                                // catch as a fail.
                                int colorType = Integer.valueOf(color.substring(1), 16) | 0xFF000000;
                                RecommendNewsWebviewFragment.this.webView.setBackgroundColor(colorType);
                            } else {
                                errorMsg = "{\"err_msg\":\"setbackgroundcolor:fail\"}";
                            }
                        } else {
                            errorMsg = "{\"err_msg\":\"setbackgroundcolor:fail\"}";
                        }
                    } else {
                        errorMsg = "{\"err_msg\":\"setbackgroundcolor:fail\"}";
                    }
                } catch (JSONException | NumberFormatException e) {
                    errorMsg = "{\"err_msg\":\"setbackgroundcolor:fail\"}";
                }
                callJsCallback("setbackgroundcolor", errorMsg);
            }
        });
    }

    /**
     * Posts to the handler and replies "clientinfo:ok" with the device fields; a JSON error keeps
     * the fail reply.
     */
    public void sendClientInfo() {
        this.handler.post(new Runnable() {
            public void run() {
                String retMsg = "{\"err_msg\":\"clientinfo:fail\"}";
                JSONObject ret = new JSONObject();
                try {
                    ret = new JSONObject();
                    ret.put("err_msg", "clientinfo:ok");
                    RecommendNewsWebviewFragment.this.putDeviceInfo(ret);
                    retMsg = ret.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callJsCallback("clientinfo", retMsg);
            }
        });
    }

    /**
     * The device name and OS version are URL-encoded, and "version" and "appver" carry the same
     * value. An exception midway leaves only the fields written before it.
     */
    private void putDeviceInfo(JSONObject json) {
        try {
            json.put("dev", URLEncoder.encode(JarEnv.sDeviceName, "UTF-8"));
            json.put("version", PConfiguration.sAppVersion);
            json.put("appName", "android");
            json.put("devid", JarEnv.sDeviceIMEI);
            json.put("appver", PConfiguration.sAppVersion);
            json.put("osVer", URLEncoder.encode(JarEnv.sOsVersionString, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The reply is dropped when the current page is not on the portal host or there is no WebView;
     * this is the second gate after onJsPrompt.
     */
    public void callJsCallback(String method, String params) {
        if ((!isPortalHost(this.currentHost)) || (this.webView == null)) {
            return;
        }

        // Escape for the single-quoted JavaScript string literal
        String escapedParams = params.replace("\\", "\\\\").replace("'", "\\'");
        // For method "login" this runs window.StockJSBridge.login.callback(JSON.parse('...')) in
        // the page.
        String callback = "javascript:window.StockJSBridge." + method + ".callback(JSON.parse('" + escapedParams + "'));";
        this.webView.loadUrl(callback);
    }

    /**
     * Returns "" for an empty URL or a parse exception. Uri.getHost returns null for a URL without
     * an authority, such as "about:blank", and callers must accept that null.
     */
    public static final String getHostFromUrl(String url) {
        String host = "";
        try {
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                host = uri.getHost();
            }
        } catch (Exception e) {
        }
        return host;
    }

    /**
     * Accepts the bare domain or any subdomain. "news.portal.example" passes, while
     * "xportal.example" fails because the suffix check needs the leading dot.
     */
    private static boolean isPortalHost(String host) {
        return !TextUtils.isEmpty(host)
                && (host.equals("portal.example") || host.endsWith(".portal.example"));
    }

    /**
     * Swaps the WebView for the error view; a tap on the error view reloads the current page. The
     * click listener is set anew on each call.
     */
    final void showErrorView() {
        if (this.loadingTips != null) {
            this.loadingTips.dismiss();
        }
        if (this.webView != null) {
            this.webView.setVisibility(View.GONE);
        }
        if (this.errorView != null) {
            this.errorView.setVisibility(View.VISIBLE);
            this.errorView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    RecommendNewsWebviewFragment.this.webView.reload();
                }
            });
        }

    }

    /**
     * Reverses showErrorView and also dismisses the loading tips.
     */
    final void hideErrorView() {
        if (this.loadingTips != null) {
            this.loadingTips.dismiss();
        }
        if (this.webView != null) {
            this.webView.setVisibility(View.VISIBLE);
        }
        if (this.errorView != null) {
            this.errorView.setVisibility(View.GONE);
        }

    }

    /**
     * Unregisters from the shared PortfolioUserInfo instance, so later login changes no longer
     * reload this fragment's WebView.
     */
    public void onDestroy() {
        QLog.de("lx", "RecommendNewsWebViewFragment_onDestroy!");
        PortfolioUserInfo.INSTANCE.removeOnPortfolioLoginStateChangedListener(this.loginStateListener);
        this.loginStateListener = null;
        super.onDestroy();
    }

}
