/*
 * Hosts a web-based trading page inside a WebView and bridges it to native features such as login,
 * image and video capture, stock pages and network info. onCreate registers a broadcast receiver
 * and the login listeners, reads the page URL and title, loads the URL, then sends the page its
 * login and device data. Broadcasts with the registered actions are dispatched by
 * TradeViewReceiver to handler methods, and activity results from pickers are handled in
 * onActivityResult. Each reply is built as a TradeMiddleData with a tag and funnelled through
 * callWebEvent. Shared state includes the picture level and type set by one broadcast and read
 * later by pickImage, the pause flag that gates header updates, and the pending login-code handle;
 * onDestroy undoes each registration made in onCreate.
 */
package com.tencent.portfolio.transaction.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.example.libinterfacemodule.modules.login.PortfolioUserTokenListerner;
import com.example.libinterfacemodule.modules.transactionlogic.GetLoginCodeDelegate;
import com.example.libinterfacemodule.modules.transactionlogic.LoginCodeData;
import com.sd.router.RouterFactory;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPImgUtil;
import com.tencent.portfolio.QQStockActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.groups.GroupInfoActivity;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.hstrade.TradeMiddleData;
import com.tencent.portfolio.hstrade.TradeUrlUtils;
import com.tencent.portfolio.hstrade.TradeVideoInfo;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.pushsdk.util.NetworkUtil;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.tptradewebview.TradeInterface;
import com.tencent.portfolio.transaction.account.utils.AccountUtils;
import com.tencent.portfolio.transaction.account.utils.ImageUtils;
import com.tencent.portfolio.transaction.common.TradeMiddleCenter;
import com.tencent.portfolio.transaction.request.HSTradeManager;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;
import com.tencent.portfolio.transaction.ui.TransactionProgressDialog;
import com.tencent.portfolio.transaction.utils.FileChooserManager;
import com.tencent.portfolio.transaction.utils.TradeBridgeCenter;
import com.tencent.portfolio.transaction.utils.TradeHSDynamicDomain;
import com.tencent.portfolio.transaction.utils.TradeProjectManager;
import com.tencent.portfolio.transaction.utils.TransactionUtils;
import com.tencent.portfolio.transaction.utils.TransationJSUtil;
import com.tencent.portfolio.utils.ImageLoader;
import com.tencent.portfolio.utils.PermissionsManager;
import com.tencent.portfolio.utils.TPJarEnv;
import com.tencent.portfolio.utils.ViewUtils;
import com.tencent.portfolio.webview.WebViewJSWhiteUtil;
import com.tencent.sd.core.model.WebPageBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import me.grantland.widget.AutofitTextView;

import org.json.JSONObject;

/**
 * Implements both login listener interfaces, so a login state change or a finished token refresh
 * is pushed to the page as fresh login data.
 */
public class TradePageActivity extends TPBaseActivity
        implements PortfolioLoginStateListener, PortfolioUserTokenListerner {
    private static final String TAG = TradePageActivity.class.getSimpleName();
    /**
     * Created and registered in onCreate and unregistered in onDestroy; it is set to null after
     * unregistering so a second unregister call is skipped.
     */
    private TradeViewReceiver mTradeViewReceiver;

    private ImageView mReturnBack = null;
    private TextView mSubTitleTv;
    private AutofitTextView mTitleTv;
    /**
     * Cleared and set to null in onDestroy; the methods that check it for null then skip sending
     * anything to the page.
     */
    private TradeHSWebviewListView mWebview;
    private TradeHSExceptionView mTradeHSExceptionView;
    private FileChooserManager mFileChooserManager;
    private String mTitleStr;
    private PortfolioLogin mPortfolioLogin;
    /**
     * Seeded from the login component in addLoginLisener; in the 1281 state case it makes the
     * webview ticket refresh run only on the change from not logged in to logged in, and states
     * 1282 and 1283 reset it.
     */
    private boolean isLogined = false;
    /**
     * Holds -1 while no login-code request has been started, otherwise the handle returned by
     * executeGetLoginCode; getLoginCode and onDestroy cancel it whenever it is zero or greater.
     */
    private int mGetLoginCodeHandleId = -1;

    /**
     * Stays null when there is neither page info nor extras, and is reset to null when the
     * whitelist rejects it; initView loads nothing in both cases.
     */
    private String mUrl;
    private TransactionProgressDialog mLoadDialog;

    /**
     * Written by setPickImageParame from a broadcast and read later by pickImage to choose the
     * target size; a null or empty value selects 476 by 300.
     */
    private String mImageLevel;
    /**
     * Echoed unchanged in the "type" field of each successful image reply.
     */
    private String mImageType;
    /**
     * Read by updateTitleAndSubTitle and setBack, which drop their broadcasts while this is true
     * instead of queueing them.
     */
    private boolean isActivityOnPause = false; // 该Activity的onPause状态

    /**
     * Created lazily by getPermissionsManager, so it stays null until something asks for it.
     */
    private PermissionsManager mPermissionsManager;
    /**
     * Shown in place of mReturnBack once the page has history, so the user can either go back or
     * close from the header.
     */
    private LinearLayout mBackCloseContainer;

    /**
     * The order matters: listeners and the receiver are registered first, initData resolves the
     * URL, initView loads it, and only then does initProjectData push login and device data
     * through mWebview, which initView must already have found. If initData rejects the URL it
     * calls finish(), but onCreate still continues and initView skips loading because mUrl is
     * null. When the plugin check fails, the exception view is shown and the method returns early,
     * so the load dialog is never shown and mFileChooserManager stays null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.trade_info_layout);
        // The skin state is handed to TradeUrlUtils before any URL is loaded below.
        TradeUrlUtils.setSkinType(SkinConfig.getSkinState(TPJarEnv.appContext));

        registerTradeViewReceiver();
        addLoginLisener();

        this.initData();
        this.initView();
        this.initProjectData();

        //显示WebView
        this.showWebview(HSTradeManager.getInstance().isTradeHSPlugOK());

        if (!HSTradeManager.getInstance().isTradeHSPlugOK()) {
            return;
        }
        //加载框
        this.showLoadDialog(TradePageActivity.this, 0);

        //register fileChooser
        mFileChooserManager = new FileChooserManager(TradePageActivity.this);
        // Registered under key 2, the same key that onDestroy unregisters.
        TradeMiddleCenter.getInstance().registerFileChooser(2, mFileChooserManager);
    }

    /**
     * Looks up the login component by its model key and registers this activity for both state and
     * token callbacks; onDestroy removes both. The login flag is seeded here so a later logged-in
     * event does not trigger a second ticket refresh.
     */
    private void addLoginLisener() {
        mPortfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        mPortfolioLogin.addLoginStateListener((PortfolioLoginStateListener) this);
        mPortfolioLogin.addUserTokenListener((PortfolioUserTokenListerner) this);

        if (mPortfolioLogin.isLogin()) {
            isLogined = true;
        }
    }

    /**
     * 初始化界面UI参数
     */
    private void initData() {
        Intent intent = this.getIntent();

        JSONObject pageInfo = RouterFactory.parsePageInfo(intent);
        if (pageInfo != null) {
            WebPageBean webPageBean = WebPageBean.parseJson(pageInfo);
            mUrl = webPageBean.p_url;
            // A rejected URL is cleared so initView will not load it, and closeActivity opens the
            // main activity first if this is the last one on the stack.
            if (!WebViewJSWhiteUtil.isUrlInWhiteList(mUrl)) {
                // url不在白名单内直接结束掉当前页面.
                mUrl = null;
                closeActivity();
                return;
            }
            mTitleStr = webPageBean.p_title;
        } else {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mUrl = bundle.getString("trade_url", "http://finance.example/products/portfolio/m.htm");
                mTitleStr = bundle.getString("trade_title", "");
            }

        }

        QLog.dd(TAG, "initData mUrl:" + mUrl);

        mTitleTv = (AutofitTextView) findViewById(R.id.browser_detail_title);
        // Lets the autofit title shrink to a text size of 14 before it stops shrinking.
        mTitleTv.setMinTextSize(14);
        if (!TextUtils.isEmpty(mTitleStr)) mTitleTv.setText(mTitleStr);

        mSubTitleTv = (TextView) findViewById(R.id.browser_detail_subtitle);
        // The subtitle stays hidden until updateSubTitle receives a non-empty value.
        if (mSubTitleTv != null) {
            mSubTitleTv.setVisibility(View.GONE);
        }
        mReturnBack = findViewById(R.id.browser_detail_back);
        if (mReturnBack != null) {
            // If the page has history, this goes back one step and swaps the single back icon for
            // the back-and-close container so closing becomes available; with no history it closes
            // the activity.
            mReturnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mWebview != null && mWebview.isWebViewCanGoBack()) {
                        mWebview.webviewGoBack();
                        mReturnBack.setVisibility(View.GONE);
                        mBackCloseContainer.setVisibility(View.VISIBLE);
                    } else {
                        closeActivity();
                    }
                }
            });
        }

        mBackCloseContainer = findViewById(R.id.browser_detail_back_close);

        // The arrow inside the back-and-close container only navigates back and leaves the
        // container visible, so the close button stays reachable.
        View mReturnBackArrow = findViewById(R.id.browser_detail_back_arrow);
        if (mReturnBackArrow != null) {
            mReturnBackArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mWebview != null && mWebview.isWebViewCanGoBack()) {
                        mWebview.webviewGoBack();
                    } else {
                        closeActivity();
                    }
                }
            });
        }

        // Closes the activity at once, whatever history the page has.
        TextView backCloseBtn = findViewById(R.id.browser_detail_close);
        if (backCloseBtn != null) {
            backCloseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeActivity();
                }
            });
        }
    }

    /**
     * 跟新WebView加载UI
     */
    private void initView() {
        QLog.dd(TAG, "mUrl:" + mUrl);

        mWebview = (TradeHSWebviewListView) this.findViewById(R.id.trade_into_webview);
        if (mUrl != null) {
            mWebview.loadWebViewUrl(mUrl);
        }

        mWebview.reportPV();
    }

    /**
     * 初始化异常View
     */
    private void initTradeHSExceptionView() {
        // Inflates the ViewStub only the first time; a ViewStub removes itself from the hierarchy
        // when inflated, so a second findViewById on its id would return null.
        if (mTradeHSExceptionView == null) {
            ((ViewStub) findViewById(R.id.exception_container)).inflate();
            mTradeHSExceptionView = (TradeHSExceptionView) findViewById(R.id.trade_hs_exception_view);

        }
    }

    /**
     * Toggles between the webview and the exception view; the exception view is inflated on demand
     * only when it has to be shown.
     */
    public void showWebview(boolean isShowWebview) {
        if (isShowWebview) {
            if (mWebview != null) {
                mWebview.setVisibility(View.VISIBLE);
            }
            ViewUtils.setVisibility(mTradeHSExceptionView, View.GONE);
        } else {
            if (mWebview != null) {
                mWebview.setVisibility(View.GONE);
            }
            initTradeHSExceptionView();
            ViewUtils.setVisibility(mTradeHSExceptionView, View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            if (mWebview != null && mWebview.isWebViewCanGoBack()) {
                mWebview.webviewGoBack();
            } else {
                closeActivity();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    //初始化数据
    private void initProjectData() {
        //登录
        initLoginData();
        //设备信息
        initDeviceInfoData();
    }

    /**
     * Sends the current login JSON under the "trade_set_logindata" tag; it runs at startup and
     * again on each 1281 login state.
     */
    private void initLoginData() {
        TradeMiddleData loginInfo = new TradeMiddleData();
        loginInfo.mTag = "trade_set_logindata";
        loginInfo.mLoginJson = TradeProjectManager.getInstance().generateLoginInfo();
        callWebEvent(loginInfo);
    }

    /**
     * Sends the device information JSON under the "trade_device_id" tag.
     */
    private void initDeviceInfoData() {
        TradeMiddleData deviceInfo = new TradeMiddleData();
        deviceInfo.mTag = "trade_device_id";
        deviceInfo.mDeviceIdInfoJson = TradeProjectManager.getInstance().generateDeviceInfo();
        callWebEvent(deviceInfo);
    }

    /**
     * An empty or null title is ignored, so the previous title stays.
     */
    private void updateTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mTitleTv.setText(title);
        }
    }

    /**
     * An empty or null subtitle hides the subtitle view rather than showing it blank.
     */
    private void updateSubTitle(String subTitle) {
        if (!TextUtils.isEmpty(subTitle)) {
            mSubTitleTv.setText(subTitle);
            mSubTitleTv.setVisibility(View.VISIBLE);
        } else {
            mSubTitleTv.setVisibility(View.GONE);
        }
    }

    /**
     * Any dialog already held is dismissed and replaced, so at most one load dialog is referenced
     * at a time. Cancelling the dialog calls cancel on the dialog passed to the listener.
     */
    public void showLoadDialog(Context context, int nType) {
        if (mLoadDialog != null) {
            mLoadDialog.dismiss();
            mLoadDialog = null;
        }
        mLoadDialog = TransactionProgressDialog.createDialog(context);
        mLoadDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.cancel();
            }
        });
        mLoadDialog.setProgressDialogType(nType);
        mLoadDialog.show();
    }

    /**
     * Dismisses only a dialog that is still showing; the field keeps its reference, and
     * showLoadDialog replaces it later.
     */
    public void dismissLoadDialog() {
        if (mLoadDialog != null && mLoadDialog.isShowing()) {
            mLoadDialog.dismiss();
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
        // Cleared on resume so header broadcasts are applied again.
        isActivityOnPause = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set on pause; from here until onResume, title and back-state broadcasts are dropped.
        isActivityOnPause = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Releases everything registered in onCreate: it clears the webview, unregisters the receiver,
     * removes both login listeners, clears permissions, cancels any pending login-code request,
     * unregisters the file chooser and dismisses the dialog. mPortfolioLogin is used without a
     * null check because addLoginLisener assigns it during onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebview != null) {
            mWebview.clearView();
            mWebview = null;
        }
        unregisterTradeViewReceiver();
        mPortfolioLogin.removeLoginStateListener((PortfolioLoginStateListener) this);
        mPortfolioLogin.removeUserTokenListener((PortfolioUserTokenListerner) this);
        clearPermissionManager();

        // A pending login-code request is cancelled so its callbacks do not try to reach the page
        // after teardown.
        if (mGetLoginCodeHandleId >= 0) {
            TransactionCallCenter.shared().cancelGetLoginCode(mGetLoginCodeHandleId);
        }
        // Releases file chooser key 2, which onCreate registered.
        TradeMiddleCenter.getInstance().unregisterFileChooser(2);
        mFileChooserManager = null;
        dismissLoadDialog();
    }

    /**
     * Results are routed in order. File chooser codes go to the chooser. With RESULT_OK and a
     * non-null intent, code 5 is a video and codes 1 to 6 other than 5 are pictures. With
     * RESULT_CANCELED, codes 1 to 6 other than 5 send "pickImage:cancel" to the page. Result code
     * 101 closes the activity. For example, code 3 cancelled sends the cancel message, while code
     * 3 returned OK with a null intent sends nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        //文件选择回调
        if (mFileChooserManager.isFileChooseCallback(requestCode)) {
            mFileChooserManager.handleActivityCallback(requestCode, resultCode, intent);
        } else if (resultCode == RESULT_OK) {
            if (intent != null) {
                if (requestCode == 5) {
                    videoHandel(intent);
                } else if (requestCode >= 1
                        && requestCode <= 6) {
                    pickImage(intent, requestCode);
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            if (requestCode >= 1
                    && requestCode <= 6
                    && requestCode != 5) {
                TradeMiddleData pickImageMap = new TradeMiddleData();
                pickImageMap.mTag = "trade_pickimg_comp";
                pickImageMap.mValue = "{\"err_msg\":\"pickImage:cancel\"}";
                callWebEvent(pickImageMap);
            }
        } else if (resultCode == 101) {
            closeActivity();
        }
    }

    /**
     * 获取视频封面
     */
    public Bitmap getBitmapsFromVideo(String filePath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(filePath);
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
     */
    private void pickImage(Intent intent, final int requestCode) {
        final Uri mUri = intent.getData();
        int mTargetWidth = Integer.MAX_VALUE;
        int mTargetHeight = 500;
        if (!TextUtils.isEmpty(mImageLevel)) {
            switch (mImageLevel) {
                case "0":
                    mTargetWidth = 476;
                    mTargetHeight = 300;
                    break;
                case "1":
                    mTargetWidth = 635;
                    mTargetHeight = 400;
                    break;
                case "2":
                    mTargetWidth = 793;
                    mTargetHeight = 500;
                    break;
                case "3":
                case "4":
                    if (requestCode == 1 || requestCode == 2) {
                        mTargetWidth = Integer.MAX_VALUE;
                        mTargetHeight = Integer.MAX_VALUE;
                    } else {
                        mTargetWidth = 793;
                        mTargetHeight = 500;
                    }
                    break;
                default:
                    mTargetWidth = 476;
                    mTargetHeight = 300;
                    break;
            }
        } else {
            mTargetWidth = 476;
            mTargetHeight = 300;
        }
        // The load callback saves the picture and builds the reply. Request codes 1, 2, 3 and 6
        // map to the files id_positive, id_negative, pic_signature and headshot.
        final Bitmap mBitmap = ImageLoader.loadSized(ImageUtils.getImageAbsolutePath(this, mUri),
                null, new ImageLoader.ImageLoaderCallback() {
                    @Override
                    public void completeGetImage(final Bitmap bitmap, ImageView mImageView, String url) {
                        TradeMiddleData imageMap = new TradeMiddleData();
                        imageMap.mTag = "trade_pickimg_comp";
                        // A null bitmap still sends the tagged message, but with no value set.
                        if (bitmap != null) {
                            try {
                                //高分辨率特殊压缩
                                if (requestCode == 1) {
                                    // Levels "3" and "4" go through the saver that compresses
                                    // based on the level, and the other levels use the plain
                                    // saver.
                                    if ("3".equalsIgnoreCase(mImageLevel) || "4".equalsIgnoreCase(mImageLevel)) {
                                        AccountUtils.saveIDBitmapToFileAutoCompress(TradePageActivity.this, bitmap, "id_positive.jpg", mImageLevel);
                                    } else {
                                        AccountUtils.saveIDBitmapToFile(TradePageActivity.this, bitmap, "id_positive.jpg");
                                    }
                                } else if (requestCode == 2) {
                                    if ("3".equalsIgnoreCase(mImageLevel) || "4".equalsIgnoreCase(mImageLevel)) {
                                        AccountUtils.saveIDBitmapToFileAutoCompress(TradePageActivity.this, bitmap, "id_negative.jpg", mImageLevel);
                                    } else {
                                        AccountUtils.saveIDBitmapToFile(TradePageActivity.this, bitmap, "id_negative.jpg");
                                    }
                                } else if (requestCode == 3) {
                                    AccountUtils.saveIDBitmapToFile(TradePageActivity.this, bitmap, "pic_signature.jpg");
                                } else if (requestCode == 6) {
                                    AccountUtils.saveIDBitmapToFile(TradePageActivity.this, bitmap, "headshot.jpg");
                                }
                                JSONObject pickImgOk = new JSONObject();
                                pickImgOk.put("err_msg", "pickImage:ok");
                                pickImgOk.put("type", mImageType);//图片类型填充
                                JSONObject data = new JSONObject();//图片数据填充
                                data.put("image", "");
                                // The persp field names the side: 1 is front, 2 is back, 3 is
                                // signature and 6 is headshot. Other codes leave persp unset.
                                if (requestCode == 1) {
                                    data.put("persp", "front");
                                } else if (requestCode == 2) {
                                    data.put("persp", "back");
                                } else if (requestCode == 3) {
                                    data.put("persp", "signature");
                                } else if (requestCode == 6) {
                                    data.put("persp", "headshot");
                                }
                                pickImgOk.put("data", data);
                                imageMap.mValue = pickImgOk.toString();
                            } catch (Exception e) {
                                imageMap.mValue = "{\"err_msg\":\"pickImage:fail\"}";
                                e.printStackTrace();
                            }
                        }
                        callWebEvent(imageMap);
                    }
                }, false, false, false, mTargetWidth, mTargetHeight);

        // Only request code 4 has a fallback when loadSized returns null: it uses the "data"
        // bitmap from the intent extras.
        if (mBitmap == null) {
            if (requestCode == 4) {
                TradeMiddleData imageMap = new TradeMiddleData();
                imageMap.mTag = "trade_pickimg_comp";
                try {
                    if (intent.getExtras() != null) {
                        Bitmap bitmap = (Bitmap) intent.getExtras().get("data");
                        Bitmap lastBitmap;
                        if (bitmap != null && bitmap.getWidth() >= bitmap.getHeight()) {
                            lastBitmap = TPImgUtil.zoomBitmap(bitmap, mTargetWidth, mTargetHeight);
                        } else {
                            lastBitmap = TPImgUtil.zoomBitmap(bitmap, mTargetWidth, mTargetHeight);
                        }
                        // The fallback bitmap, scaled to the same target bounds, is saved as
                        // pic_signature.jpg and reported with persp "signature".
                        AccountUtils.saveIDBitmapToFile(lastBitmap, "pic_signature.jpg");
                        JSONObject pickImgOk = new JSONObject();
                        pickImgOk.put("err_msg", "pickImage:ok");
                        pickImgOk.put("type", mImageType);//图片类型填充
                        JSONObject data = new JSONObject();//图片数据填充
                        data.put("image", "");
                        data.put("persp", "signature");
                        pickImgOk.put("data", data);
                        imageMap.mValue = pickImgOk.toString();
                    }
                } catch (Exception e) {
                    imageMap.mValue = "{\"err_msg\":\"pickImage:fail\"}";
                    e.printStackTrace();
                }
                callWebEvent(imageMap);
            }
        }
    }

    /**
     * Reads the path, width and height extras, attaches them as a TradeVideoInfo in mObject, and
     * loads the whole video file into memory. The file is sent Base64-encoded with NO_WRAP in the
     * "video" field, together with a JPEG cover frame in "photo" and the dimensions in "data".
     * Three sizes are then reported as custom events. Any exception, including a null path or a
     * missing file, replaces the value with "shootVideo:fail", but mObject keeps the video info.
     * Base64 grows data by about four thirds, so a 3,000,000-byte file becomes a
     * 4,000,000-character string.
     */
    private void videoHandel(Intent intent) {
        TradeMiddleData videoMap = new TradeMiddleData();
        videoMap.mTag = "trade_shootvideo_comp";
        String filePath = intent.getStringExtra("video_path");
        int width = intent.getIntExtra("video_width", 0);
        int height = intent.getIntExtra("video_height", 0);
        videoMap.mObject = new TradeVideoInfo(filePath, width, height);
        long fileLength = 0;
        long bitmapLength = 0;
        try {
            JSONObject videoJson = new JSONObject();
            videoJson.put("err_msg", "shootVideo:ok");
            JSONObject data = new JSONObject();
            data.put("video_width", width);
            data.put("video_height", height);

            byte[] buffer = null;
            FileInputStream fin = null;
            try {
                File file = new File(filePath);
                // The length is checked before the int cast; a file of Integer.MAX_VALUE bytes or
                // more throws here, and the outer catch turns that into the fail reply.
                if (file.length() >= Integer.MAX_VALUE) {
                    throw new IndexOutOfBoundsException("视频长度超过Integer.MAX_VALUE");
                }
                int length = (int) file.length();
                fileLength = file.length();
                buffer = new byte[length];
                fin = new FileInputStream(file);
                // The file is closed in the inner finally, so the stream is released even when
                // reading fails; the exception still reaches the outer catch.
                fin.read(buffer);
            } finally {
                try {
                    if (fin != null) {
                        fin.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            String str = new String(Base64.encode(buffer, Base64.NO_WRAP));
            videoJson.put("video", str);

            videoJson.put("reviewVideo", true);
            Bitmap bitmap = getBitmapsFromVideo(filePath);
            if (bitmap != null) {
                // The cover frame is first encoded at quality 100. If its Base64 text is longer
                // than 32 * 1024 = 32768 characters, it is encoded again at quality 10, and that
                // second result is not checked again.
                byte[] bytes = TPImgUtil.bitmapToJPEGBytes(bitmap, 100);
                String bitmapStr = new String(Base64.encode(bytes, Base64.NO_WRAP));
                if (bitmapStr.length() > 32 * 1024) {
                    bytes = TPImgUtil.bitmapToJPEGBytes(bitmap, 10);
                    bitmapStr = new String(Base64.encode(bytes, Base64.NO_WRAP));
                }
                videoJson.put("photo", bitmapStr);
                // Counts the bytes of the Base64 text, not of the JPEG; it stays 0 when no frame
                // could be read.
                bitmapLength = bitmapStr.getBytes().length;
            }
            videoJson.put("data", data);
            videoMap.mValue = videoJson.toString();

            // Reports the raw file size, the encoded video text size and the cover text size, in
            // that order, as strings.
            CBossReporter.reportCustomEvent(getApplicationContext(), "trade_video_file_size", fileLength + "");
            CBossReporter.reportCustomEvent(getApplicationContext(), "trade_video_string_size", str.getBytes().length + "");
            CBossReporter.reportCustomEvent(getApplicationContext(), "trade_video_bitmap_size", bitmapLength + "");
        } catch (Exception e) {
            e.printStackTrace();
            videoMap.mValue = "{\"err_msg\":\"shootVideo:fail\"}";
        }
        callWebEvent(videoMap);
    }

    /**
     * State 1281 resends login data and, only on the change from not logged in, tells the webview
     * that a ticket refresh finished with code 0. States 1282 and 1283 clear the flag and, while
     * the webview exists, send "trade_clear_cache" and delete all WebView cookies. Other states
     * are ignored.
     */
    @Override
    public void onPortfolioLoginStateChanged(int state) {
        switch (state) {
            case 1281: {
                initLoginData();
                if (!isLogined) {
                    mWebview.refreshLoginTicketComplete(0);
                    isLogined = true;
                }
            }
            break;
            case 1282:
            case 1283:
                isLogined = false;
                if (mWebview != null) {
                    TradeMiddleData clearCacheData = new TradeMiddleData();
                    clearCacheData.mTag = "trade_clear_cache";
                    callWebEvent(clearCacheData);

                    // From API 22 (LOLLIPOP_MR1) cookies are cleared with removeAllCookies and
                    // flush; older versions use the CookieSyncManager start, remove, stop and sync
                    // sequence.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        CookieManager.getInstance().removeAllCookies(null);
                        CookieManager.getInstance().flush();
                    } else {
                        CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(this);
                        cookieSyncMngr.startSync();
                        CookieManager cookieManager = CookieManager.getInstance();
                        cookieManager.removeAllCookie();
                        cookieManager.removeSessionCookie();
                        cookieSyncMngr.stopSync();
                        cookieSyncMngr.sync();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Forwards the token result code unchanged, so 0 is treated as success.
     */
    @Override
    public void onGetPortfolioTokenComplete(int retCode) {
        refreshLoginTicketComplete(retCode);
    }

    //刷新登录ticket完成
    public void refreshLoginTicketComplete(int result) {
        if (mWebview != null) {
            TradeMiddleData loadInfo = new TradeMiddleData();
            if (result == 0) {
                loadInfo.mTag = "trade_refreshticket_ok";
            } else {
                loadInfo.mTag = "trade_refreshticket_failed";
            }
            loadInfo.mLoginJson = TradeProjectManager.getInstance().generateLoginInfo();
            callWebEvent(loadInfo);
        }
    }

    /**
     * 注册广播
     */
    private void registerTradeViewReceiver() {
        IntentFilter tradeFilter = new IntentFilter();

        //H5设置title
        tradeFilter.addAction("com.tencent.portfolio.permission.TRADE_BD_H5_SETTITLE");
        //下拉刷新开关
        tradeFilter.addAction("com.tencent.portfolio.permission.TRADE_BD_PERMISSION");
        //关闭TradeView
        tradeFilter.addAction("com.tencent.portfolio.TRADE_BD_FINSISH_TRADE_VIEW__ACTION");
        //图片选择
        tradeFilter.addAction("com.tencent.portfolio.TRADE_BD_PICKIMG_ACTION");
        //H5打BOSS点
        tradeFilter.addAction("com.tencent.portfolio.TRADE_BD_REPORT_ENENT_ACTION");
        //刷新Ticket
        tradeFilter.addAction("com.tencent.portfolio.TRADE_BD_REFRESH_TICKEY_ACTION");
        //跳转到详情页
        tradeFilter.addAction("com.tencent.portfolio.TRADE_BD_STOCK_DETAIL_ACTION");
        //回退
        tradeFilter.addAction("com.tencent.portfolio.TRADE_BD_WEBVIEWGOBACK_ACTION");
        //页面完成
        tradeFilter.addAction("com.tencent.portfolio.TRADE_BD_PAGE_FINISH");
        //开户状态判断
        tradeFilter.addAction("com.tencent.portfolio.TRADE_BD_REQUEST_OPENSTATUS");
        //跳到自选页面
        tradeFilter.addAction("com.tencent.portfolio.TRADE_BD_JUMP_ZIXUAN");
        //获取登录码
        tradeFilter.addAction("com.tencent.portfolio.TRADE_BD_GET_LOGIN_CODE_ACTION");
        //异常上报
        tradeFilter.addAction("com.tencent.portfolio.TRADE_BD_REPORT_EXCEPTION");
        //获取当前网络类型
        tradeFilter.addAction("com.tencent.portfolio.TRADE_BD_GET_NETWORK_TYPE");
        // 统一页面跳转
        tradeFilter.addAction("com.tencent.portfolio.TRADE_BD_PAGE_NAVIGATOR");
        // 统一页面跳转回调
        tradeFilter.addAction("com.tencent.portfolio.TRADE_BD_PAGE_NAVIGATOR_CALLBACK");
        //扩展功能
        tradeFilter.addAction("com.tencent.portfolio.TRADE_BD_TRADE_FUNC");
        //切换域名
        tradeFilter.addAction("com.tencent.portfolio.TRADE_BD_GET_DYNAMIC_DOMAIN");
        //H5通知Native
        tradeFilter.addAction("com.tencent.portfolio.TRADE_BD_NOTIFY_TO_NATIVE");

        mTradeViewReceiver = new TradeViewReceiver();
        registerReceiver(mTradeViewReceiver, tradeFilter,
                "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION", null);
    }

    private void unregisterTradeViewReceiver() {
        if (mTradeViewReceiver != null) {
            unregisterReceiver(mTradeViewReceiver);
            mTradeViewReceiver = null;
        }
    }

    /**
     * Dispatches each registered action to its handler on the main thread, so handlers can touch
     * views directly. A null intent or action is ignored, and an action with no case does nothing.
     */
    private class TradeViewReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || null == intent.getAction()) {
                return;
            }
            switch (intent.getAction()) {
                case "com.tencent.portfolio.permission.TRADE_BD_PERMISSION": {
                    showRefresh(intent);
                }
                break;

                case "com.tencent.portfolio.permission.TRADE_BD_H5_SETTITLE": {
                    updateTitleAndSubTitle(intent);
                }
                break;

                case "com.tencent.portfolio.TRADE_BD_FINSISH_TRADE_VIEW__ACTION": {
                    closeActivity();
                }
                break;
                case "com.tencent.portfolio.TRADE_BD_PICKIMG_ACTION":
                    setPickImageParame(intent);
                    break;
                case "com.tencent.portfolio.TRADE_BD_REPORT_ENENT_ACTION":
                    bossReport(intent);
                    break;
                case "com.tencent.portfolio.TRADE_BD_REFRESH_TICKEY_ACTION":
                    refreshLoginTicket();
                    break;
                case "com.tencent.portfolio.TRADE_BD_STOCK_DETAIL_ACTION":
                    openStockWithDB(intent);
                    break;
                case "com.tencent.portfolio.TRADE_BD_WEBVIEWGOBACK_ACTION":
                    setBack(intent);
                    break;
                case "com.tencent.portfolio.TRADE_BD_PAGE_FINISH":
                    pageFinish(intent);
                    break;
                case "com.tencent.portfolio.TRADE_BD_REQUEST_OPENSTATUS":
                    openStatus(intent);
                    break;
                case "com.tencent.portfolio.TRADE_BD_JUMP_ZIXUAN":
                    openQQStockForZX(intent);
                    break;
                case "com.tencent.portfolio.TRADE_BD_GET_LOGIN_CODE_ACTION":
                    getLoginCode(intent);
                    break;
                case "com.tencent.portfolio.TRADE_BD_REPORT_EXCEPTION":
                    reportException(intent);
                    break;
                case "com.tencent.portfolio.TRADE_BD_GET_NETWORK_TYPE":
                    handleGetNetworkType(intent);
                    break;
                case "com.tencent.portfolio.TRADE_BD_PAGE_NAVIGATOR":
                    TradeBridgeCenter.handlePageNavigator(TradePageActivity.this, intent);
                    break;
                case "com.tencent.portfolio.TRADE_BD_PAGE_NAVIGATOR_CALLBACK":
                    handlePageNavigatorCallback(intent);
                    break;
                case "com.tencent.portfolio.TRADE_BD_TRADE_FUNC":
                    handleTradeFunc(intent);
                    break;
                case "com.tencent.portfolio.TRADE_BD_GET_DYNAMIC_DOMAIN":
                    handleDomainSwitch(intent);
                    break;
                case "com.tencent.portfolio.TRADE_BD_NOTIFY_TO_NATIVE":
                    handleNotifyToNative(intent);
                    break;
            }
        }
    }

    /**
     * A missing extra counts as false, which disables pull-to-refresh.
     */
    private void showRefresh(Intent intent) {
        boolean pullRefresh = intent.getBooleanExtra("transaction_trade_tab_pullrefresh", false);
        mWebview.updateRefreshEnable(pullRefresh);
    }

    /***
     * 更新Title和Sub
     */
    private void updateTitleAndSubTitle(Intent intent) {
        if (isActivityOnPause) {
            return;
        }
        String title = intent.getStringExtra("trade_title");
        String subTitle = intent.getStringExtra("trade_sub_title");
        updateTitle(title);
        updateSubTitle(subTitle);
    }

    ////////执行广播action动作方法//////////

    private void closeActivity() {
        if (TPActivityHelper.isAtEndOfStack(this)) {
            TPActivityHelper.showActivity(this, QQStockActivity.class, null,
                    108, 109);
        }
        finish();
    }

    /**
     * Must arrive before the picture result, because pickImage reads these fields when the result
     * comes back. The values persist until the next broadcast, and missing extras reset them to
     * null, which selects the default size.
     */
    private void setPickImageParame(Intent intent) {
        mImageLevel = intent.getStringExtra("bd_key_pickimg_img_level");
        mImageType = intent.getStringExtra("bd_key_pickimg_img_type");
    }

    /**
     * With a Properties extra the event is reported with its properties; otherwise only the event
     * name is reported.
     */
    private void bossReport(Intent intent) {
        String eventName = intent.getStringExtra("bd_key_event_name");
        Properties properties = (Properties) intent.getSerializableExtra("bd_key_event_value");
        if (properties != null) {
            CBossReporter.reportProperties(eventName, properties);
        } else {
            CBossReporter.reportEventName(eventName);
        }
    }

    /**
     * Login type 10 starts login action 17, and every other type starts action 6.
     */
    private void refreshLoginTicket() {
        if (mPortfolioLogin.getLoginType() == 10) {
            mPortfolioLogin.doLoginAction(this, 17);
        } else {
            mPortfolioLogin.doLoginAction(this, 6);
        }

    }

    /**
     * Builds a partial stock record from the code and name extras and completes it with an
     * asynchronous database query. Only an error code of 0 reports the stock id, formatted by
     * toString(4), and opens the detail page; any other code does nothing.
     */
    private void openStockWithDB(Intent intent) {
        String stockCodeStr = intent.getStringExtra("bd_key_stock_code");
        String stockName = intent.getStringExtra("bd_key_stock_name");

        BaseStockData baseStockData = new BaseStockData();
        baseStockData.mStockCode = new StockCode(stockCodeStr);
        baseStockData.mStockName = stockName;
        SmartDBDataManager.shared().queryBaseStockData(baseStockData, new ISmartDB.SmartDBBaseStockDataQueryDelegate() {
            @Override
            public void result_queryBaseStockData(int errCode, BaseStockData data) {
                if (errCode == 0) {
                    CBossReporter.reportSingleProperty("stock_detail_from_keyword", "stockid", data.mStockCode.toString(4));
                    openStockDetailActivity(data);
                }
            }
        });
    }

    /**
     * Passes a one-element list with index 0, so the detail page opens on this stock.
     */
    private void openStockDetailActivity(BaseStockData data) {
        Bundle bundle = new Bundle();
        ArrayList<BaseStockData> list = new ArrayList<>();
        list.add(data);
        bundle.putSerializable("simpledatalist", list);
        bundle.putInt("current", 0);

        TPActivityHelper.showActivity(
                this, StockDetailsActivity.class, bundle,
                102, 101);
    }

    /**
     * Ignored while paused. True shows the back-and-close container, and false or a missing extra
     * shows the single back icon.
     */
    private void setBack(Intent intent) {
        if (isActivityOnPause) {
            return;
        }
        boolean isBack = intent.getBooleanExtra("bd_key_webview_goback", false);

        if (isBack) {
            mReturnBack.setVisibility(View.GONE);
            mBackCloseContainer.setVisibility(View.VISIBLE);
        } else {
            mReturnBack.setVisibility(View.VISIBLE);
            mBackCloseContainer.setVisibility(View.GONE);
        }
    }

    /**
     * A missing extra defaults to 0 and counts as success; any non-zero value shows the error
     * view. The load dialog is dismissed in both cases.
     */
    private void pageFinish(Intent intent) {
        int isError = intent.getIntExtra("bd_key_webview_finish_ok", 0);
        if (isError != 0) {
            mWebview.showErrorView();
        }
        dismissLoadDialog();
    }

    /**
     * Passes the id and name extras to OpenStatusHelper unchanged.
     */
    private void openStatus(Intent intent) {
        String requestID = intent.getStringExtra("bd_key_webview_qsid");
        String requestName = intent.getStringExtra("bd_key_webview_qsname");
        OpenStatusHelper.getOpenStatus(this, requestID, requestName);
    }

    /**
     * A missing extra defaults to true, which opens the main activity on its my-stocks fragment.
     * False opens the group page for the group currently selected in MyGroupsLogic.
     */
    private void openQQStockForZX(Intent intent) {
        boolean isMySelf = intent.getBooleanExtra("bd_key_zx_info", true);
        Bundle b = new Bundle();
        if (isMySelf) {
            b.putInt("switch_index", QQStockActivity.FRAGMENT_INDEX_MYSTOCKS);
            TPActivityHelper.showActivity(TradePageActivity.this, QQStockActivity.class, null, b);
        } else {
            b.putString("GroupID", MyGroupsLogic.INSTANCE.getSelectGroupId());
            TPActivityHelper.showActivity(TradePageActivity.this, GroupInfoActivity.class, b,
                    108, 109);
        }
    }

    /**
     * Without a callback name nothing is sent, because the reply could not be addressed. A missing
     * domain fails at once with code -1. Otherwise any earlier request is cancelled and a new one
     * is started. A success with null data sends nothing; a failure passes its error code to
     * generateLoginCodeInfo. When that helper returns null, a fixed "getCode:fail" JSON with code
     * -1 is used.
     */
    private void getLoginCode(Intent intent) {
        final String callBackName = intent.getStringExtra("callbackName");
        if (TextUtils.isEmpty(callBackName)) {
            return;
        }
        String domain = intent.getStringExtra("domain");
        if (TextUtils.isEmpty(domain)) {
            TradeMiddleData loginInfo = new TradeMiddleData();
            loginInfo.mTag = "trade_get_login_code";
            JSONObject callbackValue = TransationJSUtil.generateLoginCodeInfo(null, -1);
            if (callbackValue == null) {
                loginInfo.mValue = "{\"err_msg\":\"getCode:fail\",\"err_code\":\"-1\"}";
            } else {
                loginInfo.mValue = callbackValue.toString();
            }
            loginInfo.mCallBackName = callBackName;
            callWebEvent(loginInfo);
            return;
        }
        //取消之前的请求
        if (mGetLoginCodeHandleId >= 0) {
            TransactionCallCenter.shared().cancelGetLoginCode(mGetLoginCodeHandleId);
        }
        //请求Authcode
        mGetLoginCodeHandleId = TransactionCallCenter.shared().executeGetLoginCode(new GetLoginCodeDelegate() {
            @Override
            public void onGetLoginCodeComplete(LoginCodeData codeData, boolean isLocalData, long handleID) {
                if (codeData == null) {
                    return;
                }
                TradeMiddleData loginInfo = new TradeMiddleData();
                loginInfo.mTag = "trade_get_login_code";
                loginInfo.mCallBackName = callBackName;
                JSONObject callbackValue = TransationJSUtil.generateLoginCodeInfo(codeData, 0);
                if (callbackValue == null) {
                    loginInfo.mValue = "{\"err_msg\":\"getCode:fail\",\"err_code\":\"-1\"}";
                } else {
                    loginInfo.mValue = callbackValue.toString();
                }
                callWebEvent(loginInfo);
            }

            @Override
            public void onGetLoginCodeFailed(int loginMode, int subLoginMode, int errorCode, String errorMsg) {
                TradeMiddleData loginInfo = new TradeMiddleData();
                loginInfo.mTag = "trade_get_login_code";
                JSONObject callbackValue = TransationJSUtil.generateLoginCodeInfo(null, errorCode);
                if (callbackValue == null) {
                    loginInfo.mValue = "{\"err_msg\":\"getCode:fail\",\"err_code\":\"-1\"}";
                } else {
                    loginInfo.mValue = callbackValue.toString();
                }
                loginInfo.mCallBackName = callBackName;
                callWebEvent(loginInfo);
            }
        }, domain);
    }

    /**
     * A missing or empty exceptionTitle is not reported.
     */
    private void reportException(Intent intent) {
        if (intent == null) {
            return;
        }
        String msg = intent.getStringExtra("exceptionTitle");
        if (!TextUtils.isEmpty(msg)) {
            TransactionUtils.reportException(msg);
        }
    }

    /**
     * Takes the callback name from the URI's "callback" query parameter and, unlike other replies,
     * puts that name in mValue and the JSON string in mObject. For example, callback "cb" gives
     * err_msg "cb:ok" with data.networkType. A URI without the parameter gives "null:ok", because
     * Java string concatenation turns null into "null".
     */
    private void handleGetNetworkType(Intent intent) {
        Uri uri = intent.getParcelableExtra("bd_key_webview_uri");
        if (uri == null) {
            return;
        }
        String callBackName = uri.getQueryParameter("callback");

        TradeMiddleData requestMap = new TradeMiddleData();
        requestMap.mTag = "trade_get_network_type";
        requestMap.mValue = callBackName;
        try {
            JSONObject mapValue = new JSONObject();
            mapValue.put("err_msg", callBackName + ":ok");
            JSONObject data = new JSONObject();
            data.put("networkType", NetworkUtil.getNetworkType(TradePageActivity.this));
            mapValue.put("data", data);
            requestMap.mObject = mapValue.toString();
        } catch (Exception e) {
            e.printStackTrace();
            requestMap.mObject = "{\"err_msg\":" + "\"" + callBackName + ":" + "fail\"}";
        }
        callWebEvent(requestMap);
    }

    /**
     * Relays the "callback" and "data" extras unchanged on the common channel tag.
     */
    private void handlePageNavigatorCallback(Intent intent) {
        String pageName = intent.getStringExtra("callback");
        String pageValue = intent.getStringExtra("data");

        TradeMiddleData jsParams = new TradeMiddleData();
        jsParams.mTag = "trade_common_channel";
        jsParams.mCallBackName = pageName;
        jsParams.mValue = pageValue;

        callWebEvent(jsParams);
    }

    /**
     * Needs a URI with at least one path segment. TradeBridgeCenter builds the reply, and a null
     * reply sends nothing.
     */
    private void handleTradeFunc(Intent intent) {
        Uri uri = intent.getParcelableExtra("bd_key_webview_uri");
        if (uri == null) {
            return;
        }
        List<String> segments = uri.getPathSegments();
        if (segments == null || segments.isEmpty()) {
            return;
        }
        TradeMiddleData jsParams = TradeBridgeCenter.execTradeFunc(uri);
        if (jsParams != null) {
            callWebEvent(jsParams);
        }
    }

    /**
     * A new switcher is created for each broadcast; its callback loads toUrl whether or not
     * isSuccess is true.
     */
    private void handleDomainSwitch(Intent intent) {
        TradeHSDynamicDomain domainSwitch = new TradeHSDynamicDomain();
        domainSwitch.startToSwitchDomain(intent, new TradeHSDynamicDomain.DomainSwitcher() {
            @Override
            public void switchTo(String fromUrl, String toUrl, boolean isSuccess) {
                QLog.d(TAG, "fromUrl: " + fromUrl + "\ntoUrl: " + toUrl + "\nswitchFlag: " + isSuccess);
                loadWebViewUrl(toUrl);
            }
        });
    }

    /**
     * Passes the raw data string straight to TradeBridgeCenter.
     */
    private void handleNotifyToNative(Intent intent) {
        String params = intent.getStringExtra("bd_key_webview_data");
        TradeBridgeCenter.handleNotifyToNative(this, params);
    }

    ///// 公共方法 ///////

    private void loadWebViewUrl(String url) {
        TradeMiddleData jsParams = new TradeMiddleData();
        jsParams.mTag = "trade_loadurl";
        jsParams.mUrl = url;
        callWebEvent(jsParams);
    }

    /**
     * Every message to the page passes through here and goes to TradeInterface with the reinforced
     * webview, this activity and 0. It dereferences mWebview, so callers must run while the
     * webview is still set.
     */
    private void callWebEvent(TradeMiddleData loginInfo) {
        boolean isUseWebView = Boolean.parseBoolean("true");
        if (isUseWebView) {
            TradeInterface.callWebviewEvent(mWebview.getReinforceWebView(), TradePageActivity.this, 0, loginInfo);
        } else {
            mWebview.getDevelopWebView().callWebviewEvent(loginInfo);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mPermissionsManager != null) {
            mPermissionsManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Creates the manager on first use and returns the same instance after that until the activity
     * is destroyed.
     */
    public PermissionsManager getPermissionsManager() {
        if (mPermissionsManager == null) {
            mPermissionsManager = new PermissionsManager();
        }
        return mPermissionsManager;
    }

    /**
     * Called from onDestroy; the manager is cleared but the field keeps its reference.
     */
    private void clearPermissionManager() {
        if (mPermissionsManager != null) {
            mPermissionsManager.clear();
        }
    }

}
