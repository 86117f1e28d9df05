/*
 * Scans a bank card with the camera or takes one from the gallery, and uploads the image to an OCR
 * endpoint on the host given in the intent's page info. Preview frames come in through the camera
 * callback and go one at a time to a background handler thread. There, native ImageRefine calls
 * find the card outline and measure blur, and an AsyncTask saves chosen frames to a file and
 * uploads them, at most once every two seconds. A response with a card number opens the preview
 * screen, whose result is either returned to the caller or restarts scanning. The flags
 * processing, requesting, timedOut, fromAlbum and active are shared by the UI thread, the detect
 * thread and the AsyncTasks, and they gate each stage; a 30-second clock, reset on start, rescan
 * and album pick, ends a scan that finds nothing.
 */
package com.tencent.portfolio.tradex.hs.openaccount;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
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

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.google.gson.Gson;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.connection.solution.LocalFileParam;
import com.tencent.foundation.framework.StatusBarCompat;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPBitmapFactory;
import com.tencent.foundation.utility.TPImgUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;
import com.tencent.portfolio.tradex.base.permission.TradePermissionUtils;
import com.tencent.portfolio.tradex.data.OrcResultData;
import com.tencent.portfolio.tradex.hs.R;
import com.tencent.portfolio.tradex.hs.thirdparty.youtu.MathUtil;
import com.tencent.portfolio.tradex.hs.thirdparty.youtu.RectView;
import com.tencent.portfolio.tradex.hs.thirdparty.youtu.YoutuCameraPreview;
import com.tencent.portfolio.tradex.hs.util.TradeImageUtil;
import com.tencent.portfolio.tradex.report.BossMDUtils;
import com.tencent.portfolio.transaction.account.utils.ImageUtils;
import com.tencent.portfolio.tradex.util.TradeCompat;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;
import com.tencent.youtu.imagerefine.ImageRefine;
import com.tencent.youtu.liveness.YTCommonInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class BankCardOCRActivity extends TPBaseActivity {
    private static final String TAG = BankCardOCRActivity.class.getSimpleName();

    /**
     * The two request codes tell apart, in onActivityResult, a gallery pick and a return from the
     * preview screen.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 11;
    private static final int REQUEST_CODE_PREVIEW_IMAGE = 12;
    /**
     * Milliseconds measured from recognizeBeginTime; once they pass, recognizeFrame shows the
     * no-card error and stops the preview instead of analysing the frame.
     */
    private static final int WAIT_RECOGNIZE_TIME_OUT = 30 * 1000;
    /**
     * Minimum gap in milliseconds between two frame uploads, checked against lastSubmitTime; the
     * first submission after launch skips it through firstRecognize.
     */
    private static final int RECOGNIZE_INTERVAL = 2 * 1000;
    /**
     * The outline overlay is cleared only when the miss count goes above this, so on the third
     * frame in a row without an outline; one or two misses keep the last outline drawn.
     */
    private static final int MAX_MISSED_FRAME = 2;

    // 业务相关变量
    private TPAsyncCommonRequest request;
    /**
     * Parsed page info; its host field forms the upload URL, and every key is also forwarded as a
     * POST parameter.
     */
    private JSONObject pageInfo;


    static {
        // Loaded once at class load, before onCreate makes the first YTCommonInterface or
        // ImageRefine call.
        System.loadLibrary("YTCommonLiveness");
        System.loadLibrary("YTCommon");
    }

    /**
     * True while a frame is queued or being analysed on the detect thread; postFrame drops every
     * frame that arrives in the meantime.
     */
    private final AtomicBoolean processing = new AtomicBoolean();

    // 识别耗时过长后的timeout实现
    private long recognizeBeginTime = 0;
    /**
     * Set when the scan times out, so that an OCR response arriving later is ignored; restartScan
     * and an album pick clear it.
     */
    private boolean timedOut = false;

    /**
     * Corner coordinates from the previous detected outline, as four x,y pairs in frame space; a
     * zero first entry means there is none, so the first detection can never count as stable.
     */
    private int[] lastPoints = new int[]{0, 0, 0, 0, 0, 0, 0, 0};
    private int stableFrameCount = 0;
    private int missedFrameCount = 0;
    /**
     * Lets the very first submission through without waiting for RECOGNIZE_INTERVAL.
     */
    private boolean firstRecognize = true;
    private long lastSubmitTime = System.currentTimeMillis();

    /**
     * Midpoint of the outline's diagonal in view coordinates, used as the refocus point when the
     * card is blurry.
     */
    private Point lastCenter;

    /**
     * Chooses the hint text and decides whether a failed OCR response shows an error (album) or is
     * passed over quietly (camera).
     */
    private boolean fromAlbum = false;
    /**
     * True from the start of an upload until its callback runs; uploadImage drops any image
     * submitted meanwhile.
     */
    private boolean requesting = false;
    /**
     * Stays empty unless parseIntent finds page info; recognizeFrame and uploadImage do nothing
     * but show an error while it is empty.
     */
    private String host = "";

    private HandlerThread detectThread;
    private Handler detectHandler;

    private YoutuCameraPreview cameraPreview;
    private RectView rectView;
    private TextView blurText;
    private TextView resultText;
    private TextView scanNowText;
    private TextView tipsText;
    private ImageView bankCardImage;
    private ImageView pickImageView;

    /**
     * False while paused or after Back; a successful response does not open the preview screen
     * while it is false.
     */
    private boolean active = true;


    /**
     * Turns a frame into an image file off the UI thread, then uploads it from onPostExecute on
     * the UI thread; execute takes the bytes, width and height in that order.
     */
    class HandleBitmap extends AsyncTask {

        private boolean encoded;

        public HandleBitmap(boolean encoded) {
            this.encoded = encoded;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return saveFrameToFile(objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            handleSavedUri((Uri) o);
        }

        /**
         * param[1] and param[2] are boxed Integers; they are read on both paths but only the NV21
         * path uses them.
         */
        protected Uri saveFrameToFile(Object... param) {
            Bitmap bitmap;
            byte[] data = (byte[]) param[0];
            int width = (int) param[1];
            int height = (int) param[2];

            if(encoded) {
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            }
            else {
                // Raw preview bytes in NV21 are compressed to a JPEG of the whole frame at quality
                // 80 and decoded back, giving a Bitmap to rotate and save.
                YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null);

                ByteArrayOutputStream os = new ByteArrayOutputStream();

                image.compressToJpeg(new Rect(0, 0, width, height), 80, os);
                bitmap = BitmapFactory.decodeByteArray(os.toByteArray(), 0, os.size());

                // 解决预览方向与实际拍摄结果方向不一致的问题
                bitmap = rotateBitmap(bitmap, 90);

                try {
                    os.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Uri uri = null;
            // 保存图片到本地文件
            try {
                // Naming the file by the current time in milliseconds gives each saved frame its
                // own file.
                String fileName = System.currentTimeMillis() + ".jpg";
                String fullPath = TPPathUtil.getFullPath(fileName, 8577926);
                File file = new File(fullPath);
                TPImgUtil.saveBitmapToFile(bitmap, Bitmap.CompressFormat.PNG, 100, fullPath);
                uri = Uri.fromFile(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
            bitmap.recycle();
            return uri;
        }

        /**
         * A null uri means the save failed, and nothing is uploaded; otherwise the uri is resolved
         * back to a file path for uploadImage.
         */
        protected void handleSavedUri(Uri uri) {
            super.onPostExecute(uri);

            Log.d("BankCard", "uri got is " + uri);
            if (uri == null) { // 保存文件失败
                return;
            }

            String imagePath = ImageUtils.getImageAbsolutePath(BankCardOCRActivity.this, uri);
            uploadImage(imagePath);
        }
    }

    /**
     * Decodes a gallery image, saves a compressed copy next to it, uploads that copy, and returns
     * a landscape version for display.
     */
    class HandlePickBitmap extends AsyncTask<Uri, Integer, Bitmap> {

        public HandlePickBitmap() {
        }

        @Override
        protected Bitmap doInBackground(Uri... photoUri) {
            return decodePickedImage(photoUri);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            showPickedImage(bitmap);
        }

        protected Bitmap decodePickedImage(Uri... photoUri) {
            Uri uri = photoUri[0];

            String filePath = ImageUtils.getImageAbsolutePath(BankCardOCRActivity.this, uri);
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            Bitmap compressed = TradeImageUtil.compressBitmapForUpload(bitmap);
            TPImgUtil.recycle(bitmap);

            if (compressed == null) {
                return null;
            }

            // Example: "/a/card.jpg" becomes "/a/card_tmp.jpg"; a name with no dot, or ending in a
            // dot, such as "/a/card", becomes "/a/card_tmp.png".
            int dot = filePath.lastIndexOf('.');
            String newFilePath;
            if (dot > 0 && dot < filePath.length() - 1) {
                newFilePath = filePath.substring(0, dot) + "_tmp" + filePath.substring(dot);
            } else {
                newFilePath = filePath + "_tmp.png";
            }
            TPImgUtil.saveBitmapToFile(compressed, Bitmap.CompressFormat.PNG, 100, newFilePath);

            int w = compressed.getWidth();
            int h = compressed.getHeight();
            // A portrait image is turned -90 degrees for display only, so a 600x800 image is shown
            // as 800x600; the file uploaded is the unrotated copy saved above.
            boolean needRotate = h > w;

            Bitmap result;
            if (needRotate) {
                Matrix m = new Matrix();
                m.setRotate(-90, w, h);
                result = Bitmap.createBitmap(compressed, 0, 0, w, h, m, true);
                TPImgUtil.recycle(compressed);
            } else {
                result = compressed;
            }

            // The upload starts here on the background thread, before onPostExecute shows the
            // image.
            uploadImage(newFilePath);
            return result;
        }

        protected void showPickedImage(Bitmap bitmap) {
            if (bitmap == null) {
                return;
            }

            pickImageView.setVisibility(View.VISIBLE);
            pickImageView.setImageBitmap(bitmap);
            fromAlbum = true;
        }
    }


    /**
     * Rotates about the centre; a 1280x720 bitmap turned 90 degrees comes out 720x1280. For any
     * angle other than 0 the input bitmap is recycled, so callers must use only the returned one.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int orientationDegree) {
        if (orientationDegree == 0) return bitmap;
        if (bitmap == null) return bitmap;


        Matrix m = new Matrix();
        m.setRotate(orientationDegree, bitmap.getWidth() / 2, bitmap.getHeight() / 2);

        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);

        if (bitmap != null) bitmap.recycle();

        return rotatedBitmap;
    }


    /**
     * The library auth and native init run before any frame can arrive, and their codes are only
     * logged. parseIntent must set host before the first frame, and resetRecognizeTime starts the
     * 30-second clock.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tradex_bank_card_orc);
        initStatusBar();

        int authCode = YTCommonInterface.initAuthByAssets("YTFaceSDK.license", "");
        Log.d("BankCard", "initAuth return value is " + authCode);

        // 初始化动态库
        authCode = ImageRefine.nativeInit();
        Log.d("BankCard", "ImageRefine.nativeInit value is " + authCode);

        resetRecognizeTime();
        initViews();
        parseIntent();
        requestCameraPermission();
    }

    /**
     * From Lollipop on, the page is drawn under the status bar, so the top bar is padded by the
     * status bar's height.
     */
    private void initStatusBar() {
        // 沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarCompat.fullScreenMode(this);
            int statusBarHeight = StatusBarCompat.getStatusBarHeight(this);
            findViewById(R.id.rect_top).setPadding(0, statusBarHeight, 0, 0);
        }
    }

    /**
     * Granting needs no action; a denial only shows a tip telling the user where to enable the
     * camera.
     */
    private void requestCameraPermission() {
        TradePermissionUtils.requestPermission(Manifest.permission.CAMERA, new CheckRequestPermissionListener() {
            @Override
            public void onPermissionOk(Permission permission) {
                // 什么也不做
            }
            @Override
            public void onPermissionDenied(Permission permission) {
                showError("请在手机“设置-应用权限管理-示例证券”\n中打开相机使用权限。");
            }
        });
    }

    private void resetRecognizeTime() {
        recognizeBeginTime = System.currentTimeMillis();
    }

    private void initViews() {
        // 相机预览
        cameraPreview = (YoutuCameraPreview) findViewById(R.id.camPreview);
        // 覆盖在预览上用于画出检测到的卡片轮廓的view
        rectView = (RectView) findViewById(R.id.rectView);

        blurText = (TextView) findViewById(R.id.tv_blur);
        resultText = (TextView) findViewById(R.id.textView);
        scanNowText = (TextView) findViewById(R.id.tv_scan_now);
        tipsText = (TextView) findViewById(R.id.tv_tips);
        bankCardImage = (ImageView) findViewById(R.id.bankCardImg);
        pickImageView = (ImageView) findViewById(R.id.iv_pick_image);

        scanNowText.setVisibility(View.GONE);

        // 简单的点击对焦功能
        cameraPreview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Each touch-down refocuses on a 200-pixel square around the touch point;
                    // returning true consumes the whole gesture.
                    int cx = (int) event.getX(), cy = (int) event.getY();
                    Rect rect = computeFocusRect(
                            cx, cy, cameraPreview.getWidth(), cameraPreview.getHeight());

                    cameraPreview.setFocusArea(rect);
                }
                return true;
            }
        });
        scanNowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "立即扫描"点击打点
                BossMDUtils.report("trade.open_account.kaihu.bankcard_rescan");
                // Passes true because the preview was stopped by the timeout that revealed this
                // button.
                restartScan(true);
            }

        });


        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // active is cleared first so that a response arriving late cannot open the preview
                // screen after Back.
                active = false;
                if (request != null)
                    request.cancelRequest();

                setResult(Activity.RESULT_CANCELED);
                TPActivityHelper.closeActivity(BankCardOCRActivity.this);
            }
        });
        findViewById(R.id.navigationbar_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlbum();
            }
        });

    }


    /**
     * A missing extra or malformed JSON leaves pageInfo null and host empty, and every later scan
     * then shows the parameter error.
     */
    private void parseIntent() {
        String s = getIntent().getStringExtra("param_page_info");
        if (s != null) {
            try {
                pageInfo = new JSONObject(s);
                host = pageInfo.optString("host");
            } catch (JSONException e) {
                QLog.d(TAG, Log.getStackTraceString(e));
            }
        }
    }


    /**
     * Empty messages are ignored; the update is posted to the UI thread because the detect thread
     * and network callbacks call this too.
     */
    private void showTipWithColor(final String message, final int color) {
        if (TextUtils.isEmpty(message))
            return;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // handle ui
                tipsText.setVisibility(View.VISIBLE);
                tipsText.setTextColor(color);
                tipsText.setText(message);
            }
        });
    }

    private void showTip(String message) {
        showTipWithColor(message, Color.WHITE);
    }

    /**
     * restartPreview is false when coming back from the preview screen and true from the rescan
     * button, after the timeout has stopped the preview.
     */
    private void restartScan(boolean restartPreview) {
        showTip("请将银行卡置于框内，即可自动扫描");
        resetRecognizeTime();
        timedOut = false;
        fromAlbum = false;
        // 每次重启识别时，隐藏展示的银行卡照片及"立即扫描"按钮
        bankCardImage.setVisibility(View.GONE);
        pickImageView.setVisibility(View.GONE);
        scanNowText.setVisibility(View.GONE);

        cameraPreview.setVisibility(View.VISIBLE);
        if (restartPreview)
            cameraPreview.startFramePreview();
        resultText.setText("");
    }

    private void openAlbum() {
        Intent getImage = new Intent(Intent.ACTION_PICK);
        getImage.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(getImage, REQUEST_CODE_PICK_IMAGE);
    }

    private void showError(String message) {
        showTipWithColor(message, Color.WHITE);
    }

    private void showNetworkError() {
        showError("网络异常，请确认网络连接正常后重试");
    }

    /**
     * While the rescan button is showing, the earlier error stays on screen instead of a hint.
     */
    private void showScanHint() {
        // 发现耗时过长, 无法识别后点击"立即扫描", 此时不再需要显示loading提示
        if (scanNowText.getVisibility() == View.VISIBLE)
            return;

        if (fromAlbum)
            showTip("正在努力验证银行卡信息，请稍候…");
        else
            showTip("请将银行卡置于框内，即可自动扫描");
    }

    /**
     * Used on timeout, on a missing card number and on request failure; it also reveals the rescan
     * button so the user can start over.
     */
    private void showNoCardError() {
        showError("未读取到有效的银行卡号，\n请确保拍摄的是有效的银行卡");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                scanNowText.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Each resume starts a fresh detect thread and registers the frame callback again; a camera
     * error finishes the page with its code and message.
     */
    @Override
    protected void onResume() {
        super.onResume();
        active = true;

        startDetectThread();
        cameraPreview.setOnDrawFrameCallback(new YoutuCameraPreview.OnDrawFrameCallback() {
            @Override
            public void onFrame(final byte[] data, final int width, final int height) {
                postFrame(data, width, height);
            }

            @Override
            public void onError(String code, String msg) {
                setCallBackAndFinish(code, msg);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        active = false;
    }

    /**
     * compareAndSet lets only one frame in flight; the flag is cleared on the detect thread once
     * recognizeFrame returns.
     */
    private void postFrame(final byte[] data, final int width, final int height) {
        // 同一时间只处理一帧
        if (!processing.compareAndSet(false, true))
            return;

        // startDetectThread normally sets the handler already; this creates one only if it is
        // still missing.
        if (detectHandler == null) {
            detectHandler = new Handler(detectThread.getLooper());
        }

        detectHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    recognizeFrame(data, width, height);
                } catch (OutOfMemoryError error) {
                    throw new RuntimeException(error);
                }
                processing.getAndSet(false);
            }
        });
    }
    /**
     * <p>
     * 扫描过程中 分析每一帧 基本流程如下：<br>
     * 1、检测轮廓；<br>
     * 2、判断画面是否模糊；<br>
     * 3、满足条件时按间隔发送图片到server识别；<br>
     * 4、未检测到稳定轮廓时增加计数；<br>
     * </p>
     */
    private void recognizeFrame(byte[] data, int width, int height) {
        if (TextUtils.isEmpty(host)) {
            if (TextUtils.isEmpty(host)) {
                showError("参数错误");
            }
            return;
        }

        // Once the timeout passes, every later frame stops here until restartScan or an album pick
        // resets the clock.
        if (System.currentTimeMillis() - recognizeBeginTime >= WAIT_RECOGNIZE_TIME_OUT) {
            QLog.dd(TAG, "System.currentTimeMillis() - recognizeBeginTime: " + (System.currentTimeMillis() - recognizeBeginTime));
            timedOut = true;

            // 扫描识别时间过长，弹出不支持提示
            showNoCardError();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    cameraPreview.stopFramePreview();
                }
            });
            return;
        }

        // The frame is rotated relative to the view: frame x maps to view y by rx, and frame y
        // maps to a mirrored view x by ry. With a 1280x720 frame and a 1080x1920 view both are
        // 1.5, so frame corner (400,100) is drawn at (1080-150, 600) = (930,600).
        int viewWidth = rectView.getMeasuredWidth();
        float rx = (float) rectView.getMeasuredHeight() / width;
        float ry = (float) viewWidth / height;

        QLog.dd(TAG, "before ImageRefine.nativeYUV2RGB, data is " + data);

        // The detect and blur calls below take no image argument, so they rely on this call
        // loading the frame first.
        ImageRefine.nativeYUV2RGB(data, width, height);

        QLog.dd(TAG, "after ImageRefine.nativeYUV2RGB, data is " + data);

        int[] points = new int[8];
        // Fills points with four corner x,y pairs; a zero in the first entry is treated as no card
        // found.
        ImageRefine.nativeDetectFrame(points, 1.5, 2.3);

        double[] value = new double[1];
        // This overall blur value is only shown in the debug text; the separate nativeBlurDetect
        // call below decides whether to refocus.
        ImageRefine.nativeBlurDetectAll(value);
        final double blur = value[0];

        blurText.post(new Runnable() {
            @Override
            public void run() {
                blurText.setText("清晰度：" + String.format("%f", blur));
            }
        });

        if (points[0] != 0) {
            missedFrameCount = 0;

            final Point[] ps = new Point[]{
                    new Point(viewWidth - (int) (points[1] * ry), (int) (points[0] * rx)),
                    new Point(viewWidth - (int) (points[3] * ry), (int) (points[2] * rx)),
                    new Point(viewWidth - (int) (points[5] * ry), (int) (points[4] * rx)),
                    new Point(viewWidth - (int) (points[7] * ry), (int) (points[6] * rx))};
            rectView.post(new Runnable() {
                @Override
                public void run() {
                    rectView.setPoints(ps);
                }
            });

            double[] blur1 = new double[1];
            ImageRefine.nativeBlurDetect(blur1);
            double blurValue = blur1[0];
            // Below 0.33 the card counts as blurry: instead of uploading, the camera refocuses on
            // the midpoint of corners 0 and 2. Corners (100,200) and (900,700) give a focus centre
            // of (500,450).
            if (blurValue < 0.33) {
                lastCenter = new Point((ps[0].x + ps[2].x) / 2, (ps[0].y + ps[2].y) / 2);
                Rect rect = computeFocusRect(
                        lastCenter.x,
                        lastCenter.y,
                        cameraPreview.getWidth(),
                        cameraPreview.getHeight()
                );

                // 画面模糊时对卡片中心重新对焦
                cameraPreview.setFocusArea(rect);
            } else {
                QLog.dd(TAG, "图像清晰 && 稳定性");

                // A frame counts as stable only when a previous outline exists and
                // MathUtil.pointsMatch accepts both; a stable frame is then uploaded, subject to
                // the two-second throttle.
                if (lastPoints[0] != 0 && MathUtil.pointsMatch(lastPoints, points)) {
                    // 图片清晰&&稳定性
                    stableFrameCount += 1;

                    long now = System.currentTimeMillis();
                    if (firstRecognize || (now - lastSubmitTime >= RECOGNIZE_INTERVAL)) {
                        lastSubmitTime = now;
                        firstRecognize = false;
                        showScanHint();
                        new HandleBitmap(false).execute(data, width, height);
                    }
                } else {
                    stableFrameCount = 0;// 稳定帧：stable frame
                    missedFrameCount++;// 漏计帧：missed frame
                }
            }

            // Stored for any detected outline, blurry or not, so the next frame compares against
            // the latest corners.
            lastPoints = points.clone();
        } else {

            // With no outline found, the frame is still uploaded on the same throttle, so the
            // server can read a card the local detector misses.
            stableFrameCount = 0;
            missedFrameCount++;

            if (missedFrameCount > MAX_MISSED_FRAME) {
                rectView.post(new Runnable() {
                    @Override
                    public void run() {
                        rectView.setPoints(null);
                    }
                });
            }

            long now = System.currentTimeMillis();
            if (firstRecognize || (now - lastSubmitTime >= RECOGNIZE_INTERVAL)) {
                lastSubmitTime = now;
                firstRecognize = false;
                showScanHint();
                new HandleBitmap(false).execute(data, width, height);
            }
        }
    }

    /**
     * quitSafely lets messages already due on the old thread finish before it stops; the handler
     * is replaced so new frames go to the new thread.
     */
    private void startDetectThread() {
        if (detectThread != null) {
            detectThread.quitSafely();
        }
        detectThread = new HandlerThread("detect");
        detectThread.start();
        detectHandler = new Handler(detectThread.getLooper());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

        // A pick restarts the 30-second clock and clears the timeout, so a response to the picked
        // image is not dropped.
        if (requestCode == REQUEST_CODE_PICK_IMAGE) {
            if (resultCode == RESULT_OK) {
                resetRecognizeTime();
                timedOut = false;
                onAlbumPicked(data);
            }
        } else if (requestCode == REQUEST_CODE_PREVIEW_IMAGE) {
            if (resultCode == RESULT_OK) {
                // Copies the preview screen's result extras into this page's result for its own
                // caller.
                setResult(RESULT_OK, new Intent(data));
                TPActivityHelper.closeActivity(this);

            } else if (resultCode == RESULT_CANCELED) {
                // 返回了画面, 继续识别
                restartScan(false);
            }
        }
    }

    private void onRecognizeFailed(String imagePath) {
    }

    /**
     * The preview is stopped so that camera frames stop being analysed or uploaded while the
     * picked image is in progress.
     */
    private void onAlbumPicked(final Intent data) {
        bankCardImage.setVisibility(View.VISIBLE);
        cameraPreview.stopFramePreview();
        cameraPreview.setVisibility(View.GONE);
        scanNowText.setVisibility(View.GONE);
        fromAlbum = true;
        showScanHint();
        Uri photoUri = data.getData();
        new HandlePickBitmap().execute(photoUri);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        if (request != null) {
            request.cancelRequest();
        }
        if (detectThread != null) {
            detectThread.quitSafely();
        }
    }

    /**
     * Maps a 200x200 touch square into the camera's [-1000,1000] focus space, clamped to stay
     * inside the preview. For a 1080x1920 preview touched at (540,960): focusX 440 gives left -185
     * and right 185, and focusY 860 gives top -104 and bottom 104.
     */
    private Rect computeFocusRect(int cx, int cy, int width, int height) {
        int screenFocalWidth = 200, screenFocalHeight = 200;

        int halfScreenFocalWidth = screenFocalWidth / 2, halfScreenFocalHeight = screenFocalHeight / 2;

        float focusX = clamp(cx - halfScreenFocalWidth, 0, width - screenFocalWidth);
        float focusY = clamp(cy - halfScreenFocalHeight, 0, height - screenFocalHeight);

        // 换算到相机对焦区域使用的 [-1000, 1000] 坐标系
        int left = (int) ((focusX - width / 2.0F) / width * 2000);
        int top = (int) ((focusY - height / 2.0F) / height * 2000);

        int right = left + (int) ((screenFocalWidth / (float) width) * 2000);
        int bottom = top + (int) ((screenFocalHeight / (float) height) * 2000);

        return new Rect(left, top, right, bottom);
    }

    public static float clamp(int value, float min, float max) {
        if (value > max)
            return max;
        if (value < min)
            return min;

        return value;
    }

    @Override
    protected void onNewIntent(Intent intent) {

        // The incoming intent is not stored, so pageInfo and host keep the values from launch.
        MethodMonitor.beforeActivityOnNewIntent(this, intent);

        super.onNewIntent(intent);
    }

    /**
     * Guards run in order: missing host, no network (type 0), then an upload already in flight.
     * host is set only after pageInfo has parsed, so pageInfo is non-null past the first guard.
     */
    private void uploadImage(final String f){
        if(TextUtils.isEmpty(host)){

            if (TextUtils.isEmpty(host)){
                showError("参数错误");
            }
            return;
        }

        // 验证网络状态
        if( TPNetworkMonitor.getNetworkType() == 0 ){
            showNetworkError();
            return;
        }

        if (requesting){
            QLog.dd(TAG, "正在识别中, 忽略当前提交...");
            return;
        }

        requesting = true;

        LoginComponent loginModule = MDMG.getComponent(LoginComponent.class);
        String uin = "";
        if (loginModule.isLoggedIn()) {
            uin = loginModule.getUserId();
        } else {
            // A fixed uin is sent when no user is logged in.
            uin = "10000";
        }


        final String url = "https://" + host + "/cgi-bin/apply_account.fcgi?action=card_ocr";
        TPReqBaseStruct reqBaseStruct = new TPReqBaseStruct(url);
        reqBaseStruct.addPostParam("uin", uin);
        Iterator<String> keys = pageInfo.keys();
        // Each page info key is sent as a string parameter, nested objects included.
        while(keys.hasNext()){
            String key = keys.next();
            reqBaseStruct.addPostParam(key, pageInfo.optString(key));
        }

        try {
            if (pageInfo.optJSONObject("options") != null) {
                JSONObject optionsJsonObject =  pageInfo.optJSONObject("options");
                if (optionsJsonObject != null) {
                    // getString throws if options has no bankcard_ocr; the exception is caught and
                    // the request goes ahead without that parameter.
                    reqBaseStruct.addPostParam("bankcard_ocr", optionsJsonObject.getString("bankcard_ocr"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        LocalFileParam localFileParam = new LocalFileParam();
        localFileParam.localFilePathName = f;
        localFileParam.formFileName = "file";
        localFileParam.formContentType = "image/jpeg";
        Hashtable<String, LocalFileParam> postFile = new Hashtable<>();
        postFile.put("file", localFileParam);
        reqBaseStruct.addPostFiles(postFile);

        // Kept in a field so Back and onDestroy can cancel the pending request.
        request = new TPAsyncCommonRequest();
        request.requestData(reqBaseStruct, OrcResultData.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object o, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                OrcResultData data = (OrcResultData) o;
                handleOcrResponse(data, asyncRequestStruct);
            }

            public void handleOcrResponse(OrcResultData data, TPAsyncRequest.AsyncRequestStruct request) {
                QLog.dd(TAG, "data: " + data);
                // requesting is cleared before any early return, so later frames can upload again
                // even when this response is ignored.
                requesting = false;

                if(timedOut){
                    QLog.dd(TAG, "commonRequestSuccess timeout");
                    return;
                }

                // Retcode "0" is success; a missing or empty card number still counts as a failed
                // read.
                if ( "0".equalsIgnoreCase(data.retcode) ){

                    if(data.ocrInfo == null || TextUtils.isEmpty(data.ocrInfo.cardNo)){

                        showNoCardError();
                        onRecognizeFailed(f);
                    }
                    else if( pageInfo != null ){
                        if( !active )
                            return;

                        // 包含银行卡信息, 跳转到下一个界面
                        try {
                            // The card-number image is swapped for a compressed base64 copy only
                            // if that succeeds; on any error the original string is kept.
                            Bitmap bitmap = TPBitmapFactory.base64ToBitmap(data.ocrInfo.cardNoImage);
                            String s = TradeImageUtil.bitmapToBase64Compressed(bitmap);
                            if (s != null) {
                                data.ocrInfo.cardNoImage = s;
                            }
                        } catch (Exception e) {
                            QLog.e(TAG, e);
                        }

                        Gson gson = new Gson();
                        String dataStr = gson.toJson(data);

                        // The whole response, serialised with Gson, goes to the preview screen
                        // together with page info, the uploaded file path and the URL; its result
                        // returns through REQUEST_CODE_PREVIEW_IMAGE.
                        BankCardOCRPreviewActivity.jumpTo(
                                BankCardOCRActivity.this,
                                dataStr,
                                pageInfo.toString(),
                                f, url, REQUEST_CODE_PREVIEW_IMAGE);
                    }
                }else {
                    // A failure on the camera path shows nothing, so scanning continues with the
                    // next throttled frame.
                    if (fromAlbum)
                        showNoCardError();
                    else
                        onRecognizeFailed(f);
                }
            }

            @Override
            public void commonRequestFail(int connectionError, int serverError, String msgStr, TPAsyncRequest.AsyncRequestStruct request) {
                QLog.dd(TAG, "connectionError: " + connectionError + ", msgStr: " + msgStr);
                requesting = false;
                // A network or server failure always shows the no-card error and reveals the
                // rescan button.
                showNoCardError();

                if (!fromAlbum) onRecognizeFailed(f);
            }
        });
    }

    /**
     * Called from the camera's onError; it reports the code and message through TradeCompat and
     * then closes this page.
     */
    public void setCallBackAndFinish(String code, String msg) {
        TradeCompat.finishWithException(this, code, msg);
        finish();
    }
}
