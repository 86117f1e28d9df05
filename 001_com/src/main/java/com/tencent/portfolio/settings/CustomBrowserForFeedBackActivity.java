/*
 * Shows a feedback web page in a WebView, using a URL built from account data that another process
 * returns. onCreate reads the extras, builds the views and the WebView, and asks the main process
 * for login data when the activity is not being restored. It then clears cookies and cache and
 * shows a blocking progress dialog. When the reply arrives in onLoginResult, the code parses it,
 * encrypts the login payload into a hex string and loads the page. WebView callbacks and the
 * refresh, back and error-panel handlers switch between the web view and an error layout. File
 * uploads requested by the page go through a bottom chooser dialog and then the camera or gallery,
 * and the result goes back to the page through the one shared filePathCallback field.
 */
package com.tencent.portfolio.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.utils.StringUtil;
import com.tencent.portfolio.webview.CrossProcessAcitivty;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * Inherits from CrossProcessAcitivty the startWorkerThread, sendCommandToMain and onLoginResult
 * hooks used below.
 */
public class CustomBrowserForFeedBackActivity extends CrossProcessAcitivty {
    /**
     * Created on the first file request and reused on later ones; its buttons read the shared
     * filePathCallback field when they are clicked.
     */
    AlertDialog chooserDialog;
    // Whether the refresh button is shown
    boolean needRefresh = false;
    /**
     * Set by checkNetworkState and by the refresh handler; loadSupportUrl loads the page only
     * while this is true.
     */
    boolean networkAvailable = true;
    // Activity title
    private String title = "";
    // Activity Background Color
    private int backgroundColor;
    // The loading page dialog box
    private android.app.ProgressDialog loadingDialog;
    // Started URL
    private String url = null;
    // Activity back button

    ImageView backIcon = null;
    // Android WebView object
    WebView webView = null;
    // The refresh button
    RefreshButton refreshButton;
    /**
     * Page-load progress bar driven by onProgressChanged.
     */
    ProgressBar progressBar;
    // Activity title
    private TextView titleView;
    // Activity Sharing Button
    private ImageView shareIcon = null;
    /**
     * Error panel that showErrorView shows in place of the WebView; tapping it checks the network
     * again unless its loading spinner is visible.
     */
    private LinearLayout errorLayout = null;
    private TextView errorText = null;
    /**
     * Secondary navigation bar with back and close buttons; the back icon makes it visible after
     * stepping back through page history.
     */
    LinearLayout navBar;
    private TextView backButton;
    private TextView closeButton;
    ProgressBar loadingBar = null;
    private ImageView errorIcon = null;
    /**
     * Holds the URL of the most recent page that started loading while the network type was 0.
     */
    String lastUrl = null;
    /**
     * These four values are captured once, when the class is initialised, and appended as query
     * parameters in loadSupportUrl, so netType reflects the network at that moment and not at page
     * load.
     */
    private static final String osVersion = String.valueOf(JarEnv.sOsVersionInt);
    private static final String appVersion = PConfiguration.sAppVersion;
    private static final String netType = getNetTypeCode();
    private static final String imei = JarEnv.sDeviceIMEI;
    /**
     * Pending upload callback from the page; each answering branch passes it one URI and then sets
     * the field to null, so it is answered once.
     */
    ValueCallback<Uri> filePathCallback;
    /**
     * File URI that the camera writes into; openCamera sets it, and onActivityResult passes it
     * back on RESULT_OK or replaces it with an empty URI on any other result.
     */
    private Uri cameraImageUri;

    /**
     * \brief   Android Activity Life Cycle.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Hands the saved state and a thread name to the parent before any view is built.
        super.startWorkerThread(savedInstanceState, "CustomBrowserActivity");

        setContentView(R.layout.act_feedback);
        // Read forward Activity to pass variables
        readIntentExtras();
        // Init View
        initViews();
        // Init WebView
        initWebView();

        // Asks for login data only on a fresh start, not on recreation; the reply comes back
        // through onLoginResult, which loads the page.
        if (savedInstanceState == null) {
            Bundle b = new Bundle();
            b.putBoolean("autoLogin", true);
            sendCommandToMain(8, b);
        }

        // Clear WebView cache
        clearWebCache();

        // Display the loading page dialog box
        showAccountLoadingDialog();
    }

    /**
     * \brief Show Account Loading Dialog.
     */
    private void showAccountLoadingDialog() {
        // Show account loading dialog
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("获取账号数据...");
        // Not cancellable, so before the login reply arrives only the key listener below can close
        // it.
        loadingDialog.setCancelable(false);
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back, acted on at key release, closes the dialog and shows the feedback error
                // panel; returning true consumes the key so the activity does not handle it too.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_UP) {
                    dismissLoadingDialog();
                    showErrorView(R.string.qqstock_feedback_errorstring);
                    return true;
                }
                return false;
            }
        });
        loadingDialog.show();
    }

    /**
     * \brief Dismiss Loading Dialog.
     */
    final void dismissLoadingDialog() {
        // The guard lets onDestroy, the back-key handler and handleCommandResult all call this
        // without dismissing a dialog that is not showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Only checks that extras exist, not what they hold: a non-null bundle sets the fixed feedback
     * title and a white background, and without one title stays empty and backgroundColor stays 0.
     */
    private void readIntentExtras() {
        if (this.getIntent().getExtras() != null) {
            title = getString(R.string.qqstock_settings_feedback_string);
            backgroundColor = Color.WHITE;
        }
    }

    @Override
    protected void onLoginResult(String strStockCode) {
        super.onLoginResult(strStockCode);
        handleCommandResult(strStockCode);
    }

    /**
     * Expects JSON such as {"code":"0","uin":…,"type":…,"data":{…}}: code "0" stores uin, type and
     * data and loads the page, and any other code, including a missing one, shows the error panel.
     * Parse errors are only logged, and an empty reply just closes the dialog.
     */
    private void handleCommandResult(String strStockCode) {
        QLog.d("test", "command请求的数据回来了");
        if (!TextUtils.isEmpty(strStockCode)) {
            try {
                JSONObject jsonObject = new JSONObject(strStockCode);
                if (jsonObject != null) {
                    String code = jsonObject.optString("code");
                    if (code != null && code.equals("0")) {
                        uin = jsonObject.optString("uin");
                        type = jsonObject.optString("type");
                        dataJson = jsonObject.optJSONObject("data");
                        loadSupportUrl(dataJson, type, uin);
                    } else {
                        showErrorView(R.string.qqstock_feedback_errorstring);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs whether parsing succeeded, failed or was skipped, so the blocking dialog closes as
        // soon as any reply arrives.
        this.dismissLoadingDialog();
    }

    /**
     * \brief Init Activity View.
     */
    private void initViews() {
        // Activity title
        titleView = (android.widget.TextView) findViewById(R.id.settings_feedback_title);
        // An empty title keeps whatever text the layout gives the title view.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        shareIcon = (ImageView) findViewById(R.id.settings_feedback_share);
        shareIcon.setVisibility(View.GONE);

        // refresh button
        refreshButton = (RefreshButton) findViewById(R.id.settings_feedback_refresh);
        if (refreshButton != null) {
            // needRefresh starts false, so unless it changes before initViews runs, the button
            // stays hidden and gets no listener.
            if (needRefresh) {
                refreshButton.setVisibility(View.VISIBLE);
                refreshButton.setRefreshButtonOnClickListener(new RefreshButton.CRefreshButtonOnClickListener() {
                    public boolean onRefreshButtonClick(View v) {
                        if (webView != null) {
                            // A WebView that is not visible means the error panel is up, so this
                            // checks the network again; otherwise it reloads when the network type
                            // is non-zero, or shows the network error when it is 0.
                            if (webView.getVisibility() != View.VISIBLE) {
                                checkNetworkState();
                            } else {
                                if (TPNetworkMonitor.getNetworkType() != 0) {
                                    webView.reload();
                                } else {
                                    networkAvailable = false;
                                    showErrorView(R.string.qqstock_networkerror);
                                }
                            }
                        }
                        return true;
                    }
                });
            } else {
                refreshButton.setVisibility(View.GONE);
            }
        }

        // Return button
        backIcon = (ImageView) findViewById(R.id.settings_feedback_back);
        if (backIcon != null) {
            backIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Stepping back through page history also hides this icon and shows the nav
                    // bar with its own back and close buttons; with no history the activity
                    // closes.
                    if (webView != null && webView.canGoBack()) {
                        webView.goBack();
                        backIcon.setVisibility(View.GONE);
                        navBar.setVisibility(View.VISIBLE);
                    } else {
                        TPActivityHelper.closeActivity(CustomBrowserForFeedBackActivity.this);
                    }
                }
            });
        }

        // The back-icon listener above reads navBar only when clicked, which is after this
        // assignment.
        navBar = (LinearLayout) findViewById(R.id.bid_nav_bar);
        backButton = (TextView) findViewById(R.id.bid_nav_back_btn);
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Same history rule as the back icon, but it leaves the nav bar as it is.
                    if (webView != null && webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        TPActivityHelper.closeActivity(CustomBrowserForFeedBackActivity.this);
                    }
                }
            });
        }

        closeButton = (TextView) findViewById(R.id.bid_nav_close_btn);
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    TPActivityHelper.closeActivity(CustomBrowserForFeedBackActivity.this);
                }
            });
        }

        errorLayout = (LinearLayout) findViewById(R.id.merge_loading_error);
        errorText = (TextView) findViewById(R.id.loading_error_text);

        // Progress Dialog loading
        loadingBar = (ProgressBar) findViewById(R.id.loading_error_loadingbar);
        errorIcon = (ImageView) findViewById(R.id.loading_error_noupdate);
        if (errorLayout != null) {
            errorLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Taps are ignored while the panel's loading spinner is visible.
                    if (loadingBar.getVisibility() != View.VISIBLE) {
                        checkNetworkState();
                    }
                }
            });
        }
        // Found through the framework id android.R.id.progress rather than an app id.
        progressBar = (ProgressBar) findViewById(android.R.id.progress);
    }

    /**
     * \brief Init WebView.
     */
    private void initWebView() {
        webView = (WebView) findViewById(R.id.settings_feedback_webview);
        if (webView != null) {

            webView.getSettings().setJavaScriptEnabled(true);

            // Removes the interface named searchBoxJavaBridge_ from the page's JavaScript; the
            // version check is there because removeJavascriptInterface exists only from Honeycomb
            // on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                webView.removeJavascriptInterface("searchBoxJavaBridge_");
            }

            webView.getSettings().setDomStorageEnabled(true);

            //set the cache model
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            // Keeps the default user agent and appends an app token to it.
            webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " qqstock/5.11.7");
            webView.setBackgroundColor(backgroundColor);
            // Remote WebView debugging is turned on only in builds not using release server URLs,
            // and only on KitKat or later.
            if (!PConfiguration.__env_use_release_server_urls && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String strUrl) {
                    // Returning false makes the WebView load every link itself instead of passing
                    // it to another app.
                    return false;
                }

                @Override
                public void onPageStarted(WebView webView, String strUrl, android.graphics.Bitmap favicon) {
                    // A network type of 0 is treated as offline throughout this class; here the
                    // code only records the URL.
                    if (TPNetworkMonitor.getNetworkType() == 0) {
                        lastUrl = strUrl;
                        return;
                    }
                }

                @Override
                public void onPageFinished(WebView webView, String strUrl) {
                    // Once the page finishes, the network type decides the view: the error panel
                    // when it is 0, otherwise the WebView.
                    if (TPNetworkMonitor.getNetworkType() == 0) {
                        showErrorView(R.string.qqstock_networkerror);
                    } else {
                        showWebView();
                    }
                }

                @Override
                public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                    // Every load error shows the same network error text, whatever its code or
                    // description.
                    showErrorView(R.string.qqstock_networkerror);
                }
            });

            webView.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Progress values 0 to 99 keep the bar visible, and 100 hides it.
                    progressBar.setProgress(newProgress);
                    progressBar.setVisibility((newProgress != 100 ? View.VISIBLE : View.GONE));
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                }

                // Stores the page's callback and opens the chooser; the capture argument is not
                // used.
                @SuppressWarnings("unused")
                public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                    // 打开图片选择，调用WebView上传时弹出的选择图片框
                    filePathCallback = valueCallback;
                    showImageChooserDialog(acceptType);
                    return;
                }

                // Two-argument variant with the same handling.
                @SuppressWarnings("unused")
                public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                    // 打开图片选择，调用WebView上传时弹出的选择图片框
                    filePathCallback = valueCallback;
                    showImageChooserDialog(acceptType);
                    return;
                }

                // Wraps the page's array callback in the single-URI field so the camera, gallery
                // and cancel paths can share it. A null or empty URI such as Uri.parse("") reaches
                // the page as null, and a picked URI u reaches it as {u}. Returning true tells the
                // WebView that the callback will be answered.
                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    // 打开图片选择，调用WebView上传时弹出的选择图片框
                    final ValueCallback<Uri[]> callback = filePathCallback;
                    CustomBrowserForFeedBackActivity.this.filePathCallback = new ValueCallback<Uri>() {
                        @Override
                        public void onReceiveValue(Uri uri) {
                            callback.onReceiveValue(uri == null || TextUtils.isEmpty(uri.toString()) ? null : new Uri[]{uri});
                        }
                    };
                    showImageChooserDialog(null);
                    return true;
                }

            });

            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                            String mimetype, long contentLength) {
                    try {
                        // The content disposition is URL-decoded only so it can be logged in
                        // builds not using release server URLs; this listener starts no download.
                        contentDisposition = URLDecoder.decode(contentDisposition, "UTF-8");
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    }
                    if (!PConfiguration.__env_use_release_server_urls) {
                        QLog.d("test", "文件名称为:" + contentDisposition);
                    }
                }
            });
            checkNetworkState();
        }
    }

    /**
     * Sets networkAvailable from the current network type and shows the network error panel when
     * it is 0; when the network type is non-zero, no view changes.
     */
    final void checkNetworkState() {
        if (TPNetworkMonitor.getNetworkType() != 0) {
            networkAvailable = true;
            if (webView != null) {
            }
        } else {
            networkAvailable = false;
            showErrorView(R.string.qqstock_networkerror);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        boolean ret = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                //handle multiple press
                if (isValidKeyUp(keyCode)) {
                    TPActivityHelper.closeActivity(this);
                    ret = true;
                } else {
                    ret = super.onKeyUp(keyCode, event);
                }
                break;
            default:
                ret = super.onKeyUp(keyCode, event);
                break;
        }
        return ret;
    }

    /**
     * Hides the WebView as INVISIBLE, and the refresh handler reads that non-visible state as the
     * error state; the panel's spinner is hidden while its icon and the given text are shown.
     */
    private void showErrorView(int rstr) {
        webView.setVisibility(View.INVISIBLE);
        errorLayout.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.GONE);
        errorIcon.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.VISIBLE);
        errorText.setText(rstr);
    }

    /**
     * Only swaps the two views; the panel's icon and spinner keep their state until showErrorView
     * sets them again.
     */
    final void showWebView() {
        webView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
    }

    /**
     * \brief   Get the host from the url.
     *
     * \param[in]   strUrl          the strUrl.
     */
    static final String getUrlHost(String strUrl) {
        String host = "";
        try {
            if (!TextUtils.isEmpty(strUrl)) {
                Uri uri = Uri.parse(strUrl);
                host = uri.getHost();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return host;
    }


    private static String getNetTypeCode() {
        // Network type 4 maps to "1", and any other type, including 0, maps to "2".
        return TPNetworkMonitor.getNetworkType() == 4 ? "1" : "2";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the loading dialog if it is still showing when the activity is destroyed.
        dismissLoadingDialog();
    }

    @SuppressWarnings("deprecation")
    private void clearWebCache() {
        //清理Cookie
        CookieSyncManager.createInstance(this);
        // Removes all cookies and session cookies so that no earlier session's cookies reach the
        // feedback page; createInstance runs first because CookieSyncManager.getInstance needs an
        // existing instance.
        CookieManager.getInstance().removeAllCookie();
        CookieManager.getInstance().removeSessionCookie();
        CookieSyncManager.getInstance().sync();

        CookieSyncManager.getInstance().startSync();
        // onCreate calls this after initWebView, so webView is already set here; the no-cache mode
        // is applied again.
        if (webView != null) {
            webView.clearCache(true);
            webView.clearHistory();
            webView.clearFormData();
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.destroyDrawingCache();
        }
    }

    /**
     * These three fields are set together by handleCommandResult from a successful reply, just
     * before loadSupportUrl runs.
     */
    private JSONObject dataJson;

    private String uin;

    private String type;

    /**
     * Starts from the base address ending in data=. If encryption returned a hex string, it
     * appends that string and then the client, OS, app version, network and device parameters. If
     * encryption failed, the base address with an empty data value is loaded.
     */
    private void loadSupportUrl(JSONObject dataJson, String type, String uin) {
        StringBuffer urlSb = new StringBuffer("https://support.qq.com/embed/app/1169?data=");

        String encryptedData = buildEncryptedData(dataJson, type, uin);
        if (encryptedData != null) {
            urlSb.append(encryptedData);
            urlSb.append("&clientInfo=");
            urlSb.append("自选股");
            urlSb.append("&osVersion=");
            urlSb.append(osVersion);
            urlSb.append("&clientVersion=");
            urlSb.append(appVersion);
            urlSb.append("&os=");
            urlSb.append("Android");
            urlSb.append("&netType=");
            urlSb.append(netType);
            urlSb.append("&imei=");
            urlSb.append(imei);
            urlSb.append("&d-wx-push=1");
        }
        // url is always non-null at this point, so networkAvailable alone decides whether the page
        // loads.
        url = urlSb.toString();
        QLog.d("test", "登录的主URL为:" + url);
        if (url != null && networkAvailable) {
            webView.loadUrl(url);
        }
    }

    /**
     * Gets a payload string from the builder chosen by the login type, DES-encrypts its bytes with
     * a fixed key and hex-encodes the result through StringUtil. getBytes uses the platform
     * default charset, which is UTF-8 on Android. The result is null when the builder returns null
     * or encryption throws.
     */
    private String buildEncryptedData(JSONObject dataJson, String type, String uin) {

        String outDataHexStr = null;

        CustomBrowserLoginBase outBuilder = CustomBrowserLoginBase.create(type);
        String strResult = outBuilder.buildLoginUrl(dataJson, uin);
        if (strResult != null) {

            byte[] inByte = strResult.getBytes();

            byte[] outDataByte = null;

            try {
                outDataByte = DESUtil.encrypt(inByte, "YOUR_DES_KEY");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (outDataByte != null) {
                outDataHexStr = StringUtil.toHexString(outDataByte);
            }
        }
        return outDataHexStr;
    }

    /**
     * Builds the bottom sheet on the first call and just shows the same instance again on later
     * calls; acceptType is not used. show() runs before setContentView, and the button lookups
     * below depend on that content view already being in the window.
     */
    final void showImageChooserDialog(String acceptType) {
        if (chooserDialog == null) {
            Context mContext = this;
            View dialogContentView = LayoutInflater.from(mContext).inflate(R.layout.view_language_chooser_dialog_content, null);
            chooserDialog = new AlertDialog.Builder(new ContextThemeWrapper(mContext, R.style.qqstock_default_custom_dialog)).create();
            chooserDialog.show();
            chooserDialog.getWindow().setContentView(dialogContentView);
            Window dialogWindow = chooserDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Pinned to the bottom, full width and at a fixed height from a dimension resource;
            // the new attributes take effect through onWindowAttributesChanged.
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = PConfiguration.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.dip142);
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            chooserDialog.onWindowAttributesChanged(lp);
            // Taps outside the sheet do not cancel it, but Back still does, which triggers the
            // cancel listener set below.
            chooserDialog.setCanceledOnTouchOutside(false);

            TextView cameraButton = (TextView) chooserDialog.findViewById(R.id.choose_camera_btn);
            if (cameraButton != null) {
                cameraButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QLog.d("test", "对话框弹出后选择了拍照的按钮");
                        // dismiss, unlike cancel, does not run the cancel listener, so the
                        // callback stays open for the camera result.
                        chooserDialog.dismiss();
                        openCamera();
                    }
                });
            }

            TextView galleryBtn = (TextView) chooserDialog.findViewById(R.id.choose_gallery_btn);
            if (galleryBtn != null) {
                galleryBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QLog.d("test", "对话框弹出后选择了从手机相册选择的按钮");
                        chooserDialog.dismiss();
                        openGallery();
                    }
                });
            }

            TextView cancelBtn = (TextView) chooserDialog.findViewById(R.id.choose_cancel_btn);
            if (cancelBtn != null) {
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        QLog.d("test", "对话框弹出后选择了取消按钮");
                        chooserDialog.dismiss();
                        // An empty URI means no file; the onShowFileChooser wrapper turns it into
                        // null for the page.
                        Uri uri = Uri.parse("");
                        if (CustomBrowserForFeedBackActivity.this.filePathCallback != null) {
                            CustomBrowserForFeedBackActivity.this.filePathCallback.onReceiveValue(uri);
                            CustomBrowserForFeedBackActivity.this.filePathCallback = null;
                        }
                    }
                });
            }
        } else {
            chooserDialog.show();
        }

        // Set again on every call; when the dialog is cancelled, for example with Back, it answers
        // any pending callback with an empty URI and clears the field.
        chooserDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (CustomBrowserForFeedBackActivity.this.filePathCallback != null) {
                    Uri uri = Uri.parse("");
                    CustomBrowserForFeedBackActivity.this.filePathCallback.onReceiveValue(uri);
                    CustomBrowserForFeedBackActivity.this.filePathCallback = null;
                }
            }
        });
    }

    /**
     * Sends the camera output to a fixed file name and keeps its URI, because the result intent is
     * not read for a URI when EXTRA_OUTPUT is set. Request code 100 routes the result in
     * onActivityResult, and any exception only shows a toast.
     */
    final void openCamera() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            String picStr = "social_image.jpg";
            String path = TPPathUtil.getFullPath(picStr, 8577921);
            File picFile = new File(path);
            cameraImageUri = Uri.fromFile(picFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            startActivityForResult(intent, 100);

        } catch (Exception e) {
            // 无法启动摄像头
            Toast.makeText(PConfiguration.sApplicationContext, "无法启动设备相机", Toast.LENGTH_SHORT).show();
        }
    }

    final void openGallery() {
        Intent i = new Intent();
        i.setType("image/*");
        i.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(i, 200);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri chooseFileUri = null;
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                QLog.d("test", "转化为Uri之后为:" + cameraImageUri);
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(cameraImageUri);
                    filePathCallback = null;
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                QLog.d("test", "用户取消了拍照的操作");
                // A cancelled photo still answers the page, with an empty URI, and also overwrites
                // the stored camera URI.
                cameraImageUri = Uri.parse("");
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(cameraImageUri);
                    filePathCallback = null;
                }
            } else {
                QLog.d("test", "出现未知异常，拍照失败");
                cameraImageUri = Uri.parse("");
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(cameraImageUri);
                    filePathCallback = null;
                }
            }
        } else if (requestCode == 200) {
            if (resultCode == Activity.RESULT_OK) {
                // The returned intent's data holds the URI of the picked image.
                Uri mySelectedImageUri = data.getData();
                if (mySelectedImageUri != null) {
                    QLog.d("test", "选中的图片转化为Uri之后为:" + mySelectedImageUri);
                    chooseFileUri = mySelectedImageUri;
                    if ((filePathCallback) != null) {
                        filePathCallback.onReceiveValue(chooseFileUri);
                        filePathCallback = null;
                    }
                } else {
                    QLog.d("test", "从相册获取图片失败");
                    chooseFileUri = Uri.parse("");
                    if ((filePathCallback) != null) {
                        filePathCallback.onReceiveValue(chooseFileUri);
                        filePathCallback = null;
                    }
                }
            } else {
                QLog.d("test", "用户取消从相册中选图的操作");
                chooseFileUri = Uri.parse("");

                if ((filePathCallback) != null) {
                    filePathCallback.onReceiveValue(chooseFileUri);
                    filePathCallback = null;
                }
            }
        }
    }
}
