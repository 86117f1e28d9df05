/*
 * Shows a web page inside a native screen and lets that page drive the native side. The URL and
 * title come from the launching intent's extras, and a delegate object handles the page's calls to
 * set titles, toggle back/close buttons, enable pull-to-refresh, show a function button and
 * refresh the login ticket. Results from picker, camera and video activities are packed into JSON
 * and sent back to the page with callbackToWebview, under the names "pickImage" or "shootVideo".
 * Login-state and token listeners keep the page's ticket current, and clear cookies, cache and
 * history on the listed logout codes. A local broadcast, the back key and the close buttons all
 * end in closeActivity.
 */
package com.tencent.portfolio.transaction.page;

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

import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.example.libinterfacemodule.modules.login.PortfolioUserTokenListerner;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPImgUtil;
import com.tencent.portfolio.QQStockActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.hstrade.TradeMiddleData;
import com.tencent.portfolio.hstrade.TradeVideoInfo;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.tradex.hk.TradeHKJSEventHandleUtil;
import com.tencent.portfolio.transaction.account.utils.AccountUtils;
import com.tencent.portfolio.transaction.account.utils.ImageUtils;
import com.tencent.portfolio.transaction.ui.TransactionProgressDialog;
import com.tencent.portfolio.transaction.utils.TradeHKWebInterface;
import com.tencent.portfolio.transaction.utils.TransactionUtils;
import com.tencent.portfolio.transaction.utils.WebViewTransactionUtils;
import com.tencent.portfolio.utils.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:交易进入页
 */

public class TradeHKPageActivity extends TPBaseActivity implements PortfolioLoginStateListener, PortfolioUserTokenListerner {

    public static final String TAG = "TradeHKWebview";
    /**
     * Target address for the web view; stays null when the intent carries no extras, because
     * initData only assigns it inside its bundle check.
     */
    private String mUrl;
    private TradeHKWebviewListView mWebview;
    private String mTitleStr;
    private TextView mTitleTv;
    private ImageView mReturnBack = null;
    private LinearLayout mBackCloseContainer;
    private TextView mSubTitleTv;
    //显示 网页的全部 功能按钮
    private TextView mMoreTXT;
    /**
     * Tracks whether a login has already been seen, so that state code 1281 reports a ticket
     * refresh to the page only on the transition into the logged-in state.
     */
    private boolean isLogined = false;


    private PortfolioLogin mPortfolioLogin;

    /**
     * Event name set by the page through setFunctionButton; the empty default makes the function
     * button's click do nothing until the page supplies one.
     */
    private String mEventStr = "";

    private TransactionProgressDialog mLoadDialog;
    private CloseTradePageBroadcastReceiver closeTradePageBroadcastReceiver;

    /**
     * Set by the page's pickImageLevel call before it starts a picker, and read later in
     * onActivityResult to pick the target size; this call order is what makes the chosen level
     * apply.
     */
    private String mImageLevel;
    /**
     * Echoed back to the page as the "type" field of every successful pickImage reply, so the page
     * can match the reply to its request.
     */
    private String mImageType;
    /**
     * Bridge from web-page events to this activity: each override forwards to a private helper or
     * a utility, so the page can change native UI without touching views directly.
     */
    private TradeHKWebInterface mHKWebviewDelegate = new TradeHKWebInterface() {

        @Override
        public void noticePageFinished(int errorCode) {
            // Any non-zero code swaps in the error view, but the loading dialog is dismissed in
            // every case, so a failed load never leaves the spinner up.
            if (errorCode != 0 && mWebview != null) {
                mWebview.showErrorView();
            }
            dismissLoadDialog();

        }

        @Override
        public void setTitle(String title) {
            updateTitle(title);
        }

        @Override
        public void setSubTitle(String subTitle) {
            updateSubTitle(subTitle);
        }

        @Override
        public void setCangoback(boolean isCanGoBack) {
            QLog.dd(TAG, "setCangoback--" + isCanGoBack);
            setBack(isCanGoBack);
        }

        @Override
        public void gotoStockDetailActivity(String name, String code) {
            TransactionUtils.gotoStockDetailActivityWithSearch(TradeHKPageActivity.this, name, code);
        }

        @Override
        public void gotoQQStockActivity() {
            TransactionUtils.gotoQQStockActivity(TradeHKPageActivity.this);
        }

        @Override
        public void showPullRefresh(boolean isPullRefresh) {
            if (mWebview != null) {
                mWebview.updateRefreshEnable(isPullRefresh);
            }
        }

        @Override
        public void refreshLoginTicket() {
            // Only starts a login action; the outcome comes back asynchronously through
            // onGetPortfolioTokenComplete.
            refreshLoginToken();

        }

        @Override
        public void pickImageLevel(String imageLevel, String PickImage) {
            mImageLevel = imageLevel;
            mImageType = PickImage;
        }


        @Override
        public void setFunctionButton(String eventStr, String title) {
            // The event name is stored before the button is updated, so a click right after the
            // button appears already calls the matching handler.
            mEventStr = eventStr;
            updateFunctionButton(title);
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_hk_page_layout);
        // Listeners are registered before the view exists; the state handler checks mWebview for
        // null before most uses.
        addLoginLisener();
        // initData must run before initView, because initView loads mUrl and shows mTitleStr.
        initData();
        initView();
        // Shown last, over the page that has started loading; noticePageFinished dismisses it.
        showLoadDialog(this, 0);

        //注册广播
        IntentFilter closeTradePageFilter = new IntentFilter("com.tencent.portfolio.TRANSACTION_CLOSE_HK_TRADE_PAGE_ACTION");
        closeTradePageBroadcastReceiver = new CloseTradePageBroadcastReceiver();
        // Any local broadcast with this action closes the page through
        // CloseTradePageBroadcastReceiver; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(closeTradePageBroadcastReceiver, closeTradePageFilter);
    }

    private void addLoginLisener() {
        mPortfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel(
                "COMPONENT_LOGIN");
        mPortfolioLogin.addLoginStateListener((PortfolioLoginStateListener) this);
        mPortfolioLogin.addUserTokenListener((PortfolioUserTokenListerner) this);
        // Seeds the flag from the current state so a later 1281 state code for an already
        // logged-in user does not repeat the refresh report.
        if (mPortfolioLogin.isLogin()) {
            isLogined = true;
        }
    }

    private void initView() {
        mWebview = findViewById(R.id.trade_into_webview);
        mWebview.setBackgroundColor(SkinResourcesUtils.getColor(R.color.social_background_color));
        // The delegate is attached right after the load call; page events that go through the
        // delegate reach this activity once it is set.
        mWebview.loadWebViewUrl(mUrl);
        mWebview.setWebviewDelegate(mHKWebviewDelegate);
        //功能按钮
        mMoreTXT = findViewById(R.id.browser_manage_account2);
        if (mMoreTXT != null) {
            mMoreTXT.setVisibility(View.GONE);
            mMoreTXT.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //app事件回调js
                    //将需要回调js的参数拼接成一个字符串，通过JS接口返回给HTML
                    if (!TextUtils.isEmpty(mEventStr)) {
                        // The handler name is "on" plus the event name, and the payload reports
                        // success. For example, mEventStr "share" calls "onshare" with
                        // {"err_msg":"share:ok"}.
                        String function = "on" + mEventStr;
                        String data = "{\"err_msg\":\"" + mEventStr + ":ok\"}";
                        mWebview.getWebView().callbackToWebview(function, data);
                    }
                }
            });
        }
        mTitleTv = findViewById(R.id.browser_detail_title);
        // An empty intent title keeps the layout's default text until the page calls setTitle.
        if (!TextUtils.isEmpty(mTitleStr)) {
            mTitleTv.setText(mTitleStr);
        }
        mSubTitleTv = findViewById(R.id.browser_detail_subtitle);
        if (mSubTitleTv != null) {
            // Hidden until the page sends a non-empty subtitle through updateSubTitle.
            mSubTitleTv.setVisibility(View.GONE);
        }

        mReturnBack = findViewById(R.id.browser_detail_back);
        if (mReturnBack != null) {
            mReturnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // After a step back inside the page, the single arrow is swapped for the
                    // back-and-close container, so the user then has a direct way to leave the
                    // page.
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
        View mBackArrow = findViewById(R.id.browser_detail_back_arrow);
        if (mBackArrow != null) {
            mBackArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // This arrow sits inside the back-and-close container and only steps back,
                    // leaving the button layout as it is.
                    if (mWebview != null && mWebview.isWebViewCanGoBack()) {
                        mWebview.webviewGoBack();
                    } else {
                        closeActivity();
                    }
                }
            });
        }

        TextView mBackClose = findViewById(R.id.browser_detail_close);
        if (mBackClose != null) {
            mBackClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeActivity();
                }
            });
        }


    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The fallback address is used only when the extras exist but lack "trade_url"; skin
            // parameters are then appended to whichever address was chosen.
            mUrl = bundle.getString("trade_url", "http://finance.example/products/portfolio/m.htm");
            mUrl = WebViewTransactionUtils.addUrlSkinParams(mUrl);
            mTitleStr = bundle.getString("trade_title", "");
        }
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // The back key goes through the same steps as the on-screen arrow: go back inside the page
        // when possible, otherwise close. Returning true consumes the event so the base class does
        // not also handle it.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            if (mWebview != null && mWebview.isWebViewCanGoBack()) {
                mWebview.webviewGoBack();
            } else {
                closeActivity();
            }
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }

    }

    /**
     * 进度条
     *
     * @param context
     * @param progressType
     */
    public void showLoadDialog(Context context, int progressType) {
        // Any earlier dialog is dismissed and dropped first, so at most one dialog is referenced
        // and shown at a time.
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
        // The type is applied before show so the dialog appears in the requested style.
        mLoadDialog.setProgressDialogType(progressType);
        mLoadDialog.show();

    }

    public void dismissLoadDialog() {
        // Can be called more than once (page finish, destroy); it only dismisses a dialog that is
        // still showing and keeps the reference.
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
        super.onDestroy();
        // The listeners registered in addLoginLisener are removed here so the login component
        // stops calling into a finished activity.
        mPortfolioLogin.removeLoginStateListener((PortfolioLoginStateListener) this);
        mPortfolioLogin.removeUserTokenListener((PortfolioUserTokenListerner) this);


        // 移除广播
        if (closeTradePageBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(closeTradePageBroadcastReceiver);
        }
        if (mWebview != null) {
            // The web view is released before the dialog is dismissed; both are guarded against
            // null.
            mWebview.releaseWebView();
        }
        dismissLoadDialog();
    }

    /**
     * 拍照、相册返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The size follows the level the page last set: "0" or any unknown, empty or null value
        // gives 635x400, "1" gives 793x500 and "2" gives 916x600. For example, mImageLevel "2"
        // sends 916 and 600 to the picker handlers.
        if (resultCode == RESULT_OK) {
            int imageWidth;
            int imageHeight;
            if (TextUtils.isEmpty(mImageLevel)) {
                imageWidth = 635;
                imageHeight = 400;
            } else {
                switch (mImageLevel) {
                    case "0":
                        imageWidth = 635;
                        imageHeight = 400;
                        break;
                    case "1":
                        imageWidth = 793;
                        imageHeight = 500;
                        break;
                    case "2":
                        imageWidth = 916;
                        imageHeight = 600;
                        break;
                    default:
                        imageWidth = 635;
                        imageHeight = 400;
                        break;
                }
            }
            // Routing: codes 1 to 4 with a result intent load from the returned URI; code 4
            // without an intent reads the shared capture URI instead; code 5 with an intent
            // handles a recorded video. Other combinations send no reply.
            if (data != null && (requestCode == 1 || requestCode == 2 ||
                    requestCode == 3 || requestCode == 4)) {
                pickImage(data, requestCode, imageWidth, imageHeight);
            } else if (requestCode == 4) {
                pickImage(imageWidth, imageHeight);
            } else if (data != null && requestCode == 5) {
                videoHandel(data);
            }
        } else {
            // Any result other than RESULT_OK, whatever the request code, sends the page a
            // "pickImage:fail" reply.
            mWebview.getWebView().callbackToWebview("pickImage", "{\"err_msg\":\"pickImage:fail\"}");
        }
    }

    /**
     * 获取视频第一帧图片
     *
     * @param videoPath
     * @return
     */
    public Bitmap getBitmapsFromVideo(String videoPath) {

        // Returns null when the source cannot be read or no frame is available; the retriever is
        // released in the finally block even after a failure.
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // getFrameAtTime with no argument asks the retriever for a representative frame of the
            // video.
            bitmap = retriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * 选择相册
     *
     * @param data
     */
    private void pickImage(Intent data, final int requestCode, final int imageWidth, final int imageHeight) {
        // The content URI is turned into a file path so that ImageLoader can decode it scaled to
        // the requested width and height.
        Uri imageUri = data.getData();
        String path = ImageUtils.getImageAbsolutePath(this, imageUri);
        Bitmap tempBitmap = ImageLoader.loadSized(path, null, new ImageLoader.ImageLoaderCallback() {
            @Override
            public void completeGetImage(Bitmap loadedImage, ImageView imageView,
                                         String requestURL) {
                TradeMiddleData message = new TradeMiddleData();
                message.mTag = "trade_pickimg_comp";
                // The request code picks both the saved file name and the "persp" field: 1 gives
                // id_positive.jpg and "front", 2 gives id_negative.jpg and "back", and 3 or 4 give
                // pic_signature.jpg and "signature".
                if (loadedImage != null) {
                    try {
                        if (requestCode == 1) {
                            //保存图片
                            AccountUtils.saveIDBitmapToFile(TradeHKPageActivity.this, loadedImage, "id_positive.jpg");
                        } else if (requestCode == 2) {
                            //保存图片
                            AccountUtils.saveIDBitmapToFile(TradeHKPageActivity.this, loadedImage, "id_negative.jpg");
                        } else if (requestCode == 3 || requestCode == 4) {
                            //保存图片
                            AccountUtils.saveIDBitmapToFile(TradeHKPageActivity.this, loadedImage, "pic_signature.jpg");
                        }
                        JSONObject json = new JSONObject();
                        json.put("err_msg", "pickImage:ok");
                        json.put("type", mImageType);
                        JSONObject data = new JSONObject();
                        String result = "";
                        data.put("image", result);
                        if (requestCode == 1) {
                            data.put("persp", "front");
                        } else if (requestCode == 2) {
                            data.put("persp", "back");
                        } else if (requestCode == 3 || requestCode == 4) {
                            data.put("persp", "signature");
                        }
                        json.put("data", data);
                        String str = json.toString();
                        // The reply has the form
                        // {"err_msg":"pickImage:ok","type":<mImageType>,"data":{...,"persp":...}}.
                        mWebview.getWebView().callbackToWebview("pickImage", str);
                    } catch (Exception e) {
                        mWebview.getWebView().callbackToWebview("pickImage", "{\"err_msg\":\"pickImage:fail\"}");
                        e.printStackTrace();
                    }

                }
            }
        }, false, false, false, imageWidth, imageHeight);

        // Only request code 4 has a second path when the loader returns no bitmap: it falls back
        // to the bitmap stored under the "data" extra of the result intent.
        if (tempBitmap == null) {
            if (requestCode == 4) {
                // 保存图片
                TradeMiddleData messageOrder = new TradeMiddleData();
                messageOrder.mTag = "trade_pickimg_comp";
                try {
                    Bitmap bitmap = null;
                    if (data.getExtras() != null) {
                        Bundle extras = data.getExtras();
                        bitmap = (Bitmap) extras.get("data");
                        if (bitmap != null && bitmap.getWidth() >= bitmap.getHeight()) {
                            bitmap = TPImgUtil.zoomBitmap(bitmap, imageWidth, imageHeight);
                        } else {
                            bitmap = TPImgUtil.zoomBitmap(bitmap, imageWidth, imageHeight);
                        }
                        // This save uses the overload without a Context, unlike the loader
                        // callback and the capture-URI path.
                        AccountUtils.saveIDBitmapToFile(bitmap, "pic_signature.jpg");
                        JSONObject json = new JSONObject();
                        json.put("err_msg", "pickImage:ok");
                        json.put("type", mImageType);
                        JSONObject jsonObject = new JSONObject();
                        String result = "";
                        jsonObject.put("image", result);
                        jsonObject.put("persp", "signature");
                        json.put("data", jsonObject);
                        String str = json.toString();
                        mWebview.getWebView().callbackToWebview("pickImage", str);
                    }
                } catch (Exception e) {
                    mWebview.getWebView().callbackToWebview("pickImage", "{\"err_msg\":\"pickImage:fail\"}");
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * 选择拍照签名
     *
     * @param imageWidth
     * @param imageHeight
     */
    private void pickImage(int imageWidth, int imageHeight) {
        // Reads the capture URI kept as static state in TradeHKJSEventHandleUtil, which is set
        // outside this class before the capture starts; without it the page gets a failure reply
        // right away.
        try {
            // 保存图片
            if (TradeHKJSEventHandleUtil.imageUri == null) {
                mWebview.getWebView().callbackToWebview("pickImage", "{\"err_msg\":\"pickImage:fail\"}");
                return;
            }
            InputStream imageStream = getContentResolver().openInputStream(TradeHKJSEventHandleUtil.imageUri);
            Bitmap bitmap;
            try {
                // The stream is closed in the finally block whether or not decoding succeeds.
                bitmap = BitmapFactory.decodeStream(imageStream);
            } finally {
                if (imageStream != null) {
                    imageStream.close();
                }
            }
            Bitmap zoomBitmap;
            // If decoding returned null, the size check throws, and the outer catch turns that
            // into the "pickImage:fail" reply.
            if (bitmap.getWidth() >= bitmap.getHeight()) {
                zoomBitmap = TPImgUtil.zoomBitmap(bitmap, imageWidth, imageHeight);
            } else {
                zoomBitmap = TPImgUtil.zoomBitmap(bitmap, imageWidth, imageHeight);
            }
            // The scaled image always goes to pic_signature.jpg, and the reply always reports
            // "persp" as "signature".
            AccountUtils.saveIDBitmapToFile(this, zoomBitmap, "pic_signature.jpg");
            JSONObject json = new JSONObject();
            json.put("err_msg", "pickImage:ok");
            json.put("type", mImageType);
            JSONObject jsonObject = new JSONObject();
            String result = "";
            jsonObject.put("image", result);
            jsonObject.put("persp", "signature");
            json.put("data", jsonObject);
            String str = json.toString();
            mWebview.getWebView().callbackToWebview("pickImage", str);
        } catch (Exception e) {
            mWebview.getWebView().callbackToWebview("pickImage", "{\"err_msg\":\"pickImage:fail\"}");
            e.printStackTrace();
        }
    }


    private void videoHandel(Intent data) {
        // The recording activity supplies the path and size as extras; missing size extras default
        // to 0.
        String videoUrl = data.getStringExtra("video_path");
        int imageWidth = data.getIntExtra("video_width", 0);
        int imageHeight = data.getIntExtra("video_height", 0);
        TradeVideoInfo mVideoInfo = new TradeVideoInfo(videoUrl, imageWidth, imageHeight);
        // The video info is stored in the shared utility before any encoding, so it is kept even
        // if building the reply fails.
        TradeHKJSEventHandleUtil.setVideoInfo(mVideoInfo);
        InputStream is = null;
        String shootVideoStr;
        try {
            JSONObject json = new JSONObject();
            json.put("err_msg", "shootVideo:ok");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("video_width", imageWidth);
            jsonObject.put("video_height", imageHeight);
            byte[] dataArray = null;
            try {
                // 文件长度不能超过int的最大值Integer.MAX_VALUE，否则溢出
                File file = new File(videoUrl);
                // The whole file is read into one byte array; its length must fit an int for the
                // array allocation, and a file that is too large throws here.
                if (file.length() < Integer.MAX_VALUE) {
                    dataArray = new byte[(int) file.length()];
                    is = new FileInputStream(file);
                    is.read(dataArray);
                } else {
                    throw new IndexOutOfBoundsException("视频长度超过Integer.MAX_VALUE");
                }
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // 给H5返回视频的base64
            json.put("video", new String(Base64.encode(dataArray, Base64.NO_WRAP)));
            // Always true here, so the page is told to show a preview of the video.
            json.put("reviewVideo", true);//默认true 需要预览
            // 获取缩略图，压缩到指定长度以下
            Bitmap videoBitmap = getBitmapsFromVideo(videoUrl);
            if (videoBitmap != null) {
                // The thumbnail is first encoded as a JPEG at quality 100. If its Base64 text is
                // longer than 32 * 1024 = 32768 characters, it is encoded once more at quality 10
                // and used without a second check. For example, a 30000-byte JPEG gives 40000
                // Base64 characters (4 per 3 bytes), which triggers the re-encode.
                byte[] videoByte = TPImgUtil.bitmapToJPEGBytes(videoBitmap, 100);
                String ht = new String(Base64.encode(videoByte, Base64.NO_WRAP));
                int base64Length = ht.length();
                if (base64Length > 32 * 1024) {
                    byte[] byteArray = TPImgUtil.bitmapToJPEGBytes(videoBitmap, 10);
                    ht = new String(Base64.encode(byteArray, Base64.NO_WRAP));
                }
                json.put("photo", ht);
            }

            // The width and height go in the nested "data" object, while the video, preview flag
            // and thumbnail sit at the top level of the reply.
            json.put("data", jsonObject);
            shootVideoStr = json.toString();
        } catch (JSONException | IOException e) {
            // An unreadable video file fails the call as a JSON error does.
            e.printStackTrace();
            shootVideoStr = "{\"err_msg\":\"shootVideo:fail\"}";
        }
        // Exactly one "shootVideo" reply is sent per call that reaches this line, either the full
        // JSON or the failure string.
        mWebview.getWebView().callbackToWebview("shootVideo", shootVideoStr);
    }


    @Override
    public void onPortfolioLoginStateChanged(int tipId) {
        // The numeric state codes are compared as given; 1282 and 1283 share the same clean-up
        // branch.
        switch (tipId) {
            case 1281:
                if (!isLogined) {
                    // Tells the page its ticket is ready with code 0, but only on the first
                    // transition into the logged-in state.
                    mWebview.refreshLoginTicketComplete(0);
                    isLogined = true;
                }
                break;
            case 1282:
            case 1283: {
                isLogined = false;
                //注销，token失效时,清理cookie
                if (mWebview != null) {
                    // From API 22 the asynchronous removeAllCookies plus flush is used; older
                    // devices need the CookieSyncManager start, remove, stop and sync sequence to
                    // persist the removal.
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
                    mWebview.getWebView().clearCache(true);
                    mWebview.getWebView().clearHistory();
                    // After the cookies, cache and history are cleared, the web view is hidden;
                    // nothing in this class makes it visible again.
                    mWebview.setVisibility(View.GONE);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onGetPortfolioTokenComplete(int errCode) {
        // Ends the round trip started by refreshLoginToken: the token result code is passed
        // straight on to the page.
        refreshLoginTicketComplete(errCode);
    }


    public void refreshLoginTicketComplete(int errorCode) {
        if (mWebview != null) {
            mWebview.refreshLoginTicketComplete(errorCode);
        }
    }

    /**
     * 关闭当前页面
     */
    private void closeActivity() {
        // When this page is at the end of the activity stack, QQStockActivity is started before
        // this page finishes.
        boolean isAtEndOfStack = TPActivityHelper.isAtEndOfStack(this);
        if (isAtEndOfStack) {
            TPActivityHelper.showActivity(TradeHKPageActivity.this, QQStockActivity.class, null, 108, 109);
        }
        this.finish();
    }

    /**
     * @param isValible true 显示关闭 false 显示后退按钮
     */
    private void setBack(boolean isValible) {

        // Called from the page's setCangoback: the single back arrow and the back-and-close
        // container are always shown one at a time.
        if (isValible) {
            mReturnBack.setVisibility(View.GONE);
            mBackCloseContainer.setVisibility(View.VISIBLE);
        } else {
            mReturnBack.setVisibility(View.VISIBLE);
            mBackCloseContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 更新标题
     *
     * @param title String
     */
    private void updateTitle(String title) {

        // An empty or null title is ignored, so the current title stays.
        if (!TextUtils.isEmpty(title)) {
            mTitleTv.setText(title);
        }

    }


    /**
     * @param subTitle String 更新副标题 subTitle
     */
    private void updateSubTitle(String subTitle) {

        // An empty subtitle hides the view rather than showing blank text.
        if (!TextUtils.isEmpty(subTitle)) {
            mSubTitleTv.setText(subTitle);
            mSubTitleTv.setVisibility(View.VISIBLE);
        } else {
            mSubTitleTv.setVisibility(View.GONE);
        }
    }

    /***
     * 刷新登录ticket
     */
    private void refreshLoginToken() {
        // The login model is fetched again instead of using the reference from addLoginLisener,
        // and nothing happens when the user is not logged in.
        mPortfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel(
                "COMPONENT_LOGIN");
        if (mPortfolioLogin != null && mPortfolioLogin.isLogin()) {
            // The login type decides which action code is passed: type 10 uses 17, any other type
            // uses 6.
            if (mPortfolioLogin.getLoginType() == 10) {
                mPortfolioLogin.doLoginAction(this, 17);
            } else {
                mPortfolioLogin.doLoginAction(this, 6);
            }
        }
    }

    /**
     * @param title 更新摁钮
     */
    private void updateFunctionButton(String title) {
        // An empty title hides the button; mEventStr is still updated by the caller, but a hidden
        // button cannot be clicked.
        if (!TextUtils.isEmpty(title)) {
            mMoreTXT.setVisibility(View.VISIBLE);
            mMoreTXT.setText(title);
        } else {
            mMoreTXT.setVisibility(View.GONE);
        }

    }


    /**
     * Receives the close action registered in onCreate and closes the page the same way the close
     * button does, including the end-of-stack check.
     */
    private class CloseTradePageBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            closeActivity();
        }
    }
}
