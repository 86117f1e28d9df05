/*
 * Shows one long-form article in a WebView and links the page's scripts to native screens and
 * services. onCreate builds pageUrl from the "subject_id" argument and the current skin.
 * onCreateView then inflates the layout and loads that URL, and wires the clients. The
 * WebViewClient turns qqstock links into native activities and serves preloaded files from a local
 * cache. The WebChromeClient treats JS prompts as a command bridge; replies go back through
 * callJsBridge, including login results that the host activity later passes to handleLoginResult.
 * Text-size changes from the activity reload the page with or without the large-font flag.
 */
package com.tencent.portfolio.news2.ui;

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

import com.example.func_bossreportmodule.CBossReporter;
import com.example.func_bossreportmodule.DeviceInfo;
import com.example.funch5module.utils.HuoDongConstantUtil;
import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.cipher.TPMD5;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.find.personalHomepage.PersonalHomepageActivity;
import com.tencent.portfolio.open.PortfolioPrivateService;
import com.tencent.portfolio.remotecontrol.JsjjJSHelper;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.ui.LongTextDetailActivity;
import com.tencent.portfolio.social.ui.TopicRssListActivity;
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
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LongTextDetailWebViewFragment extends TPBaseFragment implements LongTextDetailActivity.IChildFragmentNotifyActivity {
    /**
     * Kept so showToast can cancel the previous toast before showing the next one.
     */
    protected Toast toast = null;
    private String userUin;
    private WebView webView;
    private View noDataLayout;
    private View rootView;
    private ProgressBar progressBar;
    private RelativeLayout container;
    /**
     * Created on the thread that builds the fragment; the bridge handlers post their work here,
     * and onPageStarted clears everything queued on it.
     */
    private Handler handler = new Handler();

    private HashMap<String, String> storageMap;
    private String subjectId;
    /**
     * Default without an article id; onCreate replaces it whenever arguments are present.
     */
    private String pageUrl = "https://stocks.example/app-h5/longPaper/?paperId=";
    private boolean errorShown = false;
    /**
     * Last font choice passed to loadPage, so reloadPage keeps the same size.
     */
    private boolean fontSizeBig = false;

    public LongTextDetailWebViewFragment() {
        this.setFragmentName("LongTextDetailWebViewFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        QLog.de("lx", "LongTextDetailWebViewFragment_onCreate!");
        super.onCreate(savedInstanceState);
        // With no arguments, pageUrl keeps its default and no skin parameter is added.
        Bundle args = getArguments();
        if (args != null) {
            subjectId = args.getString("subject_id");
            pageUrl = "https://stocks.example/app-h5/longPaper/?paperId=" + subjectId;
            StringBuilder stringBuilder = new StringBuilder(pageUrl);
            // Black skin appends "&skin=0"; white or panda skin appends "&skin=1"; any other state
            // appends nothing. For example, subject "42" with the black skin gives
            // "...paperId=42&skin=0".
            String skinState = SkinConfig.getSkinState(PConfiguration.sApplicationContext);
            if ("skin_state_black".equals(skinState)) {
                stringBuilder.append("&skin=0");
            } else if ("skin_state_white".equals(skinState) || "skin_state_panda".equals(skinState)) {
                stringBuilder.append("&skin=1");
            }
            pageUrl = stringBuilder.toString();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        QLog.de("lx", "LongTextDetailWebViewFragment_onCreateView!");
        // initViews ends by calling loadPage(false), so each new view starts a fresh load at the
        // small font size.
        rootView = inflater.inflate(R.layout.news2details_fragment_webview, container, false);
        initViews();
        initWebViews();
        return rootView;
    }

    private void initViews() {
        this.container = (RelativeLayout) rootView.findViewById(R.id.news2details_container);
        this.noDataLayout = (LinearLayout) rootView
                .findViewById(R.id.news2details_webview_nodata_layout);
        this.progressBar = (ProgressBar) rootView.findViewById(android.R.id.progress);
        this.webView = (WebView) rootView.findViewById(R.id.news2details_fragment_x5webview);
        // Without a WebView or its settings, the setup and the first load are skipped;
        // initWebViews also returns early on a null WebView.
        if (this.webView == null || this.webView.getSettings() == null) {
            return;
        }
        this.webView.getSettings().setJavaScriptEnabled(true); //添加JS支持。
        this.webView.getSettings().setDomStorageEnabled(true);  //支持h5storage
        this.webView.setBackgroundColor(SkinResourcesUtils.getColor(R.color.common_background_color));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // On API 11 and later, these interface names are removed so no object is reachable
            // under them from page scripts.
            this.webView.removeJavascriptInterface("searchBoxJavaBridge_");
            this.webView.removeJavascriptInterface("accessibility");
            this.webView.removeJavascriptInterface("accessibilityTraversal");
        }

        // Web contents debugging is turned on only when the build does not use release server
        // URLs, and only on KitKat and later.
        if (!PConfigurationCore.__env_use_release_server_urls) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                int flag = getActivity().getApplicationInfo().flags;

                if ((flag &= ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                    WebView.setWebContentsDebuggingEnabled(true);
                }
            }
        }

        // This transparent background replaces the skin color set a few lines above.
        this.webView.setBackgroundColor(Color.parseColor("#00000000"));
        loadPage(false);
    }

    private void initWebViews() {
        if (webView == null) {
            return;
        }
        this.webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                QLog.de("lx", "shouldOverrideUrlLoading__url:" + url);
                Uri rssLinkUri = Uri.parse(url);
                List<String> param = rssLinkUri.getPathSegments();

                // 如果是url是qqstock协议
                if ("qqstock".equals(rssLinkUri.getScheme())) {
                    // rssLinkUrl去除协议头后
                    // topic协议格式：topic/topic_id/专辑名
                    // homepage协议格式：homepage/用户id/用户昵称/用户headpic
                    // detailstock协议格式：detailstock/stockcode/股票名称

                    if (null == rssLinkUri.getHost() || param == null) {
                        // A qqstock link with no host or no path segments is passed back to the
                        // WebView.
                        return false;
                    }

                    if (rssLinkUri.getHost().equals("topic")) {
                        if (param.size() >= 2) {
                            Bundle bundle = new Bundle();
                            bundle.putString("bundle_topic_id", param.get(0));
                            bundle.putString("bundle_topic", param.get(1));
                            TPActivityHelper.showActivity(getActivity(),
                                    TopicRssListActivity.class,
                                    bundle, 102, 101);
                            return true;
                        }
                    } else if (rssLinkUri.getHost().equals("homepage")) {
                        // Homepage links need three segments: user id, user name and image link.
                        // With fewer segments, control falls through to return false.
                        if (param.size() >= 3) {
                            SocialUserData data = new SocialUserData();
                            data.mUserID = param.get(0);
                            data.mUserName = param.get(1);
                            data.mUserImageLink = param.get(2);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bundle_key_user_data", data);
                            TPActivityHelper.showActivity(getActivity(),
                                    PersonalHomepageActivity.class,
                                    bundle, 102, 101);
                            return true;
                        }
                    } else if (rssLinkUri.getHost().equals("detailstock")) {
                        if (param.size() >= 2) {
                            final BaseStockData data = new BaseStockData();
                            // The stock lookup runs asynchronously, so true is returned at once.
                            // The callback later opens the detail screen when error is 0, and
                            // shows a toast for any other error code.
                            data.mStockCode = new StockCode(param.get(0));
                            data.mStockName = param.get(1);
                            SmartDBDataManager.shared().queryBaseStockData(data, new ISmartDB.SmartDBBaseStockDataQueryDelegate() {
                                @Override
                                public void result_queryBaseStockData(int error, BaseStockData destinationValue) {
                                    if (error == 0) {
                                        CBossReporter.reportSingleProperty("stock_detail_from_keyword", "stockid", destinationValue.mStockCode.toString(4));
                                        Bundle bundle = new Bundle();
                                        ArrayList<BaseStockData> list = new ArrayList<>();
                                        list.add(destinationValue);
                                        bundle.putSerializable("simpledatalist", list);
                                        bundle.putInt("current", 0);
                                        TPActivityHelper.showActivity(getActivity(),
                                                StockDetailsActivity.class, bundle,
                                                102, 101);
                                    } else {
                                        TPToast.showToast(container, "股票格式不正确");
                                    }
                                }
                            });
                            return true;
                        }
                    }
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // Every runnable still queued on handler is dropped, including pending login,
                // share and user-info work posted for the previous page.
                handler.removeCallbacksAndMessages(null);
                progressBar.setVisibility(View.VISIBLE);
                QLog.de("lx", "onPageStarted!");
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                QLog.de("lx", "onPageFinished!");
                if (progressBar != null) progressBar.setVisibility(View.GONE);
                // A finished load with no network still switches to the error view.
                if (!TPNetworkMonitor.isNetworkAvailable()) {
                    showErrorView();
                }
                errorShown = false;

                // After each finished page, the text read from huodong.js is passed to loadUrl.
                // The only exception is when the finished URL is that asset itself, which keeps
                // the injection from running again on its own load.
                String str = HuoDongConstantUtil.readAssetFile(getActivity(), "huodong.js");
                if ("file:///android_asset/huodong.js".equals(url)) {
                    return;
                }
                if (webView != null) webView.loadUrl(str);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                QLog.de("lx", "onReceivedError!");
                showErrorView();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
                // Only URLs reported as preloaded are served locally, matched by suffix. Images
                // come from the cache file built by createLocalResponse, and scripts, styles and
                // HTML come from the preloaded stream when it is non-null. Every other case
                // returns null, so the WebView fetches normally; a URL with text after the
                // extension, such as a query string, also falls through.
                if (JsjjJSHelper.isPreloadReady(s)) {
                    ByteArrayInputStream data = JsjjJSHelper.getPreloadStream(s);
                    if (s.endsWith(".png")) {
                        return createLocalResponse(s, "image/png", ".png");
                    } else if (s.endsWith(".gif")) {
                        return createLocalResponse(s, "image/gif", ".gif");
                    } else if (s.endsWith(".jpg")) {
                        return createLocalResponse(s, "image/jpeg", ".jpg");
                    } else if (s.endsWith(".jepg")) {
                        return createLocalResponse(s, "image/jpeg", ".jepg");
                    } else if (s.endsWith(".js") && data != null) {
                        return new WebResourceResponse("text/javascript", "UTF-8", data);
                    } else if (s.endsWith(".css") && data != null) {
                        return new WebResourceResponse("text/css", "UTF-8", data);
                    } else if (s.endsWith(".html") && data != null) {
                        return new WebResourceResponse("text/html", "UTF-8", data);
                    }
                }
                return null;
            }
        });

        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                // Mirrors the WebView's load progress, 0 to 100, on the progress bar.
                if (progressBar != null) progressBar.setProgress(i);
                super.onProgressChanged(webView, i);
            }

            @Override
            public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
                // Alerts appear as toasts and are confirmed at once, so the page script continues
                // without a dialog.
                showToast(s1, Toast.LENGTH_SHORT);
                jsResult.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView webView, String s, String s1, JsResult jsResult) {
                return super.onJsConfirm(webView, s, s1, jsResult);
            }

            @Override
            public boolean onJsPrompt(WebView webView, String url, String message, String s2, JsPromptResult jsPromptResult) {
                // The prompt message names a command, and s2, the prompt's default value, carries
                // its JSON payload. Any non-empty message brings the WebView back when the network
                // is up. Every prompt is confirmed and returns true, so no prompt dialog appears.
                if (!TextUtils.isEmpty(message)) {
                    if (TPNetworkMonitor.isNetworkAvailable()) {
                        showWebView();
                    }

                    QLog.de("lx", "onJsPrompt_message:" + message);
                    // Login and user info go only to the article's own site (its host and the
                    // hosts under it), not to an outside page reached through a link.
                    boolean trusted = isFromPageHost(url, pageUrl) && isFromPageHost(webView.getUrl(), pageUrl);
                    if ("login".equals(message) && trusted) {
                        handleLogin(s2);
                    } else if ("nativestorage".equals(message)) {
                        saveNativeStorage(s2);
                    } else if ("setshare".equals(message)) {
                        handleSetShare(s2);
                    } else if ("getUserInfo".equals(message) && trusted) {
                        try {
                            handleGetUserInfo(s2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if ("hideShareBar".equals(message)) {
                        callHideShareBar();
                    }
                }
                jsPromptResult.confirm();
                return true;
            }
        });
    }

    /** Whether url is on the host of pageUrl or a host under it; the news2 article pages' check. */
    static boolean isFromPageHost(String url, String pageUrl) {
        // A null or empty URL, or a URL with no host, fails. Hosts are compared case-sensitively.
        // With page host "p.example", "m.p.example" passes and "xp.example" fails, because the
        // suffix must start with a dot.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String pageHost = Uri.parse(pageUrl).getHost();
        return host != null && pageHost != null
                && (host.equals(pageHost) || host.endsWith("." + pageHost));
    }

    private void showErrorView() {
        // Tapping the no-data layout hides it and reloads the WebView's current URL, which may
        // differ from pageUrl.
        errorShown = true;
        if (webView != null) webView.setVisibility(View.GONE);
        if (noDataLayout != null) {
            this.noDataLayout.setVisibility(View.VISIBLE);
            this.noDataLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    noDataLayout.setVisibility(View.GONE);
                    webView.reload();
                }
            });
        }
    }

    private void showWebView() {
        if (webView != null) webView.setVisibility(View.VISIBLE);
        if (noDataLayout != null) noDataLayout.setVisibility(View.GONE);
    }

    /**
     * The old toast is cancelled first, so quick successive messages replace one another instead
     * of queueing.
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
     * Expects a payload like {"method":"set","key":"k","value":"v"}. Any other method, an empty
     * payload or malformed JSON is ignored without a reply, and the value is stored only when
     * storageMap is non-null.
     */
    public void saveNativeStorage(String s2) {
        try {
            if (!TextUtils.isEmpty(s2)) {
                JSONObject jsonObject = new JSONObject(s2);

                if (!jsonObject.isNull("method")) {
                    String method = jsonObject.optString("method");
                    if (!TextUtils.isEmpty(method) && method.equals("set")) {
                        String key = jsonObject.optString("key");
                        String value = jsonObject.optString("value");
                        if (storageMap != null) {
                            storageMap.put(key, value);
                        }
                    }
                }
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Runs on handler. Only a payload with "window":"no" sends autoLogin false; an empty,
     * malformed or other payload sends autoLogin true. The page gets its answer later through
     * handleLoginResult.
     */
    public void handleLogin(final String s2) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!TextUtils.isEmpty(s2)) {
                        JSONObject jsonObject = new JSONObject(s2);

                        if (!jsonObject.isNull("window")) {
                            String window = jsonObject.optString("window");
                            if (!TextUtils.isEmpty(window) && window.equals("no")) {
                                sendLoginCommand(false);
                                return;
                            }
                        }
                    }
                } catch (JSONException e) {

                }
                sendLoginCommand(true);
            }
        });
    }

    private void callHideShareBar() {
        // Assumes the host activity is a LongTextDetailActivity; the cast throws for any other
        // activity type.
        LongTextDetailActivity activity = (LongTextDetailActivity) getActivity();
        if (activity != null) activity.hideShareBar();
    }

    public void handleSetShare(final String s2) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The reply stays "setshare:fail" unless s2 is non-empty and parses as JSON; then
                // it becomes "setshare:ok". Missing fields read as empty strings, so "{}" calls
                // setShare with three empty strings. A reply is sent on every path.
                String result = "{\"err_msg\":\"setshare:fail\"}";
                JSONObject json = new JSONObject();

                try {
                    json.put("err_msg", "setshare:ok");
                    if (!TextUtils.isEmpty(s2)) {
                        JSONObject jsonObject = new JSONObject(s2);
                        String link = jsonObject.optString("link");
                        String title = jsonObject.optString("title");
                        String desc = jsonObject.optString("desc");
                        if ((title != null) && (desc != null)) {
                            LongTextDetailActivity activity = (LongTextDetailActivity) getActivity();
                            if (activity != null) activity.setShare(link, title, desc);
                        }
                        result = json.toString();
                    }
                } catch (JSONException e) {
                }
                callJsBridge("setshare", result);
            }
        });
    }

    /**
     * The payload is ignored. A login command with autoLogin false is sent, and the resulting
     * login info answers both the login and getUserInfo callbacks in handleLoginResult.
     */
    public void handleGetUserInfo(String s2) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    sendLoginCommand(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void sendLoginCommand(boolean need) {
        // The command is sent only when the host activity is a LongTextDetailActivity, which is
        // then cast to CrossProcessAcitivty.
        Bundle bundle = new Bundle();
        bundle.putBoolean("autoLogin", need);
        if (LongTextDetailActivity.class.isInstance(getActivity()))
            ((CrossProcessAcitivty) getActivity()).sendCommandToMain(8, bundle);
    }

    public void callJsBridge(String s1, String s2) {
        if (webView != null) {
            // the JSON text goes into a single-quoted JS string literal
            String escaped = s2 == null ? null : s2.replace("\\", "\\\\").replace("'", "\\'");
            String jscode1 = "javascript:window.StockJSBridge." + s1 + ".callback(JSON.parse('" + escaped + "'));";
            webView.loadUrl(jscode1);
        }
    }

    public void handleLoginResult(String jsonLoginInfo) {

        // Success requires code "0", a non-null data object and type "qq" or "wx". The reply then
        // holds err_msg "login:ok", the uin, the device fields and whatever copyLoginData adds,
        // and the same reply goes to both callbacks. Every other case, including a parse failure,
        // sends the two fail replies. userUin is stored whenever code is "0", even if the checks
        // after that fail.
        if (!TextUtils.isEmpty(jsonLoginInfo)) {
            try {
                JSONObject head = new JSONObject();
                JSONObject loginJson = new JSONObject(jsonLoginInfo);
                String code = loginJson.optString("code");

                if (code != null && code.equals("0")) {
                    String uin = loginJson.optString("uin");
                    String type = loginJson.optString("type");
                    JSONObject dataObj = loginJson.optJSONObject("data");

                    this.userUin = uin;
                    if ((uin != null) && (type != null) && (dataObj != null)) {
                        head.put("err_msg", "login:ok");
                        head.put("uin", uin);
                        putDeviceInfo(head);
                        if (type.equals("qq") || type.equals("wx")) {
                            PortfolioPrivateService.copyLoginData(loginJson, head);
                            callJsBridge("login", head.toString());
                            callJsBridge("getUserInfo", head.toString());
                            return;
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        callJsBridge("login", "{\"err_msg\":\"login:fail\"}");
        callJsBridge("getUserInfo", "{\"err_msg\":\"getUserInfo:fail\"}");
    }

    /**
     * Only dev and osVer are URL-encoded as UTF-8. If an exception occurs, it is logged, and the
     * keys already put stay in head.
     */
    private void putDeviceInfo(JSONObject head) {
        try {
            head.put("dev", URLEncoder.encode(JarEnv.sDeviceName, "UTF-8"));
            head.put("version", PConfigurationCore.sAppVersion);
            head.put("appName", "android");
            head.put("devid", JarEnv.sDeviceIMEI);
            head.put("mid", DeviceInfo.getInstance().getMid());
            head.put("appver", PConfigurationCore.sAppVersion);
            head.put("osVer", URLEncoder.encode(JarEnv.sOsVersionString, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void reloadPage() {
        // Reloads from pageUrl with the font size last used.
        loadPage(this.fontSizeBig);
    }

    private void loadPage(boolean fontBig) {
        // pageUrl is recorded as the activity's crash-report string. "&f=b" is appended only when
        // the URL contains "?", which is always true for the URLs built in onCreate. For example,
        // "...paperId=42&skin=0" becomes "...paperId=42&skin=0&f=b".
        this.fontSizeBig = fontBig;
        LongTextDetailActivity activity = (LongTextDetailActivity) getActivity();
        if (activity != null) activity.setCrashReportString(pageUrl);

        String url = pageUrl;
        if (fontBig) {
            // "f=b" asks the page for the large font
            if (!TextUtils.isEmpty(url) && url.contains("?"))
                url += "&f=b";
            webView.loadUrl(url);
        } else {
            QLog.e("lx", " mWebView.loadUrl(url):" + url);
            webView.loadUrl(url);
        }
        // Enables the font-size button in the activity's navigation bar and sets its icon to match
        // fontBig.
        if (getActivity() != null) {
            ImageView imageView = (ImageView) getActivity()
                    .findViewById(R.id.NavigationBar_News2Page_FontSize);
            if (imageView != null) {
                imageView.setEnabled(true);
                imageView
                        .setImageResource(fontBig ? R.drawable.navigationbar_textsize_button_big
                                : R.drawable.navigationbar_textsize_button_small);
            }
        }
    }

    private WebResourceResponse createLocalResponse(String s, String image_png,
                                                    String png2) {
        // The cache file is the getJsCacheDir path plus TPMD5.md5String of the URL plus the
        // extension. If the file is missing, the error is logged and null is returned, so the
        // WebView fetches the resource from the network.
        WebResourceResponse response = null;
        try {
            response = new WebResourceResponse(
                    image_png, "UTF-8",
                    new FileInputStream(new File(getJsCacheDir()
                            + TPMD5.md5String(s) + png2)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return response;
    }


    public String getJsCacheDir() {
        // A directory named jsjjJS under the app's files directory, created on first use. The
        // trailing slash lets callers append a file name directly.
        String path = JarEnv.sApplicationContext.getFilesDir().getPath()
                + "/jsjjJS";
        if (!TPFileSysUtil.isDirFileExist(path))
            TPFileSysUtil.createDir(path);
        return path + "/";
    }

    @Override
    public void onTextsizeChanged(boolean large) {
        loadPage(large);
    }

    @Override
    public String getLogoUrl() {
        // This fragment supplies no logo, so both logo methods return null.
        return null;
    }

    @Override
    public String getLogoPath() {
        return null;
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before super.onDestroy and set to null, so the later calls that
        // check webView skip it.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

}
