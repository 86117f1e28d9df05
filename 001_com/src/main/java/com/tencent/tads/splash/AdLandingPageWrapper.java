/*
 * Hosts an ad landing page inside a caller-supplied Activity, forwarding that Activity's lifecycle
 * calls and file-chooser results to an AdCorePage web page. onCreate reads the order, URL, ids and
 * share info from the launching Intent (or from the AdLandingPageListener), then posts
 * ShowAdPageRunnable, which builds the page from these fields and loads the URL. When the page's
 * file chooser returns, onActivityResult resolves the picked image to a path and checks its size.
 * Small files go straight to the page's upload callback; large ones go through
 * compressImagesAndUpload on a background looper. LandingPageHandler dismisses the loading dialog
 * (message 1) and delivers compressed file paths to the upload callbacks (message 2). finish
 * broadcasts the order locally, and onDestroy closes the page, reports load and stay durations
 * outside player mode, and clears pending handler messages.
 */
package com.tencent.tads.splash;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.adcore.common.utils.HandlerThreads;
import com.tencent.adcore.data.AdShareInfo;
import com.tencent.adcore.service.AdCoreQuality;
import com.tencent.adcore.utility.SLog;
import com.tencent.adcore.view.AdCorePage;
import com.tencent.adcore.view.AdCorePageListener;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.manager.TadManager;
import com.tencent.tads.report.SplashReporter;
import com.tencent.tads.service.AppTadConfig;
import com.tencent.tads.utility.TadUtil;
import com.tencent.tads.view.TadServiceHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdLandingPageWrapper {

    private final static String TAG = "AdLandingPageWrapper";
    /**
     * Passed to the page factory as its useJsHttpUtil argument; onCreate sets it from the order or
     * Intent and forces it on for matching hosts via isMutTxDomain.
     */
    boolean useSafeInterface = false;
    TadOrder order;
    /**
     * Read once, when the wrapper is constructed, so the service handler must be configured before
     * then; later changes do not reach this instance.
     */
    TadServiceHandler tadServiceHandler = AppTadConfig.getInstance().getTadServiceHandler();
    Activity activity;
    AdLandingPageListener listener;
    AdCorePage adPage;
    AdShareInfo shareInfo;
    /**
     * True when the Intent asks for the video-player flavour of the landing page; it switches
     * which extras are read, suppresses the close report in onDestroy, and is handed to the
     * listener's animation overrides.
     */
    private boolean playerMode;
    int index;
    long playedTime;
    String oid;
    String soid;
    String requestId;
    ProgressDialog progressDialog;
    String mUrl;

    public AdLandingPageWrapper(Activity activity, AdLandingPageListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Must run before the page exists: it fills the fields that ShowAdPageRunnable reads, and the
     * runnable is posted, not run inline, so the page is built only after onCreate returns.
     */
    public void onCreate(Bundle bundle) {
        final String configStr = Build.MANUFACTURER + "_" + Build.MODEL;
        final String meizu_M040 = "Meizu_M040";
        // Hardware acceleration is enabled above API 10 except on one specific manufacturer_model
        // string, which is excluded by exact match.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 && !meizu_M040.equals(configStr)) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        Intent intent = activity.getIntent();
        if (intent != null) {
            playerMode = intent.getBooleanExtra("landing_page_player", false);
            if (!playerMode) {
                mUrl = intent.getStringExtra("AD_LANDING_PAGE_URL");
                // With the default listener getUrlFromAction returns "", so an Intent without a
                // URL leaves mUrl empty rather than null.
                if (TextUtils.isEmpty(mUrl) && listener != null) {
                    String url = listener.getUrlFromAction(listener.getActionUrl());
                    mUrl = url;
                }

                String orderStr = intent.getStringExtra("AD_LANDING_PAGE_OERDER");
                if (listener != null) {
                    order = listener.getOrderByUoid(activity, orderStr);
                }

                SLog.d(TAG, "getIntentData, order: " + order);
                // Share info and the ids are copied from the order looked up by uoid before a
                // channel order may replace it, so they stay those of the first order even when
                // order itself is swapped.
                if (order != null) {
                    this.shareInfo = order.shareInfo;
                    this.oid = order.oid;
                    this.soid = order.soid;
                    this.requestId = order.requestId;
                    useSafeInterface = order.useSafeInterface;
                    if (listener != null) {
                        TadOrder orderFromChannel = listener.getTadOrderByChannelAndSeq();
                        if (orderFromChannel != null) {
                            order = orderFromChannel;
                        }
                    }
                }
            } else {
                //视频页落地页
                this.oid = intent.getStringExtra("landing_page_oid");
                this.useSafeInterface = intent.getBooleanExtra("use_safe_interface", false);
                this.requestId = intent.getStringExtra("request_id");
                mUrl = intent.getStringExtra("AD_LANDING_PAGE_URL");
                index = intent.getIntExtra("played_index", 0);
                playedTime = intent.getLongExtra("played_time", 0);

            }

            //ShareInfo
            if (shareInfo == null) {
                Serializable shareInfo = intent.getSerializableExtra("share_info");
                if (shareInfo instanceof  AdShareInfo) {
                    this.shareInfo = (AdShareInfo)shareInfo;
                }
            }

            SLog.d(TAG, "getIntentData, mShareInfo: " + shareInfo);
        }

        // Only ever switches the flag on; a URL whose host matches keeps the safe interface even
        // if the order or Intent said false.
        useSafeInterface |= isMutTxDomain(mUrl);
        // With no listener the default open animation is always applied; a listener that returns
        // true takes over the animation for this mode.
        if (listener != null ? !listener.overrideEnterAnimation(playerMode) : true) {
            activity.overridePendingTransition(SplashConstants.getOpenEnterAnim(), SplashConstants.getOpenExitAnim());
        }
        new Handler().post(new ShowAdPageRunnable(this));
    }

    /**
     * Matches when the URL's host is exactly the literal domain or ends with a dot plus it, so a
     * host that merely ends with the same letters without the dot does not match. An empty URL
     * leaves domain "" and a URL with no host gives null; both return false.
     */
    private boolean isMutTxDomain(String url){
        String domain = "";
        if(!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            domain = uri.getHost();
        }
        return domain != null && (domain.equals("qq.com") || domain.endsWith(".qq.com"));
    }

    public String getOid() {
        return oid;
    }

    /**
     * Plays the close animation unless the listener overrides it, then tells local receivers the
     * page closed, carrying the current order (which may be null) as a Parcelable.
     */
    public void finish() {
        if (listener != null ? !listener.overrideExitAnimation(playerMode) : true) {
            activity.overridePendingTransition(SplashConstants.getCloseEnterAnim(), SplashConstants.getCloseExitAnim());
        }
        Intent it = new Intent("AD_LANDING_PAGE_CLOSE");
        it.putExtra("order", (Parcelable) order);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(it);
    }


    /**
     * The close report is sent only outside player mode and only when the page has quality data;
     * removing all handler callbacks stops a pending dialog dismiss or upload delivery from
     * reaching a torn-down page.
     */
    public void onDestroy() {
        if (adPage != null) {
            adPage.closeLandingView();
            if (!playerMode) {
                AdCoreQuality quality = adPage.getAdQuality();
                if (quality != null) {
                    SplashReporter.getInstance().fillAdlandingPageClose(order, quality.getLpLoadDuration(), quality.getLpStayDuration());
                    SplashReporter.getInstance().reportNow();
                }
            }
        }
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Request code for the single-file upload path, answered through the page's getUploadMessage
     * callback; 1002 is the multi-file path using getUploadCallbackAboveL.
     */
    private static final int CHOOSE_FOR_JS_REQUESTCODE = 1001;
    private static final int CHOOSE_FOR_JS_REQUESTCODE_ABOVE_L = 1002;
    /**
     * Created in the field initializer, so it is bound to the looper of the thread that constructs
     * the wrapper; messages 1 and 2 are handled in LandingPageHandler.
     */
    Handler mHandler = new LandingPageHandler(this);

    /**
     * Every branch that reaches the page's callback either delivers a value (null on cancel or
     * failure) and releases it, or hands the file to compression, which delivers later; the page's
     * pending upload is not released before then.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CHOOSE_FOR_JS_REQUESTCODE) {
            if (adPage != null && adPage.getUploadMessage() != null) {
                if (resultCode != Activity.RESULT_OK) {
                    adPage.getUploadMessage().onReceiveValue(null);
                    adPage.releaseUploadMsg();
                } else {
                    Uri uri = null;
                    if (data != null) {
                        uri = data.getData();
                    }
                    String filePath = null;
                    // Both null means the camera was used: the result carries no data, so the file
                    // the page recorded for the capture is used instead.
                    if (uri == null && data == null) {
                        filePath = adPage.getCameraFilePath();
                        if (!TextUtils.isEmpty(filePath)) {
                            File file = new File(filePath);
                            if (file.exists()) {
                                uri = Uri.fromFile(file);
                            }
                        }
                    }
                    SLog.d("onWebviewBack:" + uri);
                    if (uri == null) {
                        adPage.getUploadMessage().onReceiveValue(null);
                        adPage.releaseUploadMsg();
                    } else {
                        // A path is already known only in the camera case; a gallery Uri is first
                        // turned into a file path through the media store so its size can be
                        // checked.
                        if (filePath == null) {
                            showLoadingDialog();
                            String[] filePaths = getImagePathsFromUris(new Uri[]{uri});
                            filePath = TadUtil.isEmpty(filePaths) ? null : filePaths[0];
                        }
                        if (filePath != null) {
                            SLog.d("Path:" + filePath);
                            File file = new File(filePath);
                            if (file != null && file.exists()) {
                                // The size measure is sqrt(bytes / 262144), so 1.5 corresponds to
                                // 2.25 × 262144 = 589824 bytes; for example a 1048576-byte file
                                // gives sqrt(4) = 2, which is compressed, while a 262144-byte file
                                // gives 1 and is sent as is.
                                double fileSize = file.length() / 1024d / 256d;
                                fileSize = Math.sqrt(fileSize);
                                SLog.d("fileSize:" + file.length() + "-" + fileSize);
                                if (fileSize > 1.5) {
                                    // 图片需要压缩再上传
                                    compressImagesAndUpload(new String[]{filePath}, new double[]{fileSize});
                                    return;
                                }
                            }
                        }
                        // The dialog is dismissed 500 ms after the Uri is delivered; if no dialog
                        // was shown the message only clears pending dismissals.
                        mHandler.sendEmptyMessageDelayed(1, 500L);
                        adPage.getUploadMessage().onReceiveValue(uri);
                        adPage.releaseUploadMsg();
                    }
                }
            }
        } else if (requestCode == CHOOSE_FOR_JS_REQUESTCODE_ABOVE_L) {
            handleUploadCallbackAboveL(resultCode, data);
        }
    }

    /**
     * Same flow as the single-file path, but for a Uri array. Unlike that path, a camera capture
     * skips the size check because filePath is already set, so it is never compressed here.
     */
    private void handleUploadCallbackAboveL(int resultCode, Intent data) {
        if (adPage == null || adPage.getUploadCallbackAboveL() == null) {
            return;
        }

        if (resultCode != Activity.RESULT_OK) {
            adPage.getUploadCallbackAboveL().onReceiveValue(null);
            adPage.releaseUploadMsg();
            return;
        }

        String filePath = null;
        Uri[] uris = null;

        if (data != null) {
            String dataString = data.getDataString();
            ClipData clipData = null;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                clipData = data.getClipData();
            }

            if (clipData != null) {
                uris = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    uris[i] = item.getUri();
                }
            }

            // A non-null data string replaces any clip-data list, so when both are present only
            // that single Uri is uploaded.
            if (dataString != null)
                uris = new Uri[]{Uri.parse(dataString)};
        }
        //如果用户是拍照模式，他的data肯定是为空的，但是此时filePath记录了他存储的地址
        if (uris == null && data == null) {
            filePath = adPage.getCameraFilePath();
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                // When the recorded camera file is missing, the array holds one null entry;
                // filterNonNullUris later turns it into a null result for the page.
                uris = new Uri[]{file.exists() ? Uri.fromFile(file) : null};
            }
        }
        SLog.d("onWebViewBackAboveL:" + uris);
        if (uris == null) {
            adPage.getUploadCallbackAboveL().onReceiveValue(null);
            adPage.releaseUploadMsg();
        } else {
            if (filePath == null) {
                showLoadingDialog();
                // Paths come only for Uris the media store resolves, so fileSizes is indexed by
                // position in filePaths, not by position in uris; unresolved or missing files keep
                // a size of 0.
                String[] filePaths = getImagePathsFromUris(uris);
                if (!TadUtil.isEmpty(filePaths)) {
                    double[] fileSizes = new double[filePaths.length];
                    boolean hasBigFile = false;
                    File file = null;
                    int index = -1;
                    for (String path : filePaths) {
                        index++;
                        SLog.d("Path:" + path);
                        if (TextUtils.isEmpty(path)) continue;
                        file = new File(path);
                        if (file != null && file.exists()) {
                            double fileSize = file.length() / 1024d / 256d;
                            fileSize = Math.sqrt(fileSize);
                            fileSizes[index] = fileSize;
                            SLog.d("fileSize:" + file.length() + "-" + fileSize);
                            if (fileSize > 1.5) {
                                hasBigFile = true;
                            }
                        }
                    }
                    if (hasBigFile) {
                        // 图片需要压缩再上传
                        showLoadingDialog();
                        compressImagesAndUpload(filePaths, fileSizes);
                        return;
                    }
                }
            }
            mHandler.sendEmptyMessageDelayed(1, 500L);
            adPage.getUploadCallbackAboveL().onReceiveValue(filterNonNullUris(uris));
            adPage.releaseUploadMsg();
        }
    }

    /**
     * Drops null entries and returns null instead of an empty array, so the page gets either at
     * least one Uri or null.
     */
    private Uri[] filterNonNullUris(Uri[] uris) {
        List<Uri> list = new ArrayList<Uri>();
        for(Uri uri : uris) {
            if (uri != null) {
                list.add(uri);
            }
        }
        if (list.size() == 0) {
            return null;
        }
        return list.toArray(new Uri[0]);
    }

    /**
     * 压缩图片，并上传
     *
     * @param filePaths 要上传的文件集
     * @param fileSizes 文件集对应的文件大小集
     */
    private void compressImagesAndUpload(String[] filePaths, double[] fileSizes) {
        showLoadingDialog();
        ImageScaleTask task = new ImageScaleTask(this, filePaths, fileSizes);
        new Handler(HandlerThreads.getLooper()).post(task);
    }

    /**
     * 将图片以JPEG格式保存到指定路径
     *
     * @param bitmap 要保存的图片
     * @param path   文件路径
     */
    void saveBitmap(Bitmap bitmap, String path) {
        SLog.d("saveBitmap:" + path);
        File file = new File(path);
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            // JPEG at quality 80; any failure while writing is swallowed, so the target file may
            // be partial or absent afterwards, and the stream is still closed.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            stream.flush();
        } catch (Throwable e) {
        } finally {
            if (stream != null) try {
                stream.close();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * 展示Loading dialog
     */
    private void showLoadingDialog() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(activity, "", "正在加载...");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            Window dialogWindow = progressDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.alpha = 0.7f;
            lp.dimAmount = 0.8f;
            dialogWindow.setAttributes(lp);
            mHandler.sendEmptyMessageDelayed(1, 3000L);
        } else {
            return;
        }
    }

    /**
     * 根据uri获取文件的绝对路径
     *
     * @param uris Uri数组
     * @return 文件绝对路径数组
     */
    private String[] getImagePathsFromUris(Uri[] uris) {
        if (TadUtil.isEmpty(uris)) return null;
        ArrayList<String> list = new ArrayList<String>();
        String filePath = null;
        Cursor cursor = null;
        int column_index = -1;
        for (Uri uri : uris) {
            try {
                SLog.d("getImgPath:" + uri);
                String[] proj = {MediaStore.Images.Media.DATA};
                cursor = activity.getContentResolver().query(uri, proj, null, null, null);
                column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);

                if (column_index > -1 && cursor.moveToFirst()) {
                    filePath = cursor.getString(column_index);
                    if (filePath != null) {
                        list.add(filePath);
                    }
                }
            } catch (Throwable e) {
            } finally {
                if (cursor != null) try {
                    cursor.close();
                } catch (Throwable e) {
                }
            }
        }
        if(list.isEmpty()){
            return null;
        }
        String[] filePaths = new String[list.size()];
        list.toArray(filePaths);
        return filePaths;
    }

    /**
     * 查看是否允许跳转
     *
     * @param intent
     * @return
     */
    public boolean startActivity(Intent intent) {
        String urlStr = null;
        if (intent.getData() != null) {
            urlStr = intent.getData().toString();
        }
        boolean isOpenApp = intent.getBooleanExtra("isOpenApp", false);

        SLog.i(TAG, "startActivity: " + urlStr);
        //判断跳转的地址是否合理
        boolean isStartSuccess = false;
        if (adPage != null && !TextUtils.isEmpty(urlStr) && !adPage.isAllowJump(urlStr) && !isOpenApp) {
            SLog.w(TAG, "not allow to jump url: " + urlStr);
            isStartSuccess = true;
        }
        if (checkIntentIsThirdApp(intent)) {//如果是第三方应用,加New_task
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return isStartSuccess;
    }

    /**
     * 判断当前需要跳转的地址是否是第三方应用
     *
     * @param intent
     * @return
     */
    public boolean checkIntentIsThirdApp(Intent intent) {
        if (activity == null || intent == null)
            return false;
        ComponentName componentName = intent.resolveActivity(activity.getPackageManager());
        if (componentName != null && componentName.getPackageName() != null) {
            String myPn = activity.getPackageName();
            String intentPn = componentName.getPackageName();
            SLog.d(TAG, "checkIntentIsThirdApp -> myPn:" + myPn + "; intentPn:" + intentPn);
            return myPn != null && !myPn.equals(intentPn);
        }
        return false;
    }

    /**
     * 通知TadServiceHandler恢复Activity
     */
    public void onResume() {
        if (tadServiceHandler != null) {
            tadServiceHandler.resumeActivity((Activity) activity);
        }
    }

    /**
     * 通知TadServiceHandler暂停Activity
     */
    public void onPause() {
        if (tadServiceHandler != null) {
            tadServiceHandler.pauseActivity((Activity) activity);
        }
    }

    /**
     * Lets the host customise how the wrapper finds its URL and order, its animations and the page
     * class; the default getOrderByUoid and createAdPage are used unless overridden.
     */
    public static abstract class AdLandingPageListener {

        /**
         * 从start url 中获取url
         * @param actionUrl
         * @return
         */
        public abstract String getUrlFromAction(String actionUrl);

        /**
         * custom order by @param uoid from activity
         * @param activity, 要求 intent.putExtra("AD_LANDING_PAGE_ORDER_ORIGIN", order);
         * @param uoid
         * @return
         */
        public TadOrder getOrderByUoid(Activity activity, String uoid) {
            // Looks up the splash order by uoid first, and falls back to the Parcelable stored
            // under AD_LANDING_PAGE_ORDER_ORIGIN in the Activity's Intent only when that lookup
            // returns null.
            TadOrder order = TadManager.getInstance().getSplashOrder(uoid);
            if (order == null && activity != null) {
                order = activity.getIntent().getParcelableExtra("AD_LANDING_PAGE_ORDER_ORIGIN");
            }
            return order;
        }

        /**
         * 提供actionUrl
         * @return
         */
        public abstract String getActionUrl();

        public abstract TadOrder getTadOrderByChannelAndSeq();

        /**
         * 当前AD 由于playerMode 自定义，自定义动画
         * @param playerMode
         * @return true启用自定义动画
         */
        public abstract boolean overrideEnterAnimation(boolean playerMode);
        public abstract boolean overrideExitAnimation(boolean playerMode);

        /**
         * 自定义AdPage
         * @param context
         * @param listener
         * @param openShare
         * @param useJsHttpUtil
         * @param handler 
         * @param order
         * @return
         */
        public AdCorePage createAdPage(Context context, AdCorePageListener listener, boolean openShare, boolean useJsHttpUtil, TadServiceHandler handler, TadOrder order) {
            // The default page ignores the order argument; subclasses that need the order must
            // build their own page type.
            return new AdCorePage(context, listener, openShare, useJsHttpUtil, handler);
        }

        public abstract void onOpenAppSuccess(String url, TadOrder order,  boolean hasCustomPage);
        public abstract void onOpenAppCancel(String url, TadOrder order);
        public abstract void onOpenAppFailCancelLimit(String url, TadOrder order);
    }

}
