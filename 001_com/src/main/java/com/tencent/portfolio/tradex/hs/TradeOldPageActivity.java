/*
 * Shows a trading web page in a container view and connects it to native features. onCreate
 * registers broadcast receivers and the screenshot manager, subscribes to login events, reads the
 * url and title, and clears any url the permission engine refuses. It then builds the title bar,
 * container and pull-to-refresh, and loads the page. Page calls go through callNative to
 * WebApiHandler, and results return via safeContainer.callWebApi; activity results for images,
 * video, OCR, face checks and sharing come back the same way. Login changes, BKD broadcasts and
 * bound-broker queries reload or clear the page, screenshot listening runs from onStart to onStop,
 * and closing passes through a retain-dialog check.
 */
package com.tencent.portfolio.tradex.hs;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.example.libinterfacemodule.modules.login.PortfolioUserTokenListerner;
import com.google.gson.Gson;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.sd.router.RouterFactory;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuClickListener;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.StatusBarCompat;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.framework.TPDialog;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.framework.toastcompat.ToastCompat;
import com.tencent.foundation.screenshot.ScreenShotListenManager;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPRomUtils;
import com.tencent.portfolio.tradex.base.monitor.TradeMonitor;
import com.tencent.portfolio.tradex.base.permission.TradePermissionUtils;
import com.tencent.portfolio.tradex.business.GlobalChannelManager;
import com.tencent.portfolio.tradex.hs.bkd.BkdMonitor;
import com.tencent.portfolio.tradex.hs.data.ApplyAccountRetainData;
import com.tencent.portfolio.tradex.hs.data.BrokerBountData;
import com.tencent.portfolio.tradex.hs.data.ScreenshotAction;
import com.tencent.portfolio.tradex.hs.data.ScreenshotShareConfig;
import com.tencent.portfolio.tradex.hs.helper.TradeDataHelper;
import com.tencent.portfolio.tradex.hs.request.TransactionCallCenter;
import com.tencent.portfolio.tradex.hs.safebox.SafeContainerFacade;
import com.tencent.portfolio.tradex.hs.util.TradeImageUtil;
import com.tencent.portfolio.tradex.hs.util.TradeProjectManager;
import com.tencent.portfolio.tradex.hs.view.ApplyAccountRetainDialog;
import com.tencent.portfolio.tradex.hs.view.PullRefreshLayoutManager;
import com.tencent.portfolio.tradex.hs.webapi.WebApi;
import com.tencent.portfolio.tradex.hs.webapi.WebApiCallback;
import com.tencent.portfolio.tradex.hs.webapi.WebApiHandler;
import com.tencent.portfolio.tradex.hs.webapi.WebApiProtocol;
import com.tencent.portfolio.tradex.hs.webapi.WebApiResponse;
import com.tencent.portfolio.tradex.hs.webapi.extra.CallWebApi;
import com.tencent.portfolio.tradex.hs.webapi.extra.ContainerUIHandler;
import com.tencent.portfolio.tradex.hs.webapi.extra.ShouldOverrideUrl;
import com.tencent.portfolio.tradex.hs.webapi.impl.BankCardOcr;
import com.tencent.portfolio.tradex.hs.webapi.impl.FaceLiveVerify;
import com.tencent.portfolio.tradex.hs.webapi.impl.PickImage;
import com.tencent.portfolio.tradex.hs.webapi.impl.ScreenshotShare;
import com.tencent.portfolio.tradex.hs.webapi.impl.ShootVideo;
import com.tencent.portfolio.tradex.manager.TradeBroadcastCompat;
import com.tencent.portfolio.tradex.manager.TradeHSBrokerManager;
import com.tencent.portfolio.tradex.manager.TradeShareDataManager;
import com.tencent.portfolio.tradex.middleware.common.TradeMiddleCenter;
import com.tencent.portfolio.tradex.middleware.hs.data.BrokerInfoData;
import com.tencent.portfolio.tradex.report.BossMDUtils;
import com.tencent.portfolio.tradex.safecontainer.client.QSSCBuild;
import com.tencent.portfolio.tradex.safecontainer.container.QSSCSafeContainer;
import com.tencent.portfolio.tradex.safecontainer.core.QSSCIToNative;
import com.tencent.portfolio.tradex.util.FileChooserManager;
import com.tencent.foundation.utility.TPImgUtil;
import com.tencent.portfolio.tradex.util.TradeCompat;
import com.tencent.portfolio.tradex.util.TradeUI;
import com.tencent.portfolio.tradex.util.TradeURL;
import com.tencent.portfolio.transaction.ui.TransactionPromptDialog;
import com.tencent.portfolio.utils.TPJarEnv;
import com.tencent.portfolio.widget.CommonPtrFrameLayout;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;
import com.tencent.qqstock.kmp.lib.core.di.CoreServices;
import com.tencent.sd.core.model.WebPageBean;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import me.grantland.widget.AutofitTextView;

import org.json.JSONObject;

/**
 * 交易-旧H5加载方案
 */
public class TradeOldPageActivity extends TPBaseFragmentActivity implements PortfolioLoginStateListener,
        PortfolioUserTokenListerner, TransactionCallCenter.GetBoundBrokersDelegate, ContainerUIHandler,
        QSSCIToNative {
    private static final String TAG = TradeOldPageActivity.class.getSimpleName();

    /**
     * Requested together whenever the page asks for any media resource, regardless of which
     * resources it named; a grant then passes back all of the page's own resources.
     */
    private static final String[] MEDIA_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
    };

    /**
     * Set in initViews and set to null in onDestroy; the bridge callbacks check for null so
     * results that arrive after destruction are dropped.
     */
    private QSSCSafeContainer safeContainer;
    private ViewGroup container;

    private AutofitTextView titleView;
    private TextView subtitleView;
    private LinearLayout backCloseLayout;
    private ImageView backButton = null;

    private TradeViewReceiver receiver;
    /**
     * Tracks the last known login state, so that the logged-in event only refreshes the page's
     * ticket on a change from logged out to logged in.
     */
    private boolean loggedIn = false;

    private String url;
    private String title;
    private LoginComponent loginComponent;
    private FileChooserManager fileChooserManager;
    private PullRefreshLayoutManager pullRefreshManager;

    private WebApiHandler webApiHandler;

    private BkdMonitor bkdMonitor;
    /**
     * Broker code carried by a BKD success broadcast; onGetBoundBrokersComplete compares it with
     * the selected broker and skips the reload when they differ.
     */
    private String pendingBrokerCode;

    private ScreenShotListenManager screenShotListenManager;
    private boolean screenListening = false;
    private ScreenshotShareConfig shareConfig;
    /**
     * Path of the last system screenshot that was taken while sharing was enabled;
     * captureShareBitmap decodes it when the page asks to share.
     */
    private String screenshotPath;
    /**
     * Id of the latest bound-broker request, kept so the request can be cancelled before a new one
     * starts and again in onDestroy.
     */
    private int callCenterId;

    /**
     * The web page's media request waiting for the runtime permission result; the permission
     * callbacks grant or deny it and then clear it.
     */
    private PermissionRequest pendingPermissionRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tradex_hs_page_old);

        // The order matters: the screenshot manager is created here, before onStart starts
        // listening, and the url must be parsed before initViews decides whether to load it.
        registerReceivers();
        initLogin();
        parseIntentArgs();
        initViews();
    }

    private void initLogin() {
        // Listeners are added here and removed in onDestroy; the starting value of loggedIn comes
        // from the component's current state.
        loginComponent = MDMG.getComponent(LoginComponent.class);

        loginComponent.addLoginStateListener(this);
        loginComponent.addUserTokenListener(this);

        if (loginComponent.isLoggedIn()) {
            loggedIn = true;
        }
    }

    private void parseIntentArgs() {
        Intent intent = getIntent();
        // Router page info takes priority; the "trade_url"/"trade_title" extras are read only when
        // there is none, with "" as the default, and url stays null when the intent has no extras.
        JSONObject routerParamJson = RouterFactory.parsePageInfo(intent);
        if (null != routerParamJson) {
            WebPageBean mWebPageBean = WebPageBean.parseJson(routerParamJson);
            url = mWebPageBean.p_url;
            title = mWebPageBean.p_title;
        } else {
            Bundle arguments = intent.getExtras();
            if (arguments != null) {
                url = arguments.getString("trade_url", "");
                title = arguments.getString("trade_title", "");
            }
        }

        QLog.dd(TAG, "mUrl:" + url);

        // 交易H5域名安全判定
        boolean isSafe = CoreServices.INSTANCE.getSafeContainerService().getPermissionEngine()
                .canOpenUrl(url);
        // A refused url is set to null before finishing, and onCreate still goes on to initViews,
        // where the null url keeps anything from being loaded.
        if (!isSafe) {
            if (QSSCBuild.DEBUG) {
                TPToast.longTimeShow("domain error...");
            }
            url = null;
            finishActivity();
        }
    }

    private void initViews() {

        container = findViewById(R.id.trade_hs_container);

        titleView = findViewById(R.id.browser_detail_title);
        subtitleView = findViewById(R.id.browser_detail_subtitle);
        backCloseLayout = findViewById(R.id.browser_detail_back_close);
        backButton = findViewById(R.id.browser_detail_back);

        // AutofitTextView shrinks long titles to fit, but no lower than 14.
        titleView.setMinTextSize(14);
        // 标题
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (subtitleView != null) {
            subtitleView.setVisibility(View.GONE);
        }
        // 返回
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                goBack();
            }
        });
        findViewById(R.id.browser_detail_back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        // 关闭
        TextView closeView = findViewById(R.id.browser_detail_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeWithRetainCheck();
            }
        });

        //安全容器
        safeContainer = findViewById(R.id.trade_safe_container);
        // The handler serves the page's callNative requests, and this activity is its UI handler
        // for callbacks such as setTitle, setRefresh and screenshotShare.
        webApiHandler = new WebApiHandler(this);
        webApiHandler.setContainerUIHandler(this);
        safeContainer.registerToNativeHandler(this);
        // 应用宝ROM问题
        if (TPRomUtils.checkIsYingyongbaoRom()) {
            // Sets the initial zoom to the density as a percentage; for example, a density of 2.75
            // gives an initial scale of 275.
            safeContainer.getSafeWebView().getSafeWebView().setInitialScale((int) (TPJarEnv.density * 100));
        }

        bkdMonitor = new BkdMonitor(this, findViewById(R.id.bkd_container));

        TradeUI.setSkinBackground(container);
        SafeContainerFacade.updateUiConfig();
        CommonPtrFrameLayout ptrLayout = findViewById(R.id.transaction_fragment_refresh_view);
        // Ties the outer pull-to-refresh frame to the container's pull view; setRefresh from the
        // page turns its header on or off.
        pullRefreshManager = new PullRefreshLayoutManager(this, ptrLayout, safeContainer.getPullRefreshView());
        pullRefreshManager.setRefreshListener(new CommonPtrFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                // A pull tells the page through the bridge rather than reloading natively.
                CallWebApi.callWebApi_RefreshComplete(safeContainer);
            }
        });

        // 加载交易
        if (url != null) {
            // The loading view is shown after the load starts; onPageFinished hides it, and so do
            // the bound-broker paths that do not reload.
            loadUrl(url);
        }
        // 加载中
        showLoading();
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is handled on key up, and only when the base class accepts it as valid, so
        // the page history is tried before the close logic.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            goBack();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /** 后退 模拟安卓手机的back键功能 */
    private void goBack() {
        // Steps back through the web history first; only when there is nothing left does the close
        // path run, including the retain check.
        if (safeContainer != null && safeContainer.canGoBack()) {
            safeContainer.goBack();
        } else {
            // 关闭
            closeWithRetainCheck();
        }
    }


    /**
     * Once the retain dialog has been shown, a later close in the same activity skips it and
     * finishes directly.
     */
    private boolean retainDialogShown = false;

    private void closeWithRetainCheck() {
        // The retain dialog only applies when the current url matches a broker and that broker's
        // stored retain data asks for the dialog; in every other case the activity finishes.
        final BrokerInfoData currentBroker = SafeContainerFacade.findBrokerByUrl(url);
        if (currentBroker != null) {
            ApplyAccountRetainData data = TradeDataHelper.getRetainData(currentBroker.mBrokerID);
            if (data != null && data.showRetainDialog()) {
                // Showing the dialog returns early, so the activity stays open until the user
                // picks an option.
                if (!retainDialogShown) {
                    final ApplyAccountRetainDialog dialog = new ApplyAccountRetainDialog(this);
                    final ApplyAccountRetainData retainData = data;
                    dialog.setData(data);
                    dialog.setOnRetainListener(new ApplyAccountRetainDialog.OnRetainListener() {

                        @Override
                        public void onLeftClick(TPDialog retainDialog) {
                            BossMDUtils.report("trade.open_account.kaihu.apply_retain_continue");
                            retainDialog.dismiss();
                        }

                        @Override
                        public void onRightClick(TPDialog retainDialog) {
                            BossMDUtils.report("trade.open_account.kaihu.apply_retain_exit");
                            retainDialog.dismiss();
                            // When the retain data names a cancel callback, the page is told and
                            // decides what to do, and the activity does not finish here.
                            if (!TextUtils.isEmpty(retainData.cancelCallback)) {
                                CallWebApi.callWebApi_retainDialogCancel(safeContainer);
                            } else {
                                finishActivity();
                            }
                        }
                    });
                    // Any dismissal, through either button or otherwise, removes the broker's
                    // retain data, so the dialog is offered at most once per data entry.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            TradeDataHelper.removeRetainData(currentBroker.mBrokerID);
                        }
                    });
                    dialog.show();
                    retainDialogShown = true;
                    BossMDUtils.report("trade.open_account.kaihu.apply_retain_show");
                    return;
                }
            }
        }
        finishActivity();
    }

    @Override
    public void onPageStarted(String pageUrl, Bitmap icon) {

    }

    private void showLoading() {
        safeContainer.showLoadingView();
    }

    private void hideLoading() {
        safeContainer.hideLoadingView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listening is tied to the visible period: it starts here and stops in onStop, and the
        // screenListening flag makes a repeated start or stop do nothing.
        startScreenShotListen();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopScreenShotListen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Listeners and the pending broker request are released before the container is destroyed,
        // so their callbacks find no page.
        unregisterReceivers();

        loginComponent.removeLoginStateListener(this);
        loginComponent.removeUserTokenListener(this);

        // Cancels using the id of the last request; callCenterId is 0 if no request was ever made.
        TransactionCallCenter.shared().cancelGetBoundBrokersList(callCenterId);

        fileChooserManager = null;

        hideLoading();
        if (safeContainer != null) {
            safeContainer.destroy();
            safeContainer = null;
        }
    }

    /** 启动截屏监听 */
    private void startScreenShotListen() {
        if (screenListening) {
            return;
        }
        // The manager is created in registerReceivers; if global screenshot handling is turned
        // off, the listener is never installed and the flag stays false.
        if (null == screenShotListenManager || !screenShotListenManager.enableGlobalShotFunction()) {
            return;
        }
        screenShotListenManager.setListener(new ScreenShotListenManager.OnScreenShotListener() {
            @Override
            public void onShot(String imagePath) {
                // Screenshots are ignored until the page has sent a "shareConfig" action that
                // enables sharing.
                if (shareConfig == null || !shareConfig.isEnable()) {
                    QLog.d(TAG, "当前页面不需要处理截屏事件：" + imagePath);
                    return;
                }
                // Stored for the later "shareView" action; the page is then told on the UI thread
                // that a screenshot has begun.
                screenshotPath = imagePath;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CallWebApi.callWebApi_pageScreenshot(safeContainer, ScreenshotAction.BEGIN);
                    }
                });
            }
        });
        screenShotListenManager.startListen();
        screenListening = true;
    }

    /** 关闭截屏监听 */
    private void stopScreenShotListen() {
        if (!screenListening) {
            return;
        }
        if (null == screenShotListenManager) {
            return;
        }
        screenShotListenManager.stopListen();
        screenListening = false;
    }

    /**
     * 将当前页面截屏转换为h5快照
     */
    private Bitmap captureShareBitmap(final WebView webView) {
        // Works from the saved screenshot file, not a fresh capture, and returns null when the
        // file cannot be decoded.
        final Bitmap screenshotBitmap = BitmapFactory.decodeFile(screenshotPath);
        if (screenshotBitmap == null) {
            return null;
        }
        // 头部偏移量：状态栏高度 + h5头高度
        int topOffset = StatusBarCompat.getStatusBarHeight(this) + JarEnv.dip2px(this, 44);
        // Example: a 72 px status bar plus 132 px from dip2px for 44 gives an offset of 204, so a
        // 1080x2340 screenshot is cut to 1080x2136 starting at row 204.
        int width = screenshotBitmap.getWidth();
        int height = screenshotBitmap.getHeight() - topOffset;
        // A screenshot no taller than the offset leaves nothing to crop, so it is recycled and no
        // share image is made.
        if (width <= 0 || height <= 0) {
            TPImgUtil.recycle(screenshotBitmap);
            return null;
        }
        // 裁剪头部
        Bitmap trimBitmap = Bitmap.createBitmap(screenshotBitmap, 0, topOffset, width, height);
        // The full screenshot is recycled once the cropped copy exists, so only trimBitmap stays
        // in memory.
        TPImgUtil.recycle(screenshotBitmap);
        // 拼接完整的h5快照
        try {
            // Merges the web view's snapshot with the cropped image; if this throws, the cropped
            // screenshot alone is used as the share image.
            Bitmap builtBitmap = TradeImageUtil.mergeWebViewSnapshot(webView, trimBitmap);
            return builtBitmap;
        } catch (Exception e) {
            QLog.e(TAG, e);
        }
        return trimBitmap;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data);
        // Results are checked in order: file chooser requests first, then result code 101, which
        // closes the page for any request, and only then the web API request codes.
        super.onActivityResult(requestCode, resultCode, data);
        ///< 文件选择
        if (fileChooserManager != null && fileChooserManager.isFileChooserRequest(requestCode)) {
            fileChooserManager.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // 关闭页面
        if (resultCode == 101) {
            finishActivity();
            return;
        }

        // Each result is handled by a new instance of the matching web API, which turns the intent
        // into a callback id and a JSON payload for the page; request code 100 matches the share
        // page started by screenshotShare.
        WebApi webApi = null;
        if (WebApiProtocol.isPickImage(requestCode)) {
            // 拍照或者选择图片
            webApi = new PickImage(this);
        } else if (requestCode == 5){
            // 录制视频
            webApi = new ShootVideo(this);
        } else if (requestCode == 10){
            // 银行卡识别
            webApi = new BankCardOcr(this);
        } else if (requestCode == 11){
            // 人脸识别
            webApi = new FaceLiveVerify(this);
        } else if (requestCode == 100){
            // 通用分享
            webApi = new ScreenshotShare(this);
        }

        if (webApi != null) {
            webApi.onActivityResult(requestCode, resultCode, data, new WebApiCallback() {
                @Override
                public void onSuccess(String cbId, JSONObject retJson) {
                    // Results that arrive after the activity is gone or the container has been
                    // destroyed are dropped instead of being sent to the page.
                    if (TradeCompat.isActivityGone(TradeOldPageActivity.this)) {
                        return;
                    }
                    if (safeContainer != null) {
                        safeContainer.callWebApi(cbId, retJson);
                    }
                }

                @Override
                public void onFail(String cbId, JSONObject retJson) {
                    if (TradeCompat.isActivityGone(TradeOldPageActivity.this)) {
                        return;
                    }
                    if (safeContainer != null) {
                        safeContainer.callWebApi(cbId, retJson);
                    }
                }
            });
        } else {
            QLog.e(TAG, "Not found implements for requestCode: " + requestCode);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        // Returning true keeps the web view from loading the url itself.
        return ShouldOverrideUrl.shouldOverrideUrlLoading(TradeOldPageActivity.this, url);
    }

    @Override
    public void onPageFinished(String url) {
        hideLoading();
        // With history to go back to, the plain back button is swapped for the back/close pair, so
        // the user can also leave the page at once.
        if (safeContainer.canGoBack()) {
            backButton.setVisibility(View.GONE);
            backCloseLayout.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.VISIBLE);
            backCloseLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // The manager is created on first use and kept, so onActivityResult can send the chosen
        // files back to the same callback; onDestroy drops it.
        if (fileChooserManager == null) {
            fileChooserManager = new FileChooserManager(TradeOldPageActivity.this);
        }
        return fileChooserManager.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        //记录request
        pendingPermissionRequest = request;
        // The request is stored before asking, because the permission callbacks act on the field
        // and not on the argument.
        requestMediaPermission(request);
    }

    protected void requestMediaPermission(PermissionRequest request) {
        String[] requestResources = request.getResources();
        // Empty requests are neither granted nor denied. Below Android 6.0 no runtime check is
        // made and the request is granted straight away.
        if (requestResources != null && requestResources.length > 0) {
            //只针对安卓6.0之后的系统
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Both microphone and camera are requested together; the page's request is granted
                // only when both are allowed.
                TradePermissionUtils.requestPermissions(MEDIA_PERMISSIONS, new CheckRequestPermissionsListener() {
                    @Override
                    public void onAllPermissionOk(Permission[] allPermissions) {
                        //相关权限已经获取
                        if (pendingPermissionRequest != null) {
                            // Grants exactly the resources the page asked for, then clears the
                            // field so a late second callback cannot act on the same request.
                            pendingPermissionRequest.grant(pendingPermissionRequest.getResources());
                            pendingPermissionRequest = null;
                        }
                    }

                    @Override
                    public void onPermissionDenied(Permission[] refusedPermissions) {
                        // A denial denies the page's request before anything is shown, so the
                        // settings dialog below cannot change this request's outcome.
                        if (pendingPermissionRequest != null) {
                            pendingPermissionRequest.deny();
                            pendingPermissionRequest = null;
                        }
                        // Only the first refused permission picks the message: microphone and
                        // camera have their own strings, and any other permission name is added to
                        // a generic text.
                        if (refusedPermissions == null || refusedPermissions.length < 1) {
                            ToastCompat.makeText(TradeOldPageActivity.this, "获取权限失败", Toast.LENGTH_SHORT).show();
                        } else {
                            String message;
                            if ((Manifest.permission.RECORD_AUDIO).equals(refusedPermissions[0].permissionName)) {
                                message = getResources().getString(R.string.common_video_deny_tips);
                            } else if ((Manifest.permission.CAMERA).equals(refusedPermissions[0].permissionName)) {
                                message = getResources().getString(R.string.common_camera_deny_tips);
                            } else {
                                message = "需要获取权限：" + refusedPermissions[0].permissionName;
                            }
                            TradeUI.showDoubleMenuDialog(TradeOldPageActivity.this, message,
                                    "取消", "开通权限", new IDialogMenuClickListener() {

                                        @Override
                                        public void onRightClick() {
                                            // Opens the app settings page; the page request
                                            // was already denied above.
                                            SoulPermission.getInstance().goApplicationSettings();
                                        }

                                        @Override
                                        public void onLeftClick() {
                                        }
                                    });
                        }
                    }
                });
            } else {
                // Below Android 6.0 permissions are granted at install, so the request is granted
                // straight away.
                request.grant(requestResources);
                pendingPermissionRequest = null;
            }
        }
    }

    /**
     * PortfolioLoginStateListener
     */

    @Override
    public void onPortfolioLoginStateChanged(int state) {
        switch (state) {
            // 已登录
            case 1281:
                // notifyLoginTicket(0) sends a successful ticket refresh built from the current
                // login data.
                if (!loggedIn) {
                    // 回调bridge
                    notifyLoginTicket(0);
                    loggedIn = true;
                }
                break;
            case 1282:
            case 1283:
                // On either of these states the web cache and stored web data are cleared, but
                // only while the container exists.
                loggedIn = false;
                // 清除缓存数据
                if (safeContainer != null) {
                    safeContainer.clearCache();
                    SafeContainerFacade.clearWebData(this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetPortfolioTokenComplete(int errorCode) {
        // Forwards the token result as is: 0 sends a success with login data, and any other code
        // sends a failure.
        notifyLoginTicket(errorCode);
    }

    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tencent.portfolio.TRADE_BD_REFRESH_TICKEY_ACTION");
        filter.addAction("com.tencent.portfolio.TRADE_BD_FINSISH_TRADE_VIEW_ACTION");
        filter.addAction("com.tencent.portfolio.TRADE_BD_WEBVIEWGOBACK_ACTION");
        filter.addAction("com.tencent.portfolio.ACTION_BKD_TEST_SUCCESS");
        filter.addAction("com.tencent.portfolio.ACTION_BKD_TEST_FAILED");
        filter.addAction("com.tencent.portfolio.ACTION_BROKER_SELECT_CHANGED");

        receiver = new TradeViewReceiver();
        // Registration goes through a compat helper and is undone in onDestroy; onReceive matches
        // actions without regard to case.
        TradeBroadcastCompat.registerReceiver(this, receiver, filter);

        // 截屏监听
        screenShotListenManager = ScreenShotListenManager.newInstance(this);
    }

    private void unregisterReceivers() {
        TradeBroadcastCompat.unregisterReceiver(this, receiver);
    }

    private class TradeViewReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("com.tencent.portfolio.TRADE_BD_FINSISH_TRADE_VIEW_ACTION".equalsIgnoreCase(action)) {
                finishActivity();
            } else if ("com.tencent.portfolio.ACTION_BKD_TEST_SUCCESS".equalsIgnoreCase(action)) {
                BossMDUtils.report("trade.base.hstrade_bkddetect_success");
                // The detected broker code is kept, the detect view is hidden and bound brokers
                // are fetched again; the loading view stays until onGetBoundBrokersComplete or
                // onGetBoundBrokersFailed.
                pendingBrokerCode = intent.getStringExtra("code");
                showLoading();
                bkdMonitor.hideDetectView();
                requestBoundBrokers();
            } else if ("com.tencent.portfolio.ACTION_BKD_TEST_FAILED".equalsIgnoreCase(action)) {
                BossMDUtils.report("trade.base.hstrade_bkddetect_failed");
                bkdMonitor.hideDetectView();
            }
        }
    }

    private void finishActivity() {
        // 位于栈底时跳转到首页
        if (TPActivityHelper.isAtEndOfStack(TradeOldPageActivity.this)) {
            // When this is the last activity in the task, the home scheme is opened first so the
            // app does not close along with the page.
            RouterFactory.getInstance().jumpToScheme(TradeOldPageActivity.this, "QQStock");
        }

        finish();
    }

    @Override
    public boolean refreshGetBound() {
        return false;
    }

    @Override
    public void onGetBoundBrokersComplete(BrokerBountData data, boolean saveBroker, long lastSession) {
        // A null result does nothing, so a loading view shown by the BKD path stays visible.
        if (data != null) {

            // Both lists are saved before the default broker is chosen from the bound list.
            TradeHSBrokerManager.INSTANCE.saveBrokersInfo(data.mHasBindBrokers, data.mCanBindBrokers);

            //判断是否是本地有保存信息的证券账号 查询到本地最新的回包中没有对应的信息 就清空掉本地保存的账号信息
            if (data.mHasBindBrokers != null && data.mHasBindBrokers.size() > 0) {

                // The first non-null bound broker with mDefaultType 1 becomes the selected broker;
                // if there is none, the manager's existing selection is read back below.
                for (int i = 0; i < data.mHasBindBrokers.size(); i++) {
                    BrokerInfoData bind_broker = data.mHasBindBrokers.get(i);
                    if (bind_broker == null) {
                        continue;
                    }

                    if (bind_broker.mDefaultType == 1) {
                        TradeHSBrokerManager.INSTANCE.saveSelectBroker(bind_broker);
                        break;
                    }
                }
                BrokerInfoData selectBroker = TradeHSBrokerManager.INSTANCE.getSelectedBrokerInfo();
                // A refused page (url cleared before it finishes) has nothing to reload.
                if (selectBroker == null || this.url == null) {
                    safeContainer.hideLoadingView();
                    return;
                }
                // 如果是BKD检测成功返回，检测到的券商和数据查到的不一致，忽略
                if (pendingBrokerCode != null && !pendingBrokerCode.equalsIgnoreCase(selectBroker.mBrokerID)) {
                    safeContainer.hideLoadingView();
                    return;
                }
                // 切换域名需要重新加载网页
                String newBrokerHost = TradeURL.getHost2(selectBroker.mWebViewUrl);
                // Only the host changes: if the current url has host A and the selected broker's
                // url has host B, the first A in the url becomes B, so path and query stay the
                // same.
                String oldBrokerHost = TradeURL.getHost2(this.url);
                loadUrl(this.url.replaceFirst(oldBrokerHost, newBrokerHost));
            } else { //没有回包信息 清空掉本地的保存券商信息
                // An empty bound list clears the stored selection and leaves the current page as
                // it is.
                safeContainer.hideLoadingView();
                TradeHSBrokerManager.INSTANCE.saveSelectBroker(null);
            }
        }
    }

    @Override
    public void onGetBoundBrokersFailed(int error, int errorMsgType, int errorCode, String errorMsg) {
        String promptMsg = "券商数据获取失败";
        // A server message is shown with its code, for example "msg" with code 7 gives "msg(7)";
        // otherwise a fixed text is used.
        if (!TextUtils.isEmpty(errorMsg)) {
            promptMsg = errorMsg + "(" + errorCode + ")";
        }
        hideLoading();
        showPrompt(promptMsg);
    }

    /**
     * 显示错误信息
     *
     * @param errorMsg 错误信息
     */
    private void showPrompt(String errorMsg) {
        // A single-button prompt that only informs; the button does nothing else.
        TransactionPromptDialog dialog = TransactionPromptDialog.createDialog(this)
                .setPromptContent(errorMsg)
                .setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {

                    @Override
                    public void onBtnClicked() {

                    }
                });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Cancels the previous request before starting a new one, so only the newest result reaches
     * the completion callbacks.
     */
    private void requestBoundBrokers() {
        //首先取消掉原有的未完成的请求
        TransactionCallCenter.shared().cancelGetBoundBrokersList(callCenterId);
        //发起请求
        callCenterId = TransactionCallCenter.shared().executeGetBoundBrokersList(this);
    }


    @Override
    public void setTitle(String title, String subTitle) {
        // An empty title keeps the current title, while an empty subtitle hides the subtitle line.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(subTitle)) {
            subtitleView.setText(subTitle);
            subtitleView.setVisibility(View.VISIBLE);
        } else {
            subtitleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshLoginToken() {
        // 刷新token
        if (loginComponent.getLoginState() == 11) {
            // The login state decides which of two login modes is launched; the result comes back
            // through onGetPortfolioTokenComplete.
            loginComponent.launchLogin(this, 6);
        } else {
            loginComponent.launchLogin(this, 17);
        }
    }

    @Override
    public void setRefresh(boolean enable) {
        // Lets the page turn the pull-to-refresh header on or off.
        pullRefreshManager.setHeaderEnabled(enable);
    }

    @Override
    public void screenshotShare(JSONObject jsonObject) {
        String action = jsonObject.optString("action");
        // "shareConfig" saves the share settings and caches the avatar; "shareView" captures and
        // shares; any other action is ignored.
        if ("shareConfig".equalsIgnoreCase(action)) {
            String shareData = jsonObject.optString("data");
            // Replaces any earlier configuration; the screenshot listener reads it to decide
            // whether screenshots are handled.
            shareConfig = new Gson().fromJson(shareData, ScreenshotShareConfig.class);

            LoginComponent loginComponent = MDMG.getComponent(LoginComponent.class);
            if (loginComponent != null && loginComponent.isLoggedIn()) {
                final String avatarUrl = loginComponent.getSceneText(1539);
                // The avatar is loaded only when it is missing from the share data cache, cropped
                // to a circle and saved under its url once it is ready.
                Bitmap bitmap = TradeShareDataManager.getBitmap(avatarUrl);
                if (bitmap == null) {
                    // 异步缓存头像
                    Glide.with(TradeOldPageActivity.this)
                            .asBitmap()
                            .load(avatarUrl)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    TradeShareDataManager.saveBitmap(avatarUrl, resource);
                                }
                            });
                }
            }
        } else if ("shareView".equalsIgnoreCase(action)) {
            // 截取当前h5内容
            final WebView webView = safeContainer.getSafeWebView().getSafeWebView();
            Handler handler = new Handler();
            // The capture waits 100 ms and checks again that the context is still alive, since the
            // activity may have closed by then.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final Context context = getContext();
                    if (TradeCompat.isContextGone(context)) {
                        return;
                    }
                    // Returns null when no usable screenshot exists; in that case nothing is
                    // shared and no END action is sent.
                    Bitmap summaryBitmap = captureShareBitmap(webView);
                    if (summaryBitmap == null) {
                        return;
                    }

                    // 图片分享信息
                    TradeShareDataManager.saveImage(TradeShareDataManager.ImageType.SHORT, summaryBitmap);
                    // The image is saved before the share page starts, so the page can read it;
                    // the config is passed as JSON and its result arrives in onActivityResult with
                    // request code 100.
                    String jsonStr = new Gson().toJson(shareConfig);

                    RouterFactory.getInstance().startForResult(context, "ImageShareImage",
                            jsonStr, 100);
                    // END is sent right after the share page is started, without waiting for its
                    // result.
                    CallWebApi.callWebApi_pageScreenshot(safeContainer, ScreenshotAction.END);
                }
            }, 100);
        }
    }

    @Override
    public void showError() {
        // Shows the container's error view; nothing happens once the container has been destroyed.
        if (safeContainer != null) {
            safeContainer.showErrorView();
        }
    }

    private void loadUrl(String url) {
        // Loading and the broker H5 version reports need the container; the channel report below
        // is sent on every call.
        if (safeContainer != null) {
            SafeContainerFacade.loadUrl(safeContainer, url);
            // 埋点区分h5版本
            BrokerInfoData broker = TradeMiddleCenter.getInstance().findBrokerById(url);
            // The version is reported only when the lookup with the url finds a broker.
            if (broker != null) {
                TradeMonitor.reportH5Version("trade_broker_buildh5ver", url, broker.mBuildH5Version);
                BossMDUtils.reportWithParam("trade.base.buildh5ver", "buildh5ver", broker.mBuildH5Version);
            }
        }
        BossMDUtils.reportWithParam("trade.trade.jiaoyi.hstrade_all", "from", GlobalChannelManager.getChannel2());
    }


    private void notifyLoginTicket(int error) {
        if (safeContainer == null) {
            return;
        }
        JSONObject result;
        // 刷新JSAPI
        if (error == 0) {
            // Success carries the login JSON; any nonzero error sends a plain failure for the same
            // API name.
            JSONObject data = TradeProjectManager.buildLoginJson();
            result = WebApiResponse.buildOK("refreshLoginTicket", data);
        } else {
            result = WebApiResponse.buildFail("refreshLoginTicket");
        }
        // The API name doubles as the callback id, so the page gets this as a refreshLoginTicket
        // reply whether or not it asked.
        safeContainer.callWebApi("refreshLoginTicket", result);
    }

    @Override
    public void callNative(String businessName, String methodName, JSONObject params, JSONObject callback) {
        // Page calls that arrive before initViews has created the handler are dropped.
        if (webApiHandler == null) {
            return;
        }
        // The handler picks the implementation by business and method name; both success and
        // failure go back to the page in the same way, under the callback id it supplies.
        webApiHandler.invoke(businessName, methodName, params, callback, new WebApiCallback() {
            @Override
            public void onSuccess(String cbId, JSONObject retJson) {
                // Results that arrive after the activity is gone or destroyed are not delivered.
                if (TradeCompat.isActivityGone(TradeOldPageActivity.this)) {
                    return;
                }
                if (safeContainer != null) {
                    safeContainer.callWebApi(cbId, retJson);
                }
            }

            @Override
            public void onFail(String cbId, JSONObject retJson) {
                if (TradeCompat.isActivityGone(TradeOldPageActivity.this)) {
                    return;
                }
                if (safeContainer != null) {
                    safeContainer.callWebApi(cbId, retJson);
                }
            }
        });
    }

    /**
     * 重试BKD
     */
    @Override
    public boolean startNetCheck(String brokerCode, int brokerType) {
        // Starts BKD detection again for the broker the page names; the result comes back as one
        // of the success or failed broadcasts handled in TradeViewReceiver.
        return bkdMonitor.retryDetect(brokerCode, brokerType, this);
    }

    @Override
    protected boolean enablePersonalCenterGesture() {
        // Turns off the base activity's personal-center gesture on this page.
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The monitor hook runs before the base class handles the new intent; the page url is not
        // reparsed.
        MethodMonitor.beforeActivityOnNewIntent(this, intent);
        super.onNewIntent(intent);
    }
}
