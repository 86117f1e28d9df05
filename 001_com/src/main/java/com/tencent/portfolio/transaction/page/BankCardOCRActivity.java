/*
 * Scans a bank card from live camera frames or from a gallery image, uploads a JPEG of it to a
 * card OCR endpoint on the host given in the intent JSON, and opens a preview screen with the
 * result. Camera frames arrive through the callback set in onResume and go one at a time to a
 * background HandlerThread. There, native ImageRefine calls find the card corners and score
 * sharpness, and the corners are drawn on the overlay. A throttled frame is then saved to a file
 * by HandleBitmap. Picked images go through HandlePickBitmap instead. Both paths end in
 * startOcrTask, which allows one request in flight and drops replies that arrive after the
 * 30-second scan timeout.
 */
package com.tencent.portfolio.transaction.page;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.google.gson.Gson;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.tencent.foundation.JarConfig;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.connection.solution.LocalFileParam;
import com.tencent.foundation.framework.StatusBarCompat;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.R;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.transaction.account.utils.ImageUtils;
import com.tencent.portfolio.transaction.data.OrcResultData;
import com.tencent.portfolio.transaction.utils.youtu.MathUtil;
import com.tencent.portfolio.transaction.utils.youtu.RectView;
import com.tencent.portfolio.transaction.utils.youtu.YoutuCameraPreview;
import com.tencent.foundation.utility.TPImgUtil;
import com.tencent.youtu.imagerefine.ImageRefine;
import com.tencent.ytcommon.util.YTCommonInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡识别界面
 */
public class BankCardOCRActivity extends TPBaseActivity {

    private static final String TAG = BankCardOCRActivity.class.getSimpleName();
    // 选择图片
    private static final int RC_PICK_IMAGE_ACTIVITY = 11;
    // 扫描结果预览
    private static final int RC_PREVIEW = 12;

    private YoutuCameraPreview mCameraPreview;
    private RectView rectView;
    private TextView mCardNoTxt;
    private ImageView mBankCardImg;
    private TextView tvRescan;
    private TextView tvTips;
    private TextView tvBlur;
    private ImageView ivPickImage;

    private Handler backgroundHandler;
    private HandlerThread backgroundThread;
    private Point focusPoint;
    /**
     * Set while one frame is queued or being processed on the background thread and cleared after
     * handleROI returns, so frames that arrive in the meantime are dropped rather than queued.
     */
    private final AtomicBoolean safeComputePreviewROI = new AtomicBoolean();

    // 开始识别的时间, 用于超时判断
    private long recognizeBeginTime = 0;
    /**
     * Milliseconds measured from recognizeBeginTime; once reached, handleROI stops the preview and
     * sets isTimeout, which makes startOcrTask discard any late success reply.
     */
    private static final double RECOGNIZE_TIMEOUT = 30000;
    private boolean isTimeout = false;

    /**
     * Raw preview-frame corners of the previous detection as four x,y pairs; a zero first value
     * means there is nothing to compare against yet, so the stability check is skipped.
     */
    private int[] lastPoints = {0, 0, 0, 0, 0, 0, 0, 0};
    private int stable_points_times = 0;
    /**
     * Reset to zero on each detection and incremented on every unstable or missed frame; handleROI
     * clears the overlay once it exceeds 2.
     */
    private int not_find_times = 0;

    /**
     * Lets the first qualifying frame be uploaded without waiting RECOGNIZE_INTERVAL after
     * mCapTimeMills, which is set at construction.
     */
    private boolean mFirtCap = true;

    //上次保存图片的时间
    private long mCapTimeMills = System.currentTimeMillis();
    //保存图片的间隔时间
    private static final int RECOGNIZE_INTERVAL = 2000;
    /**
     * Chooses the tip text in onRecognizing, and decides whether a non-zero server retcode shows
     * the failure tip and rescan button (picked image) or is ignored so scanning continues
     * (camera).
     */
    private boolean isPickImage = false;
    /**
     * Set when an upload starts and cleared in both request callbacks; submissions made while it
     * is set are ignored.
     */
    private boolean isRecognizing = false;

    /**
     * Parsed from the intent extra; every key is forwarded as a POST parameter, and its string
     * form is passed to the preview screen.
     */
    private org.json.JSONObject mJsonObject;
    private String mHost = "";
    /**
     * False after onPause or the back button, so a success reply arriving then does not open the
     * preview screen.
     */
    private boolean isVisibleToUser = true;
    private TPAsyncCommonRequest mRequest;

    static {
        // Runs once when the class is initialised, before onCreate calls into YTCommonInterface.
        System.loadLibrary("YTCommon");
    }

    /**
     * Rotates about the centre and recycles the source, so callers must not use bmp afterwards;
     * with degrees 0 or a null bitmap the input is returned as is and not recycled. At 90 degrees
     * a 640x480 bitmap becomes 480x640.
     */
    public static Bitmap rotateBitmap(Bitmap bmp, int degrees) {
        if (degrees == 0 || bmp == null) {
            return bmp;
        }
        Matrix m = new Matrix();
        m.setRotate(degrees, bmp.getWidth() / 2, bmp.getHeight() / 2);
        Bitmap b = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
        if (bmp != null) {
            bmp.recycle();
        }
        return b;
    }

    private static Bitmap createScaleBitmap(Bitmap bitmap, int dstWidth,
                                            int dstHeight, int degrees) {
        // No filtering is used; the source is recycled only when a new bitmap was produced, so an
        // input returned unchanged stays usable.
        Bitmap dst = Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, false);
        if (bitmap != dst) {
            bitmap.recycle();
        }
        return dst;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bank_card_orc);
        setStatusBar();
        // The init result is only logged; onCreate carries on whatever it returns.
        Log.d("BankCard", "initAuth return value is " + YTCommonInterface.initAuth(JarConfig.sApplicationContext,
                "ocr.lic", 0));
        int ret = ImageRefine.nativeInit();
        Log.d("BankCard", "ImageRefine.nativeInit value is " + ret);
        // Starts the 30-second window at creation, before the camera permission dialog is
        // answered.
        markBeginTime();
        initView();
        initData();
        checkAndRequestPermission();
    }

    private void setStatusBar(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarCompat.fullScreenMode(this);
            int statusBarHeight = StatusBarCompat.getStatusBarHeight(this);
            // Full-screen mode draws under the status bar, so the top bar is pushed down by the
            // status bar height.
            findViewById(R.id.rect_top).setPadding(0, statusBarHeight, 0, 0);
        }
    }

    private void checkAndRequestPermission() {
        SoulPermission.getInstance().checkAndRequestPermission(Manifest.permission.CAMERA, new CheckRequestPermissionListener() {
            @Override
            public void onPermissionOk(Permission permission) {

            }

            @Override
            public void onPermissionDenied(Permission permission) {
                showErrorTips("请在手机“设置-应用权限管理-示例应用”\n中打开相机使用权限。");
            }
        });
    }

    private void markBeginTime() {
        recognizeBeginTime = System.currentTimeMillis();
    }

    private void initView() {
        mCameraPreview = (YoutuCameraPreview) findViewById(R.id.camPreview);
        rectView = (RectView) findViewById(R.id.rectView);
        tvBlur = (TextView) findViewById(R.id.tv_blur);
        mCardNoTxt = (TextView) findViewById(R.id.textView);
        tvRescan = (TextView) findViewById(R.id.tv_scan_now);
        tvTips = (TextView) findViewById(R.id.tv_tips);
        mBankCardImg = (ImageView) findViewById(R.id.bankCardImg);
        ivPickImage = (ImageView) findViewById(R.id.iv_pick_image);

        tvRescan.setVisibility(View.GONE);

        mCameraPreview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Each press focuses the camera on a 200-pixel square around the touch;
                    // returning true consumes every touch event on the preview.
                    Rect tapArea = calculateTapArea((int) event.getX(), (int) event.getY(), mCameraPreview.getWidth(), mCameraPreview.getHeight());
                    mCameraPreview.focusArea(tapArea);
                }
                return true;
            }
        });

        tvRescan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CBossReporter.reportEventName("trade.open_account.kaihu.bankcard_rescan");
                startScan(true);
            }
        });

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before cancelling so that a reply that still arrives does not open the
                // preview screen.
                isVisibleToUser = false;
                if (mRequest != null) {
                    mRequest.cancelRequest();
                }
                TPActivityHelper.closeActivity(BankCardOCRActivity.this);
            }
        });

        findViewById(R.id.navigationbar_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
            }
        });

    }

    private void initData() {
        String extraData = getIntent().getStringExtra("param_page_info");
        // With no extra, mJsonObject stays null and mHost stays empty. Malformed JSON has the same
        // effect, because the constructor throws before the assignment. Both later show the
        // parameter error.
        if (extraData == null) {
            return;
        }
        try {
            mJsonObject = new JSONObject(extraData);
            mHost = mJsonObject.optString("host");
        } catch (JSONException e) {
            QLog.d(TAG, Log.getStackTraceString(e));
        }
    }

    private void showTips(final String tips) {
        showTips(tips, Color.WHITE);
    }

    private void showTips(final String tips, final int textColor) {
        if (TextUtils.isEmpty(tips)) {
            return;
        }
        // Posted to the UI thread because tips are also set from the background handler thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setTextColor(textColor);
                tvTips.setText(tips);
            }
        });
    }

    /**
     * Returns to camera mode and restarts the timeout window. Callers pass false when coming back
     * from the preview screen with a cancel; true from the rescan button, whose failure path had
     * stopped the preview.
     */
    private void startScan(boolean isNeedStartPreview) {
        showTips("请将银行卡置于框内，即可自动扫描");
        markBeginTime();
        isTimeout = false;
        isPickImage = false;
        mBankCardImg.setVisibility(View.GONE);
        ivPickImage.setVisibility(View.GONE);
        tvRescan.setVisibility(View.GONE);
        mCameraPreview.setVisibility(View.VISIBLE);
        if (isNeedStartPreview) {
            mCameraPreview.startPreview();
        }
        mCardNoTxt.setText("");
    }

    private void pickImage() {
        Intent pickPhoto = new Intent(Intent.ACTION_PICK);
        pickPhoto.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(pickPhoto, RC_PICK_IMAGE_ACTIVITY);
    }

    private void showErrorTips(String tips) {
        showTips(tips, Color.parseColor("#FF891E"));
    }

    private void onRecognizing() {
        // A visible rescan button means a failure tip is showing, so it is kept rather than
        // overwritten.
        if (tvRescan.getVisibility() == View.VISIBLE) {
            return;
        }
        if (isPickImage) {
            showTips("正在努力验证银行卡信息，请稍候…");
        } else {
            showTips("请将银行卡置于框内，即可自动扫描");
        }
    }

    private void onNetError() {
        String errTip = "网络异常，请确认网络连接正常后重试";
        showErrorTips(errTip);
    }

    /**
     * 识别失败, 展示错误提示并显示重新扫描按钮
     */
    private void onRecognizeFailed() {
        String errTip = "未读取到有效的银行卡号，\n请确保拍摄的是有效的银行卡";
        showErrorTips(errTip);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvRescan.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisibleToUser = true;
        // Each resume replaces the background thread; the frame callback below posts onto it.
        startBackgroundThread();
        mCameraPreview.setOnDrawFrameCallback(new YoutuCameraPreview.OnDrawFrameCallback() {
            @Override
            public void call(final byte[] data, final int w, final int h) {
                handlerPreviewFrame(data, w, h);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisibleToUser = false;
    }

    private void handlerPreviewFrame(final byte[] data, final int w, final int h) {
        // Only the caller that flips the flag from false to true gets to post this frame.
        if (!safeComputePreviewROI.compareAndSet(false, true)) {
            return;
        }
        if (backgroundHandler == null) {
            // Normally already set by startBackgroundThread; built here only if it is still null.
            backgroundHandler = new Handler(backgroundThread.getLooper());
        }
        backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    handleROI(data, w, h);
                } catch (OutOfMemoryError e) {
                    throw new RuntimeException(e);
                }
                // Releases the guard so the next preview frame can be processed.
                safeComputePreviewROI.getAndSet(false);
            }
        });

    }

    private void handleROI(byte[] data, int w, int h) {
        if (TextUtils.isEmpty(mHost)) {
            if (TextUtils.isEmpty(mHost)) {
                showErrorTips("参数错误");
            }
            return;
        }
        // Checked on every frame; for example, with recognition begun at time 0, the first frame
        // at 30000 ms or later stops the preview and shows the failure tip.
        if (System.currentTimeMillis() - recognizeBeginTime >= RECOGNIZE_TIMEOUT) {
            QLog.dd(TAG, "System.currentTimeMillis() - recognizeBeginTime: " + (System.currentTimeMillis() - recognizeBeginTime));
            isTimeout = true;
            onRecognizeFailed();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCameraPreview.stopPreview();
                }
            });
            return;
        }
        int[] result = new int[8];

        int viewWidth = rectView.getMeasuredWidth();
        int viewHeight = rectView.getMeasuredHeight();

        // The preview frame is landscape while the view is portrait, so frame x maps to view y
        // through rate and frame y to view x through Ratex. For a 1280x720 frame in a 1080x1920
        // view, both are 1.5.
        float rate = 1.0f * (viewHeight) / w;
        float Ratex = 1.0f * (viewWidth) / h;

        QLog.dd(TAG, "before ImageRefine.nativeYUV2RGB, data is " + data);
        // The detect and blur calls after this take no image argument, so they rely on this
        // conversion running first for the same frame.
        ImageRefine.nativeYUV2RGB(data, w, h);
        QLog.dd(TAG, "after ImageRefine.nativeYUV2RGB, data is " + data);
        // Fills result with four corner x,y pairs in frame coordinates; a zero first value is
        // treated as no card found.
        ImageRefine.nativeDetectFrame(result, 1.5, 2.3);
        final double[] restmp = new double[1];
        // This score is shown in tvBlur for every frame, found or not.
        ImageRefine.nativeBlurDetectAll(restmp);
        tvBlur.post(new Runnable() {
            @Override
            public void run() {
                tvBlur.setText("清晰度：" + String.format("%f", restmp[0]));
            }
        });

        if (result[0] != 0) {

            not_find_times = 0;
            // 预览帧与界面方向相差90度, 交换坐标并缩放到界面尺寸
            final Point[] points = new Point[]{
                    new Point(viewWidth - (int) (result[1] * Ratex), (int) (result[0] * rate)),
                    new Point(viewWidth - (int) (result[3] * Ratex), (int) (result[2] * rate)),
                    new Point(viewWidth - (int) (result[5] * Ratex), (int) (result[4] * rate)),
                    new Point(viewWidth - (int) (result[7] * Ratex), (int) (result[6] * rate))
            };
            // Corners are applied on the UI thread; for example, result[0]=100 and result[1]=200
            // at both rates 1.5 in a 1080-wide view give the point (780, 150).
            rectView.post(new Runnable() {
                @Override
                public void run() {
                    rectView.setPoints(points);
                }
            });


            // 检测清晰度
            double[] blur_score = new double[1];
            ImageRefine.nativeBlurDetect(blur_score);

            // A score below 0.33 triggers a focus request instead of a capture.
            if (blur_score[0] < 0.33) {
                // Focuses on the midpoint of corners 0 and 2, taken as opposite corners of the
                // card.
                focusPoint = new Point((points[0].x + points[2].x) / 2, (points[0].y + points[2].y) / 2);
                Rect focusRect = calculateTapArea(focusPoint.x, focusPoint.y, mCameraPreview.getWidth(), mCameraPreview.getHeight());
                mCameraPreview.focusArea(focusRect);
            } else {
                QLog.dd(TAG, "图像清晰 && 稳定性");
                // A capture needs a previous detection whose raw corners MathUtil.isClosed judges
                // close to these, and is throttled to one upload per 2000 ms except the first.
                if (lastPoints[0] != 0 && MathUtil.isClosed(lastPoints, result)) {
                    stable_points_times += 1;
                    long currentTime = System.currentTimeMillis();
                    if (mFirtCap || currentTime - mCapTimeMills >= RECOGNIZE_INTERVAL) {
                        mCapTimeMills = currentTime;
                        mFirtCap = false;
                        onRecognizing();
                        new HandleBitmap(false).execute(data, w, h);
                    }

                } else {
                    stable_points_times = 0;
                    not_find_times += 1;
                }
            }
            // Stored for the next frame's stability comparison.
            lastPoints = result.clone();
        } else {
            stable_points_times = 0;
            not_find_times += 1;

            // The overlay is cleared once the counter passes 2, for example on the third missed
            // frame in a row after a detection.
            if (not_find_times > 2) {
                rectView.post(new Runnable() {
                    @Override
                    public void run() {
                        rectView.setPoints(null);
                    }
                });
            }

            long currentTime = System.currentTimeMillis();
            // Even without a detected card, a frame is still uploaded on the same throttle,
            // leaving recognition to the server.
            if (mFirtCap || currentTime - mCapTimeMills >= RECOGNIZE_INTERVAL) {
                mCapTimeMills = currentTime;
                mFirtCap = false;
                onRecognizing();
                new HandleBitmap(false).execute(data, w, h);
            }
        }
    }

    /**
     * 解析bitmap
     */
    class HandleBitmap extends AsyncTask<Object, Void, Uri> {
        /**
         * True means params[0] holds encoded image bytes; false means an NV21 preview frame.
         * Callers in this class pass false.
         */
        private boolean mIsOriginalBitmap;

        public HandleBitmap(boolean isOriginalBitmap) {
            mIsOriginalBitmap = isOriginalBitmap;
        }

        @Override
        protected Uri doInBackground(Object... params) {
            Bitmap bitmap = null;
            // Parameters are expected in the order data, width, height, as passed by execute in
            // handleROI.
            byte[] data = (byte[]) params[0];
            int w = (int) params[1];
            int h = (int) params[2];

            if (mIsOriginalBitmap) {
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            } else {
                //will recycle originalBitmap
                YuvImage image = new YuvImage(data, ImageFormat.NV21, w, h, null);
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                // Encodes the whole frame as a quality-80 JPEG and decodes it back, then turns it
                // 90 degrees to portrait; rotateBitmap recycles the decoded landscape copy.
                image.compressToJpeg(new Rect(0, 0, w, h), 80, os);
                bitmap = rotateBitmap(BitmapFactory.decodeByteArray(os.toByteArray(), 0, os.size()), 90);

                try {
                    os.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Uri uri = null;
            String path;
            try {
                // Any failure while saving leaves uri null, so onPostExecute sends nothing.
                String fileName = System.currentTimeMillis() + ".jpg";
                path = TPPathUtil.getFullPath(fileName, 8577926);
                File tempImage = new File(path);
                TPImgUtil.saveBitmap(BankCardOCRActivity.this, bitmap, tempImage.getAbsolutePath(), fileName);
                uri = Uri.fromFile(tempImage);
            } catch (Exception e) {
                e.printStackTrace();
            }

            bitmap.recycle();
            return uri;
        }

        @Override
        protected void onPostExecute(Uri uri) {
            super.onPostExecute(uri);
            Log.d("BankCard", "uri got is " + uri);
            if (uri == null) {
                return;
            }
            // Turned back into a file path because startOcrTask uploads a local file.
            String path = ImageUtils.getImageAbsolutePath(BankCardOCRActivity.this, uri);
            startOcrTask(path);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_PICK_IMAGE_ACTIVITY) {
            if (resultCode == RESULT_OK) {
                handlePickImage(data);
            }
        } else if (requestCode == RC_PREVIEW) {
            if (resultCode == RESULT_OK) {
                TPActivityHelper.closeActivity(BankCardOCRActivity.this);
            } else if (resultCode == RESULT_CANCELED) {
                startScan(false);
            }
        }
    }

    private void handlePickImage(Intent data) {
        Uri chosenImageUri = data.getData();
        mBankCardImg.setVisibility(View.VISIBLE);
        // Stops the camera so live frames cannot start uploads while the picked image is
        // processed.
        mCameraPreview.stopPreview();
        mCameraPreview.setVisibility(View.GONE);
        tvRescan.setVisibility(View.GONE);
        isPickImage = true;
        isTimeout = false;
        onRecognizing();

        new HandlePickBitmap().execute(chosenImageUri);
    }

    public static float clamp(int value, float min, float max) {
        if (value > max) {
            return max;
        }
        if (value < min) {
            return min;
        }
        return value;
    }

    private void startBackgroundThread() {
        if (backgroundThread != null) {
            // quitSafely lets messages already queued on the old thread finish before it stops.
            backgroundThread.quitSafely();
        }
        backgroundThread = new HandlerThread("detect");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any in-flight upload so its callbacks do not act on a destroyed screen.
        if (mRequest != null) {
            mRequest.cancelRequest();
        }
        if (backgroundThread != null) {
            backgroundThread.quitSafely();
        }
    }

    // 将界面坐标换算为相机对焦区域坐标(-1000 ~ 1000)
    private Rect calculateTapArea(int x, int y, int width, int height) {
        // Builds a 200-pixel square around the tap, kept inside the view, and maps it to the range
        // -1000 to 1000. For a 1080x1920 view tapped at (540, 960): left 440 and top 860 give the
        // Rect (-185, -104, 185, 104).
        float focusAreaSize = 200;
        float left = clamp(x - 100, 0, width - 200);
        float top = clamp(y - 100, 0, height - 200);
        int areaLeft = (int) ((left - width / 2.0f) / width * 2000.0f);
        int areaTop = (int) ((top - height / 2.0f) / height * 2000.0f);
        return new Rect(areaLeft, areaTop, (int) (focusAreaSize / width * 2000.0f) + areaLeft,
                (int) (focusAreaSize / height * 2000.0f) + areaTop);
    }

    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = null;
        try {
            // A null cursor falls back to the URI's own path; otherwise the "_data" column of the
            // first row is read, and the cursor is closed in finally either way.
            cursor = getContentResolver().query(contentUri, null, null, null, null);
            if (cursor == null) {
                return contentUri.getPath();
            }
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndex("_data"));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 解析bitmap
     */
    class HandlePickBitmap extends AsyncTask<Uri, Void, Bitmap> {

        // 图片最大边长
        private final static int MAX_BITMAP = 1440;
        // 图片大小上限
        private final static int MAX_IMAGE_FILESIZE = 3145728; //3*1024*1024

        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask runs them in that order.
         */
        private String mPickedImagePath;

        public HandlePickBitmap() {
        }

        @Override
        protected Bitmap doInBackground(Uri... params) {
            Uri uri = params[0];
            String pickedImagePath = ImageUtils.getImageAbsolutePath(BankCardOCRActivity.this, uri);

            Bitmap originalBitmap = BitmapFactory.decodeFile(pickedImagePath);
            // An undecodable file returns null, and onPostExecute then does nothing, leaving the
            // "please wait" tip shown.
            if (originalBitmap == null) {
                return null;
            }
            int width = originalBitmap.getWidth();
            int height = originalBitmap.getHeight();
            int maxWidthHeight = Math.max(width, height);
            Bitmap tmpBitamp = originalBitmap;
            // Downscales so the longer side is 1440, keeping the aspect ratio; for example,
            // 4000x3000 gives scale about 2.78 and a 1440x1080 bitmap.
            if (MAX_BITMAP < maxWidthHeight) {
                float scale = 1.0f * maxWidthHeight / MAX_BITMAP;
                tmpBitamp = Bitmap.createScaledBitmap(tmpBitamp, (int) (width / scale), (int) (height / scale), false);
                com.tencent.foundation.utility.TPImgUtil.recycle(originalBitmap);
            }

            if (tmpBitamp == null) {
                com.tencent.foundation.utility.TPImgUtil.recycle(originalBitmap);
                return null;
            }

            //压缩到3M以内
            if (com.tencent.foundation.utility.TPImgUtil.getBitmapSize(tmpBitamp) > MAX_IMAGE_FILESIZE) {
                pickedImagePath = pickedImagePath + ".tmp";
                Bitmap tmpBitamp2 = com.tencent.foundation.utility.TPImgUtil.compressImageAndSave(tmpBitamp,
                        MAX_IMAGE_FILESIZE, pickedImagePath);
                com.tencent.foundation.utility.TPImgUtil.recycle(tmpBitamp);
                tmpBitamp = tmpBitamp2;
            }

            int w = tmpBitamp.getWidth();
            int h = tmpBitamp.getHeight();
            // A portrait bitmap is turned -90 degrees to landscape; createBitmap sizes the result
            // to the rotated bounds, so 1080x1440 becomes 1440x1080.
            if (h > w) {
                Matrix matrix = new Matrix();
                matrix.setRotate(-90, w, h);
                Bitmap rotatedBitmap = Bitmap.createBitmap(tmpBitamp, 0, 0, w, h, matrix, true);
                com.tencent.foundation.utility.TPImgUtil.recycle(tmpBitamp);
                tmpBitamp = rotatedBitmap;
            }
            // The upload is started from onPostExecute on the UI thread.
            mPickedImagePath = pickedImagePath;
            return tmpBitamp;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap == null) {
                return;
            }
            // The bitmap is shown first, then the upload starts on the UI thread.
            ivPickImage.setVisibility(View.VISIBLE);
            ivPickImage.setImageBitmap(bitmap);
            isPickImage = true;
            startOcrTask(mPickedImagePath);
        }
    }

    private void startOcrTask(final String path) {
        // The checks run in order: host present, network available, no upload in flight; each
        // failure returns without sending.
        if (TextUtils.isEmpty(mHost)) {
            if (TextUtils.isEmpty(mHost)) {
                showErrorTips("参数错误");
            }
            return;
        }
        //检查网络
        if (TPNetworkMonitor.getNetworkType() == 0) {
            onNetError();
            return;
        }
        if (isRecognizing) {
            QLog.dd(TAG, "正在识别中, 忽略当前提交...");
            return;
        }
        isRecognizing = true;
        PortfolioLogin mLoginImpl = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        String url = "https://" + mHost + "/cgi-bin/apply_account.fcgi?action=card_ocr";
        TPReqBaseStruct reqBaseStruct = new TPReqBaseStruct(url);
        // Defaults to "10000" when no user is logged in.
        String uin = "10000";
        if (mLoginImpl.isLogin()) {
            uin = mLoginImpl.getUserUIN();
        }
        reqBaseStruct.addPostParam("uin", uin);
        // mJsonObject is non-null here, because mHost can only be non-empty after the JSON parsed.
        for (Iterator it = mJsonObject.keys(); it.hasNext(); ) {
            String key = (String) it.next();
            reqBaseStruct.addPostParam(key, mJsonObject.optString(key));
        }
        // The image goes in a multipart field named "file" with a JPEG content type.
        Hashtable<String, LocalFileParam> localFiles = new Hashtable<>();
        LocalFileParam localPhotoParam = new LocalFileParam();
        localPhotoParam.localFilePathName = path;
        localPhotoParam.formFileName = "file";
        localPhotoParam.formContentType = "image/jpeg";
        localFiles.put("file", localPhotoParam);

        reqBaseStruct.addPostFiles(localFiles);
        // Kept so that the back button and onDestroy can cancel it.
        mRequest = new TPAsyncCommonRequest();
        mRequest.sendRequest(reqBaseStruct, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback<OrcResultData>() {
            @Override
            public void commonRequestSuccess(OrcResultData data, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                QLog.dd(TAG, "data: " + data);
                // Cleared before any early return so the next frame or pick can submit again.
                isRecognizing = false;
                if (isTimeout) {
                    QLog.dd(TAG, "commonRequestSuccess timeout");
                    return;
                }
                // Retcode "0" with a non-empty card number counts as success; "0" without a card
                // number shows the failure tip.
                if ("0".equalsIgnoreCase(data.retcode)) {
                    if (data.ocr_info == null || TextUtils.isEmpty(data.ocr_info.card_no)) {
                        onRecognizeFailed();
                        deleteFailedFile(path);
                        return;
                    }
                    if (mJsonObject == null){
                        return;
                    }
                    // The reply is serialised with Gson and passed, with the page parameters and
                    // image path, to the preview screen; its result is handled under RC_PREVIEW in
                    // onActivityResult.
                    String resultJson = new Gson().toJson(data);
                    if (isVisibleToUser) {
                        BankCardOCRPreviewActivity.jumpTo(BankCardOCRActivity.this, resultJson,
                                mJsonObject.toString(), path, RC_PREVIEW);
                    }
                } else {
                    if (isPickImage){
                        onRecognizeFailed();
                    } else {
                        deleteFailedFile(path);
                    }
                }
            }

            @Override
            public void commonRequestFail(int connectionError, int errorCode,
                                          String errorString, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                QLog.dd(TAG, "connectionError: " + connectionError + ", msgStr: " + errorString);
                // Unlike a non-zero retcode, a transport failure always shows the failure tip and
                // rescan button, even while scanning with the camera.
                isRecognizing = false;
                onRecognizeFailed();
                if (!isPickImage) {
                    deleteFailedFile(path);
                }
            }

        });
    }

    private void deleteFailedFile(String path) {
    }
}
