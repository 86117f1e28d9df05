/*
 * Runs a full-screen camera screen that photographs one side of an identity card, crops the photo
 * to the on-screen card outline and returns the saved JPEG file's Uri to the caller as the
 * activity result. The surface callbacks drive the camera: surfaceCreated opens it and enters
 * preview, surfaceChanged reapplies parameters and restarts preview, and surfaceDestroyed releases
 * it. A shutter press moves through a capturing state to onPictureTaken, which turns the outline
 * into fractional crop values and hands them with the JPEG bytes to the HandleBitmap background
 * task. That task decodes, crops and writes the file, then on the main thread sets the result and
 * switches to a review state. In review the shutter confirms and finishes, while close or back
 * returns to preview for a retake; captureState, changed only through setCaptureState, is the
 * state the buttons, back key and task all consult.
 */
package com.tencent.portfolio.tradex.hs.openaccount;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tencent.portfolio.log.PLog;
import com.tencent.portfolio.log.PLogTag;
import com.tencent.portfolio.tradex.hs.R;
import com.tencent.portfolio.tradex.hs.account.utils.AccountUtils;
import com.tencent.portfolio.tradex.hs.account.utils.CameraUtils;
import com.tencent.portfolio.tradex.hs.util.TradeFileUtil;
import com.tencent.portfolio.tradex.hs.util.TradeImageUtil;
import com.tencent.portfolio.tradex.manager.TradeBroadcastCompat;
import com.tencent.portfolio.tradex.util.TradeCompat;
import com.tencent.portfolio.transaction.account.ui.IDImageView;
import com.tencent.portfolio.transaction.ui.TransactionProgressDialog;
import com.tencent.portfolio.transaction.ui.TransactionPromptDialog;
import com.tencent.qmethod.pandoraex.monitor.CameraMonitor;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;
import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor;

import java.io.File;
import java.util.List;

/**
 * Serves as its own JPEG picture callback and its own SurfaceHolder callback, so camera setup
 * follows the lifecycle of the preview surface.
 */
public class TPTradeCameraActivity extends FragmentActivity implements Camera.PictureCallback, SurfaceHolder.Callback {
    /**
     * Intent extra read in onCreate with a default of true. True shows the front-side outline and
     * hint, and false shows the back-side ones.
     */
    public static final String INTENT_BUNDLE_KEY_ISIDPOSITIVE = "is_id_positive";
    private SurfaceView surfaceView;
    private Camera camera;
    /**
     * Reused for both size choices. After openCamera or applyCameraParameters it holds the chosen
     * picture size, because the picture-size pick is written last.
     */
    private Camera.Size previewSize;
    /**
     * Torch toggle, flipped by the flash button and pushed to the camera by applyCameraParameters.
     * It starts false, so the flash is off when the screen opens.
     */
    private boolean flashOn;
    private IDImageView idImageView;
    private ImageView takePictureButton;
    private ImageView flashButton;
    private ImageView closeButton;
    private boolean idPositive;
    private TextView hintText;
    private ImageView reviewImage;
    private View coverLayer;
    private View coverLeft;
    private View coverTop;
    private View coverBottom;
    private View coverRight;
    private View coverRightLayout;
    /**
     * Full display size in pixels, computed in onCreate from the real display metrics and stored
     * in portrait terms.
     */
    private int screenWidth;
    private int screenHeight;
    private BroadcastReceiver mediaReceiver;
    /**
     * Background crop-and-save task. A new shot cancels the previous task, and onDestroy cancels
     * it too.
     */
    private AsyncTask handleBitmapTask;
    private TransactionProgressDialog progressDialog;
    /**
     * Set to the activity itself so the inner task can resolve the output image file.
     */
    private Context appContext;
    /**
     * 0 before the camera opens, 1 previewing, 2 waiting for the shot after the shutter press, 3
     * reviewing the saved photo. Change it only through setCaptureState so the views stay in step
     * with it.
     */
    private int captureState = 0;

    /**
     * Sets up immersive mode, checks storage, measures the display, binds the views and registers
     * this activity as the surface callback. The camera itself is opened later, from
     * surfaceCreated.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.appContext = this;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Immersive full-screen: hide navigation and status bars, re-applied when they reappear
            this.getWindow().getDecorView().setSystemUiVisibility(5894);
            View decorView = this.getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new android.view.View.OnSystemUiVisibilityChangeListener() {
                public void onSystemUiVisibilityChange(int flags) {
                    if((flags & 4) == 0) {
                        decorView.setSystemUiVisibility(5894);
                    }

                }
            });
        }

        this.setContentView(R.layout.tradex_openaccount_camera);
        // When external storage is not ready, a finishing dialog is shown and setup stops here.
        // The receiver, views and surface callback are then never set up, so the camera is not
        // opened.
        if(!this.checkCameraPermission()) {
            return;
        }

        this.registerMediaReceiver();
        Display display = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics output = new DisplayMetrics();

        try {
            // Display.getRealMetrics is invoked through ReflectMonitor. Any failure is only
            // printed and leaves both sizes at 0 for the fallbacks below.
            ReflectMonitor.invoke(Class.forName("android.view.Display").getMethod("getRealMetrics", new Class[]{DisplayMetrics.class}), display, new Object[]{output});
            // Orientation 1 is portrait, where width and height are kept as reported. In any other
            // orientation they are swapped, so the stored pair always describes the display held
            // upright.
            if(this.getResources() != null && this.getResources().getConfiguration() != null && this.getResources().getConfiguration().orientation == 1) {
                this.screenWidth = output.widthPixels;
                this.screenHeight = output.heightPixels;
            } else {
                this.screenWidth = output.heightPixels;
                this.screenHeight = output.widthPixels;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Fallback when real metrics gave no positive size: getRawWidth/getRawHeight on API 14–16,
        // getRealSize on API 17 and later. Each is called by reflection and leaves the values
        // unchanged on failure, and neither is swapped for orientation.
        if(this.screenWidth <= 0 || this.screenHeight <= 0) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    this.screenWidth = ((Integer)ReflectMonitor.invoke(Display.class.getMethod("getRawWidth", new Class[0]), display, new Object[0])).intValue();
                    this.screenHeight = ((Integer)ReflectMonitor.invoke(Display.class.getMethod("getRawHeight", new Class[0]), display, new Object[0])).intValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    Point point = new Point();
                    ReflectMonitor.invoke(Display.class.getMethod("getRealSize", new Class[]{Point.class}), display, new Object[]{point});
                    this.screenWidth = point.x;
                    this.screenHeight = point.y;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The literal is the same key as INTENT_BUNDLE_KEY_ISIDPOSITIVE, defaulting to the front
        // side.
        this.idPositive = this.getIntent().getBooleanExtra("is_id_positive", true);
        this.hintText = (TextView)this.findViewById(R.id.id_camera_hint_tv);
        this.idImageView = (IDImageView)this.findViewById(R.id.id_imageview_indicator);
        this.idImageView.setRatioIdWidthlength(0.636D);
        this.reviewImage = (ImageView)this.findViewById(R.id.iv_review_image);
        if(this.idPositive) {
            this.idImageView.setImageResource(R.drawable.ic_card_fore);
            this.hintText.setText(R.string.tp_trade_camera_idpositive_hint);
        } else {
            this.idImageView.setImageResource(R.drawable.ic_card_back);
            this.hintText.setText(R.string.tp_trade_camera_idnegative_hint);
        }

        this.flashButton = (ImageView)this.findViewById(R.id.flash_light_onoff_iv);
        if(this.flashButton != null) {
            this.flashButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Flips the toggle, updates the icon and reapplies all camera parameters,
                    // which also restarts preview.
                    TPTradeCameraActivity.this.flashOn = !TPTradeCameraActivity.this.flashOn;
                    TPTradeCameraActivity.this.updateFlashIcon();
                    TPTradeCameraActivity.this.applyCameraParameters();
                }
            });
        }

        this.closeButton = (ImageView)this.findViewById(R.id.account_photographid_close);
        if(this.closeButton != null) {
            this.closeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // In review, close discards the shot and returns to preview, which also resets
                    // the result to 0. In every other state it leaves the screen.
                    if(TPTradeCameraActivity.this.captureState == 3) {
                        TPTradeCameraActivity.this.setCaptureState(1, (Object)null);
                    } else {
                        TPTradeCameraActivity.this.finish();
                    }

                }
            });
        }

        this.takePictureButton = (ImageView)this.findViewById(R.id.account_photographid_takepicture);
        if(this.takePictureButton != null) {
            this.takePictureButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // In review the task has already set the OK result, so the shutter acts as a
                    // confirm button and finishes.
                    if(TPTradeCameraActivity.this.captureState == 3) {
                        TPTradeCameraActivity.this.finish();
                    } else {
                        try {
                            if(TPTradeCameraActivity.this.camera != null) {
                                // State 2 disables the shutter before takePicture, so a second tap
                                // cannot start another capture. Only the JPEG callback is passed,
                                // and it points at this activity's onPictureTaken.
                                TPTradeCameraActivity.this.setCaptureState(2, (Object)null);
                                CameraMonitor.takePicture(TPTradeCameraActivity.this.camera, null, null, null, TPTradeCameraActivity.this);
                            }
                        } catch (Exception e) {
                            // showError hands the code and message to
                            // TradeCompat.finishWithException before the explicit finish.
                            TPTradeCameraActivity.this.showError("10112", "系统拍照异常");
                            TPTradeCameraActivity.this.finish();
                        }

                    }
                }
            });
        }

        this.coverLayer = this.findViewById(R.id.ll_coverlayer);
        this.coverLeft = this.findViewById(R.id.v_cover_left);
        this.coverTop = this.findViewById(R.id.v_cover_mtop);
        this.coverBottom = this.findViewById(R.id.v_cover_mbottom);
        this.coverRight = this.findViewById(R.id.v_cover_right);
        this.coverRightLayout = this.findViewById(R.id.rl_cover_right);
        this.surfaceView = (SurfaceView)this.findViewById(R.id.account_camera_preview_surfaceview);
        this.surfaceView.setFocusable(true);
        this.surfaceView.setFocusableInTouchMode(true);
        SurfaceHolder holder = this.surfaceView.getHolder();
        holder.setType(3);
        holder.setKeepScreenOn(true);
        this.surfaceView.setFocusable(true);
        // The surface callback must be registered here, because openCamera runs only from
        // surfaceCreated.
        holder.addCallback(this);
        // Sets the flash icon to match flashOn, which is false at this point.
        this.updateFlashIcon();
    }

    /**
     * Back mirrors the close button: in review it returns to preview for a retake instead of
     * leaving.
     */
    public void onBackPressed() {
        if(this.captureState == 3) {
            this.setCaptureState(1, (Object)null);
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Re-applies the immersive flags whenever the window regains focus, such as when a dialog
     * closes.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && hasFocus) {
            this.getWindow().getDecorView().setSystemUiVisibility(5894);
        }

    }

    /**
     * Dismisses the progress dialog, unregisters the storage receiver and cancels any running crop
     * task. A cancelled AsyncTask does not run onPostExecute, so no result is delivered to a
     * destroyed activity.
     */
    protected void onDestroy() {
        super.onDestroy();
        this.dismissTransactionProgressDialog();
        TradeBroadcastCompat.unregisterReceiver(this, this.mediaReceiver);
        this.mediaReceiver = null;
        if(this.handleBitmapTask != null) {
            this.handleBitmapTask.cancel(true);
        }

    }

    public void surfaceCreated(SurfaceHolder holder) {
        this.openCamera(holder);
    }

    private void updateFlashIcon() {
        if(this.flashOn) {
            if(this.flashButton != null) {
                this.flashButton.setImageResource(R.drawable.ic_flight_white);
            }
        } else if(this.flashButton != null) {
            this.flashButton.setImageResource(R.drawable.ic_flightno_white);
        }

    }

    /**
     * Opens the camera through CameraMonitor and configures format, flash, focus, preview size and
     * picture size. It then binds the preview to the holder, and preview itself starts through
     * setCaptureState(1) at the end.
     */
    private void openCamera(SurfaceHolder holder) {
        try {
            this.camera = CameraMonitor.open();
            if(this.camera != null) {
                Camera.Parameters parameters = this.camera.getParameters();
                if(parameters != null) {
                    parameters.setPictureFormat(256);
                    parameters.set("orientation", "landscape");
                    // The torch is requested whenever flashOn is true, without consulting the
                    // supported flash modes as applyCameraParameters does.
                    if(this.flashOn) {
                        parameters.setFlashMode("torch");
                    } else {
                        parameters.setFlashMode("off");
                    }

                    // Focus preference order is continuous-picture, then continuous-video, then
                    // fixed.
                    List supported = parameters.getSupportedFocusModes();
                    if(supported != null) {
                        if(supported.contains("continuous-picture")) {
                            parameters.setFocusMode("continuous-picture");
                        } else if(supported.contains("continuous-video")) {
                            parameters.setFocusMode("continuous-video");
                        } else if(supported.contains("fixed")) {
                            // "fixed" is set only when supported. Otherwise the device default
                            // focus mode is kept.
                            parameters.setFocusMode("fixed");
                        }
                    }

                    supported = parameters.getSupportedPreviewSizes();
                    // The measured surface size guides both size picks made through CameraUtils.
                    int width = this.surfaceView.getMeasuredWidth();
                    int height = this.surfaceView.getMeasuredHeight();
                    this.previewSize = CameraUtils.pickPreviewSize(supported, width, height, false);
                    if(this.previewSize != null) {
                        parameters.setPreviewSize(this.previewSize.width, this.previewSize.height);
                    }

                    // Picture size is picked from the supported picture sizes, falling back to the
                    // preview sizes when that list is null or empty.
                    supported = parameters.getSupportedPictureSizes();
                    if(supported == null || supported.size() <= 0) {
                        supported = parameters.getSupportedPreviewSizes();
                    }

                    this.previewSize = CameraUtils.pickBestSize(supported, width, height);
                    if(this.previewSize != null) {
                        parameters.setPictureSize(this.previewSize.width, this.previewSize.height);
                    }
                }

                // Parameters are applied before the holder is bound. Preview is not started in
                // this block.
                this.camera.setParameters(parameters);
                this.camera.setPreviewDisplay(holder);
            }
        } catch (Exception ex) {
            if(this.camera != null) {
                this.camera.release();
                this.camera = null;
            }

            this.showError("10111", "系统拍照初始化异常");
            TransactionPromptDialog promptDialog = TransactionPromptDialog.createDialog(this).setPromptContent("请打开应用拍摄照片和视频权限后重试").setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {
                public void onBtnClicked() {
                    TPTradeCameraActivity.this.finish();
                }
            });
            promptDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    dialog.cancel();
                    TPTradeCameraActivity.this.finish();
                }
            });
            promptDialog.show();
        }

        // Enters preview only when a camera was obtained. Moving from state 0 to 1 starts the
        // preview.
        if(this.camera != null) {
            this.setCaptureState(1, (Object)null);
        }

    }

    /**
     * Runs after surfaceCreated and on every size change. It reapplies the parameters and starts
     * the preview again.
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        this.applyCameraParameters();
    }

    /**
     * Rebuilds the same parameter set as openCamera from the camera's current parameters, then
     * starts preview and cancels any autofocus. The flash toggle also calls it. Any exception is
     * logged, reported as 10113 and finishes the activity.
     */
    private void applyCameraParameters() {
        try {
            if(this.camera != null) {
                Camera.Parameters parameters = this.camera.getParameters();
                if(parameters != null) {
                    parameters.setPictureFormat(256);
                    List flashModes = parameters.getSupportedFlashModes();
                    // The torch is used only when flashOn is set and the device lists torch.
                    // Otherwise flash is off, so the toggle changes only the icon on devices
                    // without a torch.
                    if(this.flashOn && flashModes != null && flashModes.contains("torch")) {
                        parameters.setFlashMode("torch");
                    } else {
                        parameters.setFlashMode("off");
                    }

                    List supported = parameters.getSupportedFocusModes();
                    if(supported != null) {
                        if(supported.contains("continuous-picture")) {
                            parameters.setFocusMode("continuous-picture");
                        } else if(supported.contains("continuous-video")) {
                            parameters.setFocusMode("continuous-video");
                        } else if(supported.contains("fixed")) {
                            parameters.setFocusMode("fixed");
                        }
                    }

                    parameters.set("orientation", "landscape");
                    supported = parameters.getSupportedPreviewSizes();
                    int width = this.surfaceView.getMeasuredWidth();
                    int height = this.surfaceView.getMeasuredHeight();
                    this.previewSize = CameraUtils.pickPreviewSize(supported, width, height, false);
                    if(parameters != null && this.previewSize != null) {
                        parameters.setPreviewSize(this.previewSize.width, this.previewSize.height);
                    }

                    supported = parameters.getSupportedPictureSizes();
                    if(supported == null || supported.size() <= 0) {
                        supported = parameters.getSupportedPreviewSizes();
                    }

                    this.previewSize = CameraUtils.pickBestSize(supported, width, height);
                    if(parameters != null && this.previewSize != null) {
                        parameters.setPictureSize(this.previewSize.width, this.previewSize.height);
                    }
                }

                this.camera.setParameters(parameters);
                // The preview is started here in whatever capture state is current, including
                // after a flash toggle.
                this.camera.startPreview();
                this.camera.cancelAutoFocus();
            }
        } catch (Exception ex) {
            PLog.d(PLogTag.TRADE_LOG, "系统拍照参数获取异常:" + ex);
            this.showError("10113", "系统拍照参数获取异常");
            this.finish();
        }

    }

    /**
     * Releases the camera when the surface goes away. The field keeps its reference.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        if(this.camera != null) {
            this.camera.release();
        }

    }

    /**
     * JPEG callback from takePicture. It freezes the preview and shows the progress dialog, then
     * converts the outline's on-screen box into fractional crop values and starts HandleBitmap
     * with them.
     */
    public void onPictureTaken(byte[] data, Camera camera) {
        if(this.camera != null) {
            this.camera.stopPreview();
        }

        this.showTransactionProgressDialog(0);
        // Cancels any earlier task so only the latest shot is delivered.
        if(this.handleBitmapTask != null) {
            this.handleBitmapTask.cancel(true);
        }

        // Crop region as fractions of the preview surface: left, top, width and height/width ratio
        float left = 0.0F;
        float top = 0.0F;
        float width = 1.0F;
        float height = 1.0F;
        // The crop rectangle is the outline view's position relative to the SurfaceView, widened
        // by a margin of 5% of its width and 2.5% of its height. The margin is shrunk
        // proportionally so the left or top never goes negative. Example: an 800×509 outline at
        // x=100 on a 1000-wide surface gives marginX=40, left=(100-40)/1000=0.06, width=0.88,
        // height ratio 509/800≈0.636. The ratios assume the photo has the same aspect as the
        // surface.
        if(this.idImageView != null) {
            int[] viewLocation = new int[2];
            this.idImageView.getLocationOnScreen(viewLocation);
            int[] surfaceLocation = new int[2];
            this.surfaceView.getLocationOnScreen(surfaceLocation);
            // Makes the outline position relative to the surface's top-left corner.
            viewLocation[0] -= surfaceLocation[0];
            viewLocation[1] -= surfaceLocation[1];
            int viewWidth = this.idImageView.getWidth();
            int viewHeight = this.idImageView.getHeight();
            float marginX = viewWidth * 0.05F;
            float marginY = viewHeight * 0.025F;
            // Example: an outline at x=20 with width 800 and height 509 gives marginX 40 > 20.
            // marginX becomes 20 and marginY becomes 20/800×509≈12.7, keeping the margin in
            // proportion.
            if(marginX > (float)viewLocation[0]) {
                marginX = (float)viewLocation[0];
                marginY = marginX / (float)viewWidth * (float)viewHeight;
            }

            if(marginY > (float)viewLocation[1]) {
                marginY = (float)viewLocation[1];
                marginX = marginY / (float)viewHeight * (float)viewWidth;
            }

            left = ((float)viewLocation[0] - marginX) / (float)this.surfaceView.getWidth();
            width = ((float)viewWidth + 2.0F * marginX) / (float)this.surfaceView.getWidth();
            top = ((float)viewLocation[1] - marginY) / (float)this.surfaceView.getHeight();
            // This value is a ratio, not a fraction of the surface. The task multiplies it by the
            // cropped pixel width, so the widened width also sets the crop height.
            height = (float)viewHeight / (float)viewWidth;
        }

        this.handleBitmapTask = new TPTradeCameraActivity.HandleBitmap();
        // Argument order must match cropAndSave: bytes, left, top, width, height ratio.
        this.handleBitmapTask.execute(new Object[]{data, Float.valueOf(left), Float.valueOf(top), Float.valueOf(width), Float.valueOf(height)});
    }

    /**
     * Listens for storage mount, unmount, removal, sharing and scanner broadcasts on file URIs and
     * reruns the storage check on each one. That check shows the finishing dialog when storage is
     * not ready. The receiver object is created once and reused.
     */
    private void registerMediaReceiver() {
        if(this.mediaReceiver == null) {
            this.mediaReceiver = new BroadcastReceiver() {
                public void onReceive(Context context, Intent intent) {
                    TPTradeCameraActivity.this.checkCameraPermission();
                }
            };
        }

        IntentFilter filter = new IntentFilter("android.intent.action.MEDIA_MOUNTED");
        filter.setPriority(1000);
        filter.addAction("android.intent.action.MEDIA_UNMOUNTED");
        filter.addAction("android.intent.action.MEDIA_REMOVED");
        filter.addAction("android.intent.action.MEDIA_SHARED");
        filter.addAction("android.intent.action.MEDIA_BAD_REMOVAL");
        filter.addAction("android.intent.action.MEDIA_SCANNER_STARTED");
        filter.addAction("android.intent.action.MEDIA_SCANNER_FINISHED");
        filter.addDataScheme("file");
        TradeBroadcastCompat.registerReceiver(this, this.mediaReceiver, filter);
    }

    /**
     * Returns true when AccountUtils reports external storage ready. Otherwise it shows a prompt
     * whose confirm or cancel finishes the activity, and returns false.
     */
    private boolean checkCameraPermission() {
        if(AccountUtils.isExternalStorageReady()) {
            return true;
        } else {
            TransactionPromptDialog promptDialog = TransactionPromptDialog.createDialog(this).setPromptContent(this.getString(R.string.trade_permission_tips)).setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {
                public void onBtnClicked() {
                    TPTradeCameraActivity.this.finish();
                }
            });
            promptDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    dialog.cancel();
                    TPTradeCameraActivity.this.finish();
                }
            });
            promptDialog.show();
            return false;
        }
    }

    /**
     * Creates the dialog once and reuses it on later calls. Cancelling it finishes the activity
     * through onProgressDialogCancel.
     */
    public void showTransactionProgressDialog(int type) {
        if(this.progressDialog == null) {
            this.progressDialog = TransactionProgressDialog.createDialog(this);
            this.progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    dialog.cancel();
                    TPTradeCameraActivity.this.onProgressDialogCancel();
                }
            });
        }

        this.progressDialog.setProgressDialogType(type);
        this.progressDialog.show();
    }

    /**
     * Cancelling the progress dialog leaves the screen without a result.
     */
    protected void onProgressDialogCancel() {
        this.finish();
    }

    public void dismissTransactionProgressDialog() {
        if(this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }

    }

    protected void onResume() {
        super.onResume();
    }

    protected void onPause() {
        super.onPause();
    }

    /**
     * Applies a capture state and its view changes. A call with the current state does nothing, so
     * the preview is not restarted twice. data is used only by state 3, where a Uri is shown in
     * the review image.
     */
    private void setCaptureState(int state, Object data) {
        if(state == this.captureState) {
            return;
        }

        this.captureState = state;
        if(this.captureState == 1) {
            if(this.camera != null) {
                this.camera.startPreview();
                this.camera.cancelAutoFocus();
            }

            // Result 0 is set on every return to preview, so a discarded shot does not stay as the
            // activity result.
            this.setResult(0);
            this.coverLayer.setBackground(null);
            this.coverLeft.setBackgroundColor(-2144720342);
            this.coverTop.setBackgroundColor(-2144720342);
            this.coverBottom.setBackgroundColor(-2144720342);
            this.coverRight.setBackgroundColor(-2144720342);
            this.coverRightLayout.setBackgroundColor(-2144720342);

            this.hintText.setVisibility(View.VISIBLE);
            this.flashButton.setVisibility(View.VISIBLE);
            this.reviewImage.setVisibility(View.GONE);
            this.idImageView.setVisibility(View.VISIBLE);
            this.takePictureButton.setEnabled(true);
            this.takePictureButton.setImageResource(R.drawable.ic_capture_white);
            this.takePictureButton.setPadding(0, 0, 0, 0);
            this.takePictureButton.setBackground(null);
        } else if(this.captureState == 2) {
            this.takePictureButton.setEnabled(false);
        } else if(this.captureState == 3) {
            // Review mode puts a solid color on the full cover layer and clears the side covers.
            // The review image then replaces the outline.
            this.coverLayer.setBackgroundColor(-14013910);
            this.coverLeft.setBackground(null);
            this.coverTop.setBackground(null);
            this.coverBottom.setBackground(null);
            this.coverRight.setBackground(null);
            this.coverRightLayout.setBackground(null);

            this.hintText.setVisibility(View.GONE);
            this.idImageView.setVisibility(View.GONE);
            this.reviewImage.setVisibility(View.VISIBLE);
            if(data instanceof Uri) {
                this.reviewImage.setImageURI((Uri)data);
            }

            this.takePictureButton.setImageResource(R.drawable.ic_checkmark_white);
            this.takePictureButton.setBackgroundResource(R.drawable.btn_bg_round_common);
            // The padding is 5 units converted to pixels through TypedValue and the display
            // metrics, which insets the checkmark on its round background.
            int padding = (int)TypedValue.applyDimension(1, 5.0F, this.getResources().getDisplayMetrics());
            this.takePictureButton.setPadding(padding, padding, padding, padding);
            this.takePictureButton.setEnabled(true);
            this.flashButton.setVisibility(View.GONE);
        }

    }

    /**
     * Delegates to TradeCompat.finishWithException with an error code and message. Several callers
     * also call finish themselves afterwards.
     */
    private void showError(String errorId, String errorMessage) {
        TradeCompat.finishWithException(this, errorId, errorMessage);
    }

    /**
     * Reports the result to MethodMonitor before normal handling.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void onNewIntent(Intent intent) {
        // Reports the new intent to MethodMonitor before normal handling.
        MethodMonitor.beforeActivityOnNewIntent(this, intent);
        super.onNewIntent(intent);
    }

    /**
     * Crops and saves the JPEG bytes off the main thread. The resulting Uri, or null on failure,
     * goes to deliverResult on the main thread.
     */
    class HandleBitmap extends AsyncTask {
        HandleBitmap() {
        }

        protected Object doInBackground(Object[] params) {
            return this.cropAndSave(params);
        }

        protected void onPostExecute(Object result) {
            this.deliverResult((Uri)result);
        }

        /**
         * Decodes the bytes and scales the fractions to bitmap pixels: left and width by its
         * width, top by its height. Bottom is top plus ratio times width, clamped to the bitmap
         * height. Example: a 4000×3000 photo with 0.06, 0.1, 0.88 and 0.636 gives x=240, y=300,
         * width 3520 and bottom 2538, so the crop is 3520×2238. It returns null when there are no
         * arguments or the bytes don't decode.
         */
        protected Uri cropAndSave(Object... args) {
            Uri uri = null;
            if(args != null && args.length != 0) {
                byte[] data = (byte[])args[0];
                Bitmap src = BitmapFactory.decodeByteArray(data, 0, data.length);
                if(src == null) {
                    return null;
                } else {
                    float left = ((Float)args[1]).floatValue() * (float)src.getWidth();
                    float top = ((Float)args[2]).floatValue() * (float)src.getHeight();
                    float width = ((Float)args[3]).floatValue() * (float)src.getWidth();
                    int bottom = (int)(top + ((Float)args[4]).floatValue() * width);
                    Bitmap newBmp = Bitmap.createBitmap(src, (int)left, (int)top, (int)width, Math.min(src.getHeight(), bottom) - (int)top);

                    try {
                        // The file name is the current time in milliseconds plus .jpg, placed
                        // wherever TradeFileUtil.getImageFile puts image files.
                        String fileName = System.currentTimeMillis() + ".jpg";
                        File outputFile = TradeFileUtil.getImageFile(TPTradeCameraActivity.this.appContext, fileName);
                        TradeImageUtil.saveBitmapToPath(newBmp, outputFile.getAbsolutePath(), fileName);
                        uri = Uri.fromFile(outputFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                        TPTradeCameraActivity.this.showError("10114", "系统拍照压缩转换异常");
                        TPTradeCameraActivity.this.finish();
                    }

                    // Both bitmaps are recycled after the save attempt, whether or not it
                    // succeeded.
                    newBmp.recycle();
                    src.recycle();
                    return uri;
                }
            } else {
                return null;
            }
        }

        /**
         * Runs on the main thread through onPostExecute.
         */
        protected void deliverResult(Uri uri) {
            super.onPostExecute(uri);
            TPTradeCameraActivity.this.dismissTransactionProgressDialog();
            // A null Uri means decoding or saving failed. The dialog is closed, and the screen
            // returns to preview so the photo can be retaken.
            if(uri == null) {
                TPTradeCameraActivity.this.setCaptureState(1, (Object)null);
                return;
            }

            // Asks the media scanner to index the new file, then returns its Uri as the data of a
            // -1 (OK) result and shows the photo for review. The result stays set until confirming
            // finishes the activity. Retaking resets it to 0.
            TPTradeCameraActivity.this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
            Intent intent = new Intent();
            intent.setData(uri);
            TPTradeCameraActivity.this.setResult(-1, intent);
            TPTradeCameraActivity.this.setCaptureState(3, uri);
        }
    }
}
