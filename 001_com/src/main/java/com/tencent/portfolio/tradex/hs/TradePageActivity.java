/*
 * Hosts a trade web page inside a safe container view and connects the page's requests to Android
 * features. The page address and title come from router page info, or from intent extras if that
 * is absent. The container calls back into this activity for titles, back and close, file
 * choosing, media permissions and screenshot sharing. Activity results are sent by request code to
 * a new WebApi handler, which returns its outcome to the page through callWebApi. Screenshot
 * listening runs only between onStart and onStop, and screenshots are handled only after the page
 * has sent an enabled share config.
 */
package com.tencent.portfolio.tradex.hs;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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
import com.tencent.foundation.framework.toastcompat.ToastCompat;
import com.tencent.foundation.screenshot.ScreenShotListenManager;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.tradex.base.permission.TradePermissionUtils;
import com.tencent.portfolio.tradex.hs.data.ApplyAccountRetainData;
import com.tencent.portfolio.tradex.hs.data.ScreenshotAction;
import com.tencent.portfolio.tradex.hs.data.ScreenshotShareConfig;
import com.tencent.portfolio.tradex.hs.helper.TradeDataHelper;
import com.tencent.portfolio.tradex.hs.safebox.SafeContainerFacade;
import com.tencent.portfolio.tradex.hs.util.TradeImageUtil;
import com.tencent.portfolio.tradex.hs.view.ApplyAccountRetainDialog;
import com.tencent.portfolio.tradex.hs.view.TradeBaseViewContainer;
import com.tencent.portfolio.tradex.hs.webapi.WebApi;
import com.tencent.portfolio.tradex.hs.webapi.WebApiCallback;
import com.tencent.portfolio.tradex.hs.webapi.WebApiProtocol;
import com.tencent.portfolio.tradex.hs.webapi.extra.CallWebApi;
import com.tencent.portfolio.tradex.hs.webapi.impl.BankCardOcr;
import com.tencent.portfolio.tradex.hs.webapi.impl.FaceLiveVerify;
import com.tencent.portfolio.tradex.hs.webapi.impl.PickImage;
import com.tencent.portfolio.tradex.hs.webapi.impl.ScreenshotShare;
import com.tencent.portfolio.tradex.hs.webapi.impl.ShootVideo;
import com.tencent.portfolio.tradex.manager.TradeShareDataManager;
import com.tencent.portfolio.tradex.middleware.hs.data.BrokerInfoData;
import com.tencent.portfolio.tradex.report.BossMDUtils;
import com.tencent.portfolio.tradex.safecontainer.container.QSSCSafeContainer;
import com.tencent.portfolio.tradex.util.FileChooserManager;
import com.tencent.foundation.utility.TPImgUtil;
import com.tencent.portfolio.tradex.util.TradeCompat;
import com.tencent.portfolio.tradex.util.TradeUI;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;
import com.tencent.sd.core.model.WebPageBean;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import me.grantland.widget.AutofitTextView;

import org.json.JSONObject;

/**
 * Acts as the container's callback interface: the container is given this activity in
 * loadPageFromIntent, and page events reach the overridden interface methods below.
 */
public class TradePageActivity extends TPBaseFragmentActivity implements TradeBaseViewContainer.ITradeBaseContainerInterface {

    private static final String logTag = TradePageActivity.class.getSimpleName();

    private ImageView backButton = null;
    private TextView subtitleView;
    private AutofitTextView titleView;
    private LinearLayout backCloseLayout;
    /**
     * Created lazily in onShowFileChooser, offered each activity result first, and dropped in
     * onDestroy.
     */
    private FileChooserManager fileChooserManager;

    private TradeBaseViewContainer containerView = null;

    /**
     * Holds the path of the newest screenshot from onShot; captureScreenshot decodes this file
     * later, when the page answers with a shareView action.
     */
    private String screenshotPath;
    private ScreenShotListenManager screenShotManager;
    /**
     * Guards start and stop so only one listener is registered per start, and stopListen is called
     * only after a successful start.
     */
    private boolean screenShotListening = false;
    /**
     * Stays null until the page sends a shareConfig action; while it is null or disabled,
     * screenshots are ignored.
     */
    private ScreenshotShareConfig shareConfig;

    /**
     * The order matters: index 0 (audio) and index 1 (camera) pick the denial tip in
     * onPermissionDenied. Both are requested whatever resources the web request names.
     */
    private static final String[] requiredPermissions = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
    };

    private PermissionRequest pendingPermissionRequest;
    private String pageTitle;
    /**
     * Once true, later close attempts exit at once and do not show the retain dialog again.
     */
    private boolean retainDialogShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tradex_hs_page);

        // Created before onStart runs, so startScreenShotListen finds a manager.
        screenShotManager = ScreenShotListenManager.newInstance(this);
        // Must come before loadPageFromIntent, which uses titleView and containerView.
        initViews();

        loadPageFromIntent();
    }

    /**
     * Router page info wins over extras. With neither, the URL stays "" and pageTitle stays null,
     * and the container is still initialised with the empty URL.
     */
    private void loadPageFromIntent() {
        Intent intent = getIntent();
        String pageUrl = "";
        JSONObject json = RouterFactory.parsePageInfo(intent);
        if (json != null) {
            WebPageBean pageBean = WebPageBean.parseJson(json);
            pageUrl = pageBean.p_url;
            pageTitle = pageBean.p_title;
        } else {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                pageUrl = bundle.getString("trade_url", "");
                pageTitle = bundle.getString("trade_title", "");
            }
        }
        // An empty title leaves the layout's own title text in place.
        if (!TextUtils.isEmpty(pageTitle)){
            titleView.setText(pageTitle);
        }
        QLog.dd(logTag, "url:" + pageUrl);
        containerView.init(this, pageUrl, this);
    }

    private void initViews() {
        titleView = findViewById(R.id.browser_detail_title);
        subtitleView = findViewById(R.id.browser_detail_subtitle);
        backCloseLayout = findViewById(R.id.browser_detail_back_close);
        backButton = findViewById(R.id.browser_detail_back);

        containerView = findViewById(R.id.browser_relative_layout);

        // Long titles shrink to fit but not below this minimum size.
        titleView.setMinTextSize(14);

        // Hidden until setTitle supplies a non-empty subtitle.
        if(subtitleView != null) {
            subtitleView.setVisibility(View.GONE);
        }

        // The back button and the back arrow both leave back navigation to the container; only the
        // close button goes through checkAndExit and its retain dialog.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        findViewById(R.id.browser_detail_back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        TextView closeButton = findViewById(R.id.browser_detail_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndExit();
            }
        });
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // The back key is consumed only when the base class's isValidKeyUp accepts it. Otherwise
        // the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (isValidKeyUp(keyCode)) {
                containerView.onCustomBackPressed();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    private void goBack() {
        containerView.onCustomBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onStart() {
        super.onStart();

        // Paired with stopScreenShotListen in onStop, so screenshots are watched only while the
        // activity is started.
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
        fileChooserManager = null;
        // After this, containerView is null; the result callbacks below check isActivityGone
        // before using it.
        if (containerView != null) {
            containerView.unregisterListener();
            containerView = null;
        }
    }

    @Override
    protected boolean enablePersonalCenterGesture() {
        return false;
    }

    private void startScreenShotListen() {
        // Requires a manager that reports the global screenshot feature enabled. Otherwise no
        // listener is set and the flag stays false.
        if (!screenShotListening && screenShotManager != null && screenShotManager.enableGlobalShotFunction()) {
            screenShotManager.setListener(new ScreenShotListenManager.OnScreenShotListener() {
                @Override
                public void onShot(String imagePath) {

                    // The page has not opted in to screenshot sharing, so the shot is only logged.
                    if(shareConfig == null || !shareConfig.isEnable()){
                        QLog.d(logTag, "当前页面不需要处理截屏事件：" + imagePath);
                        return;
                    }

                    // Stored before the page is told, because the page's shareView reply leads to
                    // captureScreenshot reading this path.
                    screenshotPath = imagePath;
                    // runOnUiThread runs the block on the UI thread, at once if already there,
                    // before touching the container view.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (containerView != null) {
                                // Sends BEGIN to the page; the page is expected to answer through
                                // screenshotShare with a shareView action.
                                CallWebApi.callWebApi_pageScreenshot(containerView.getSafeContainerView(), ScreenshotAction.BEGIN);
                            }
                        }
                    });
                }
            });
            screenShotManager.startListen();
            screenShotListening = true;
        }
    }

    private void stopScreenShotListen() {
        if (screenShotListening && screenShotManager != null) {
            screenShotManager.stopListen();
            screenShotListening = false;
        }
    }

    /**
     * Returns null when the file cannot be decoded or nothing is left after cropping. Otherwise it
     * returns the crop merged with the web view snapshot, or the plain crop if merging throws.
     */
    private Bitmap captureScreenshot(WebView webView){
        Bitmap screenBitmap = BitmapFactory.decodeFile(screenshotPath);
        if (screenBitmap == null) {
            return null;
        }

        int statusbarHeight = StatusBarCompat.getStatusBarHeight(this);
        int actionbarHeight = (int)JarEnv.dip2px(this, 44.0f);
        // The top strip cut off is the status bar plus 44dp of title bar. For example, a 72px
        // status bar plus 44dp at density 3 (132px) gives 204, so a 1080x2340 shot becomes a
        // 1080x2136 crop starting at y=204.
        int topFullHeight = statusbarHeight + actionbarHeight;
        int bottomFullHeight = 0;

        int width = screenBitmap.getWidth();
        int height = screenBitmap.getHeight() - topFullHeight - bottomFullHeight;

        if(width > 0 && height > 0) {
            // The crop is a new bitmap, so the decoded source can be recycled right after.
            Bitmap resultBimap = Bitmap.createBitmap(screenBitmap, 0, topFullHeight, width, height);
            TPImgUtil.recycle(screenBitmap);

            try{
                Bitmap snapshot = TradeImageUtil.mergeWebViewSnapshot(webView, resultBimap);
                resultBimap = snapshot;
            }catch (Exception exp){
                QLog.e(logTag, exp);
            }

            return resultBimap;
        }

        TPImgUtil.recycle(screenBitmap);
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // MethodMonitor sees the result before the super call and before any handling here.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

        // File chooser results are claimed first and go nowhere else.
        if(fileChooserManager != null && fileChooserManager.isFileChooserRequest(requestCode)){
            fileChooserManager.onActivityResult(requestCode, resultCode, data);
            return;
        }

        // Result code 101 closes the page whatever the request code was, before any WebApi
        // dispatch.
        if (resultCode == 101) {
            exitPage();
            return;
        }

        WebApi webApi;

        // Each result gets a fresh handler. Image picks use WebApiProtocol's check; 5, 10, 11 and
        // 100 map to video, bank card OCR, face verification and the screenshot share opened by
        // shareView.
        if(WebApiProtocol.isPickImage(requestCode)){
            webApi = new PickImage(this);
        }else if(requestCode == 5) {
            webApi = new ShootVideo(this);
        }else if(requestCode == 10){
            webApi = new BankCardOcr(this);
        }else if(requestCode == 11){
            webApi = new FaceLiveVerify(this);
        }else if(requestCode == 100){
            webApi = new ScreenshotShare(this);
        }else{
            webApi = null;
        }

        if(webApi != null){
            // Success and failure are handled the same way: both pass the callback name and data
            // to the page, so the page tells them apart by cbName or payload.
            webApi.onActivityResult(requestCode, resultCode, data, new WebApiCallback(){
                @Override
                public void onSuccess(String cbName, JSONObject userData) {
                    // The activity may have finished while the handler worked, so nothing is sent
                    // then.
                    if(TradeCompat.isActivityGone(TradePageActivity.this)){
                        return;
                    }

                    if(containerView.getSafeContainerView() != null) {
                        containerView.getSafeContainerView().callWebApi(cbName, userData);
                    }
                }
                @Override
                public void onFail(String cbName, JSONObject userData) {
                    if(TradeCompat.isActivityGone(TradePageActivity.this)){
                        return;
                    }

                    if(containerView.getSafeContainerView() != null) {
                        containerView.getSafeContainerView().callWebApi(cbName, userData);
                    }
                }
            });
        }else {
            QLog.e(logTag, "Not found implements for requestCode: " + requestCode);
        }
    }

    private void exitPage() {
        // When this is the last activity in the stack, the app jumps to the "QQStock" scheme
        // before finishing.
        if (TPActivityHelper.isAtEndOfStack(this)) {
            RouterFactory.getInstance().jumpToScheme(this, "QQStock");
        }
        finish();
    }

    /**
     * Chooses the header by web history: if the page can go back, it shows the back-and-close
     * group; if not, it shows the single back button.
     */
    @Override
    public void onPageFinishHideLoadingView() {
        if (containerView.getSafeContainerView() == null) {
            return;
        }
        if (containerView.getSafeContainerView().canGoBack()) {
            backButton.setVisibility(View.GONE);
            backCloseLayout.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.VISIBLE);
            backCloseLayout.setVisibility(View.GONE);
        }
    }

    //
    // pageScreenshot handle
    //
    @Override
    public void screenshotShare(JSONObject data){

        // Two actions are handled, matched without regard to case: shareConfig stores settings,
        // and shareView captures and shares. Any other action is ignored.
        String action = data.optString("action");

        if("shareConfig".equalsIgnoreCase(action)){
            String shareContent = data.optString("data");
            // The "data" field is a JSON string parsed into the config, replacing any earlier one.
            shareConfig = new Gson().fromJson(shareContent, ScreenshotShareConfig.class);
            LoginComponent loginInterface = (LoginComponent) MDMG.getComponent(LoginComponent.class);
            if (loginInterface != null && loginInterface.isLoggedIn()) {
                final String userIconUrl = loginInterface.getSceneText(1539);
                // The user's icon is fetched only when logged in and not yet cached. It is
                // circle-cropped and cached under its URL for the share page.
                if (TradeShareDataManager.getBitmap(userIconUrl) == null) {
                    Glide.with(this)
                            .asBitmap()
                            .load(userIconUrl)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(new SimpleTarget() {
                                @Override
                                public void onResourceReady(Object resource, Transition transition) {
                                    // The raw SimpleTarget hands over an Object, which is cast to
                                    // the Bitmap asked for by asBitmap.
                                    onBitmapReady((Bitmap) resource, transition);
                                }
                                public void onBitmapReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                    TradeShareDataManager.saveBitmap(userIconUrl, bitmap);
                                }
                            });
                }
            }
        }else if("shareView".equalsIgnoreCase(action)) {
            final QSSCSafeContainer safeContainerView = containerView.getSafeContainerView();
            if (safeContainerView == null) {
                return;
            }

            final WebView webView = containerView.getSafeContainerView().getSafeWebView().getSafeWebView();

            // The Handler uses the looper of the calling thread. The capture runs 100 ms later,
            // after the container is fetched, and skips the work if the context is gone by then.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (TradeCompat.isContextGone(getContext())) {
                        return;
                    }
                    Bitmap bitmap = captureScreenshot(webView);
                    if (bitmap == null) {
                        return;
                    }
                    // The image goes to the shared store and the config travels as JSON. The share
                    // page is opened with request code 100, and its result returns through
                    // onActivityResult to ScreenshotShare.
                    TradeShareDataManager.saveImage(TradeShareDataManager.ImageType.SHORT, bitmap);
                    String shareContent = new Gson().toJson(shareConfig);
                    RouterFactory.getInstance().startForResult(getContext(), "ImageShareImage", shareContent, 100);
                    // END is sent only after a successful capture; a null bitmap returns before
                    // this point.
                    CallWebApi.callWebApi_pageScreenshot(safeContainerView, ScreenshotAction.END);
                }
            }, 100);
        }
    }

    @Override
    public void onExit() {
        exitPage();
    }

    @Override
    public void checkAndExit() {
        // The broker is looked up by the container's current URL. Without a broker, without retain
        // data, with retain turned off, or once the dialog has been shown, the page simply exits.
        final BrokerInfoData broker = SafeContainerFacade.findBrokerByUrl(containerView.getSafeContainerUrl());
        if (broker != null) {
            final ApplyAccountRetainData retainData = TradeDataHelper.getRetainData(broker.mBrokerID);
            if (retainData == null || !retainData.showRetainDialog()) {
                exitPage();
                return;
            }
            if (!retainDialogShown) {
                ApplyAccountRetainDialog retainDialog = new ApplyAccountRetainDialog(this);
                retainDialog.setData(retainData);
                retainDialog.setOnRetainListener(new ApplyAccountRetainDialog.OnRetainListener() {
                    @Override
                    public void onLeftClick(TPDialog dialog) {
                        BossMDUtils.report("trade.open_account.kaihu.apply_retain_continue");
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightClick(TPDialog dialog) {
                        BossMDUtils.report("trade.open_account.kaihu.apply_retain_exit");
                        dialog.dismiss();
                        // With a cancel callback set, the page is told and it decides what happens
                        // next; otherwise the activity exits itself.
                        if (!TextUtils.isEmpty(retainData.cancelCallback)) {
                            CallWebApi.callWebApi_retainDialogCancel(containerView.getSafeContainerView());
                        }
                        else
                        {
                            exitPage();
                        }
                    }
                });
                // However the dialog closes, the stored retain data for this broker is removed.
                retainDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        TradeDataHelper.removeRetainData(broker.mBrokerID);
                    }
                });
                retainDialog.show();
                // Set as soon as the dialog is shown, so the next close exits directly.
                retainDialogShown = true;
                BossMDUtils.report("trade.open_account.kaihu.apply_retain_show");
            } else {
                exitPage();
            }
        }else {
            exitPage();
        }
    }

    @Override
    public void setTitle(String title, String subtitle) {
        // An empty title keeps the current one, but an empty subtitle hides the subtitle view.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        if (!TextUtils.isEmpty(subtitle)) {
            subtitleView.setText(subtitle);
            subtitleView.setVisibility(View.VISIBLE);
        } else {
            subtitleView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams fileChooserParams){
        // Created on the first request and reused afterwards; its picks come back through
        // onActivityResult.
        if(fileChooserManager == null){
            fileChooserManager = new FileChooserManager(this);
        }
        return fileChooserManager.onShowFileChooser(view, callback, fileChooserParams);
    }

    @Override
    public void onPermissionRequest(PermissionRequest request){
        // The request is kept in a field because the permission result comes later in a callback;
        // it is answered once and then cleared.
        pendingPermissionRequest = request;
        requestMediaPermission(request);
    }

    protected void requestMediaPermission(PermissionRequest request) {
        final String[] resources = request.getResources();
        // Nothing is done for requests with no resources; below Android M, where runtime
        // permissions do not exist, the request is granted straight away.
        if(resources != null && resources.length > 0){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                TradePermissionUtils.requestPermissions(requiredPermissions, new CheckRequestPermissionsListener() {
                    @Override
                    public void onAllPermissionOk(Permission[] allPermissions) {
                        // Answers the stored field, not the request argument, and clears it so it
                        // is answered only once.
                        if(pendingPermissionRequest != null){
                            pendingPermissionRequest.grant(pendingPermissionRequest.getResources());
                            pendingPermissionRequest = null;
                        }
                        return;
                    }

                    @Override
                    public void onPermissionDenied(Permission[] refusedPermissions) {
                        if(pendingPermissionRequest != null){
                            pendingPermissionRequest.deny();
                            pendingPermissionRequest = null;
                        }
                        // With no refused permissions reported, only a generic failure toast is
                        // shown.
                        if(refusedPermissions == null || refusedPermissions.length < 1){
                            ToastCompat.makeText(TradePageActivity.this, "获取权限失败", Toast.LENGTH_SHORT).show();
                        }else{

                            String noPermissionTips;
                            // The tip depends only on the first refused permission: audio, then
                            // camera, with anything else named in a plain message.
                            if(requiredPermissions[0].equals(refusedPermissions[0].permissionName)){
                                noPermissionTips = getResources().getString(R.string.common_video_deny_tips);
                            }else if(requiredPermissions[1].equals(refusedPermissions[0].permissionName)){
                                noPermissionTips = getResources().getString(R.string.common_camera_deny_tips);
                            }else{
                                noPermissionTips = "需要获取权限："+refusedPermissions[0].permissionName;
                            }
                            // The right button opens the app's system settings page; the left
                            // button does nothing beyond closing the menu.
                            TradeUI.showDoubleMenuDialog(TradePageActivity.this, noPermissionTips, "取消", "开通权限", new IDialogMenuClickListener(){
                                public void onLeftClick(){
                                }

                                public void onRightClick(){
                                    SoulPermission.getInstance().goApplicationSettings();
                                }
                            });
                        }
                    }
                });
            } else {
                // Below Android M the field is cleared here as well, since no callback will clear
                // it.
                request.grant(resources);
                pendingPermissionRequest = null;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent is only passed to MethodMonitor and the super call; loadPageFromIntent is
        // not called again, so the shown page stays the same.
        MethodMonitor.beforeActivityOnNewIntent(this, intent);
        super.onNewIntent(intent);
    }
}
