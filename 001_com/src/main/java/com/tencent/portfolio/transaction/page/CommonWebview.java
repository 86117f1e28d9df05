/*
 * A web view hosting pages that talk to the app through a prompt-based bridge. Construction
 * configures the settings and attaches CommonWebview$1 for load errors and CommonWebview$2 for
 * bridge commands. Those clients call back into handleLogin, callbackClientInfo and
 * handleOpenWebView, which answer the page through callbackToJs, either directly or through the
 * handler. The shared state is the Context (used to start login and activities), the optional
 * loadUrlResult listener and the pageLoading flag, which the web client clears on errors.
 * loadCheckedUrl adds skin parameters before loading.
 */
package com.tencent.portfolio.transaction.page;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.DeviceInfo;
import com.tencent.portfolio.open.PortfolioPrivateService;
import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.transaction.utils.WebViewTransactionUtils;
import com.tencent.portfolio.webview.CustomBrowserActivity;
import com.tencent.portfolio.widget.CustomWebView;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebSettings;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonWebview extends CustomWebView{

    /**
     * This must be an Activity for handleOpenWebView, which casts it, and handleLogin returns
     * early while it is null.
     */
    Context context;
    CommonWebview$LoadUrlResult loadUrlResult;
    /**
     * The handler is created together with the view, so it posts to the looper of the thread that
     * constructed the view.
     */
    private Handler handler = new Handler();
    public boolean pageLoading = false;

    /**
     * Each constructor stores the context before initWebView, because the web client installed
     * there reads it.
     */
    public CommonWebview(Context context) {
        super(context);
        this.context = context;
        initWebView();
    }


    public CommonWebview(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        initWebView();
    }

    public CommonWebview(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        this.context = context;
        initWebView();
    }


    /**
     * 初始化Webview对象
     */
    public void initWebView() {
        // X5内核未初始化时关闭硬件加速
        if (!QbSdk.isTbsCoreInited()) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // 移除系统注入的 searchBoxJavaBridge_ 接口
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            removeJavascriptInterface("searchBoxJavaBridge_");
        }

        getSettings().setJavaScriptEnabled(true);  //设置可以js执行
        // Loads bypass the cache and always fetch from the network.
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // A token is appended to the default user agent rather than replacing it.
        getSettings().setUserAgentString(getSettings().getUserAgentString() + " qqstock/7.0.0");
        getSettings().setDomStorageEnabled(true);

        // Content debugging requires both the config flag and API 19 or later.
        if (PConfiguration.__enable_webview_debug) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                setWebContentsDebuggingEnabled(true);
            }
        }

        setWebViewClient(new CommonWebview$1(this));

        setWebChromeClient(new CommonWebview$2(this));

    }

    //微信和QQ授权登录
    final void handleLogin(String json) {
        // No reply is sent to the page on this early return.
        if (TextUtils.isEmpty(json) || context == null) {
            return;
        }
        // stock_list maps to portfolio and stock_topic maps to circle; any other or missing
        // require keeps portfolio.
        String require = "portfolio";
        boolean showWindow = true;
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jo = new JSONObject(json);
                // Only window set to "no" turns showWindow off; a malformed argument keeps the
                // defaults of showWindow true and portfolio.
                showWindow = !"no".equals(jo.optString("window"));
                String tmp = jo.optString("require");
                if ("stock_list".equals(tmp)) {
                    require = "portfolio";
                } else if ("stock_topic".equals(tmp)) {
                    require = "circle";
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("autoLogin", showWindow);
        bundle.putString("require", require);
        bundle.putBoolean("onlyForQQ", false);

        PortfolioLogin portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        // The flags are read back from the bundle, so autoLogin equals showWindow at this point.
        boolean autoLogin = bundle.getBoolean("autoLogin", true);
        boolean onlyForQQ = bundle.getBoolean("onlyForQQ", false);
        String uin = "";
        if(portfolioLogin != null) {
            uin = portfolioLogin.getUserUIN();
        }
        // For example, {"window":"yes"} with an empty UIN or "10000" starts the login flow and
        // sends no reply yet, while {"window":"no"} skips the flow and answers from the current
        // login state.
        if (autoLogin && (TextUtils.isEmpty(uin) || "10000".equals(uin))) {
            if (onlyForQQ){
                portfolioLogin.login(context, 16);
            } else {
                portfolioLogin.login(context, 1);
            }
        } else {
            JSONObject loginInfo = getLoginInfo();
            try {
                loginInfo.put("require", require);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // handleLoginResult turns this info into the page reply, which is login:fail when
            // nobody is logged in.
            handleLoginResult(loginInfo.toString());
        }
    }

    // get login info
    private JSONObject getLoginInfo() {
        // Returns code "0" with uin, type and data when logged in, code "1" otherwise, or null if
        // a put throws.
        JSONObject ret = new JSONObject();
        PortfolioLogin portfolioLogin;

        try {
            portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");

            if(portfolioLogin != null && portfolioLogin.isLogin()) {
                portfolioLogin.getToken();
                ret.put("action", "login");
                ret.put("uin", portfolioLogin.getUserUIN());
                ret.put("code","0");
                ret.put("type", portfolioLogin.getLoginType());
                JSONObject data = new JSONObject();
                MDMG.getComponent(LoginComponent.class).fillLoginInfo(data);
                ret.put("data", data);
            } else {
                ret.put("action", "login");
                ret.put("code","1");
            }

        } catch (JSONException e) {
            ret = null;
            e.printStackTrace();
        }

        return ret;
    }

    protected void handleLoginResult(String arg) {
        // Success requires code "0", a non-empty uin, a data object, and type qq or wx. Every
        // other case, including parse errors, falls through to the login:fail reply.
        if (!TextUtils.isEmpty(arg)) {
            try {
                final JSONObject json = new JSONObject();
                JSONObject jsonObject = new JSONObject(arg);
                if (jsonObject != null) {
                    String code = jsonObject.optString("code");
                    if (code != null && code.equals("0")) {
                        String uin = jsonObject.optString("uin");
                        String type = jsonObject.optString("type");
                        String requireType = jsonObject.optString("require");
                        JSONObject data = jsonObject.optJSONObject("data");
                        json.put("require_type", requireType);

                        if (!TextUtils.isEmpty(uin) && type != null && data != null) {
                            json.put("err_msg", "login:ok");
                            json.put("luin", uin);
                            json.put("uin", uin);
                            putDeviceInfo(json);

                            if (type.equals("qq") || type.equals("wx")) {
                                // The input JSON and the reply are both passed to
                                // PortfolioPrivateService.copyLoginData before the reply is sent.
                                PortfolioPrivateService.copyLoginData(jsonObject, json);
                                callbackToJs("login", json.toString());
                                return;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        callbackToJs("login", "{\"err_msg\":\"login:fail\"}");
    }

    /**
     * Adds the device fields to json in place. dev and osVer are URL-encoded as UTF-8, and version
     * and appver both carry PConfiguration.sAppVersion.
     */
    void putDeviceInfo(JSONObject json) {
        try {
            json.put("dev", URLEncoder.encode(JarEnv.sDeviceName, "UTF-8"));
            json.put("version", PConfiguration.sAppVersion);
            json.put("appName", "android");
            json.put("devid", JarEnv.sDeviceIMEI);
            json.put("mid", DeviceInfo.shared().midString());
            json.put("appver", PConfiguration.sAppVersion);
            json.put("osVer", URLEncoder.encode(JarEnv.sOsVersionString, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Errors are only logged, so any fields put before the failure remain in json.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void callbackClientInfo() {
        // The reply is built and sent on the handler's thread instead of inside the prompt
        // callback.
        handler.post(new CommonWebview$3(this));

    }

    final void handleOpenWebView(String json) {
        // An empty argument gets no reply.
        if (!TextUtils.isEmpty(json)) {
            String url = "";
            try {
                JSONObject jo = new JSONObject(json);
                if (jo != null) {
                    // A missing url key gives an empty string, which is still passed to the
                    // activity.
                    url = jo.optString("url");
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    bundle.putBoolean("refresh_shown", false);
                    bundle.putBoolean("zs_trade", true);
                    // Starts CustomBrowserActivity with the url and the two flags; the ok reply is
                    // posted only after this call returns.
                    TPActivityHelper.showActivity((Activity) context, CustomBrowserActivity.class, bundle, 102, 110);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A malformed argument starts nothing and posts the fail reply instead.
                handler.post(() -> callbackToJs("openWebView", "{\"err_msg\":\"openWebView:fail\"}"));
                return;
            }
            handler.post(new CommonWebview$4(this));
        }
    }

    public void callbackToJs(String from, String arg) {
        QLog.d("CommonWebview","callbackToWebview()");
        // 转义后放入js单引号字符串
        String escapedArg = arg == null ? null : arg.replace("\\", "\\\\").replace("'", "\\'");
        // Backslashes are doubled before quotes are escaped; otherwise the backslash added before
        // each quote would be doubled as well. For example, {"a":"it's"} becomes {"a":"it\'s"},
        // which the single-quoted JS literal turns back into the original text for JSON.parse. A
        // null arg is concatenated as null, so the page receives null.
        final String loadUrl = "javascript:window.StockJSBridge." + from + ".callback(JSON.parse('" + escapedArg + "'));";
        QLog.d("CommonWebview","callbackToWebview()-js-"+loadUrl);
        // The script is loaded as it is: skin parameters appended to it would break it.
        loadUrl(loadUrl);
    }

    /**
     * 添加皮肤参数后加载链接，链接无效时调试包抛出异常
     */
    public void loadCheckedUrl(String url) {
        // checkUrl sees the URL after the skin parameters have been added.
        url = WebViewTransactionUtils.addUrlSkinParams(url);
        if (checkUrl(url)) {
            loadUrl(url);
        } else {
            // Debug builds throw on a rejected URL; other builds skip the load silently.
            if (PConfiguration.isDebuggable()) {
                throw new NullPointerException("loadUrl error url: " + url);
            }
        }

    }

    /**
     * Passing null removes the listener, and the web client checks for null before each error
     * report.
     */
    public void setLoadUrlResult(CommonWebview$LoadUrlResult loadUrlResult) {
        this.loadUrlResult = loadUrlResult;
    }

}
