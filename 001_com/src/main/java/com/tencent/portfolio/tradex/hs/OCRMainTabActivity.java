/*
 * Drives identity-card capture for account opening. The user picks a side by tapping its preview
 * (side 1 is the front, side 2 the back) and picks a mode from three tabs: scan, camera or album.
 * Each captured image is written to currentImagePath, compressed and posted to brokerHost for a
 * server-side OCR check. A passing check stores that side's image URI and response JSON, then
 * either moves the user to the other side with a prompt or, once both sides have passed, returns
 * both to the caller and finishes. Side, tab, request and error state live in shared fields that
 * the click handlers, dialogs and preview refresh code all read.
 */
package com.tencent.portfolio.tradex.hs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.sensetime.sdk.ocr.CardOCRApi;
import com.sensetime.sdk.ocr.model.IDCardInfo;
import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle;
import com.tencent.basedesignspecification.dialog.builder.ContentStyle;
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder;
import com.tencent.basedesignspecification.dialog.builder.TextImageMixedDialogBuilder;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogBuilder;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogLifeCycleListener;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuClickListener;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuItemClickListener;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.portfolio.log.PLog;
import com.tencent.portfolio.log.PLogTag;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.tradex.OCRHelper;
import com.tencent.portfolio.tradex.data.QSSCOCRRequestData;
import com.tencent.portfolio.tradex.hs.interfaces.CameraResultListener;
import com.tencent.portfolio.tradex.hs.interfaces.PhotoResultListener;
import com.tencent.portfolio.tradex.hs.interfaces.ScanResultListener;
import com.tencent.portfolio.tradex.hs.util.TradeFileUtil;
import com.tencent.portfolio.tradex.hs.util.TradeImageUtil;
import com.tencent.portfolio.tradex.hs.view.CameraFragment;
import com.tencent.portfolio.tradex.hs.view.PhotoSelectFragment;
import com.tencent.portfolio.tradex.hs.view.ScanFragment;
import com.tencent.portfolio.tradex.hs.view.TPSlidingTabLayout;
import com.tencent.portfolio.tradex.listener.TradeIDCardScanListener;
import com.tencent.portfolio.tradex.report.BossMDUtils;
import com.tencent.portfolio.tradex.safecontainer.advanced.logic.QSSCOCRBrokerManager;
import com.tencent.portfolio.tradex.safecontainer.request.QSSCRequestCallback;
import com.tencent.portfolio.transaction.account.utils.ImageUtils;
import com.tencent.portfolio.tradex.util.TradeCompat;
import com.tencent.portfolio.tradex.util.TradeOcrBitmapUtils;
import com.tencent.portfolio.tradex.util.TradeRichTextUtil;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易开户--证件识别界面
 */

public class OCRMainTabActivity extends TPBaseFragmentActivity implements CameraResultListener, PhotoResultListener, ScanResultListener {

    /**
     * Form field names for the recognised card values; requestServiceOcr sends them only with the
     * save_idfront and save_idback actions.
     */
    public static final String PARAMS_KEY_NAME = "ocr_name";
    public static final String PARAMS_KEY_ID = "ocr_id";
    public static final String PARAMS_KEY_ADDRESS = "ocr_address";
    public static final String PARAMS_KEY_NATION = "ocr_nation";
    public static final String PARAMS_KEY_SEX = "ocr_sex";
    public static final String PARAMS_KEY_BIRTHDAY = "ocr_birthday";
    public static final String PARAMS_KEY_VALIDATE = "ocr_validdate";
    public static final String PARAMS_KEY_AUTHOR = "ocr_authority";
    /**
     * PARAMS_KEY_FILE is the key that maps to the image path in the upload map, and PARAMS_KEY_SRC
     * is sent as "0" only with the plain idfront and idback actions.
     */
    public static final String PARAMS_KEY_FILE = "file";
    public static final String PARAMS_KEY_SRC = "src";

    /**
     * Starting side from the launching intent; it is also echoed back in the result intent.
     */
    private boolean isCurrentBack;
    private boolean isSelectPhoto;
    /**
     * Host used for both the upload URL and the referer header; when it is empty,
     * requestServiceOcr returns without sending anything.
     */
    private String brokerHost;

    private ViewPager viewPager;
    /**
     * Order matters: isScanMode and isPhotoMode compare the title at currentTabIndex, and
     * setCurrentTab(1) and setCurrentTab(2) rely on camera being second and album third.
     */
    String[] tabTitles;

    private ImageView frontImageView;
    /**
     * Each side's URI is set only after the server check for that side passes, and
     * handleOcrSuccess finishes the activity once both are non-null.
     */
    private Uri frontImageUri;
    private Uri backImageUri;

    /**
     * Raw success response per side; it stays null if parsing fails and is then returned to the
     * caller as an empty string.
     */
    private JSONObject frontOcrJson;
    private JSONObject backOcrJson;

    private ImageView backImageView;
    private ImageView frontStateView;
    private ImageView backStateView;
    /**
     * Besides showing progress, these two views tell the response handlers which side a request
     * belonged to, because handleOcrSuccessResponse and handleOcrError compare the view reference
     * against frontLoadingView.
     */
    private RelativeLayout frontLoadingView;
    private RelativeLayout backLoadingView;

    private TPSlidingTabLayout tabLayout;
    private ScanFragment scanFragment;
    private CameraFragment cameraFragment;
    private PhotoSelectFragment photoSelectFragment;
    /**
     * Index into tabTitles, updated by the tab scroll listener; it is read by every isScanMode and
     * isPhotoMode call.
     */
    private int currentTabIndex;

    //识别到的证件参数
    private String idCardNumber;
    /**
     * Filled only from scan results by fillCardInfo: the front fills name, number, address,
     * nation, gender and birthday, while the back fills authority and valid date.
     */
    private String idCardName;
    private String idCardAddress;
    private String idCardNation;
    private String idCardGender;
    private String idCardBirthdayYear;
    private String idCardValidDate;
    private String idCardAuthority;


    /**
     * Path of the image that the next request uploads; each capture path sets it before uploading,
     * and compressCurrentImage may repoint it to a compressed copy.
     */
    private String currentImagePath;
    /**
     * URI of the last album image, passed on as the stored URI if that image passes the check.
     */
    private Uri currentFileUri;


    public boolean isCurrentSelectFront = true; // 当前是否选中 正面
    public boolean isCurrentRequesting = false; // 是否处于请求中
    /**
     * Set by a failed check and cleared by a passing one; together with isCurrentRequesting it
     * stops refreshImageViews from restoring the placeholder images.
     */
    public boolean isCurrentHasError = false; // 当前是否存在错误

    private boolean hasPendingBackError; // 选中背面时正面识别失败, 切回正面时提示
    private boolean hasPendingFrontError; // 选中正面时背面识别失败, 切到背面时提示
    /**
     * Only the latest message is kept, and both pending flags share it.
     */
    private String pendingErrorMessage; // 等待展示的错误信息

    /**
     * Each result entry point sets this before handling the image, so showOneSideSuccessDialog
     * later uses texts that match the capture mode.
     */
    public OneSideSuccessDialogType mCurrentSuccessType = OneSideSuccessDialogType.TYPE_SCAN; // 根据当前成功操作显示提示

    /**
     * Album images only; handlePhotoPath decodes into it and uploads it.
     */
    Bitmap currentBitmap = null;

    /**
     * Start of the current scan attempt; it is reset after each scan result and on each retry, so
     * every stay-time report covers a single attempt.
     */
    private long scanStartTime;
    private long requestStartTime;


    /**
     * The context is cast to Activity, so callers must pass an Activity or the cast throws. The
     * extra keys here are the ones initTabs reads back.
     */
    public static void openOCRActivity(Context context, boolean isCurrentBack, boolean isSelectPhoto, String host, int request_code) {
        Intent currentIntent = new Intent(context, OCRMainTabActivity.class);
        currentIntent.putExtra("isCurrentBack", isCurrentBack);
        currentIntent.putExtra("isSelectPhoto", isSelectPhoto);
        currentIntent.putExtra("brokerHost", host);
        ((Activity) context).startActivityForResult(currentIntent, request_code);
    }

    /**
     * 扫描成功弹窗类型
     */
    public enum OneSideSuccessDialogType {
        //扫描成功类型弹窗
        TYPE_SCAN(R.string.ocr_scan_dialog_text_tips_side_success, R.string.ocr_scan_dialog_text_tips_side_success_action),
        //拍照成功类型弹窗
        TYPE_CAMERA(R.string.ocr_camera_dialog_text_tips_side_success, R.string.ocr_camera_dialog_text_tips_success_action),
        //相册成功类型弹窗
        TYPE_PHOTO(R.string.ocr_photo_dialog_text_tips_side_success, R.string.ocr_photo_dialog_text_tips_success_action);

        //弹窗提示文本
        private final int mDialogContent;
        //弹窗按钮
        private final int mDialogButtonContent;

        /**
         * Both arguments are string resource IDs.
         */
        OneSideSuccessDialogType(int dialogContent, int dialogButtonContent) {
            this.mDialogContent = dialogContent;
            this.mDialogButtonContent = dialogButtonContent;
        }

        /**
         * Returns the dialog body resource, which showOneSideSuccessDialog formats with the
         * finished side label and the side label still to capture.
         */
        public int getValue() {
            return mDialogContent;
        }

        /**
         * Returns the button label resource for the one-side success dialog.
         */
        public int getOcrType() {
            return mDialogButtonContent;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views are bound before initTabs, which may highlight the back side,
        // and fragments exist before listeners and SDK callbacks dereference scanFragment.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tradex_activity_ocrmain_tab_layout);
        bindViews();
        initTabs();
        setClickListeners();
        initScanSdk();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Re-resolves the skin-dependent backgrounds and placeholders and redraws the tabs for the
        // new configuration.
        super.onConfigurationChanged(newConfig);
        refreshImageViews();
        tabLayout.refreshTabs();
    }

    /**
     * 初始化扫描sdk
     */
    private void initScanSdk() {
        //初始化文字识别sdk
        OCRHelper.INSTANCE.initScan(new TradeIDCardScanListener() {
            @Override
            public void onUpdateScanStatus(int status) {
                // Forwards scan status codes to the scan tab so it can show a hint.
                if (scanFragment != null) {
                    scanFragment.showScanTip(status);
                }
            }

            @Override
            public void onResult(int side, IDCardInfo idCardInfo) {
                // The stay time is reported first, so every result, including the timeout value
                // -1, is recorded even when an intercept dialog then stops processing.
                reportStayTime(side);
                if (idCardInfo != null) {
                    // When original back image data is present, only mBackImageSource is checked;
                    // mFrontImageSource is checked only when there is no back data. Any source
                    // value above 1 shows the intercept dialog and the result is dropped.
                    if (idCardInfo.mOriginalBackImageData != null) {
                        if (idCardInfo.mBackImageSource > 1) {
                            showInterceptDialog(idCardInfo.mBackImageSource);
                            return;
                        }
                    } else if (idCardInfo.mOriginalFrontImageData != null) {
                        if (idCardInfo.mFrontImageSource > 1) {
                            showInterceptDialog(idCardInfo.mFrontImageSource);
                            return;
                        }
                    }
                }
                // Results that pass the checks, including a null info, go to the scan tab.
                if (scanFragment != null) {
                    scanFragment.onScanResult(side, idCardInfo);
                }

            }

            @Override
            public void initFailed() {
                // In this callback the scan tab is enabled, with scan mode passed in, and the scan
                // timer starts.
                if (scanFragment != null) {
                    scanFragment.setScanEnabled(true, isScanMode());
                    scanStartTime = System.currentTimeMillis();
                }
            }

            @Override
            public void refreshUi() {
                // This callback ends the activity through setCallBackAndFinish with error code
                // 10001.
                setCallBackAndFinish("10001", "商汤SDK初始化异常");
            }

            @Override
            public void onOneSideSuccess(IDCardInfo idCardInfo) {

            }
        });

    }

    /**
     * TradeCompat delivers the error code and reason before finish closes the screen.
     */
    public void setCallBackAndFinish(String errorCode, String reason) {
        TradeCompat.finishWithException(this, errorCode, reason);
        finish();
    }


    /**
     * Codes 2 to 5 each select their own message, and any other code falls back to a generic one.
     */
    private void showInterceptDialog(int errorCode) {
        String message;
        switch (errorCode) {
            case 2:
                message = getString(R.string.ocr_scan_dialog_text_intercept_copy);
                break;
            case 3:
                message = getString(R.string.ocr_scan_dialog_text_intercept_ps);
                break;
            case 4:
                message = getString(R.string.ocr_scan_dialog_text_intercept_photo);
                break;
            case 5:
                message = getString(R.string.ocr_scan_dialog_text_intercept_photo_temp);
                break;
            default:
                message = getString(R.string.ocr_scan_dialog_text_intercept_other);
        }
        // The empty highlight text selects the single-button retry dialog.
        showScanFailDialog(message, "");
    }

    /**
     * 上报 扫描 停留时间
     */
    private void reportStayTime(int scanResult) {
        // Elapsed time since the scan started; for example, a start at 1000 and a result at 6500
        // report a stay_time of 5500 under the front or back event for the selected side.
        long time = System.currentTimeMillis() - scanStartTime;
        Properties properties = new Properties();
        properties.put("stay_time", time);
        // -1 表示扫描超时
        if (scanResult == -1) {
            BossMDUtils.reportWithProperties(isCurrentSelectFront ? "trade.open_account.kaihu.ocr.scan.front.timeout.staytime" : "trade.open_account.kaihu.ocr.scan.back.timeout.staytime", properties);
        }else {
            BossMDUtils.reportWithProperties(isCurrentSelectFront ?  "trade.open_account.kaihu.ocr.scan.front.staytime" : "trade.open_account.kaihu.ocr.scan.back.staytime", properties);
        }
        // Restarts the timer so that the next attempt is measured separately.
        scanStartTime = System.currentTimeMillis();
    }

    /**
     * The argument means highlighted: true returns the selected-side background and false the
     * other one, with dark variants for the black and panda skin states.
     */
    private int getSideBackgroundRes(boolean front) {
        if ("skin_state_black".equals(SkinConfig.getSkinState(getContext()))
                || "skin_state_panda".equals(SkinConfig.getSkinState(getContext()))) {
            return front ? R.drawable.identity_select_black_background :
                    R.drawable.identity_select_select_black_background;
        }
        return front ? R.drawable.identity_select_background :
                R.drawable.identity_select_select_background;
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshImageViews();
    }

    /**
     * Backgrounds are always reapplied, but the placeholders are restored only when neither side
     * has a stored image and no request or error is in progress; otherwise the previews keep
     * whatever is currently shown.
     */
    private void refreshImageViews() {
        frontImageView.setBackgroundResource(getSideBackgroundRes(isCurrentSelectFront));
        backImageView.setBackgroundResource(getSideBackgroundRes(!isCurrentSelectFront));
        if (frontImageUri == null && backImageUri == null
                && !isCurrentRequesting
                && !isCurrentHasError) {
            if ("skin_state_black".equals(SkinConfig.getSkinState(getContext()))
                    || "skin_state_panda".equals(SkinConfig.getSkinState(getContext()))) {
                frontImageView.setImageResource(R.drawable.scan_front_black_background);
                backImageView.setImageResource(R.drawable.scan_back_black_background);
            } else {
                frontImageView.setImageResource(R.drawable.scan_front_default);
                backImageView.setImageResource(R.drawable.scan_back_default);
            }
        }
    }

    /**
     * 绑定布局视图
     */
    private void bindViews() {
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        frontImageView = findViewById(R.id.img_identity_front);
        backImageView = findViewById(R.id.img_identity_background);
        frontStateView = findViewById(R.id.img_front_state);
        backStateView = findViewById(R.id.img_background_state);
        frontLoadingView = findViewById(R.id.front_loading);
        backLoadingView = findViewById(R.id.back_loading);
    }

    /**
     * 视图点击监听
     */
    private void setClickListeners() {
        // Tapping the side that is already selected does nothing; tapping the other side switches
        // to it and restarts capture in the current mode.
        frontImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCurrentSelectFront) {
                    return;
                }
                switchToFrontSide();

            }
        });
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isCurrentSelectFront) {
                    return;
                }
                switchToBackSide();
            }
        });

        // Fires when the tab changes: in scan mode the scanner is pointed at the selected side,
        // and on the album tab, which is neither scan nor camera, the selected side is reported.
        tabLayout.setScrollListener(new TPSlidingTabLayout.ICurrentScrollListener() {
            @Override
            public void onCurrentTabChanged(int position) {
                currentTabIndex = position;
                if (isScanMode()) {
                    scanFragment.setScanSide(isCurrentSelectFront ? 1 : 2);
                } else if (!isPhotoMode()) {
                    if (isCurrentSelectFront) {
                        BossMDUtils.report("trade.apply.photo.type.front");
                    } else {
                        BossMDUtils.report("trade.apply.photo.type.back");
                    }
                }
            }
        });

    }

    /**
     * Any pending error is shown first. The selected flag changes before capture restarts so that
     * results from the new capture are routed to the back views.
     */
    private void switchToBackSide() {
        if (hasPendingFrontError) showOcrErrorDialog(pendingErrorMessage);
        highlightBackSide();
        isCurrentSelectFront = false;
        startCaptureMode(2, false);
    }

    /**
     * Does nothing once the activity context is gone. The side argument is 1 or 2 and only chooses
     * the scan side and the reported event, while the boolean tells the camera which side it is
     * capturing.
     */
    private void startCaptureMode(int side, boolean front) {
        if (TradeCompat.isContextGone(OCRMainTabActivity.this)) return;
        if (isScanMode()) {
            // The OCR library is reset before the scan restarts on the new side.
            CardOCRApi.reset();
            scanFragment.restartScan(side);
            reportModeClick(side, "trade.apply.scan.front.click", "trade.apply.scan.back.click");
        } else if (isPhotoMode()) {
            cameraFragment.startCameraBackGround(front);
            reportModeClick(side, "trade.apply.camera.front.click", "trade.apply.camera.back.click");
        } else {
            photoSelectFragment.startSelectBackGround();
            reportModeClick(side, "trade.apply.photo.front.click", "trade.apply.photo.back.click");
        }
    }

    /**
     * A side of 1 reports the front event; any other value reports the back event.
     */
    private void reportModeClick(int validity, String frontEvent, String backEvent) {
        if (validity == 1) {
            BossMDUtils.report(frontEvent);
        } else {
            BossMDUtils.report(backEvent);
        }
    }

    private void reportEvent(String eventName) {
        BossMDUtils.report(eventName);
    }

    /**
     * True on the camera tab, titled 拍照; the album tab is the remaining case when neither this nor
     * isScanMode matches.
     */
    private boolean isPhotoMode() {
        return "拍照".equals(tabTitles[currentTabIndex]);
    }

    private void switchToFrontSide() {
        if (hasPendingBackError) showOcrErrorDialog(pendingErrorMessage);
        highlightFrontSide();
        isCurrentSelectFront = true;
        startCaptureMode(1, true);
    }

    private boolean isScanMode() {
        return "扫描".equals(tabTitles[currentTabIndex]);
    }

    /**
     * The front preview gets the highlighted background and the back preview gets the normal one.
     */
    private void highlightFrontSide() {
        frontImageView.setBackgroundResource(getSideBackgroundRes(true));
        backImageView.setBackgroundResource(getSideBackgroundRes(false));
    }

    /**
     * Without an intent the front side stays selected. The three fragments are added in the same
     * order as tabTitles, and each registers this activity as its result listener.
     */
    private void initTabs() {
        //获取入口传进来的选中模式
        Intent intent = getIntent();
        if (intent != null) {
            isCurrentBack = intent.getBooleanExtra("isCurrentBack", false);
            isSelectPhoto = intent.getBooleanExtra("isSelectPhoto", false);
            brokerHost = intent.getStringExtra("brokerHost");
            // The back side is highlighted only when the caller asked to start on it.
            isCurrentSelectFront = !isCurrentBack;
            if (!isCurrentSelectFront) {
                highlightBackSide();
            }
        }
        ArrayList<Fragment> fragments = new ArrayList<>();
        tabTitles = new String[]{"扫描", "拍照", "相册"};
        //扫描tab
        scanFragment = new ScanFragment();
        fragments.add(scanFragment);
        scanFragment.setScanResultListener(this);
        //拍照
        cameraFragment = new CameraFragment();
        fragments.add(cameraFragment);
        cameraFragment.setCameraListener(this);
        //相册
        photoSelectFragment = new PhotoSelectFragment();
        fragments.add(photoSelectFragment);
        photoSelectFragment.setPhotoListener(this);
        //初始化tab
        tabLayout.setViewPager(viewPager, tabTitles, this, fragments);
        //设置选中
        if (isSelectPhoto) {
            // Opens the album tab when the caller asked for photo selection.
            tabLayout.setCurrentTab(2);
        }
    }

    /**
     * Mirror of highlightFrontSide: the back preview gets the highlighted background.
     */
    private void highlightBackSide() {
        backImageView.setBackgroundResource(getSideBackgroundRes(true));
        frontImageView.setBackgroundResource(getSideBackgroundRes(false));
    }


    /**
     * Picks the preview and state views by side, where 1 is the front and anything else the back.
     */
    private void handleScanSuccess(final IDCardInfo info, final int side) {
        boolean isFront = side == 1;
        final ImageView preview = isFront ? frontImageView : backImageView;
        final ImageView stateView = isFront ? frontStateView : backStateView;
        decodeAndShowResult(side, info, preview, stateView);
    }

    /**
     * Runs on a background thread: it decodes the scanner's result image for the side, saves it to
     * a URI, points currentImagePath at that file, stores the recognised fields and starts the
     * check with preFilter true. Only the preview update is posted back to the view.
     */
    private void decodeAndShowResult(final int side, final IDCardInfo idCardInfo, final ImageView preview, final ImageView stateView) {
        final boolean sideFront = side == 1;
        TPThreadService.getInst().runBackgroundTask(new Runnable() {
            @Override
            public void run() {
                // Uses the cropped result image data rather than the original frame data checked
                // in onResult.
                byte[] resultImageData = sideFront ? idCardInfo.mResultFrontImageData : idCardInfo.mResultBackImageData;
                int dataLength = sideFront ? idCardInfo.mResultFrontImageData.length : idCardInfo.mResultBackImageData.length;
                final Bitmap bitmap = BitmapFactory.decodeByteArray(resultImageData, 0, dataLength).copy(Bitmap.Config.ARGB_8888, sideFront);
                //获取图片路径
                Uri originPicUri = TradeFileUtil.saveBitmapToUri(getContext(), bitmap);
                // Resolves the saved URI to a file path because requestServiceOcr reads and
                // uploads by path.
                currentImagePath = ImageUtils.getImageAbsolutePath(getContext(), originPicUri);
                //存储基本信息
                fillCardInfo(idCardInfo, sideFront);
                // 上传图片至broker进行ocr校验
                checkAndUploadPicture(bitmap, TradeFileUtil.saveBitmapToUri(getContext(), bitmap), true);
                // Posted to the preview view so that the bitmap is set on the UI thread.
                preview.post(new Runnable() {
                    @Override
                    public void run() {
                        preview.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    /**
     * A null info leaves all stored fields unchanged.
     */
    private void fillCardInfo(IDCardInfo info, boolean front) {
        if (info == null) return;
        if (front) {
            idCardName = info.mName;
            idCardNumber = info.mNumber;
            idCardAddress = info.mAddress;
            idCardNation = info.mNation;
            idCardGender = info.mGender;
            idCardBirthdayYear = info.mBirthdayYear;
        } else {
            idCardAuthority = info.mAuthority;
            idCardValidDate = info.mTimeLimit;
        }
    }

    /**
     * 检查照片是否可用
     */
    private void uploadPicture(Bitmap bitmap, Uri uri) {
        // Camera and album images take the preFilter false path, so their server response must
        // also report needRetry as "0" to pass.
        checkAndUploadPicture(bitmap, uri, false);
    }

    /**
     * The state and loading views are chosen by the side selected now, and that choice decides
     * which side the response is credited to even if the user switches sides while it is in
     * flight.
     */
    private void checkAndUploadPicture(Bitmap bitmap, Uri uri, boolean preFilter) {
        ImageView stateView;
        if (isCurrentSelectFront) {
            stateView = frontStateView;
        } else {
            stateView = backStateView;
        }
        RelativeLayout loadView;
        if (isCurrentSelectFront) {
            loadView = frontLoadingView;
        } else {
            loadView = backLoadingView;
        }
        // A null bitmap means decoding failed; the failure is logged and no request is sent.
        if (bitmap != null) {
            if (!preFilter) {
                sendOcrRequest(stateView, loadView, uri, false);
            } else {
                sendOcrRequest(stateView, loadView, uri, true);
            }
            return;
        }
        PLog.d(PLogTag.TRADE_LOG, "checkPictureCanUse: 数据异常 bitmap为空");
    }

    /**
     * Acts only in scan mode with a scan tab present, resetting the OCR library, restarting the
     * scan on the selected side and restarting the timer.
     */
    private void retryScanAfterFailure() {
        if (isScanMode() && scanFragment != null) {
            CardOCRApi.reset();
            scanFragment.restartScan(isCurrentSelectFront ? 1 : 2);
            reportEvent("trade.apply.scan.pop.fail.click.continue");
            scanStartTime = System.currentTimeMillis();
        }
    }

    /**
     * An empty highlight text gives a single "重新扫描" button wired to scanRetryMenuItemListener.
     * Otherwise a two-button dialog appears: the left button continues scanning and the right one
     * switches to the camera tab.
     */
    private void showScanFailDialog(String message, String needChangeText) {

        IDialogBuilder scanFailDialogBuilder;
        if (TextUtils.isEmpty(needChangeText)) {
            scanFailDialogBuilder = new PureTextDialogBuilder.Builder(this, false, ContentStyle.SingleLine, BottomMenuStyle.Single)
                    .setContentStr(message)
                    .setContentSpannable(message)
                    .setCenterBtnStr("重新扫描")
                    .setCancelable(false)
                    .setMenuItemClickListener(scanRetryMenuItemListener)
                    .setLifeCycleListener((IDialogLifeCycleListener) null)
                    .build();
        } else {
            // Colours the first occurrence of the highlight text within the message orange.
            SpannableString spannableString = TradeRichTextUtil.INSTANCE.getSpannableString(message, message.indexOf(needChangeText),
                    message.indexOf(needChangeText) + needChangeText.length(), SkinResourcesUtils.getColor(R.color.trade_color_orange));
            scanFailDialogBuilder = new TextImageMixedDialogBuilder.Builder(this, true, ContentStyle.MultiLine, BottomMenuStyle.Double)
                    .setContentSpan(spannableString)
                    .setLeftText(getString(R.string.ocr_scan_dialog_text_continue_scan))
                    .setRightText(getString(R.string.ocr_scan_dialog_text_checkout_camera))
                    .setImageRes(TradeOcrBitmapUtils.INSTANCE.getDialogImage(getContext(), false))
                    .setImageEnabled(false)
                    .setMenuClickListener(scanFailMenuClickListener)
                    .setLifeCycleListener((IDialogLifeCycleListener) null)
                    .setTitle(getString(R.string.ocr_scan_dialog_text_scan_fail_title))
                    .build();
        }
        // The builder's build returns another builder object, whose build creates the dialog.
        TPBaseSpecificationAlertDialog  scanFailDialog = scanFailDialogBuilder.build();
        if (scanFailDialog.isShowing()) {
            return;
        }
        reportEvent("trade.apply.scan.pop.fail");
        scanFailDialog.show();

    }

    /**
     * The button reads restart-camera on the camera tab and reselect elsewhere; tapping it runs
     * cameraRetryMenuItemListener.
     */
    private void showOcrErrorDialog(String errorMessage) {
        //上传照片异常弹窗
        TPBaseSpecificationAlertDialog mCameraFailDialog = new TextImageMixedDialogBuilder.Builder(this, true, ContentStyle.MultiLine,
                BottomMenuStyle.Single)
                .setContentText(errorMessage)
                .setCenterText(isPhotoMode() ? getString(R.string.ocr_scan_dialog_text_camera_restart) : getString(R.string.ocr_scan_dialog_text_camera_reselect))
                .setImageRes(TradeOcrBitmapUtils.INSTANCE.getDialogImage(getContext(), false))
                .setImageEnabled(false)
                .setMenuItemClickListener(cameraRetryMenuItemListener)
                .setLifeCycleListener((IDialogLifeCycleListener) null)
                .setTitle(getString(R.string.ocr_scan_dialog_text_fial_tips))
                .build()
                .build();
        if (mCameraFailDialog.isShowing()) {
            return;
        }
        // Reports the camera failure event on the camera tab and the photo failure event
        // otherwise.
        if (isPhotoMode()) {
            reportEvent("trade.apply.camera.pop.fail");
        }else {
            reportEvent("trade.apply.photo.pop.fail");
        }
        mCameraFailDialog.show();
    }

    /**
     * Returns a single message unchanged. Several messages are numbered one per line: for example,
     * "blurred" and "glare" become "1.blurred\n2.glare\n". An empty list returns an empty string,
     * though callers only pass a non-empty list.
     */
    private String buildErrorMessage(QSSCOCRRequestData requestData) {
        List<QSSCOCRRequestData.OcrMsgBean> errorMsgs = requestData.getOcrMsg();
        if (errorMsgs.size() == 1) return requestData.getOcrMsg().get(0).msg;
        StringBuilder builder = new StringBuilder();
        int index = 0;
        while (index < errorMsgs.size()) {
            builder.append(index + 1).append(".");
            builder.append(errorMsgs.get(index).msg).append('\n');
            index += 1;
        }
        return builder.toString();
    }

    /**
     * Shows the loading view, marks a request as in progress and sends the upload. The preFilter
     * flag goes both to requestServiceOcr, which chooses the action and fields, and to the success
     * test.
     */
    private void sendOcrRequest(View view, RelativeLayout loadView, Uri imageView, boolean preFilter) {
        // Posted because scan uploads reach here from the background thread in
        // decodeAndShowResult.
        loadView.post(new Runnable() {
            @Override
            public void run() {
                loadView.setVisibility(View.VISIBLE);
            }
        });
        isCurrentRequesting = true;
        requestStartTime = System.currentTimeMillis();
        requestServiceOcr(new QSSCRequestCallback<QSSCOCRRequestData>() {

            @Override
            public void onSuccess(String jsonString, QSSCOCRRequestData requestData) {
                // The response body is parsed again from jsonString with Gson, and that copy
                // decides the outcome.
                reportRequestStayTime();
                Gson gson = new Gson();
                String errorMessage = "";
                QSSCOCRRequestData data = gson.fromJson(jsonString, QSSCOCRRequestData.class);
                if (data.getOcrMsg() != null && data.getOcrMsg().size() > 0) {
                    errorMessage = buildErrorMessage(data);
                }
                PLog.d(PLogTag.TRADE_LOG, "onSuccess: " + data.getNeedRetry() + "  " + errorMessage);
                loadView.setVisibility(View.GONE);
                // A pass needs retCode "0" and either needRetry "0" or a scan upload. For example,
                // retCode "0" with needRetry "1" passes for a scan but fails for a camera or album
                // image.
                if ("0".equals(data.getRetCode()) && ("0".equals(data.getNeedRetry()) || preFilter)) {
                    handleOcrSuccessResponse(jsonString, view, loadView, imageView);
                    // The URI and JSON are stored before handleOcrSuccess, because that method
                    // decides what happens next from which URIs are set.
                    handleOcrSuccess();
                } else {
                    handleOcrError(data, view, loadView);
                }
                isCurrentRequesting = false;
            }

            @Override
            public void onError(int retCode, String errorMsg) {
                // A transport failure marks the state view as failed and shows the generic failure
                // message, regardless of which side was selected.
                PLog.d(PLogTag.TRADE_LOG, "onError: ");
                loadView.setVisibility(View.GONE);
                view.setBackgroundResource(R.drawable.ocr_pic_check_fail);
                isCurrentHasError = true;
                showOcrErrorDialog(getString(R.string.ocr_scan_dialog_text_camera_fail_reason));
                isCurrentRequesting = false;
            }

        }, preFilter);
    }

    /**
     * Time from sendOcrRequest to the success response, reported under the event for the currently
     * selected side.
     */
    private void reportRequestStayTime() {
        long time = System.currentTimeMillis() - requestStartTime;
        Properties properties = new Properties();
        properties.put("stay_time", time);
        BossMDUtils.reportWithProperties(isCurrentSelectFront ? "trade.open_account.kaihu.ocr.scan.front.request.staytime" : "trade.open_account.kaihu.ocr.scan.back.request.staytime", properties);
    }

    /**
     * If the failed request belongs to the side that is no longer selected, the message is stored
     * as pending and shown when the user switches back. Otherwise the dialog shows now, with the
     * server messages or a generic text.
     */
    private void handleOcrError(QSSCOCRRequestData requestData, View view, RelativeLayout loadView) {
        view.setBackgroundResource(R.drawable.ocr_pic_check_fail);
        isCurrentHasError = true;
        // A front failure while the back side is selected sets hasPendingBackError, which
        // switchToFrontSide checks.
        if (loadView == frontLoadingView) {
            if (!isCurrentSelectFront) {
                hasPendingBackError = true;
                if (requestData.getOcrMsg() != null && requestData.getOcrMsg().size() > 0) {
                    pendingErrorMessage = buildErrorMessage(requestData);
                }
                return;
            }
        } else if (isCurrentSelectFront) {
            // A back failure while the front side is selected sets hasPendingFrontError, which
            // switchToBackSide checks.
            hasPendingFrontError = true;
            if (requestData.getOcrMsg() != null && requestData.getOcrMsg().size() > 0) {
                pendingErrorMessage = buildErrorMessage(requestData);
            }
            return;
        }
        if (requestData.getOcrMsg() != null && requestData.getOcrMsg().size() > 0) {
            showOcrErrorDialog(buildErrorMessage(requestData));
        } else {
            showOcrErrorDialog(getString(R.string.ocr_scan_dialog_text_camera_fail_reason));
        }
    }

    /**
     * The side is chosen by the loading view reference, not by the current selection. A JSON parse
     * failure is printed and leaves the earlier JSON for that side in place, but the URI is still
     * stored.
     */
    private void handleOcrSuccessResponse(String jsonString, View view, RelativeLayout loadView, Uri imageUri) {
        view.setBackgroundResource(R.drawable.ocr_pic_check_success);
        isCurrentHasError = false;
        if (loadView == frontLoadingView) {
            try {
                frontOcrJson = new JSONObject(jsonString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            frontImageUri = imageUri;
        } else {
            try {
                backOcrJson = new JSONObject(jsonString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            backImageUri = imageUri;
        }
    }


    /**
     * The body names the finished side and highlights the side still needed. Its single button
     * switches to that side and restarts capture in the current mode.
     */
    private void showOneSideSuccessDialog(final boolean isFront) {
        String ocrTypeString = getString(mCurrentSuccessType.getOcrType());
        String sourceText = isFront ? "人像面" : "国徽面";
        String needChangeText = isFront ? "国徽面" : "人像面";
        String dialogTitle = getString(mCurrentSuccessType.getValue(), sourceText, needChangeText);
        // The highlight spans three characters, the length of each side label 人像面 and 国徽面.
        SpannableString spannableString = TradeRichTextUtil.INSTANCE.getSpannableString(dialogTitle, dialogTitle.indexOf(needChangeText),
                dialogTitle.indexOf(needChangeText) + 3, SkinResourcesUtils.getColor(R.color.trade_color_orange));
        IDialogMenuItemClickListener menuItemListener = new IDialogMenuItemClickListener() {
            @Override
            public void onItemClick(int index, String text) {
                if (isFront) {
                    switchToBackSide();
                }else {
                    switchToFrontSide();
                }
            }
        };
        TPBaseSpecificationAlertDialog mSuccessDialog = new PureTextDialogBuilder.Builder(this, false, ContentStyle.SingleLine,
                BottomMenuStyle.Single).setContentStr(spannableString.toString())
                .setContentSpannable(spannableString)
                .setCenterBtnStr(ocrTypeString)
                .setCancelable(false)
                .setMenuItemClickListener(menuItemListener)
                .setLifeCycleListener((IDialogLifeCycleListener) null)
                .build()
                .build();
        mSuccessDialog.show();
    }

    /**
     * With both URIs set, the results are returned. With only the front set, the back is selected
     * and prompted; in every other case, such as only the back being set, the front is selected
     * and prompted.
     */
    private void handleOcrSuccess() {
        // 两边都成功, 返回结果并关闭
        if (frontImageUri != null && backImageUri != null) {
            returnResultAndFinish();
            return;
        }
        if (frontImageUri != null) {
            switchToBackSide();
            showOneSideSuccessDialog(true);
        } else {
            switchToFrontSide();
            showOneSideSuccessDialog(false);
        }
    }

    /**
     * 获取到正反面成功图片结果后返回结果并关闭
     */
    private void returnResultAndFinish() {
        // Both URIs are non-null here because handleOcrSuccess checks them before calling. The
        // JSON extras fall back to an empty string when a response did not parse.
        Intent intent = new Intent();
        intent.putExtra("imageUriFront", frontImageUri.toString());
        intent.putExtra("imageUriBack", backImageUri.toString());
        intent.putExtra("isCurrentBack", isCurrentBack);
        intent.putExtra("ocr_code_json_obj", frontOcrJson == null ? "" : frontOcrJson.toString());
        intent.putExtra("ocr_back_json_obj", backOcrJson == null ? "" : backOcrJson.toString());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Returns without sending, so neither callback runs, when the host is empty or
     * currentImagePath does not decode as an image. The decoded bitmap serves only as that check
     * and is recycled after the request is handed off.
     */
    private void requestServiceOcr(QSSCRequestCallback<QSSCOCRRequestData> callback, Boolean isOcrCheck) {

        if (TextUtils.isEmpty(brokerHost)) {
            PLog.d(PLogTag.TRADE_LOG, "host为空，请求异常");
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(currentImagePath);
        Map<String, String> params = new HashMap<>();
        String action;
        if (bitmap == null) {
            PLog.d(PLogTag.TRADE_LOG, "Bitmap为空，请求异常");
            return;
        }
        // Compresses before the parameters are built so that the upload map below picks up the
        // possibly new path.
        compressCurrentImage();
        // Scan uploads use the save_ actions and carry the fields recognised for the selected
        // side; camera and album uploads use the plain actions with src set to "0".
        if (isOcrCheck) {
            action = isCurrentSelectFront ? "save_idfront" : "save_idback";
            if (isCurrentSelectFront) {
                params.put(PARAMS_KEY_NAME, idCardName);
                params.put(PARAMS_KEY_ID, idCardNumber);
                params.put(PARAMS_KEY_ADDRESS, idCardAddress);
                params.put(PARAMS_KEY_NATION, idCardNation);
                params.put(PARAMS_KEY_SEX, idCardGender);
                params.put(PARAMS_KEY_BIRTHDAY, idCardBirthdayYear);
            } else {
                params.put(PARAMS_KEY_VALIDATE, idCardValidDate);
                params.put(PARAMS_KEY_AUTHOR, idCardAuthority);
            }
        } else {
            action = isCurrentSelectFront ? "idfront" : "idback";
            params.put(PARAMS_KEY_SRC, "0");
        }
        String fileKey = PARAMS_KEY_FILE;
        // Tells the request layer which form field carries the file; the same key maps to the path
        // in imagePaths.
        params.put("key_file", fileKey);
        Map<String, Object> headers = new HashMap<>();
        headers.put("referer", "https://" + brokerHost);

        Map<String, String> imagePaths = new HashMap<>();
        imagePaths.put(fileKey, currentImagePath);

        // The action is appended as a query parameter to the broker's account-application
        // endpoint.
        String url = "https://" + brokerHost + "/cgi-bin/apply_account.fcgi?action=" + action;
        QSSCOCRBrokerManager.getInstance().getServiceOCRResult(imagePaths, headers, params,
                url, callback);
        bitmap.recycle();
    }

    /**
     * Reads a compressed copy of the image, writes it under the same name through
     * TradeFileUtil.getOpenFile, and repoints currentImagePath only if the new file exists. A
     * missing source file leaves the path unchanged.
     */
    private void compressCurrentImage() {
        final File sourceFile = new File(currentImagePath);
        PLog.d(PLogTag.TRADE_LOG, "requestServiceToOCR:处理之前 压缩尺寸 " + sourceFile.length());
        if (sourceFile.exists()) {
            byte[] imageBytes = TradeImageUtil.readCompressedFileBytes(this, sourceFile);
            File new_file = TradeFileUtil.getOpenFile(this, sourceFile.getName());
            TradeImageUtil.writeBytesToFile(imageBytes, new_file);
            if (new_file.exists()) currentImagePath = new_file.getAbsolutePath();
            PLog.d(PLogTag.TRADE_LOG, "requestServiceToOCR:处理后文件 ：： " + new File(currentImagePath).length());
        }
    }

    /**
     * A null URI is ignored. The preview for the selected side shows the image at once, and a
     * stream that cannot be opened leaves the bitmap null, so uploadPicture only logs the failure.
     */
    private void handleCameraUri(Uri imageUri) {
        if (imageUri != null) {
            Bitmap bitmap = null;
            if (isCurrentSelectFront) {
                frontImageView.setImageURI(imageUri);
            } else {
                backImageView.setImageURI(imageUri);
            }
            try {
                bitmap = BitmapFactory.decodeStream(
                        getContentResolver().openInputStream(imageUri));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // The path is resolved from the URI because the upload reads by path, while the URI
            // itself is what gets stored on success.
            currentImagePath = ImageUtils.getImageAbsolutePath(this, imageUri);
            uploadPicture(bitmap, imageUri);
        }
    }


    /**
     * A null path is ignored. Any exception while reading or decoding is printed, and the upload
     * is still attempted with whatever currentBitmap then holds.
     */
    private void handlePhotoPath(String imagePath) {
        if (imagePath != null) {
            currentImagePath = imagePath;
            try {
                File imageFile = new File(imagePath);
                currentFileUri = Uri.fromFile(imageFile);
                byte[] imageByte = TradeImageUtil.readCompressedFileBytes(this, imageFile);
                currentBitmap = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length);
                if (isCurrentSelectFront) {
                    frontImageView.setImageBitmap(currentBitmap);
                } else {
                    backImageView.setImageBitmap(currentBitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            uploadPicture(currentBitmap, currentFileUri);
        }
    }

    @Override
    public void photoSelectResult(String imagePath, int side) {
        // The success type is set before handling, so a later one-side success dialog uses the
        // album texts; the reported event follows the currently selected side.
        mCurrentSuccessType = OneSideSuccessDialogType.TYPE_PHOTO;
        handlePhotoPath(imagePath);
        if (isCurrentSelectFront) {
            BossMDUtils.report("trade.apply.photo.type.front.success");
        } else {
            BossMDUtils.report("trade.apply.photo.type.back.success");
        }
    }

    @Override
    public void cameraResult(Uri imageUri, int side) {
        // Same flow for the camera: the success type is set before handling, and the event follows
        // the selected side.
        mCurrentSuccessType = OneSideSuccessDialogType.TYPE_CAMERA;
        handleCameraUri(imageUri);
        if (isCurrentSelectFront) {
            BossMDUtils.report("trade.apply.camera.type.front.success");
        } else {
            BossMDUtils.report("trade.apply.camera.type.back.success");
        }
    }

    @Override
    public void scanSuccess(IDCardInfo info, int side) {
        // Scan results arrive here through the ScanResultListener registered in initTabs, and
        // success uses the scan texts.
        mCurrentSuccessType = OneSideSuccessDialogType.TYPE_SCAN;
        handleScanSuccess(info, side);
    }

    @Override
    public void scanFailed() {
        // The location hint is appended to the message and passed as the highlight text, which
        // selects the two-button dialog.
        String positionInfo = getString(R.string.ocr_scan_dialog_text_tips_location);
        String message = "如果长时间未扫描成功，也可以选择拍照上传模式".concat(
                positionInfo).concat("\n若仍未解决，请联系客服处理");
        showScanFailDialog(message, positionInfo);
    }

    /**
     * 弹窗按钮监听
     */
    IDialogMenuClickListener scanFailMenuClickListener = new IDialogMenuClickListener() {
        // Continue scanning: restarts the scan on the selected side when the scan tab is active.
        @Override
        public void onLeftClick() {
            // 继续扫描
            retryScanAfterFailure();
        }

        // Switch to camera: moves to the camera tab only while the scan tab is active.
        @Override
        public void onRightClick() {
            // 拍照, 只对扫描模式生效, 其余不处理
            if (isScanMode()) {
                tabLayout.setCurrentTab(1);
                reportEvent("trade.apply.scan.pop.fail.click.continue.camera");
            }
        }
    };

    /**
     * Single-button retry, used for intercept messages and other dialogs with no highlight text.
     */
    IDialogMenuItemClickListener scanRetryMenuItemListener = new IDialogMenuItemClickListener() {
        @Override
        public void onItemClick(int index, String text) {
            retryScanAfterFailure();
        }
    };


    IDialogMenuItemClickListener cameraRetryMenuItemListener = new IDialogMenuItemClickListener() {

        @Override
        public void onItemClick(int index, String text) {
            // On the camera tab the camera restarts for the selected side; on the album tab the
            // tap is only reported.
            if (isPhotoMode()) {
                cameraFragment.startCameraBackGround(isCurrentSelectFront);
                reportEvent("trade.apply.camera.pop.fail.click.continue");
            } else {
                reportEvent("trade.apply.photo.pop.fail.click.continue");
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the OCR library together with the activity.
        CardOCRApi.destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // MethodMonitor sees the result before the superclass handles it.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // MethodMonitor sees the new intent before the superclass handles it.
        MethodMonitor.beforeActivityOnNewIntent(this, intent);
        super.onNewIntent(intent);
    }

}
