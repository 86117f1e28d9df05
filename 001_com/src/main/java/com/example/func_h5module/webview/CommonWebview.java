/*
 * Configures its own settings, cookies and web callbacks when constructed, and reports page start,
 * finish and error to a single WebviewStateListener. Each page start stores the URL's host in
 * currentHost. That host is checked against the JS white list before bridge script is injected on
 * finish and before callbackToWebview sends results back. Prompt messages are checked by the
 * prompting page's own host before going to H5JsBridgeManage. Native events (theme, refresh, a
 * local broadcast) become script through CommonNative2JsAssistant and run via runJavascript.
 * release tears down the view, the bridge manager and the receiver registration.
 */
package com.example.func_h5module.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.example.func_h5module.adapter.H5JsBridgeManage;
import com.example.func_h5module.adapter.H5JsbridgeNative2Jshandler;
import com.example.func_h5module.utils.H5Configure;
import com.example.func_h5module.utils.HuoDongConstantUtil;
import com.example.func_h5module.utils.WebViewPreloadUtils;
import com.example.libinterfacemodule.ModuleManager;
import com.tencent.portfolio.interfacemodule.intelligentcontact.IntelligentContactComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.StatusBarCompat;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.utils.ScreenUtils;
import com.tencent.portfolio.webview.WebViewJSWhiteUtil;
import com.tencent.portfolio.widget.CustomWebView;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonWebview extends CustomWebView implements H5JsbridgeNative2Jshandler {

    /**
     * Tag for every log call in this class, built on CommonWebviewLog.logPrefix so the package's
     * logs share one prefix.
     */
    public static final String logTag = CommonWebviewLog.logPrefix + "CommonWebview";

    /**
     * May be null; every client callback checks it before notifying.
     */
    private WebviewStateListener pageListener;
    private String pageId;
    /**
     * Created in initView; the notify methods use it to append callback script to a StringBuilder
     * that is then run.
     */
    public CommonNative2JsAssistant native2JsAssistant;
    private H5JsBridgeManage jsBridgeManager;
    /**
     * Host of the most recently started page; null until the first onPageStarted, so
     * callbackToWebview does nothing before then because an empty host never passes the white-list
     * check.
     */
    private String currentHost = null;


    public CommonWebview(Context context) {
        super(context);
        initView();
    }

    public CommonWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommonWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private static String getDomain( String URL ){
        String strResult = "";

        try {
            if( !TextUtils.isEmpty( URL )){
                Uri uriTmp = Uri.parse( URL );
                strResult = uriTmp.getHost();
            }
        }catch( Exception e ){
            Log.e( "QQStockException", "getDomain cause exception:" + e.toString() );
        }

        return strResult;
    }

    public void setPageListener( WebviewStateListener listener ){
        pageListener = listener;
    }

    /**
     * The bridge manager and assistant are created before configureWebView installs the callbacks
     * that use them. The receiver is registered last, after the view is fully set up.
     */
    private void initView(){
        QLog.d(logTag, "init");
        initJsBridge();
        native2JsAssistant = new CommonNative2JsAssistant();

        requestFocus();
        setupCookies();
        // If the SDK core is not initialised, the view falls back to software layer rendering.
        if( !QbSdk.isTbsCoreInited() ) {
            setLayerType( View.LAYER_TYPE_SOFTWARE, null );
        }
        configureWebView();
        registerFlucReceiver();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView(){
        // JavaScript and DOM storage are enabled for the page and the injected scripts; the user
        // agent keeps its existing string with " qqstock/<app version>" appended.
        getSettings().setJavaScriptEnabled( true );
        getSettings().setJavaScriptCanOpenWindowsAutomatically( true );
        getSettings().setUserAgentString(  getSettings().getUserAgentString() + " qqstock/" + PConfigurationCore.sAppVersion );
        getSettings().setDomStorageEnabled( true );

        // Default cache policy plus an application cache in the app's private "cache" directory,
        // with the size cap set to Long.MAX_VALUE.
        getSettings().setCacheMode( WebSettings.LOAD_DEFAULT );
        String appCacheDir = getContext().getApplicationContext().getDir( "cache", Context.MODE_PRIVATE ).getPath();
        getSettings().setAppCachePath( appCacheDir );
        getSettings().setAppCacheEnabled( true );
        getSettings().setAppCacheMaxSize( Long.MAX_VALUE );

        // Fixed at 100 so the system font-size setting does not scale page text.
        getSettings().setTextZoom(100);

        setVerticalScrollBarEnabled( false );
        // Checked because the extension may be null.
        if( getX5WebViewExtension() != null ) {
            getX5WebViewExtension().setVerticalTrackDrawable( null );
        }

        // Remote debugging is enabled only when the debug flag is set and the API level is KITKAT
        // or higher.
        if( PConfigurationCore.__enable_webview_debug && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {
            WebView.setWebContentsDebuggingEnabled( true );
        }

        setWebViewClient( new WebViewClient(){
            @Override
            public void onPageStarted( WebView view, String url, Bitmap favicon ){
                super.onPageStarted( view, url, favicon );
                QLog.d( logTag, "onPageStarted -- " + url );

                // Stored before the listener is told, so later callbacks for this page use its
                // host.
                currentHost = getDomain( url );

                if( pageListener != null ){
                    pageListener.onPageStarted2();
                }
            }

            @Override
            public void onPageFinished( WebView view, String url ){
                super.onPageFinished( view, url );
                QLog.d( logTag, "onPageFinished -- " + url );

                // The globals are injected on every finished page, before any bridge script and
                // before the listener hears of the finish.
                injectSystemInfo();
                injectStatusBarHeight();

                Uri.parse( url );
                // For white-listed hosts, the huodong.js asset text is read and passed to loadUrl
                // as is. When the finished URL is that asset itself, the method returns early and
                // the listener is not notified.
                if( isSupportJsBridge2( currentHost ) ){
                    String contentJs = HuoDongConstantUtil.readAssetFile( getContext(), "huodong.js" );
                    if ( "file:///android_asset/huodong.js".equals( url ) ) {
                        return;
                    }
                    QLog.d( logTag, "onPageFinish --laod-js " + url + " /n + contentJs:"+contentJs );
                    view.loadUrl(contentJs);
                }

                if( pageListener != null ){
                    pageListener.onPageFinished2();
                }
            }

            @Override
            public void onReceivedError( WebView view, int errorCode, String description, String failingUrl ){
                super.onReceivedError( view, errorCode, description, failingUrl );
                QLog.d( logTag, "onReceivedError -- " + description );

                if( pageListener != null ){
                    pageListener.onPageError();
                }
            }

            @Override
            public void onReceivedHttpError( WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse ){
                super.onReceivedHttpError( webView, webResourceRequest, webResourceResponse );
                QLog.dd( logTag, "onReceivedHttpError: " + webResourceRequest.getUrl() );
            }

            @Override
            public void onReceivedSslError( WebView view, SslErrorHandler handler, SslError error ){
                super.onReceivedSslError( view, handler, error );
                QLog.d( logTag, "onReceivedSslError -- " );

                // Only a non-null SSL error on a request URL starting with "https:" counts as a
                // page error.
                if( !TextUtils.isEmpty( getRequestUrl() ) && getRequestUrl().startsWith( "https:" )) {
                    if( error != null ){
                        if( pageListener != null ){
                            pageListener.onPageError();
                        }
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading( WebView view, String url ){
                QLog.d( logTag, "shouldOverrideUrlLoading -- " + url + " | " + url );

                // http and https get default handling. stock: and qqstock: links go to the
                // IntelligentContactComponent module with the current activity and pageId, and its
                // return value decides. Any other scheme, or an empty URL, returns false so the
                // view loads it itself.
                if( !TextUtils.isEmpty( url ) ) {
                    Uri uriTmp = Uri.parse( url );

                    String strScheme = uriTmp.getScheme();
                    if( "http".equalsIgnoreCase( strScheme ) ||
                            "https".equalsIgnoreCase( strScheme ) ){
                        return super.shouldOverrideUrlLoading( view, url );
                    } else if( "stock".equalsIgnoreCase( strScheme ) ||
                            "qqstock".equalsIgnoreCase( strScheme ) ){
                        return ModuleManager.getModule( IntelligentContactComponent.class )
                                .handleScheme( getCurrentActivity(), view, uriTmp, pageId );
                    }
                }

                return false;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest( WebView view, String url ){
                QLog.dd(logTag, "shouldInterceptRequest url: " + url);
                // Returns whatever WebViewPreloadUtils holds for this URL; a null response lets
                // the view fetch it normally.
                return WebViewPreloadUtils.getPreloadResponse(url);
            }
        });

        setWebChromeClient(new WebChromeClient() {

            @Override
            public void openFileChooser( ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                QLog.d( logTag, "openFileChooser" );
            }

            @Override
            public void onReceivedTitle( WebView view, String title ) {
                super.onReceivedTitle( view, title );
            }

            @Override
            public void onProgressChanged( WebView view, int newProgress ) {
                super.onProgressChanged( view, newProgress );
            }

            @Override
            public boolean onJsAlert( WebView view, String url, String message, JsResult result ){
                QLog.d(logTag, "onJsAlert -- " + url + " | " + message );

                // Alerts become short toasts and are confirmed at once, so page script does not
                // wait on a dialog.
                Toast.makeText( getContext(), message, Toast.LENGTH_SHORT ).show();
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsPrompt( WebView view, String url, String message, String defaultValue, JsPromptResult result ){
                QLog.d( logTag, "onJsPrompt -- " + url + " | " + message + " | " + defaultValue );

                // Prompts carry bridge calls. For white-listed hosts, taken from the prompt's own
                // URL rather than currentHost, the message and default value go to jsBridgeManager
                // with an empty callback name, and the prompt is confirmed with no value. Other
                // prompts get default handling.
                if( !TextUtils.isEmpty( url )) {
                    String host = getDomain( url );
                    if( isSupportJsBridge2( host ) ){
                        String callback = "";
                        StringBuilder js = new StringBuilder();
                        jsBridgeManager.invokeHandler(url, message, defaultValue, callback);
                        QLog.d(logTag, "onJsPrompt -- " + url + " message: " + message
                                + " js:" + js.toString());
                        result.confirm();
                        return true;
                    }
                }
                return super.onJsPrompt( view, url, message, defaultValue, result );
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser( WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams ){
                return true;
            }

        });
    }

    /**
     * On API 22 and up, third-party cookies are accepted for this view; older versions start
     * CookieSyncManager instead.
     */
    private void setupCookies(){
        CookieManager.getInstance().setAcceptCookie( true );
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 ){
            CookieManager.getInstance().setAcceptThirdPartyCookies( this, true );
        }else{
            CookieSyncManager.createInstance( getContext() );
            CookieSyncManager.getInstance().startSync();
        }
    }

    /**
     * Requires the view to be created with an Activity context; any other context makes this cast
     * throw ClassCastException.
     */
    private Activity getCurrentActivity(){
        return (Activity) getContext();
    }

    /**
     * The host is rebuilt as an https URL before the lookup, so the page's real scheme plays no
     * part; a null or empty host is never supported.
     */
    private boolean isSupportJsBridge2( String host ){
        QLog.d(logTag, "isSupportJsBridge()");
        // only hosts on the JS-bridge white list get the bridge
        return !TextUtils.isEmpty( host ) && WebViewJSWhiteUtil.isUrlInWhiteList( "https://" + host );
    }

    /**
     * H5Configure's config string is inserted directly as script, so it must be a valid JavaScript
     * value.
     */
    private void injectSystemInfo() {
        runJavascript( "javascript:__SystemInfo__ =" + H5Configure.getConfigString(null) );
    }

    /**
     * The status bar height is converted from pixels to dp and assigned as a quoted string, not a
     * number.
     */
    private void injectStatusBarHeight() {
        runJavascript( "javascript:__statusBarHeight__ ='"
                + ScreenUtils.pxToDp(getContext(), StatusBarCompat.getStatusBarHeight(getContext()))
                + "'");
    }

    /**
     * Runs the script asynchronously via shyEvaluateJavascript, then logs it with its result; the
     * callback casts the result to String.
     */
    public void runJavascript( final String script ){
        shyEvaluateJavascript(script, new ValueCallback() {
            @Override
            public void onReceiveValue(Object value) {
                logResult( (String) value );
            }

            public void logResult( String value ) {
                QLog.de(logTag, "javascriptCommond: " + script + " result:" + value);
            }
        });
    }

    @Override
    public void callbackToWebview( String callbackName, String str ){
        QLog.d(logTag, "callbackToWebview()");

        if( isSupportJsBridge2( currentHost ) ){
            StringBuilder js = new StringBuilder();
            js.append("javascript:").append("window.StockJSBridge.").append(callbackName)
                    .append( ".callback" )
                    .append("(JSON.parse(").append(JSONObject.quote(str)).append(")")
                    .append(");");
            QLog.d(logTag, "callbackToWebview()-url--" + js.toString() );
            loadUrl( js.toString() );
        }
    }

    public void notifyThemeChanged(){
        // Sends {"state":"success","theme":<skin name>} under "ononThemeChange"; a JSONException
        // is only printed, and whatever fields were already put are still sent.
        StringBuilder sb = new StringBuilder();
        JSONObject data = new JSONObject();

        try{
            data.put( "state", "success" );
            data.put( "theme", SkinConfig.getSkinName() );
        }catch( JSONException e ){
            e.printStackTrace();
        }

        native2JsAssistant.appendCallback( "ononThemeChange", data.toString(), sb, null );
        runJavascript( sb.toString() );
    }

    /**
     * Same pattern as notifyThemeChanged, with only a state field, under
     * "ononRefreshDataFromServer".
     */
    public void notifyRefreshData(){
        StringBuilder sb = new StringBuilder();
        JSONObject data = new JSONObject();

        try{
            data.put( "state", "success" );
        }catch( JSONException e ){
            e.printStackTrace();
        }

        native2JsAssistant.appendCallback( "ononRefreshDataFromServer", data.toString(), sb, null);
        runJavascript( sb.toString() );
    }

    /**
     * Field initialisers run before the constructor calls initView, so the receiver exists when
     * registerFlucReceiver uses it.
     */
    private BroadcastReceiver flucShowReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive( Context context, Intent intent ){
            onFlucShowChanged();
        }
    };
    private void registerFlucReceiver(){
        // Unregistering first keeps the same receiver from being registered twice with the
        // application-wide manager.
        unregisterFlucReceiver();
        LocalBroadcastManager.getInstance( PConfigurationCore.sApplicationContext )
                .registerReceiver( flucShowReceiver, new IntentFilter( "BROADCAST_GLOBAL_FLUCSHOWMODE" ));
    }
    private void unregisterFlucReceiver(){
        LocalBroadcastManager.getInstance( PConfigurationCore.sApplicationContext ).unregisterReceiver( flucShowReceiver );
    }

    /**
     * Forwards the show-mode JSON from BaseUtilsRunningStatus to the page under
     * "ononFlucShowChange".
     */
    private void onFlucShowChanged(){
        StringBuilder sb = new StringBuilder();

        native2JsAssistant.appendCallback( "ononFlucShowChange", BaseUtilsRunningStatus.buildShowModeJson(), sb, null);
        runJavascript( sb.toString() );
    }


    /**
     * Tears down the view, then the bridge manager, then the receiver; nothing here recreates
     * them, so a released view gets no more native events.
     */
    public void release(){
        destroy();
        destroyJsBridge();
        unregisterFlucReceiver();
    }


    private void initJsBridge(){
        jsBridgeManager = new H5JsBridgeManage( this );
    }


    private void destroyJsBridge(){
        jsBridgeManager.destroy();
    }


    public void setPageId( String pageId ){
        this.pageId = pageId;
    }

    @Override
    public Context getCurrentContext() {
        return getContext();
    }

    public String getNodeId(){
        return mUrl;
    }

    @Override
    public CustomWebView getCurrentWebview(){
        return this;
    }

    /**
     * Called from the web view clients: onPageError fires for load errors and for SSL errors on
     * https requests.
     */
    public interface WebviewStateListener {
        void onPageStarted2();
        void onPageFinished2();
        void onPageError();
    }
}
