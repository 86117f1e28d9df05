/*
 * Hosts an account-opening web page in a list-style web view and bridges it to native screens,
 * login and media pickers. onCreate reads the URL and title (router page info first, intent extras
 * second), subscribes to login and token events, wires the title bar, loads the page, and shows a
 * progress dialog that the first page callback dismisses. The anonymous web interface receives
 * page events and stores picker and callback state (pickerKind, pickType, callbackName).
 * onActivityResult and the manage-account button later read that state to send JSON results back
 * to the page through callbackToWebview3. A logout clears cookies, cache and history and hides the
 * web view; the close buttons, the back key and a local broadcast all end the page through
 * exitPage.
 */
package com.tencent.portfolio.tradehk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.example.libinterfacemodule.modules.login.PortfolioUserTokenListerner;
import com.sd.router.RouterFactory;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPImgUtil;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.tradehk.R;
import com.tencent.portfolio.tradehk.util.TradeHKJSEventHandleUtil;
import com.tencent.portfolio.tradehk.util.TradeHKWebInterface;
import com.tencent.portfolio.tradex.hs.account.utils.AccountUtils;
import com.tencent.portfolio.tradex.middleware.hstrade.TradeMiddleData;
import com.tencent.portfolio.tradex.middleware.hstrade.TradeVideoInfo;
import com.tencent.portfolio.tradex.report.BossMDUtils;
import com.tencent.portfolio.transaction.account.utils.ImageUtils;
import com.tencent.portfolio.tradex.util.TradeCompat;
import com.tencent.portfolio.tradex.util.TradeURL;
import com.tencent.portfolio.tradex.util.WebViewTransactionUtils;
import com.tencent.portfolio.transaction.ui.TransactionProgressDialog;
import com.tencent.portfolio.transaction.utils.TransactionUtils;
import com.tencent.portfolio.utils.ImageLoader;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor;
import com.tencent.sd.core.model.WebPageBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both login listener interfaces because initLogin registers this activity for state
 * changes and token completions; onDestroy must remove it from both lists again.
 */
public class TradeHKPageActivity extends TPBaseActivity implements PortfolioLoginStateListener, PortfolioUserTokenListerner {

    // 开户页地址
    private String tradeUrl;
    /**
     * Title from the launch data; applied only when non-empty and later overwritten by any
     * non-empty title the page reports.
     */
    private String pageTitle;

    public static final String TAG = "TradeHKWebview";

    private LoginComponent loginComponent;

    private TradeHKWebviewListView webViewList;

    /**
     * Remembers that a login was already seen, so a repeated state 1281 resets the web progress
     * only once until a logout state clears the flag.
     */
    private boolean loggedIn = false;

    private TextView titleView;
    private TextView subtitleView;
    private TextView manageAccountView;
    private LinearLayout backCloseLayout;
    /**
     * Single back arrow; updateBackButton and its own click handler keep it and backCloseLayout
     * mutually exclusive, so one of the two is visible.
     */
    private ImageView backImage = null;

    /**
     * At most one dialog is held; showLoadDialog dismisses and drops the previous one before
     * creating another.
     */
    private TransactionProgressDialog progressDialog;

    private CloseTradePageBroadcastReceiver closeReceiver;

    // 与js交互
    private String pickerKind;
    /**
     * Echoed back to the page as the "type" field of every successful pickImage result.
     */
    private String pickType;
    /**
     * Name of the page event last reported through onEventReported; empty until then, and the
     * manage-account button does nothing while it is empty.
     */
    private String callbackName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_hk_page_layout);
        BossMDUtils.report("trade.hk.base.illegal_access");
        // Must run before initViews, which loads tradeUrl into the web view; initLogin also runs
        // first so loggedIn is seeded before any page callback arrives.
        parseIntent();
        initLogin();
        initViews();

        // Shown right away with type 0; dismissLoadDialog runs on the first onProgressChanged
        // callback, whatever value that callback carries.
        showLoadDialog(this, 0);
        // 注册关闭交易页面的广播
        IntentFilter filter = new IntentFilter("com.tencent.portfolio.TRANSACTION_CLOSE_HK_TRADE_PAGE_ACTION");
        closeReceiver = new CloseTradePageBroadcastReceiver();
        // Registered on the local broadcast manager, so only in-process broadcasts of this action
        // reach it; onDestroy unregisters it through the same manager.
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, filter);
    }

    /**
     * 初始化登录
     */
    private void initLogin() {

        // 手机登录注册登录成功通知
        loginComponent = MDMG.getComponent(LoginComponent.class);
        loginComponent.addLoginStateListener(this);
        loginComponent.addUserTokenListener(this);
        // Seeds loggedIn so that a state 1281 arriving while already logged in does not reset the
        // web progress.
        if (loginComponent.isLoggedIn()) {
            loggedIn = true;
        }
    }

    private void initViews() {

        webViewList = (TradeHKWebviewListView) findViewById(R.id.trade_into_webview);
        webViewList.setBackgroundColor(SkinResourcesUtils.getColor(R.color.social_background_color));
        webViewList.loadUrl(tradeUrl);
        // Page events from the list go to webInterface, which is a field initializer and therefore
        // already built when this runs.
        webViewList.setWebviewDelegate(webInterface);

        manageAccountView = (TextView) findViewById(R.id.browser_manage_account2);
        if (manageAccountView != null) {
            // Hidden until the page reports a non-empty label through onEventReported.
            manageAccountView.setVisibility(View.GONE);
            manageAccountView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(callbackName)) {
                        // For callbackName "share" the page receives event "onshare" with the
                        // result {"err_msg":"share:ok"}.
                        String err_msg = "on" + callbackName;
                        String result = "{\"err_msg\":\"" + callbackName + ":ok" + "\"}";
                        webViewList.getWebView().callbackToWebview3(err_msg, result);
                    }
                }
            });
        }

        // 标题容器
        titleView = (TextView) findViewById(R.id.browser_detail_title);
        // An empty title keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(pageTitle)) {
            titleView.setText(pageTitle);
        }
        subtitleView = (TextView) findViewById(R.id.browser_detail_subtitle);
        if (subtitleView != null) {
            subtitleView.setVisibility(View.GONE);
        }
        //title 左返回箭头
        backImage = (ImageView) findViewById(R.id.browser_detail_back);
        if (backImage != null) {
            backImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // After stepping back inside the page, the header switches from the single
                    // arrow to the back/close pair so the page can also be closed directly.
                    if (webViewList != null && webViewList.canGoBack()) {
                        webViewList.goBack();
                        backImage.setVisibility(View.GONE);
                        backCloseLayout.setVisibility(View.VISIBLE);
                    } else {
                        exitPage();
                    }
                }
            });
        }
        // Looked up after the back-arrow listener is created; that listener reads the field only
        // when clicked, by which time it is set.
        backCloseLayout = (LinearLayout) findViewById(R.id.browser_detail_back_close);
        View backTV = findViewById(R.id.browser_detail_back_arrow);
        if (backTV != null) {
            backTV.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Same rule as the hardware back key: go back in page history if possible,
                    // otherwise close the page.
                    if (webViewList != null
                            && webViewList.canGoBack()) {
                        webViewList.goBack();
                    } else {
                        exitPage();
                    }

                }
            });
        }
        TextView closeTV = (TextView) findViewById(R.id.browser_detail_close);
        if (closeTV != null) {
            closeTV.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    exitPage();
                }
            });
        }
    }

    /**
     * Router page info takes priority. Only when it is absent are the trade_url and trade_title
     * extras used, and only that path appends the common query parameters. With neither source,
     * tradeUrl and pageTitle stay null.
     */
    private void parseIntent() {
        JSONObject args = RouterFactory.parsePageInfo(getIntent());
        if (null != args) {
            WebPageBean webpage = WebPageBean.parseJson(args);
            tradeUrl = webpage.p_url;
            pageTitle = webpage.p_title;
        } else {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                tradeUrl = extras.getString("trade_url", "http://portal.example/products/portfolio/m.htm");
                tradeUrl = WebViewTransactionUtils.addCommonQueryParams(tradeUrl);
                // Missing trade_title gives an empty title, which initViews skips.
                pageTitle = extras.getString("trade_title", "");
            }
        }
        // boss 上报
        String myTradeCode = TradeURL.getDomainCode(tradeUrl);
        if (!TextUtils.isEmpty(myTradeCode)) {
            BossMDUtils.report("broker_open_login_page_action_" + myTradeCode.toLowerCase());
        }
    }

    private TradeHKWebInterface webInterface = new TradeHKWebInterface() {

        @Override
        public void onProgressChanged(int progress) {
            // A value of 0 leaves the page as it is; any other value makes the list show its
            // network-error view.
            if (progress != 0) {
                if (TradeHKPageActivity.this.webViewList != null) {
                    TradeHKPageActivity.this.webViewList.showNetworkError();
                }
            }

            // Runs for every value, so the dialog opened in onCreate closes on the first callback.
            dismissLoadDialog();
        }

        @Override
        public void onPageTitle(String pageTitle) {
            setTitleText(pageTitle);

        }

        @Override
        public void onUrlChanged(String url) {
            setSubtitleText(url);

        }

        @Override
        public void setLoadingVisible(boolean cangoBack) {
            QLog.dd(TAG, "setCangoback--" + cangoBack);
            updateBackButton(cangoBack);
        }

        @Override
        public void onTradeTab() {
            TransactionUtils.gotoQQStockActivity(TradeHKPageActivity.this);
        }

        @Override
        public void setNavigationBarVisible(boolean isVisible) {
            if (TradeHKPageActivity.this.webViewList != null) {
                // Navigation-bar visibility from the page is mapped onto pull-to-refresh being
                // enabled.
                TradeHKPageActivity.this.webViewList.setPullRefreshEnabled(isVisible);
            }
        }

        @Override
        public void onDetailStock(String exchange, String stock) {
            TransactionUtils.gotoStockDetailActivityWithSearch(TradeHKPageActivity.this, exchange, stock);
        }

        @Override
        public void onClose() {
            // Routed to startLogin, which launches a login screen only when a user is already
            // logged in.
            startLogin();
        }

        @Override
        public void onImageSelectStart(String kind, String type) {
            // Kept for onActivityResult: the kind picks the target image size and the type is
            // echoed in the result JSON.
            pickerKind = kind;
            pickType = type;
        }

        @Override
        public void onEventReported(String callback, String data) {
            // Stores the callback name for the manage-account button and sets or hides the button
            // label.
            callbackName = callback;
            setManageAccountText(data);
        }
    };

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back press is handled on key-up only when the base activity's isValidKeyUp
            // accepts it; in that case the event is consumed whether the page went back or closed.
            if (isValidKeyUp(keyCode)) {
                if (webViewList != null && webViewList.canGoBack()) {
                    webViewList.goBack();
                } else {
                    exitPage();
                }

                return true;
            }
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Replaces any existing dialog, so repeated calls never stack dialogs.
     */
    public void showLoadDialog(Context context, int progressDialogType) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        this.progressDialog = TransactionProgressDialog.createDialog(context);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.cancel();
            }
        });
        progressDialog.setProgressDialogType(progressDialogType);
        progressDialog.show();
    }

    public void dismissLoadDialog() {
        // Returns early when TradeCompat reports the activity gone, so no dismiss is attempted on
        // a window that no longer exists.
        if (TradeCompat.isActivityGone(this)) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases what onCreate acquired: both login listeners, the close receiver, and finally
        // the web view.
        super.onDestroy();

        if (loginComponent != null) {
            loginComponent.removeLoginStateListener(this);
            loginComponent.removeUserTokenListener(this);
        }

        if (closeReceiver != null) {
            // Unregisters through the ReceiverMonitor wrapper with the same local manager that
            // registered the receiver.
            ReceiverMonitor.unregisterReceiver(LocalBroadcastManager.getInstance(this),closeReceiver);
        }

        if (webViewList != null) {
            webViewList.destroyWebView();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Default target size 635x400 (height/width ratio 635/400 = 1.5875, the ID-card ratio
            // in handlePickedImage's doc); kind "1" gives 793x500 and kind "2" gives 916x600.
            int imageHeight = 635;    //缩小后的图片高
            int imageWidth = 400;    //缩小后的图片宽
            if (!TextUtils.isEmpty(pickerKind)) {
                switch (pickerKind) {
                    case "0":
                        break;
                    case "1":     //正面
                        imageHeight = 793;    //缩小后的图片高
                        imageWidth = 500;    //缩小后的图片宽
                        break;
                    case "2":   //反面
                        imageHeight = 916;    //缩小后的图片高
                        imageWidth = 600;    //缩小后的图片宽
                        break;
                    default:
                        break;
                }
            }

            // Request codes 1 to 4 with data go to the image loader. A request 4 without data
            // reads the captured photo from captureImageUri instead. A request 5 with data is a
            // recorded video. Any other OK result sends nothing back.
            if (data != null && (requestCode == 1 || requestCode == 2 || requestCode == 3 || requestCode == 4)) {
                handlePickedImage(data, requestCode, imageHeight, imageWidth);
            } else if (requestCode == 4) {
                pickSignatureFromUri(imageHeight, imageWidth);
            } else if (data != null && requestCode == 5) {
                handleShootVideo(data);
            }
        } else {
            // Any result other than RESULT_OK is answered with the pickImage failure payload,
            // whatever the request code.
            webViewList.getWebView().callbackToWebview3("pickImage", "{\"err_msg\":\"pickImage:fail\"}");
        }
    }

    /**
     * 视频缩略图
     */
    public Bitmap getBitmapsFromVideo(String videoPath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(videoPath);
            bitmap = media.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * 选择图片
     * 针对身份证的缩放比例 1.588
     *
     * @param type  类型 1：正面 2：反面 3：签名 4：拍照签名
     */
    private void handlePickedImage(Intent data, final int type, int imageHeight, int imageWidth) {
        Uri mPhotoUri = data.getData();
        String urlpath = ImageUtils.getImageAbsolutePath(this, mPhotoUri);
        // 选取本地照片是否需要缓存到缓存库里面，true代表需要缓存，false代表不需要缓存，供使用者使用
        boolean isNeedLocalCache = false;
        // When loadSized returns null for type 4, the block below falls back to the bitmap carried
        // in the result extras; the fallback runs only for type 4.
        if (ImageLoader.loadSized(urlpath, null, new ImageLoader.ImageLoaderCallback() {
            @Override
            public void completeGetImage(Bitmap bitmap, ImageView view, String srcPath) {
                TradeMiddleData middleData = new TradeMiddleData();
                middleData.mTag = "trade_pickimg_comp";
                if (bitmap != null) {
                    try {
                        if (type == 1) {
                            AccountUtils.saveBitmap(bitmap, "id_positive.jpg");
                        } else if (type == 2) {
                            AccountUtils.saveBitmap(bitmap, "id_negative.jpg");
                        } else if (type == 3 || type == 4) {
                            AccountUtils.saveBitmap(bitmap, "pic_signature.jpg");
                        }

                        JSONObject jb = new JSONObject();
                        jb.put("err_msg", "pickImage:ok");
                        jb.put("type", pickType);
                        JSONObject data = new JSONObject();
                        // The payload carries no image bytes: "image" is sent empty, and "persp"
                        // names the side that was saved.
                        data.put("image", "");
                        if (type == 1) {
                            data.put("persp", "front");
                        } else if (type == 2) {
                            data.put("persp", "back");
                        } else if (type == 3 || type == 4) {
                            data.put("persp", "signature");
                        }
                        jb.put("data", data);
                        String result = jb.toString();
                        webViewList.getWebView().callbackToWebview3("pickImage", result);
                    } catch (Exception e) {
                        webViewList.getWebView().callbackToWebview3("pickImage", "{\"err_msg\":\"pickImage:fail\"}");
                        e.printStackTrace();
                    }
                }
            }
            // 选取本地照片是否需要压缩
        }, false, isNeedLocalCache, false, imageHeight, imageWidth) == null && type == 4) {
            // 未加载图片时，从返回数据中取拍照签名
            TradeMiddleData middleData = new TradeMiddleData();
            middleData.mTag = "trade_pickimg_comp";
            try {
                // With no extras nothing is saved and no result is sent to the page.
                if (data.getExtras() != null) {
                    // Reads the Bitmap stored under the "data" extra of the returned intent.
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    AccountUtils.saveBitmap(bitmap != null && bitmap.getWidth() >= bitmap.getHeight()
                            ? TPImgUtil.zoomBitmap(bitmap, imageHeight, imageWidth)
                            : TPImgUtil.zoomBitmap(bitmap, imageHeight, imageWidth), "pic_signature.jpg");
                    JSONObject jb = new JSONObject();
                    jb.put("err_msg", "pickImage:ok");
                    jb.put("type", pickType);
                    JSONObject entity = new JSONObject();
                    entity.put("image", "");
                    entity.put("persp", "signature");
                    jb.put("data", entity);
                    String result = jb.toString();
                    webViewList.getWebView().callbackToWebview3("pickImage", result);
                }
            } catch (Exception e) {
                webViewList.getWebView().callbackToWebview3("pickImage", "{\"err_msg\":\"pickImage:fail\"}");
                e.printStackTrace();
            }
        }
    }

    /**
     * 拍照方式签名
     */
    private void pickSignatureFromUri(int h, int w) {
        try {
            if (TradeHKJSEventHandleUtil.captureImageUri == null) {
                webViewList.getWebView().callbackToWebview3("pickImage", "{\"err_msg\":\"pickImage:fail\"}");
                return;
            }
            InputStream imageStream = getContentResolver().openInputStream(TradeHKJSEventHandleUtil.captureImageUri);
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(imageStream);
            } finally {
                if (imageStream != null) {
                    imageStream.close();
                }
            }
            AccountUtils.saveBitmap(
                    bitmap.getWidth() >= bitmap.getHeight() ? TPImgUtil.zoomBitmap(bitmap, h, w)
                            : TPImgUtil.zoomBitmap(bitmap, h, w), "pic_signature.jpg");

            JSONObject jb = new JSONObject();
            jb.put("err_msg", "pickImage:ok");
            jb.put("type", pickType);
            JSONObject data = new JSONObject();
            data.put("image", "");
            data.put("persp", "signature");
            jb.put("data", data);
            String result = jb.toString();
            webViewList.getWebView().callbackToWebview3("pickImage", result);
        } catch (Exception e) {
            webViewList.getWebView().callbackToWebview3("pickImage", "{\"err_msg\":\"pickImage:fail\"}");
            e.printStackTrace();
        }
    }

    /**
     * 视频录制
     */
    private void handleShootVideo(Intent data) {
        String videoPath = data.getStringExtra("video_path");
        int width = data.getIntExtra("video_width", 0);
        int height = data.getIntExtra("video_height", 0);
        TradeHKJSEventHandleUtil.setVideoInfo(new TradeVideoInfo(videoPath, width, height));
        JSONObject jb = null;
        try {
            jb = new JSONObject();
            jb.put("err_msg", "shootVideo:ok");
            JSONObject entity = new JSONObject();
            entity.put("video_width", width);
            entity.put("video_height", height);
            long video_size = 0;
            File videoFile = new File(videoPath);
            byte[] videobuff = null;
            InputStream videoStream = null;
            try {
                video_size = videoFile.length();
                // The byte array length is an int, so files of Integer.MAX_VALUE bytes or more are
                // rejected before allocation.
                if (video_size >= Integer.MAX_VALUE) {
                    throw new IndexOutOfBoundsException("视频长度超过Integer.MAX_VALUE");
                }
                videobuff = new byte[(int) videoFile.length()];
                videoStream = new FileInputStream(videoFile);
                videoStream.read(videobuff);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                webViewList.getWebView().callbackToWebview3("shootVideo", "{\"err_msg\":\"shootVideo:fail\"}");
                return;
            } catch (IOException e) {
                e.printStackTrace();
                webViewList.getWebView().callbackToWebview3("shootVideo", "{\"err_msg\":\"shootVideo:fail\"}");
                return;
            } finally {
                try {
                    if (videoStream != null) {
                        videoStream.close();
                        videoStream = null;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


            // Flag 2 is Base64.NO_WRAP, so the encoded video has no line breaks inside the JSON
            // string.
            jb.put("video", new String(Base64.encode(videobuff, 2)));
            jb.put("reviewVideo", true);
            Bitmap photo = this.getBitmapsFromVideo(videoPath);
            if (photo != null) {
                byte[] bytes = TPImgUtil.bitmapToJPEGBytes(photo, 100);
                String str = new String(Base64.encode(bytes, 2));
                // A thumbnail whose Base64 form exceeds 32768 characters is re-encoded at JPEG
                // quality 10; for example, a 40000-character string at quality 100 is replaced by
                // the smaller quality-10 encoding.
                if (str.length() > 32 * 1024) {
                    bytes = TPImgUtil.bitmapToJPEGBytes(photo, 10);
                    str = new String(Base64.encode(bytes, 2));

                }

                jb.put("photo", str);
            }
            jb.put("data", entity);
            String result = jb.toString();
            webViewList.getWebView().callbackToWebview3("shootVideo", result);
        } catch (JSONException e) {
            e.printStackTrace();
            webViewList.getWebView().callbackToWebview3("shootVideo", "{\"err_msg\":\"shootVideo:fail\"}");
        }

    }

    /**
     * State 1281 resets the web progress to 0 only on the transition into logged-in. States 1282
     * and 1283 both mark the user logged out and wipe web session data; other states are ignored.
     */
    @Override
    public void onPortfolioLoginStateChanged(int state) {
        switch (state) {
            case 1281: {
                if (!loggedIn) {
                    webViewList.setWebProgress(0);
                    loggedIn = true;
                }
                break;
            }
            case 1282:
            case 1283: {
                loggedIn = false;
                if (webViewList != null) {
                    // API 22 and above clear cookies with removeAllCookies and flush; older
                    // versions go through CookieSyncManager so the removal is synced to storage.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        android.webkit.CookieManager.getInstance().removeAllCookies(null);
                        android.webkit.CookieManager.getInstance().flush();
                    } else {
                        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(this);
                        cookieSyncManager.startSync();
                        CookieManager cookieManager = CookieManager.getInstance();
                        cookieManager.removeAllCookie();
                        cookieManager.removeSessionCookie();
                        cookieSyncManager.stopSync();
                        cookieSyncManager.sync();
                    }
                    // Cache and history are cleared and the list hidden so no logged-in page stays
                    // visible or reachable by going back.
                    webViewList.getWebView().clearCache(true);
                    webViewList.getWebView().clearHistory();
                    webViewList.setVisibility(View.GONE);
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    public void onGetPortfolioTokenComplete(int code) {
        // Token completion reuses the same path as a ticket refresh, passing the result code
        // straight to setWebProgress.
        refreshLoginTicketComplete(code);
    }

    public void refreshLoginTicketComplete(int code) {
        if (webViewList != null) {
            webViewList.setWebProgress(code);
        }
    }

    /**
     * 关闭页面
     */
    private void exitPage() {
        // When this is the last activity in the stack, the router opens the home scheme first, so
        // finishing leaves a screen behind it.
        if (TPActivityHelper.isAtEndOfStack(this)) {
            RouterFactory.getInstance().jumpToSchemeWithCodes(this, "qqstock://QQStock", null, 108, 109);
        }
        finish();
    }

    /**
     * 更新左侧按钮（返回支持）
     */
    private void updateBackButton(boolean enabled) {
        // true shows the back/close pair and hides the single arrow; false does the reverse.
        if (enabled) {
            backImage.setVisibility(View.GONE);
            backCloseLayout.setVisibility(View.VISIBLE);
        } else {
            backImage.setVisibility(View.VISIBLE);
            backCloseLayout.setVisibility(View.GONE);
        }
    }

    private void setTitleText(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    private void setSubtitleText(String subtitle) {
        // An empty URL hides the subtitle instead of showing blank text.
        if (!TextUtils.isEmpty(subtitle)) {
            subtitleView.setText(subtitle);
            subtitleView.setVisibility(View.VISIBLE);
        } else {
            subtitleView.setVisibility(View.GONE);
        }
    }

    private void startLogin() {
        // Fetches the component again and launches login only for an already logged-in user: mode
        // 6 when the login state is 11, mode 17 otherwise.
        this.loginComponent = MDMG.getComponent(LoginComponent.class);
        if (this.loginComponent != null && this.loginComponent.isLoggedIn()) {

            if (this.loginComponent.getLoginState() == 11) {
                this.loginComponent.launchLogin(this, 6);
            } else {
                this.loginComponent.launchLogin(this, 17);
            }
        }
    }

    //设置管理账户按钮
    private void setManageAccountText(String manageAccount) {
        // The page-supplied text becomes the button label; an empty text hides the button, so its
        // click cannot fire.
        if (!TextUtils.isEmpty(manageAccount)) {
            manageAccountView.setVisibility(View.VISIBLE);
            manageAccountView.setText(manageAccount);
        } else {
            manageAccountView.setVisibility(View.GONE);
        }

    }


    /**
     * Any broadcast of the registered close action ends the page through the same exitPage path as
     * the close button.
     */
    private class CloseTradePageBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            exitPage();
        }
    }

    @Override
    protected boolean enablePersonalCenterGesture() {
        // Turns off the base activity's personal-center gesture for this page.
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The monitor hook runs before the base handling; the new intent is not parsed again, so
        // the loaded page stays as it is.
        MethodMonitor.beforeActivityOnNewIntent(this, intent);
        super.onNewIntent(intent);
    }
}
