/*
 * Exposes a host-side Java object to a web page through a prompt-based bridge. On construction it
 * reflects over its own public methods and keeps those carrying the chosen annotation in a map
 * keyed by name plus parameter kinds. It then builds a script that defines a page object with
 * stubs of the same names. The page fetches that script by requesting the import key URL, which
 * handleInterceptRequest answers from an in-memory map, and each stub call becomes a JSON string
 * sent through prompt in the shape invokeJavascriptInterface reads; that method rebuilds the key,
 * converts the arguments, invokes the method and returns a code/result JSON string. Results that
 * come later (share, scan, login, coupon, microphone and speech recognition) go back through
 * injectJavaScript, which does nothing until the page has called mraidLoaded and a web view has
 * been set.
 */
package com.tencent.adcore.js;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.adcore.coupon.wechat.WechatCouponManager;
import com.tencent.adcore.service.AdCoreConfig;
import com.tencent.adcore.service.AdCoreStore;
import com.tencent.adcore.tad.service.dsr.DsrCallback;
import com.tencent.adcore.tad.service.dsr.DsrManager;
import com.tencent.adcore.tad.speech.SpeechRecognizer;
import com.tencent.adcore.utility.AudioRecorder;
import com.tencent.adcore.utility.AdCoreSetting;
import com.tencent.adcore.utility.AdCoreSystemUtil;
import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.adcore.utility.SLog;
import com.tencent.adcore.utility.WebViewUtils;
import com.tencent.adcore.view.AdCoreServiceHandler;
import com.tencent.adcore.view.AdServiceListener;
import com.tencent.adcore.webview.AdWebViewWrapper;
import com.tencent.adcore.wechat.AdCoreSwitch;
import com.tencent.mm.opensdk.modelbiz.AddCardToWXCardPackage.Resp;
import com.tencent.mm.opensdk.modelbiz.AddCardToWXCardPackage.WXCardItem;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the service listener so login, scan, share and permission results from the service
 * handler arrive here, and implements the speech callback so recording and recognition results
 * from DsrManager come back to the page.
 */
public class AdCoreJsBridge extends AdServiceListener implements DsrCallback {

    /**
     * Last vibrator obtained by a vibrate call; stop cancels it and clears the field.
     */
    private Vibrator vib;
    /**
     * Folder name under external storage that destory deletes.
     */
    public static final String FOLDER_RECORD = "h5_record";
    private static final String TAG = "AdCoreJsBridge";
    /**
     * Shape of every reply to a prompt call; the injected script parses it and throws unless code
     * is 200. For example, code 200 with result "ok" becomes {"code": 200, "result": "ok"}.
     */
    private static final String RETURN_RESULT_FORMAT = "{\"code\": %d, \"result\": %s}";
    /**
     * Call into the injected MraidBridge queue with the slot index, a keep flag and the extra
     * arguments. Each extra argument already starts with a comma, which is why no comma follows
     * the flag; a flag of 0 makes the page delete the slot after the call.
     */
    private static final String CALLBACK_JS_FORMAT = "%s.invokeJSCallback(%d, %d %s);";
    public static final String PATH_DIV = File.separator;
    /**
     * Host callbacks; the constructor rejects null, so most code here calls it without a check.
     */
    protected Handler handler;
    /** for handle login etc. */
    protected AdCoreServiceHandler adServiceHandler;

    /** store share data/type */
    protected String shareData = null;
    /**
     * Priority of the stored share data; -1 means none, and setShareData only accepts a type at
     * least this high.
     */
    protected int shareType = -1;
    /**
     * Last document.readyState reported by the page; isPageReady reads it.
     */
    protected String lastPageState = "";
    /**
     * Set once the injected script calls mraidLoaded; until then injectJavaScript drops every
     * script.
     */
    protected boolean mraidReady = false;
    protected AdWebViewWrapper webViewWrapper;
    /**
     * Global name the stub object gets in the page, and the base of the import key URL.
     */
    private String injectedName;
    /**
     * When true, methods marked AdSafeInterface are registered and login events reach the page.
     */
    protected boolean isSafe = false;
    /**
     * True when the last scanQRCode action was 'default'; handleScanFinish then opens the scanned
     * text itself and only reports success to the page.
     */
    private boolean defaultScanAction = false;
    /**
     * Name of the page function that gets share results; each share call overwrites it and
     * handleShareResponse reads it.
     */
    private String shareCallback = null;
    private String scanCallback = null;
    private String loginCallback = null;
    /**
     * Page function names given to startMic; stop only stops recording when at least one of them
     * is set.
     */
    private String micRecordFailedCallback;
    private String micVolumeCallback;
    private String micRecordCallback;
    /**
     * Queued page function used for share results when shareCallback is null.
     */
    private JSCallbackFun shareCallbackFun = null;

    /**
     * Callable methods keyed by signature, for example setShareData_N_S and setShareData_S for the
     * two overloads, so overloads that differ in parameter kind get separate keys.
     */
    private Map<String, Method> jsMap = new HashMap<String, Method>();
    /**
     * URL fragments mapped to script bodies served by handleInterceptRequest. It holds the bridge
     * script under the import key and, in inject-return mode, recorded audio under a fixed URL.
     */
    private Map<String, String> interceptResonpses = new HashMap<String, String>();
    private boolean isStopped = false;
    /**
     * When true, a finished recording goes to speech recognition instead of going back to the page
     * as base64.
     */
    boolean needAudioReco = false;
    /**
     * Chooses how recorded audio reaches the page: through a script served by URL interception, or
     * inline in an injected call.
     */
    boolean useInjectReturn = false;

    /**
     * Marks the methods that initDelegate registers in the call map; it needs runtime retention
     * because it is read by reflection.
     */
    @Retention(value = RetentionPolicy.RUNTIME)
    @Target(value = ElementType.METHOD)
    public @interface AdBasicInterface {
    }

    /**
     * Carried alongside AdBasicInterface on the page-callable methods; the registration code does
     * not read it.
     */
    @Retention(value = RetentionPolicy.RUNTIME)
    @Target(value = ElementType.METHOD)
    public @interface AdJavascriptInterface {
    }

    /**
     * Marks methods that are only registered when the bridge is built with isSafe.
     */
    @Retention(value = RetentionPolicy.RUNTIME)
    @Target(value = ElementType.METHOD)
    public @interface AdSafeInterface {
    }

    /**
     * initDelegate runs last because it reflects over this object's methods and builds the script
     * from injectedName, so the name must already be set.
     */
    public AdCoreJsBridge(String name, boolean isSafe, Handler handler, AdCoreServiceHandler adServiceHandler) {
        if (handler == null) {
            throw new IllegalArgumentException("handler null");
        }
        this.handler = handler;
        this.isSafe = isSafe;
        this.adServiceHandler = adServiceHandler;
        injectedName = name;
        this.handler = handler;
        initDelegate();
    }

    /**
     * Stands for a page function that the injected script parked in MraidBridge.queue; the index
     * is the queue slot sent across in place of the function.
     */
    public class JSCallbackFun {

        private int callbackIndex;

        public JSCallbackFun(int callbackIndex) {
            this.callbackIndex = callbackIndex;
        }

        public int getCallbackIndex() {
            return callbackIndex;
        }

        /**
         * Strings are JSON-quoted and other values are written with String.valueOf. For index 3
         * and one string x the script is MraidBridge.invokeJSCallback(3, 0 ,"x"); the 0 flag makes
         * the page delete the slot after the call, so each instance fires once.
         */
        public void applyJSCallBackFunction(Object... params) {
            if(webViewWrapper == null) {
                SLog.e(TAG, "no web view to invoke js callback!");
                return;
            }

            StringBuilder paramsb = new StringBuilder();
            for (Object para : params) {
                paramsb.append(",");
                if (para instanceof String) {
                    paramsb.append(JSONObject.quote((String) para));
                } else {
                    paramsb.append(String.valueOf(para));
                }
            }
            String js = String.format(CALLBACK_JS_FORMAT, "MraidBridge", callbackIndex, 0, paramsb.toString());
            SLog.d("JsCallBack", js);
            injectJavaScript(js);
        }
    }

    /** callbacks implemented by the host */
    public interface Handler {

        void notifyPageReady();

        String getParams();

        void callbackShareStatus(ShareAction action, ShareItem type);

        String getUserKey();

        boolean handleIntentUri(String uri);
        
        void setObjectViewable(int index, boolean isViewable);

        /** for open link info in APP. */
        void viewMore(String url);

        Activity getActivity();

        /** update cookie in login process */
        void updateLoginCookie(String cookie);

        /** 获取到云卡券id */
        void onGetWechatCoupon();

        void openCanvasAd(String sceneData);
    }

    /** init with a set of function set by reflect */
    protected void initDelegate() {
        initJsMap(isSafe, AdBasicInterface.class);
        interceptResonpses.put(getImportKey(), getInjectScript());
    }

    /** init js map by annotation */
    protected void initJsMap(boolean isSafe, Class<? extends Annotation> ann) {
        Method[] ms = this.getClass().getMethods();
        for (Method m : ms) {
            if (m.isAnnotationPresent(ann)) {
                if (!m.isAnnotationPresent(AdSafeInterface.class) || isSafe) {
                    String name = genJavaMethodSign(m);
                    jsMap.put(name, m);
                }
            }
        }
    }

    public void clear() {
        this.shareType = -1;
        this.shareData = null;
    }

    @AdBasicInterface
    @AdJavascriptInterface
    public void setShareData(int type, String data) {
        SLog.d(TAG, "setShareData,type: " + type + ", shareData: " + data);
        if (data == null) {
            data = "";
        }
        if (type >= this.shareType) {
            this.shareType = type;
            if (this.shareData == null || !this.shareData.equals(data) && !TextUtils.isEmpty(data.trim())) {
                this.shareData = data;
                SLog.i(TAG, "update share data:" + data);
            }
        }
    }

    @AdBasicInterface
    @AdJavascriptInterface
    public void setShareData(String data) {
        // Page-supplied data gets type 100, above the type 1 used by the image scan in the share
        // script, so later image picks are ignored until clear resets the type. It then re-reports
        // the last page state so the host can hear of readiness again.
        setShareData(100, data);
        this.updatePageState(lastPageState);
    }

    @AdBasicInterface
    @AdJavascriptInterface
    public void updatePageState(String state) {
        // The host is notified on every call while the state counts as ready, so it may hear
        // several times.
        this.lastPageState = state;
        if (isPageReady()) {
            this.handler.notifyPageReady();
        }
    }

    @AdBasicInterface
    @AdJavascriptInterface
    public void checkWXAppInstallStatus(String callback) {
        // Passes '0' when WeChat is installed and supports the API, '1' when it is installed but
        // not supported, and '2' when it is not installed. An empty callback skips the reply.
        if (AdCoreSwitch.getInstance().isWeixinInstalled()) {
            if (AdCoreSwitch.getInstance().isWXAppSupportAPI()) {
                if (!TextUtils.isEmpty(callback)) {
                    injectJavaScript(callback + "('" + "0" + "')");
                }
            } else {
                if (!TextUtils.isEmpty(callback)) {
                    injectJavaScript(callback + "('" + "1" + "')");
                }
            }
        } else {
            if (!TextUtils.isEmpty(callback)) {
                injectJavaScript(callback + "('" + "2" + "')");
            }
        }
    }

    @AdBasicInterface
    @AdJavascriptInterface
    public void openWxByCardIds(String cardsInfo, final String callback) {
        SLog.d(TAG, "openWxByCardIds, cardsInfo: " + cardsInfo);
        if(TextUtils.isEmpty(cardsInfo)) {
            return;
        }
        JSONArray cardsJsonArray = null;
        try {
            cardsJsonArray = new JSONArray(cardsInfo);
        } catch (JSONException e) {
            SLog.e(TAG, "openWxByCardIds, parse cardsInfo to JSONArray error.", e);
        }
        if(cardsJsonArray != null && cardsJsonArray.length() > 0) {
            List<WXCardItem> cardItemList = new ArrayList<WXCardItem>();
            for(int i = 0; i < cardsJsonArray.length(); i++) {
                JSONObject cardJsonObject = null;
                try {
                    cardJsonObject = cardsJsonArray.getJSONObject(i);
                    WXCardItem cardItem = new WXCardItem();
                    cardItem.cardId = cardJsonObject.optString("card_id");
                    if(!TextUtils.isEmpty(cardItem.cardId)) {
                        JSONObject extMsgJsonObject = new JSONObject();
                        extMsgJsonObject.put("signature", cardJsonObject.getString("signature"));
                        extMsgJsonObject.put("timestamp", cardJsonObject.getString("timestamp"));
                        extMsgJsonObject.put("nonce_str", cardJsonObject.getString("nonce_str"));
                        cardItem.cardExtMsg = extMsgJsonObject.toString();
                        cardItemList.add(cardItem);
                    }
                } catch (Exception e) {
                    SLog.e(TAG, "openWxByCardIds, convert WXCardItem error.", e);
                }
            }
            //发起调起微信发送卡券的请求
            if(cardItemList.size() > 0) {
                SLog.d(TAG, "sendCouponReq, cards length: " + cardItemList.size());
                // The reply joins the ids of cards with state 1 by commas, for example 'a,b', and
                // adds errCode under the key errmsg. The host is told about a coupon only when at
                // least one card has that state.
                WechatCouponManager.getInstance().sendCouponReq(cardItemList, new WechatCouponManager.CouponCallback() {
                    @Override
                    public void onCallback(Resp response) {
                        SLog.d(TAG, "sendCouponResopnse onCallback: " + response);
                        List<WXCardItem> cardArrary = response.cardArrary;
                        StringBuffer cardIdsBuffer = new StringBuffer();
                        if(cardArrary != null) {
                            for(WXCardItem cardItem : cardArrary) {
                                SLog.d(TAG, "sendCouponResopnse WXCardItem: " + cardItem.cardId + ", " + cardItem.cardState);
                                if(cardItem.cardState == 1) {
                                    cardIdsBuffer.append(cardItem.cardId);
                                    cardIdsBuffer.append(",");
                                }
                            }
                            if(cardIdsBuffer.length() > 0) {
                                // 删除最后一个字符，分隔符','
                                cardIdsBuffer.deleteCharAt(cardIdsBuffer.length() - 1);
                                if(handler != null) {
                                    handler.onGetWechatCoupon();
                                }
                            }
                        }
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("errmsg", response.errCode);
                            jsonObject.put("cardId", cardIdsBuffer.toString());
                        } catch (JSONException e) {
                            SLog.e(TAG, "sendCouponResopnse gen callback params error.", e);
                        }
                        SLog.d(TAG, "sendCouponResopnse, js callback param: " + jsonObject.toString());
                        // The JSON goes inside single quotes as a string argument, so the page
                        // receives text it must parse.
                        injectJavaScript(callback + "('" + jsonObject.toString() + "')");
                    }
                });
            }
        }
    }

    @AdBasicInterface
    @AdJavascriptInterface
    public void openCanvasAd(String sceneData) {
        if(handler != null) {
            handler.openCanvasAd(sceneData);
        }
    }

    public String getShareData() {
        return this.shareData;
    }

    public int getShareType() {
        return this.shareType;
    }

    /**
     * Browser is ready when page complete or interactive.
     *
     * @return ret
     *
     */
    public boolean isPageReady() {
        // 'complete' always counts as ready; 'interactive' counts only when the config enables it.
        return (AdCoreConfig.getInstance().isInteractiveStateEnabled() &&
                "interactive".equalsIgnoreCase(lastPageState))
                || "complete".equalsIgnoreCase(lastPageState);
    }

    /**
     * get the js script that reports share data and page state to the client by prompt(...).
     *
     * @return ret
     */
    public String getInjectShareScript() {
        // Any non-empty script from the config replaces the built-in one. The built-in script
        // reports document.readyState, then after 100 ms reloads up to 100 page images. It
        // reports, as {img_url} with type 1, the first image larger than 290 by 290 among those
        // loaded in page order, or empty data when there are no images or none of the loaded ones
        // is large enough. It talks to the host through prompt strings with the same
        // method/types/args shape that invokeJavascriptInterface reads.
        String ret = AdCoreConfig.getInstance().getShareScript();
        if (TextUtils.isEmpty(ret)) {
            ret = "if (!window.WeixinJSBridge1) {"
                    + "window.WeixinJSBridge1 = {};" + "}" +
                    "window.WeixinJSBridge1.shareData = {};" +

                    "window.WeixinJSBridge1.init = function() {" +
                    "console.log('mraid:share init');" +
                    "window.WeixinJSBridge1.updatePageState();" + "" +
                    "setTimeout(function() {" + "" +
                    "WeixinJSBridge1.analyseImages();"
                    + "},100);"
                    + "};" +

                     "window.WeixinJSBridge1.analyseImages = function() {"
                     +

                     "var results = [];"
                     + "var allImgs = document.getElementsByTagName('img');"
                     + "console.log('mraid:total imgs:' + allImgs.length);"
                     +

                     "if (!allImgs || allImgs.length == 0) {"
                     + "WeixinJSBridge1.setShareData(1, '');" + "}"
                     +

                     "for (var i = 0; i < allImgs.length && i < 100; i++) {" +
                     "img = allImgs[i];" +
                     "var newImg = new Image();" +
                     "newImg.onload = function() {" +
                     "this.isLoaded = true;" +
                     "console.log('mraid:img load:' + this.isLoaded);" +
                     "var loadedCount = 0;"
                     + "for (var j = 0; j < results.length; j++) {"
                     + "var res = results[j];"
                     + "console.log('mraid:img res:' + res.isLoaded + '-' + res.src);"
                     + "if (!res.isLoaded) {"
                     + "break;"
                     + "}"
                     + "loadedCount++;"
                     + "console.log('mraid:res imgs:' + res.width + '-' + res.height);"
                     + "if (res.width > 290 && res.height > 290) {"
                     + "var obj = {};"
                     + "obj.img_url = res.src;"
                     + "WeixinJSBridge1.setShareData(1, JSON.stringify(obj));"
                     + "break;"
                     + "}"
                     +

                     "if (loadedCount == results.length) {"
                     + "WeixinJSBridge1.setShareData(1, '');"
                     +

                     "}" +
                     "}" +
                     "};"
                     +
                     "newImg.src = img.src;"
                     +
                     "results.push(newImg);"
                     +

                     "}" + "};" +

                    "window.WeixinJSBridge1.setShareData = function(type, data) {"
                    +
                    "var exp = \"{'method':'setShareData','types':['number','string'],'args':["
                    + "\" + type + \",'\" + data + \"']}\";" +
                    "console.log('mraid sharedata:type:' + type + ' exp:' + exp);"
                    + "prompt(exp);" +
                    "window.WeixinJSBridge1.updatePageState();" +
                    "};" +
                    "window.WeixinJSBridge1.updatePageState = function() {" +
                    "var exp = \"{'method':'updatePageState','types':['string'],'args':['\" + document.readyState + \"']}\";"
                    +
                    "console.log('mraid updatePageState:state:' + exp);"
                    + "prompt(exp);" +
                    "};" +

                    "window.WeixinJSBridge1.init();";
        }
        return ret;
    }


    /**
     * Rejects null; scripts can only be injected once this has been called and the page has called
     * mraidLoaded.
     */
    public void setWebView(AdWebViewWrapper webview) {
        if (webview == null) {
            throw new IllegalArgumentException("webView null");
        }
        this.webViewWrapper = webview;
    }

    /**
     * Silently drops the script before mraidLoaded or without a web view, so callbacks fired early
     * are lost rather than queued.
     */
    protected void injectJavaScript(String exp) {
        if(!mraidReady || webViewWrapper == null) {
            return;
        }
        WebViewUtils.loadJavaScript(webViewWrapper, exp);
    }

    public boolean isMraidReady() {
        return this.mraidReady;
    }

    /** called by the injected script when mraid bridge loaded. */
    @AdBasicInterface
    @AdJavascriptInterface
    public void mraidLoaded() {
        mraidReady = true;
    }

    /**
     * Runs once; later calls return at once. The destroyed event goes out first, and recording is
     * stopped without asking for a result when any mic callback name was set.
     */
    public void stop() {
        if (isStopped) {
            return;
        }
        fireDestroyedEvent();
        if (!TextUtils.isEmpty(micRecordFailedCallback) 
        		|| !TextUtils.isEmpty(micVolumeCallback)
        		|| !TextUtils.isEmpty(micRecordCallback)) {
            DsrManager.getInstance().stopRecord(false);
        }
        if (vib != null) {
            vib.cancel();
            vib = null;
        }
        isStopped = true;
    }

    /**
     * Stops the bridge, then deletes the recording folder under external storage.
     */
    public void destory() {
        stop();

        AdCoreUtils.deleteFile(new File(AdCoreUtils.getExternalStoragePath()
                + FOLDER_RECORD + PATH_DIV));
    }

    /**
     * Answers a request whose URL contains any stored key with that key's script as UTF-8 bytes;
     * map iteration order decides which of several matching keys wins. Returns null when the URL
     * is empty, nothing matches or the matching script is empty.
     */
    public InputStream handleInterceptRequest(String url) {
        if (!TextUtils.isEmpty(url) && interceptResonpses != null &&
                interceptResonpses.size() > 0) {
            try {
                for (Entry<String, String> entry : interceptResonpses
                        .entrySet()) {
                    if (url.indexOf(entry.getKey()) > -1) {
                        if (!TextUtils.isEmpty(entry.getValue())) {
                            return new ByteArrayInputStream(entry.getValue()
                                    .getBytes("UTF-8"));
                        }
                    }
                }
            } catch (UnsupportedEncodingException error) {
                SLog.e(TAG, "generate inject js error: " + error);
            }
        }

        return null;
    }

    // events fired from the client into the h5 page. include:
    // loginStatusChange, destroyed, ready, property
    public void fireLoginStatusChanged(String params) {
        // Only in safe mode; params are placed inside single quotes as the event's string
        // argument.
        if (isSafe) {
            injectJavaScript("window.mraidview.fireEvent('loginStatusChange','"
                    + params + "');");
        }
    }

    public void fireDestroyedEvent() {
        injectJavaScript("window.mraidview.fireEvent('destroyed');");
    }

    /**
     * The injected script runs the listener the page registered with addEventListener for the
     * READY event.
     */
    public void fireReadyEvent() {
        injectJavaScript("window.mraidview.fireEvent('ready');");
    }

    /**
     * The value goes inside single quotes. For setAppContext the injected script evaluates that
     * string to rebuild the object returned by getAppContext.
     */
    public void firePropertyEvent(String key, String value) {
        injectJavaScript("window.mraidview.fireEvent('property', {" + key
                + ":'" + value + "'});");
    }

    /**
     * 媒体环节启动H5广告页的App 专属数据
     * @param activity 容器宿主activity
     */
    public void fireSetAppContext(Context activity) {
        // The context must be an Activity, because its application's package name is read through
        // a cast. Any exception stops filling the object, but the partly filled object is still
        // sent, so the page may get only the leading fields.
        SLog.d(TAG, "fireSetAppContext, context: " + activity);
        JSONObject appContext = new JSONObject();
        try {
            appContext.put("ip", AdCoreSystemUtil.getIpAddress());
            PackageManager pm = activity.getPackageManager();
            appContext.put("appName", activity.getApplicationInfo().loadLabel(pm).toString());
            PackageInfo pInfo = pm.getPackageInfo(((Activity) activity).getApplication()
                    .getPackageName(), 0);
            appContext.put("appVersion", pInfo.versionName);
            appContext.put("buildVersion", pInfo.versionCode); // int
            appContext.put("installTime", pInfo.firstInstallTime); //long
            appContext.put("TadChid", AdCoreSetting.getChid());
            appContext.put("device", "android");
            appContext.put("deviceVersion", Build.VERSION.RELEASE);
            appContext.put("androidVersion", Build.VERSION.SDK_INT); // int
            appContext.put("deviceInfo", AdCoreUtils.getDeviceInfo());
            appContext.put("domain", AdCoreSetting.domain);
        } catch (Exception e) {
            SLog.e(TAG, "fireSetAppContext error.", e);
        }
        firePropertyEvent("setAppContext", appContext.toString());
    }

    /** get all supported api name */
    public String[] getSupportedApis() {
        // Returns one name per map entry, so an overloaded method's name appears more than once.
        String[] apis = new String[jsMap.size()];
        int i = 0;
        for (Entry<String, Method> item : jsMap.entrySet()) {
            apis[i++] = item.getValue().getName();
        }
        return apis;
    }

    /** get inject script resource url */
    public String getImportKey() {
        // For the name mraid this gives mraid.js; any requested URL containing it is served the
        // bridge script.
        return injectedName + ".js";
    }

    @AdBasicInterface
    @AdJavascriptInterface
    public String getUserKey() {
        // The returned key goes back to the page as the prompt result, JSON-quoted by getReturn.
        return this.handler.getUserKey();
    }

    @AdBasicInterface
    @AdJavascriptInterface
    public void getParams(String callback) {
        // Null params become an empty string; the value is passed inside single quotes.
        String param = "";
        if (this.handler.getParams() != null) {
            param = this.handler.getParams();
        }
        injectJavaScript(callback + "('" + param + "')");
    }

    @AdBasicInterface
    @AdJavascriptInterface
    public void getRichdata(String callback) {
        // Reads the richdata value from the host's params, treated as a link.
        String param = "";
        if (this.handler.getParams() != null) {
            param = AdCoreUtils.getValueFromLink(this.handler.getParams(), "richdata");
        }
        injectJavaScript(callback + "('" + param + "')");
    }

    @AdBasicInterface
    @AdJavascriptInterface
    public void setObjectViewable(int index, boolean isViewable) {
        this.handler.setObjectViewable(index, isViewable);
    }

    @AdBasicInterface
    @AdJavascriptInterface
    @AdSafeInterface
    public void showLoginPanel(String account, String callback) {
        if (this.adServiceHandler != null) {
            loginCallback = callback;
            this.adServiceHandler.showLoginPanel(this.handler.getActivity(), account, callback);
        } else {
            fireLoginFailed("internal error");
        }
    }

    @AdBasicInterface
    @AdJavascriptInterface
    @AdSafeInterface
    public void getLoginStatus(String callback) {
        // Stores the cookie and uin from the status first, then sends the page the status JSON
        // with the cookie removed. A status that cannot be parsed gives an empty string.
        String status = "";
        if (this.adServiceHandler != null && this.adServiceHandler.getLoginStatus() != null) {
            status = this.adServiceHandler.getLoginStatus();
        }
        updateAccountInfo(status);
        String result = "";
        if (!TextUtils.isEmpty(status)) {
            try {
                JSONObject obj = new JSONObject(status);
                if (obj.has("cookie")) {
                    obj.remove("cookie");
                }
                result = obj.toString();
            } catch (JSONException e) {
                SLog.e(TAG, e.getMessage());
            }
        }
        if (!TextUtils.isEmpty(callback)) {
            injectJavaScript(callback + "('" + result + "')");
        }

    }

    @AdBasicInterface
    @AdJavascriptInterface
    public void scanQRCode(String action, String callback) {
        // The result arrives later through handleScanFinish, handleScanFailed or handleScanCancel.
        // action must not be null.
        if (this.adServiceHandler == null) {
            return;
        }
        scanCallback = callback;
        defaultScanAction = action.equalsIgnoreCase("default");
        this.adServiceHandler.scanQRCode(this.handler.getActivity(), this);
    }

    @AdBasicInterface
    @AdJavascriptInterface
    public void shareToWXFriend(String title, String desc, String url,
                                String icon, String callback) {
        if (this.adServiceHandler == null) {
            return;
        }
        // The result comes back through handleShareResponse, which calls the function name stored
        // here; a later share call overwrites it.
        shareCallback = callback;
        this.adServiceHandler.shareToWXFriend(this.handler.getActivity(), title, desc, url, icon, this);
    }

    @AdBasicInterface
    @AdJavascriptInterface
    public void shareToWXTimeLine(String title, String desc, String url,
                                  String icon, String callback) {
        if (this.adServiceHandler == null) {
            return;
        }
        shareCallback = callback;
        this.adServiceHandler.shareToWXTimeLine(this.handler.getActivity(), title, desc, url, icon, this);
    }

    @AdBasicInterface
    @AdJavascriptInterface
    public void showSharePanel(String title, String desc, String url,
                               String icon, String callback) {
        showSharePanel(title, desc, url, icon, false, callback);
    }

    /**
     * Not annotated, so pages cannot call it; the page-callable overload passes hasPlugin false.
     */
    public void showSharePanel(String title, String desc, String url,
                               String icon, boolean hasPlugin, String callback) {
        if (this.adServiceHandler == null) {
            return;
        }
        this.shareCallback = callback;
        this.adServiceHandler.showSharePanel(this.handler.getActivity(), title, desc, url, icon, hasPlugin, this);
    }

    @AdBasicInterface
    @AdJavascriptInterface
    public void showSharePanel(String title, String desc, String url, String image, JSCallbackFun callback) {
        if (this.adServiceHandler == null) {
            return;
        }
        this.shareCallbackFun = callback;
        this.adServiceHandler.showSharePanel(this.handler.getActivity(), title, desc, url, image, false, this);
    }

    @AdBasicInterface
    @AdJavascriptInterface
    public void vibrate(int time) {
        // Duration in milliseconds; the int parameter gives the signature vibrate_N.
        vib = (Vibrator) AdCoreUtils.CONTEXT.getSystemService(Service.VIBRATOR_SERVICE);
        vib.vibrate(time);
    }

    @AdBasicInterface
    @AdJavascriptInterface
    public void vibrate(long[] pattern) {
        // The pattern uses the Android vibrator format and plays once because repeat is -1.
        vibrate(pattern, -1);
    }

    @AdBasicInterface
    @AdJavascriptInterface
    public void vibrate(long[] pattern, int repeat) {
        // repeat is the pattern index to loop from, or -1 for no repeat; a looping pattern runs
        // until stop cancels it.
        vib = (Vibrator) AdCoreUtils.CONTEXT.getSystemService(Service.VIBRATOR_SERVICE);
        vib.vibrate(pattern, repeat);
    }

	@AdBasicInterface
    @AdJavascriptInterface
    public void startMic(String micRecordFailedCallback,
            String micVolumeCallback, String micRecordCallback, boolean needAudioReco) {
        // Stores the three callback names and the recognition flag before anything else, because
        // the recording callbacks read them. It records at once when the record permission is
        // held; otherwise it asks the service handler and continues in handlePermissionResponse.
        this.micRecordFailedCallback = micRecordFailedCallback;
        this.micVolumeCallback = micVolumeCallback;
        this.micRecordCallback = micRecordCallback;
        this.needAudioReco = needAudioReco;
        if (this.adServiceHandler
                .checkPermission(AdCoreUtils.CONTEXT,
                        Manifest.permission.RECORD_AUDIO)) {

            startRecord();
        } else {
            this.adServiceHandler
                    .requestPermission(this.handler.getActivity(),
                            Manifest.permission.RECORD_AUDIO, this);
        }
    }

    @Override
    protected boolean handlePermissionResponse(JSONObject resp) {
        boolean granted = false;
        String key = "";
        try {
            granted = resp.getBoolean("permissionGranted");
            key = resp.getString("permissionKey");
        } catch (JSONException e) {
            SLog.e(TAG, "request permission failed");
        }
        if (granted) {
            startRecord();
        } else {
            if (key.equals(Manifest.permission.RECORD_AUDIO)) {
                invokeRecordError(this.micRecordFailedCallback,
                        "Cannot record: no record permission!");
            }
        }
        return true;
    }

    private void startRecord() {
        // Resets the return mode, then registers this bridge as the speech callback before
        // preparing and starting. Volume updates are requested only when a volume callback name
        // was given.
        this.useInjectReturn = false;
        DsrManager.getInstance().setCallback(this);
        DsrManager.getInstance().prepareRecord();
        DsrManager.getInstance().startRecord(!TextUtils.isEmpty(micVolumeCallback));
        if (needAudioReco) {
            DsrManager.getInstance().ensureAuthorized();
        }
    }

    protected void invokeRecordError(String errorCallback, String errorMsg) {
        // The message goes inside double quotes as the single argument.
        injectJavaScript(errorCallback + "(\"" + errorMsg + "\")");
    }

    private void stopMicrophone(boolean useInjectReturn) {
        // Sets the return mode before stopping so onRecordSuccess sees it; a result is requested
        // only when a record callback name exists.
        this.useInjectReturn = useInjectReturn;
        DsrManager.getInstance().stopRecord(!TextUtils.isEmpty(micRecordCallback));
    }

    @AdBasicInterface
    @AdJavascriptInterface
    public void endMic() {
        stopMicrophone(false);
    }

    @AdBasicInterface
    @AdJavascriptInterface
    public void endMic(boolean useInjectReturn) {
        // true makes the audio come back through a served script rather than an inline call.
        stopMicrophone(useInjectReturn);
    }

    @AdBasicInterface
    @AdJavascriptInterface
    public void hasApp(String packageName, String callback) {
        boolean has = AdCoreUtils.isAppInstalled(AdCoreUtils.CONTEXT,
                packageName);
        // Passes a bare true or false to the callback.
        injectJavaScript(callback + "(" + (has ? "true" : "false") + ")");
    }

    @AdBasicInterface
    @AdJavascriptInterface
    public void openApp(String packageName) {
        AdCoreUtils.startApp(this.handler.getActivity(), packageName);
    }

    /**
     * get the js script that defines the bridge object and routes its calls to the client
     * through window.prompt(...).
     */
    public String getInjectScript() {
        // The script is built from injectedName and the call map as they are at call time. It
        // defines window.<name> with one empty stub per map entry, then wraps each stub so a call
        // becomes invokeAndroid(name, args...).
        StringBuilder js = new StringBuilder();
        try {

            // An empty name logs an error and returns what was built so far, which here is an
            // empty script.
            if (TextUtils.isEmpty(this.injectedName)) {
                throw new Exception("injected name can not be null");
            }

            js.append("(function(){");

            // init js bridge.

            // declare global variable
            js.append("var mraidstub = window.$NAME$ = {};$NAME$.extend = mraidstub;".replace(
                    "$NAME$", this.injectedName));

            // declare global variable
            js.append(
                    "$NAME$.EVENTS = {READY: 'ready', LOGIN_STATUS_CHANGE : 'loginStatusChange'};".replace("$NAME$",
                            this.injectedName));
            // define mraid js functions
            for (Entry<String, Method> item : jsMap.entrySet()) {
                // Chains assignments such as mraidstub.a = mraidstub.b = function(){}; so every
                // name starts as the same empty function before wrapping.
                js.append("mraidstub.");
                js.append(item.getValue().getName());
                js.append(" = ");

            }

            // Ends the assignment chain.
            js.append("function(){};");

            // implement invoke js method callback function.
            js.append("var MraidBridge=window.MraidBridge={queue:[],invokeJSCallback:function(){"
                    + "var d=Array.prototype.slice.call(arguments,0);var c=d.shift();var e=d.shift();"
                    + "this.queue[c].apply(this,d);if(!e){delete this.queue[c]}}};");

            // implement invoke android methods
            js.append("MraidBridge.invokeAndroid=function(){var f=Array.prototype.slice.call(arguments,0);");
            // Records a type name for each argument after the method name, with 'array' for
            // arrays. Function arguments are replaced by their new queue index so they cross as
            // numbers.
            js.append("var e=[];for(var h=1;h<f.length;h++){var c=f[h];"
                    + "var j=typeof c;if(j==\"object\"&&c instanceof Array)"
                    + "{e[e.length]=\"array\";}else{e[e.length]=j;}if(j==\"function\"){var d=MraidBridge.queue.length;"
                    + "MraidBridge.queue[d]=c;f[h]=d}}");
            // Sends {method, types, args} through prompt and expects the getReturn JSON back; any
            // code other than 200 is thrown in the page.
            js.append("var methodname = f.shift();var exp = JSON.stringify(({method: "
                    + "methodname,types: e,args: f}));var g=JSON.parse(prompt(exp));"
                    + "if(g.code!=200){throw\"MraidBridge call error, code:\"+"
                    + "g.code+\", message:\"+g.result}return g.result};");

            // wrap all stub methods, so their parameters are sent to the client by prompt(xxx).
            js.append("Object.getOwnPropertyNames(mraidstub)." +
                    "forEach(function(d){" + "var c=mraidstub[d];if(" +
                    "typeof c===\"function\"){mraidstub[d]=function(){" +
                            "return MraidBridge.invokeAndroid.apply(" +
                            "mraidstub,[d].concat(Array.prototype.slice.call(arguments,0)))}}});");


            // emulate mraid host.
            js.append("var readyListener; var loginListener; var appContext; " +
                    "mraidstub.getAppContext = function(){return appContext;};" +
                    "mraidstub.addEventListener = function(event, listener){" +
                    "if (event == mraid.EVENTS['READY']) {readyListener = " +
                    "listener;}if (event == mraid.extend.EVENTS[" +
                    "'LOGIN_STATUS_CHANGE']) {loginListener = listener;}};");

            // define javascript listeners.
            js.append("window.mraidview = {};mraidview.fireEvent = function(event,args) {"
                    + "if (event == 'property' && args['setAppContext']!= undefined) {appContext = eval"
                    + "('(' + args['setAppContext'] + ')');}if (event == mraid.EVENTS['READY'] && "
                    + "readyListener != undefined) {readyListener.apply();}"
                    +
                    "if (event == mraid.extend.EVENTS['LOGIN_STATUS_CHANGE'] "
                    + "&& loginListener != undefined) {loginListener.apply();}};");

            // notify the client that the bridge is loaded.
            js.append("mraidstub.mraidLoaded();})();");

            // add loadscript method for inject js by dom.
            js.append("function loadscript(url){ console.log('loadscript:' + url); var script = document.createElement('script'); script.setAttribute('type','text/javascript'); script.setAttribute('src',url); document.body.appendChild(script); }");
        } catch (Exception e) {
            SLog.e(TAG, "init js error:" + e.getMessage());
        }
        return js.toString();
    }

    private String genJavaMethodSign(Method m) {
        // Maps each parameter type to the tag that invokeJavascriptInterface builds from JS type
        // names. All numeric primitives share _N, long[] is _[LN, String[] is _[LS, and any
        // unlisted type falls to _P. For example, vibrate(long[], int) becomes vibrate_[LN_N.
        StringBuffer sb = new StringBuffer(m.getName());
        for (Class<?> c : m.getParameterTypes()) {
            if (c == String.class) {
                sb.append("_S");
            } else if (c == String[].class) {
                sb.append("_[LS");
            } else if (c == long[].class) {
                sb.append("_[LN");
            } else if (c == int.class || c == long.class
                    || c == float.class || c == double.class) {
                sb.append("_N");
            } else if (c == boolean.class) {
                sb.append("_B");
            } else if (c == JSONObject.class) {
                sb.append("_O");
            } else if(c == JSCallbackFun.class) {
                sb.append("_F");
            } else {
                sb.append("_P");
            }
        }
        return sb.toString();
    }

    public String invokeJavascriptInterface(String data) {
        // Takes the prompt text from the page, builds the same signature from the JS type names
        // and fills the arguments. It then looks up and invokes the method and wraps the return
        // value as a code/result JSON string. JSON, reflection and invocation errors give code
        // 500.
        if (TextUtils.isEmpty(data)) {
            return getReturn(data, 500, "call data empty");
        }

        try {
            JSONObject json = new JSONObject(data);
            String name = json.getString("method");
            JSONArray type = json.getJSONArray("types");
            JSONArray args = json.getJSONArray("args");
            StringBuffer methodSign = new StringBuffer(name);
            int length = type.length();
            Object[] params = new Object[length];
            // Positions of number arguments, each stored as one decimal digit equal to index plus
            // one. They are filled in once the method is known, because its parameter type decides
            // between int, long and double.
            int d = 0;
            for (int i = 0; i < length; i++) {
                String t = type.optString(i);
                if ("string".equals(t)) {
                    methodSign.append("_S");
                    params[i] = args.isNull(i) ? null : args.getString(i);
                } else if ("number".equals(t)) {
                    methodSign.append("_N");
                    // For example, types string, number, number give d = 2 and then 23.
                    d = d * 10 + i + 1;
                } else if ("boolean".equals(t)) {
                    methodSign.append("_B");
                    params[i] = args.getBoolean(i);
                } else if ("object".equals(t)) {
                    methodSign.append("_O");
                    params[i] = args.isNull(i) ? null : args.getJSONObject(i);
                }else if ("array".equals(t)) {
                    // An array whose items all parse as longs becomes long[] with the tag _[LN;
                    // otherwise it becomes String[] with _[LS. An empty array is passed as null
                    // with _[LS.
                    if(args.isNull(i)) {
                        params[i] = null;
                    } else {
                        JSONArray values = args.getJSONArray(i);
                        if(values.length() > 0) {
                            String[] sValues = new String[values.length()];
                            for(int pos = 0; pos < sValues.length; pos++) {
                                sValues[pos] = values.getString(pos);
                            }
                            long[] lValues = new long[sValues.length];
                            try {
                                for(int pos = 0; pos < sValues.length; pos++) {
                                    lValues[pos] = Long.parseLong(sValues[pos]);
                                }
                                methodSign.append("_[LN");
                                params[i] = lValues;
                            } catch (Exception e) {
                                methodSign.append("_[LS");
                                params[i] = sValues;
                            }
                        } else {
                            methodSign.append("_[LS");
                            params[i] = null;
                        }

                    }
                } else if ("function".equals(t)) {
                    methodSign.append("_F");
                    // The number the script put in place of the function is its queue index.
                    params[i] = new JSCallbackFun(args.getInt(i));
                } else {
                    // An unknown type name adds _P and leaves the argument null.
                    methodSign.append("_P");
                }
            }

            String methodString = methodSign.toString();
            Method m = this.jsMap.get(methodString);
            if (m == null) {
                // Retries with object tags read as string tags, so for example foo_O finds foo_S.
                m = this.jsMap.get(methodString.replace("_O", "_S"));
            }
            if (m == null) {
                return getReturn(data, 500, "not found method(" + methodString + ") with valid " + "parameters");
            } else {
                if (d > 0) {
                    Class<?>[] argsType = m.getParameterTypes();
                    while (d > 0) {
                        // Takes the lowest digit: for d = 23, p = 23 - 20 - 1 = 2, then d becomes
                        // 2 and p is 1.
                        int p = d - (d / 10) * 10 - 1;
                        Class<?> c = argsType[p];
                        if (c == int.class) {
                            params[p] = args.getInt(p);
                        } else if (c == long.class) {
                            // long values are read as strings and parsed.
                            params[p] = Long.parseLong(args.getString(p));
                        } else {
                            params[p] = args.getDouble(p);
                        }
                        d = d / 10;
                    }
                }
                // Replies with code 200 and the method's return value; void methods return null,
                // which getReturn writes as null.
                return getReturn(data, 200, m.invoke(this, params));
            }
        } catch (InvocationTargetException e) {
            // A failure inside the invoked method reports its cause's message when there is one.
            if (e.getCause() != null) {
                return getReturn(data, 500, "method execute error:" + e.getCause().getMessage());
            }
            return getReturn(data, 500, "method execute error:" + e.getMessage());
        } catch (JSONException e) {
            if (e.getCause() != null) {
                return getReturn(data, 500, "method execute error:" + e.getCause().getMessage());
            }
            return getReturn(data, 500, "method execute error:" + e.getMessage());
        } catch (IllegalAccessException e) {
            if (e.getCause() != null) {
                return getReturn(data, 500, "method execute error:" + e.getCause().getMessage());
            }
            return getReturn(data, 500, "method execute error:" + e.getMessage());
        }
    }

    private String getReturn(String data, int code, Object result) {
        // Strings are JSON-quoted; numbers, booleans and JSONObject are written as text, and null
        // as null. Any other type is written as undefined and logged.
        String r = null;
        if (result == null) {
            r = "null";
        } else if (result instanceof String) {
            r = JSONObject.quote((String) result);
        } else if (result instanceof Integer || result instanceof Long || result instanceof Boolean || result instanceof Float
                || result instanceof Double || result instanceof JSONObject) {
            r = String.valueOf(result);
        } else {
            r = "undefined";
            SLog.e(TAG, "UnSupported return format");
        }
        String ret = String.format(RETURN_RESULT_FORMAT, code, r);
        SLog.d(TAG, this.injectedName + " call json: " + data + " result:" + ret);
        return ret;
    }

    @Override
    public boolean handleShareResponse(ShareAction r, ShareItem type) {
        super.handleShareResponse(r, type);
        if(webViewWrapper == null) {
            SLog.e(TAG, "no web view to invoke js callback!");
        }
        switch (r) {
            case launched:
            case shareClicked:
            case shareSuccess:
            case shareFailed:
            case shareCanceled:
                JSONObject json = new JSONObject();
                try {
                    if (type != null) {
                        json.put("type", type.name());
                    }
                    json.put("response", r.name());
                    if (this.shareCallback != null) {
                        injectJavaScript(this.shareCallback + "('" + json.toString() + "')");
                    } else if(this.shareCallbackFun != null) {
                        this.shareCallbackFun.applyJSCallBackFunction(json.toString());
                    }
                } catch (JSONException e) {
                    SLog.e(TAG, e);
                }
                break;
            default:
                break;
        }
        if (type != null) {
            this.handler.callbackShareStatus(r, type);
        }
        return true;
    }

    private void updateAccountInfo(String ai) {
        // An empty argument falls back to the service handler's status. The cookie is stored only
        // when isLogin is true, and empty otherwise; the uin comes from the nested info JSON
        // string and is empty when missing. Only in safe mode does the host get the cookie, and a
        // status without isLogin logs a parse error and stores nothing.
        if (TextUtils.isEmpty(ai) && this.adServiceHandler != null) {
            ai = this.adServiceHandler.getLoginStatus();
        }
        if (TextUtils.isEmpty(ai)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(ai);
            boolean isLogin = json.getBoolean("isLogin");
            String cookie = "";
            if (isLogin && json.getString("cookie") != null) {
                cookie = json.getString("cookie");
            }
            AdCoreStore.getInstance().setLoginCookie(cookie);
            AdCoreUtils.handleLoginCookie(cookie);
            String uin = "";
            if (json.has("info")) {
                String info = json.getString("info");
                if (info != null && !TextUtils.isEmpty(info)) {
                    JSONObject obj = new JSONObject(info);
                    uin = obj.optString("uin", "");
                }
            }
            AdCoreStore.getInstance().setUin(uin);
            if (isSafe) {
                this.handler.updateLoginCookie(cookie);
            }
        } catch (JSONException e) {
            SLog.e(TAG, e.getMessage());
        }
    }

    protected void fireScanFinished(String result) {
        // An empty result is reported as 'success'; otherwise the result is JSON-quoted.
        if (!TextUtils.isEmpty(scanCallback)) {
            if (TextUtils.isEmpty(result)) {
                injectJavaScript(scanCallback + "('success')");
            } else {
                injectJavaScript(scanCallback + "(" + JSONObject.quote(result) + ")");
            }
        }
    }

    protected void fireScanFailed(String message) {
        if (!TextUtils.isEmpty(scanCallback)) {
            injectJavaScript(scanCallback + "(" + JSONObject.quote("scan failed:" + message) + ")");
        }
    }

    protected void fireScanCancel() {
        if (!TextUtils.isEmpty(scanCallback)) {
            injectJavaScript(scanCallback + "('scan cancel')");
        }
    }

    protected void fireLoginSuccess(int type, String response) {
        // Safe mode only. Sends a success word to the login callback and a status object to the
        // page's login listener; type indexes the LoginType constants, so it must be within their
        // range.
        if (!isSafe) {
            return;
        }
        if (loginCallback != null) {
            injectJavaScript(loginCallback + "('success')");
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("status", "success");
            obj.put("isLogin", true);
            obj.put("accountFrom", AdServiceListener.LoginType.values()[type].name());
            obj.put("info", response);
        } catch (JSONException e) {
            SLog.e(TAG, e.getMessage());
        }
        fireLoginStatusChanged(obj.toString());
    }

    protected void fireLoginFailed(String message) {
        // Safe mode only. Sends a failure word to the login callback and a status object with
        // isLogin false to the page's login listener.
        if (!isSafe) {
            return;
        }
        if (loginCallback != null) {
            injectJavaScript(loginCallback + "('failed')");
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("status", "failed");
            obj.put("errorMessage", message);
            obj.put("isLogin", false);
        } catch (JSONException e) {
            SLog.e(TAG, e.getMessage());
        }
        fireLoginStatusChanged(obj.toString());
    }

    @Override
    protected void handleLoginFinish(boolean success, int type, int code, String countryCode, String jsonInfo) {
        // Ignored unless success is true. Account info is refreshed from the service handler
        // first; code 0 means logged in, and any other code reports failure with countryCode as
        // the message.
        if (!success) {
            return;
        }
        updateAccountInfo("");
        if (code == 0) {
            fireLoginSuccess(type, jsonInfo);
        } else {
            fireLoginFailed(countryCode);
        }
    }

    @Override
    protected void handleLoginCancel(boolean success, int type) {
        // A cancel is reported as a failure so the page sees isLogin false.
        if (!success) {
            return;
        }
        updateAccountInfo("");
        fireLoginFailed("user cancel");
    }

    @Override
    protected void handleLogoutFinish(boolean success, int type, int code) {
        // A logout is also reported through the failure path with isLogin false.
        if (!success) {
            return;
        }
        updateAccountInfo("");
        fireLoginFailed("user logout");
    }

    @Override
    protected void handleScanFinish(String type, String result) {
        if (defaultScanAction) {
            if (!(result.startsWith("http://") || result.startsWith("https://"))) {//call bridge methods
                this.handler.handleIntentUri(result);
            } else {
                this.handler.viewMore(result);
            }
            this.fireScanFinished("");
        } else {
            fireScanFinished(result);
        }
    }

    @Override
    protected void handleScanFailed(int errorCode, String message) {
        fireScanFailed(message);
    }

    @Override
    protected void handleScanCancel(int type) {
        fireScanCancel();
    }

    /**
     * Ticket, VIP and token results are not used by this bridge.
     */
    @Override
    protected void handleGetTickTotalFinish(int action) {

    }

    @Override
    protected void handleGetUserVIPInfoFinish(int action) {

    }

    @Override
    protected void handleRefreshTokenFinish(boolean success, int state, int userType) {

    }

    /**
     * The authorization result is not acted on here; onRecordSuccess checks isAuthorized instead.
     */
    @Override
    public void onAuthorized(boolean authorized) {

    }

    @Override
    public void onRecordSuccess(AudioRecorder.RecordParams file, byte[] data) {
        // With recognition on, the audio goes to recognition when authorized and otherwise fails
        // with 'token failed'. Without recognition, empty data is an error, and the data is sent
        // as base64 without line breaks.
        if (needAudioReco) {
            if (DsrManager.getInstance().isAuthorized()) {
                DsrManager.getInstance().startRecognize(file, data);
            } else {
                invokeRecordError(micRecordFailedCallback, "token failed");
            }
        } else {
            if (data == null || data.length == 0) {
                invokeRecordError(micRecordFailedCallback,
                    "Cannot record: error reading record file!");
                return;
            }
            // 编码成base64
            String base64Data = Base64.encodeToString(data, Base64.NO_WRAP);
            if (TextUtils.isEmpty(base64Data)) {
                invokeRecordError(micRecordFailedCallback,
                        "Cannot record: error reading record file!");
            }
            if (this.useInjectReturn) {// 增注入js返回的模式
                // In inject-return mode the script is stored under a fixed URL, and the page is
                // told to load it with loadscript, which handleInterceptRequest then serves; a
                // later recording replaces the stored script.
                String returnURL = "http://audiodata.js";
                String js = "var data = \"" + base64Data + "\";" + micRecordCallback + "(data);";
                this.interceptResonpses.put(returnURL, js);
                injectJavaScript("loadscript(\"" + returnURL + "\")");
            } else {// 尝试直接调用js返回
                // Inline mode puts the whole base64 text into the injected call.
                injectJavaScript(micRecordCallback + "(\"" + base64Data + "\")");
            }
        }
    }

    @Override
    public void onRecordFailed(String thread, String message) {
        invokeRecordError(micRecordFailedCallback, message);
    }

    @Override
    public void onDsrFinished(ArrayList<SpeechRecognizer.Sentence> ret) {
        // Only the first sentence's text is passed on; a null or empty list, or empty text, goes
        // to the failure callback.
        String asrRetStr = "";
        if (ret != null && ret.size() > 0) {
            asrRetStr = ret.get(0).text;
        }
        if (TextUtils.isEmpty(asrRetStr)) {
            invokeRecordError(micRecordFailedCallback, "empty recognize result");
            return;
        }
        injectJavaScript(micRecordCallback + "(\"" + asrRetStr + "\")");
    }

    @Override
    public void onDsrFailed(String thread, String message) {
        invokeRecordError(micRecordFailedCallback, message);
    }

    @Override
    public void onDsrVolumeUpdate(double db) {
        // Decibels are written with two decimals in US format so the decimal point is a dot; for
        // example, 42.5 gives cb(42.50).
        injectJavaScript(String.format(Locale.US, micVolumeCallback + "(%.2f)", db));
    }

    @Override
    public void onRecordTimeOut() {
    	// Stops like endMic but leaves the current return mode as it is.
    	DsrManager.getInstance().stopRecord(!TextUtils.isEmpty(micRecordCallback));
    }
}
