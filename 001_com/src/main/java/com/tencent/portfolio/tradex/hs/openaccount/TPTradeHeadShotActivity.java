/*
 * Runs a camera screen that takes one still photo, rotates it upright, saves it as a JPEG file and
 * returns its Uri to the caller as the activity result. The surface callbacks drive the camera:
 * surfaceCreated opens and configures it, surfaceChanged starts the preview, and surfaceDestroyed
 * releases it. A capture goes from the capture button to onPictureTaken, then to the HandleBitmap
 * task in the background, then back to onResultReady on the UI thread. switchState moves the
 * screen through live preview, shot in progress and review, and it sets the result on the way. The
 * requestCode extra decides the back or front camera and whether the side masks are shown.
 */
package com.tencent.portfolio.tradex.hs.openaccount;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tencent.portfolio.tradex.base.view.TradeActionBar;
import com.tencent.portfolio.tradex.hs.R;
import com.tencent.portfolio.tradex.hs.account.utils.AccountUtils;
import com.tencent.portfolio.tradex.hs.account.utils.CameraUtils;
import com.tencent.portfolio.tradex.hs.util.TradeFileUtil;
import com.tencent.portfolio.tradex.hs.util.TradeImageUtil;
import com.tencent.portfolio.tradex.manager.TradeBroadcastCompat;
import com.tencent.portfolio.transaction.ui.TransactionProgressDialog;
import com.tencent.portfolio.transaction.ui.TransactionPromptDialog;
import com.tencent.qmethod.pandoraex.monitor.CameraMonitor;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

public class TPTradeHeadShotActivity extends FragmentActivity implements Camera.PictureCallback, SurfaceHolder.Callback {

    /**
     * Values for uiState: live preview with masks, capture pending, and review of the saved photo,
     * in which the capture button confirms.
     */
    private static final int STATE_COVERCAMERA = 1;
    private static final int STATE_SHOT        = 2;
    private static final int STATE_RETAKE      = 3;

    private SurfaceView   previewView      = null;
    private TextView      hintText         = null;
    private ImageView     closeButton      = null;
    private ImageView     captureButton    = null;
    private ImageView     transRectView    = null;
    private ImageView     flashButton      = null;
    private Camera        camera           = null;
    private Camera.Size   cameraSize       = null;
    private boolean       flashOn          = false;
    private View          leftCover        = null;
    private View          coverLayer       = null;
    private View          leftMaskView     = null;
    private View          rightMaskView    = null;
    private View          bottomCover      = null;
    private TradeActionBar actionBar       = null;
    private BroadcastReceiver mediaReceiver = null;
    private TransactionProgressDialog progressDialog;
    private int           displayRotation  = 0;
    private AsyncTask     bitmapTask       = null;
    /**
     * Starts at 0, which matches none of the state constants, so the first
     * switchState(STATE_COVERCAMERA) call from openCamera is not skipped by its equal-state check.
     */
    private int           uiState          = 0;
    /**
     * Set once in updateCoverVisibility before the surface exists; openCamera, rotateBitmap and
     * switchState read it afterwards.
     */
    private boolean       hideCovers       = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tradex_openaccount_headshot);

        // When storage is not ready, the prompt dialog is shown and no views are bound or
        // listeners installed, so the later methods that touch the views assume this check passed.
        if (!ensureLoggedIn()) {
            return;
        }

        registerMediaReceiver();

        actionBar = (TradeActionBar) findViewById(R.id.header_layout);
        actionBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In review, back discards the photo and returns to the live preview; switchState
                // also resets the result to cancelled. Otherwise the activity closes.
                if (uiState == STATE_RETAKE) {
                    switchState(STATE_COVERCAMERA, null);
                } else {
                    finish();
                }
            }
        });
        actionBar.setActionBarTitle(getString(R.string.update_idcard));
        hintText = (TextView) findViewById(R.id.tv_hint);
        transRectView = (ImageView) findViewById(R.id.iv_trans_rect);
        transRectView.setImageResource(R.drawable.corner4_blue);
        hintText.setText(R.string.tp_trade_headshot_hint);

        flashButton = (ImageView) findViewById(R.id.iv_btn_flash);
        if (null != flashButton) {
            flashButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flipping the flag alone has no effect on the camera; restartPreview
                    // reapplies the parameters with the torch on or off.
                    flashOn = !flashOn;
                    updateFlashIcon();
                    restartPreview();
                }
            });
        }
        closeButton = (ImageView) findViewById(R.id.iv_btn_close);
        if (null != closeButton) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (uiState == STATE_RETAKE) {
                        switchState(STATE_COVERCAMERA, null);
                    } else {
                        finish();
                    }
                }
            });
        }

        captureButton = (ImageView) findViewById(R.id.iv_btn_capture);
        if (null != captureButton) {
            captureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In review the button shows a checkmark and only closes the activity, keeping
                    // the RESULT_OK already set in onResultReady.
                    if (uiState == STATE_RETAKE) {
                        finish();
                        return;
                    }
                    try {
                        if (null != camera) {
                            // The button is disabled before the shot is requested so a second tap
                            // cannot queue another takePicture; it is enabled again by switchState
                            // on either outcome.
                            switchState(STATE_SHOT, null);
                            // Only the JPEG callback is given, so onPictureTaken on this activity
                            // receives the encoded bytes.
                            CameraMonitor.takePicture(camera, null, null, null, TPTradeHeadShotActivity.this);
                        }
                    } catch (Exception e) {
                        // Sets the state field directly instead of calling switchState, so only
                        // the button is re-enabled and the preview views are left as they are.
                        uiState = STATE_COVERCAMERA;
                        captureButton.setEnabled(true);
                    }
                }
            });
        }

        coverLayer = findViewById(R.id.ll_coverlayer);

        leftCover   = findViewById(R.id.fl_cover_left);
        leftMaskView= findViewById(R.id.v_cover_mleft);
        rightMaskView=findViewById(R.id.v_cover_mrirht);
        bottomCover = findViewById(R.id.rl_cover_bottom);

        previewView = (SurfaceView) findViewById(R.id.sv_preview);
        previewView.setFocusable(true);
        previewView.setFocusableInTouchMode(true);
        // 下面设置Surface不维护自己的缓冲区
        SurfaceHolder holder = previewView.getHolder();
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.setKeepScreenOn(true);
        previewView.setFocusable(true);
        holder.addCallback(this);

        updateFlashIcon();
        updateCoverVisibility();
    }

    /**
     * Reads the requestCode extra: 7 hides the left cover, both side masks and the action bar, and
     * selects the back camera; a missing extra defaults to 6, which keeps everything visible.
     */
    private void updateCoverVisibility() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        final int requestCode = intent.getIntExtra("requestCode", 6);
        hideCovers = (7 == requestCode);
        leftCover.setVisibility(hideCovers ? View.INVISIBLE : View.VISIBLE);
        leftMaskView.setVisibility(hideCovers?View.INVISIBLE:View.VISIBLE);
        rightMaskView.setVisibility(hideCovers?View.INVISIBLE:View.VISIBLE);
        actionBar.setVisibility(hideCovers?View.INVISIBLE:View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Mirrors the back button in the action bar, so the system back key also leaves review
        // without closing.
        if (uiState == STATE_RETAKE) {
            switchState(STATE_COVERCAMERA, null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the task here lets a pending save end without its UI callback running on the
        // destroyed activity, since a cancelled AsyncTask calls onCancelled instead of
        // onPostExecute.
        dismissTransactionProgressDialog();
        TradeBroadcastCompat.unregisterReceiver(this, mediaReceiver);
        mediaReceiver = null;
        if (bitmapTask != null) {
            bitmapTask.cancel(true);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera(holder);
    }

    private void updateFlashIcon() {
        if (flashOn) {
            if (null != flashButton) {
                flashButton.setImageResource(R.drawable.ic_ocr_flight_white);
            }
        } else {
            if (null != flashButton) {
                flashButton.setImageResource(R.drawable.ic_flightno_white);
            }
        }
    }

    /**
     * Opens and configures the camera but does not start the preview; surfaceChanged follows
     * surfaceCreated and starts it through restartPreview. Any failure, such as a denied camera
     * permission, releases the camera and shows a prompt whose confirm or cancel closes the
     * activity.
     */
    private void openCamera(SurfaceHolder holder) {
        try {
            // Picks the camera by mode: the back camera when the covers are hidden,
            // the front camera otherwise. If the preferred id is -1 (not available), the other
            // camera is tried.
            int cameraId = hideCovers ? CameraUtils.getBackCameraId() : CameraUtils.getFrontCameraId();
            if (cameraId == -1) {
                cameraId = hideCovers ? CameraUtils.getFrontCameraId() : CameraUtils.getBackCameraId();
            }

            camera = CameraMonitor.open(cameraId);
            if (camera != null) {
                Camera.Parameters parms = camera.getParameters();
                if (null != parms) {
                    // The computed orientation is stored because rotateBitmap later maps it to the
                    // rotation applied to the saved photo.
                    displayRotation = CameraUtils.getDisplayOrientation(this, cameraId, camera);
                    if (null != parms) {
                        parms.set("orientation", "portrait");
                    }

                    camera.setDisplayOrientation(displayRotation);
                    parms.setPictureFormat(PixelFormat.JPEG);// 设置照片格式

                    if (flashOn) {
                        parms.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    } else {
                        parms.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    }

                    List<String> focusModes = parms.getSupportedFocusModes();
                    if (null != focusModes) {
                        // Focus preference is continuous-picture, then continuous-video, then
                        // fixed if supported. Otherwise, or if the supported list is null, focus
                        // mode is left as it was.
                        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                            parms.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                        } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                            parms.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                        } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_FIXED)) {
                            parms.setFocusMode(Camera.Parameters.FOCUS_MODE_FIXED);
                        }
                    }

                    // The preview size is matched to the current size of the SurfaceView.
                    // cameraSize is then overwritten with the picture size, so afterwards it
                    // always holds the last size that was picked.
                    cameraSize = CameraUtils.pickPreviewSize(parms.getSupportedPreviewSizes(), previewView.getWidth(), previewView.getHeight(), false);//预览大小
                    if (cameraSize != null) {
                        parms.setPreviewSize(cameraSize.width, cameraSize.height);
                    }
                    List<Camera.Size> pictures = parms.getSupportedPictureSizes();
                    // Falls back to the preview sizes when the device reports no picture sizes,
                    // either a null or an empty list.
                    cameraSize = CameraUtils.pickBestSize((null == pictures || pictures.size() <= 0) ? parms.getSupportedPreviewSizes() : pictures, previewView.getWidth(), previewView.getHeight());
                    if (cameraSize != null) {
                        parms.setPictureSize(cameraSize.width, cameraSize.height);
                    }
                }

                camera.setParameters(parms);
                camera.setPreviewDisplay(holder);
            }
        } catch (Exception e) {
            if (null != camera) {
                camera.release();
                camera = null;
            }

            TransactionPromptDialog dialog = TransactionPromptDialog.createDialog(this)
                    .setPromptContent("请打开应用拍摄照片和视频权限后重试")
                    .setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {
                        @Override
                        public void onBtnClicked() {
                            finish();
                        }
                    });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.cancel();
                    TPTradeHeadShotActivity.this.finish();
                }
            });
            dialog.show();
        }

        // Only a successfully opened camera moves the UI to live preview; on failure the
        // permission dialog stays in front.
        if (null != camera) {
            switchState(STATE_COVERCAMERA, null);
        }
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        restartPreview();
    }

    /**
     * Reapplies the flash, focus, preview size and picture size to the open camera and restarts
     * the preview. It is called on every surface change and every flash toggle.
     */
    private void restartPreview() {
        try {
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                if (null != parameters) {
                    parameters.setPictureFormat(PixelFormat.JPEG);

                    if (flashOn) {
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    } else {
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    }

                    //如果存在,则添加自动聚焦模式
                    List<String> focusModes = parameters.getSupportedFocusModes();
                    if (null != focusModes) {
                        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                        } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                        } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_FIXED)) {
                            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_FIXED);
                        }
                    }

                    cameraSize = CameraUtils.pickPreviewSize(parameters.getSupportedPreviewSizes(), previewView.getWidth(), previewView.getHeight(), false);//预览大小
                    if (null != parameters && null != cameraSize) {
                        parameters.setPreviewSize(cameraSize.width, cameraSize.height);
                    }
                    List<Camera.Size> pictures = parameters.getSupportedPictureSizes();
                    cameraSize = CameraUtils.pickBestSize((null == pictures || pictures.size() <= 0) ? parameters.getSupportedPreviewSizes() : pictures, previewView.getWidth(), previewView.getHeight());
                    if (null != parameters && null != cameraSize) {
                        parameters.setPictureSize(cameraSize.width, cameraSize.height);
                    }
                }
                camera.setParameters(parameters);
                camera.startPreview();
                camera.cancelAutoFocus();// 如果要实现连续的自动对焦，这一句必须加上
            }
        } catch (Exception e) {
            // If applying the parameters fails while the torch was requested, for example on a
            // camera without a flash, the flag and icon fall back to off. The next toggle will try
            // again.
            if (flashOn) {
                flashOn = false;
                updateFlashIcon();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Released only; the field keeps the released instance, and the next surfaceCreated
        // replaces it by opening a new camera.
        if (null != camera) {
            camera.release();
        }
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // Uses the field rather than the parameter so the preview is frozen on the camera this
        // activity opened.
        if (null != this.camera) {
            this.camera.stopPreview();
        }

        // The progress dialog covers the save. Cancelling it runs exitActivity, which closes the
        // screen even while the task is still running.
        showTransactionProgressDialog(0);

        // Only one save runs at a time; any earlier task is cancelled before the new one starts.
        if (null != bitmapTask) {
            bitmapTask.cancel(true);
        }
        bitmapTask = new HandleBitmap();
        bitmapTask.execute(data);
    }

    /**
     * Decodes, rotates and saves the JPEG bytes off the UI thread and returns a file Uri, or null
     * on failure. The result is then handled on the UI thread.
     */
    class HandleBitmap extends AsyncTask {

        @Override
        protected Object doInBackground(Object... params) {
            return decodeAndSave(params);
        }

        @Override
        protected void onPostExecute(Object o) {
            onResultReady((Uri) o);
        }

        protected Uri decodeAndSave(Object... params) {
            byte[] data = (byte[]) params[0];

            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();

            Uri uri = null;
            try {
                bitmap = rotateBitmap(bitmap);
                // This compressed stream is never read; the file is written from the bitmap by
                // TradeImageUtil.saveBitmapToGallery.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                // The file name comes from the current time in milliseconds, so each capture
                // writes a new file rather than replacing an earlier one.
                String name = System.currentTimeMillis() + ".jpg";
                File file = TradeFileUtil.getImageFile(TPTradeHeadShotActivity.this, name);
                // The Uri is built only when saveBitmapToGallery reports success; a false return
                // leaves it null, the same as an exception.
                if (TradeImageUtil.saveBitmapToGallery(TPTradeHeadShotActivity.this, bitmap, file.getAbsolutePath(), name)) {
                    uri = Uri.fromFile(file);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any decode or save failure produces a null Uri. The activity then returns to
                // the live preview instead of review.
                uri = null;
            }

            // Recycled after saving because only the file is used from here on; the review image
            // is loaded again from the Uri in switchState.
            if (null != bitmap) {
                bitmap.recycle();
            }

            return uri;
        }

        /**
         * Maps the preview orientation to the photo rotation. For example, 90 becomes 270 with the
         * masks shown (front camera) or 90 with them hidden (back camera); 270 becomes 90; 180
         * stays 180; 0 skips rotation and returns the bitmap unchanged.
         */
        private Bitmap rotateBitmap(Bitmap bitmap) {
            int co = displayRotation;
            int to = displayRotation == 90 ? (hideCovers ? 90 : 270) : (displayRotation == 270 ? 90 : co);
            if (to > 0) {
                Matrix matrix = new Matrix();
                matrix.setRotate(to);
                // The filter flag smooths the rotated pixels; if createBitmap returns null, the
                // unrotated bitmap is kept and saved.
                Bitmap b = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (null != b) {
                    bitmap = b;
                }
            }
            return bitmap;
        }

        protected void onResultReady(Uri uri) {
            super.onPostExecute(uri);

            dismissTransactionProgressDialog();

            if (null == uri) {
                switchState(STATE_COVERCAMERA, null);
                return;
            }

            // Asks the media scanner to index the new file so it shows up in the gallery.
            TPTradeHeadShotActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

            Intent intent = new Intent();
            intent.setData(uri);
            // The Uri is set as the result now, so confirming with the checkmark simply finishes;
            // going back to the preview replaces it with RESULT_CANCELED.
            TPTradeHeadShotActivity.this.setResult(Activity.RESULT_OK, intent);

            switchState(STATE_RETAKE, uri);
        }
    }

    /**
     * The receiver is created once but registered on every call; only onCreate calls this method,
     * and onDestroy unregisters it. Any media mount, unmount, removal, share or scanner event on
     * file paths rechecks storage and shows the prompt if it has become unavailable.
     */
    private void registerMediaReceiver() {
        if (null == mediaReceiver) {
            mediaReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    TPTradeHeadShotActivity.this.ensureLoggedIn();
                }
            };
        }
        final IntentFilter mediaFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        mediaFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        mediaFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        mediaFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
        mediaFilter.addAction(Intent.ACTION_MEDIA_SHARED);
        mediaFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        mediaFilter.addAction(Intent.ACTION_MEDIA_SCANNER_STARTED);
        mediaFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        mediaFilter.addDataScheme("file");
        TradeBroadcastCompat.registerReceiverWithoutPermission(this, mediaReceiver, mediaFilter);
    }

    /**
     * Returns true only when AccountUtils reports external storage ready. Otherwise it shows a
     * prompt whose confirm or cancel finishes the activity, and returns false.
     */
    private boolean ensureLoggedIn() {
        if (AccountUtils.isExternalStorageReady()) {
            return true;
        }
        TransactionPromptDialog dialog = TransactionPromptDialog.createDialog(this)
                .setPromptContent(getString(R.string.trade_permission_tips))
                .setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {
                    @Override
                    public void onBtnClicked() {
                        finish();
                    }
                });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.cancel();
                TPTradeHeadShotActivity.this.finish();
            }
        });
        dialog.show();
        return false;
    }

    /**
     * The dialog is built once and reused; the label only chooses its type. Cancelling it closes
     * the activity through exitActivity.
     */
    public void showTransactionProgressDialog(int label) {
        if (progressDialog == null) {
            progressDialog = TransactionProgressDialog.createDialog(this);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.cancel();
                    TPTradeHeadShotActivity.this.exitActivity();
                }
            });
        }
        progressDialog.setProgressDialogType(label);
        progressDialog.show();
    }

    protected void exitActivity() {
        finish();
    }

    public void dismissTransactionProgressDialog() {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Asks for portrait orientation whenever the activity pauses, so it is also portrait when
        // it resumes.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Calling it with the current state does nothing, so every branch runs only on a real
     * transition. param is used only by STATE_RETAKE, as the Uri of the saved photo to show.
     */
    private void switchState(int state, Object param) {
        if (state == uiState) return;

        uiState = state;

        if (STATE_COVERCAMERA == state) {
            if (null != camera) {
                camera.startPreview();
                camera.cancelAutoFocus();
            }

            // Leaving review cancels the result, so a photo is returned only if the user confirms
            // it.
            TPTradeHeadShotActivity.this.setResult(Activity.RESULT_CANCELED);

            coverLayer.setBackground(null);

            leftCover.setBackgroundColor(0x802A2A2A);
            leftMaskView.setBackgroundColor(0x802A2A2A);
            rightMaskView.setBackgroundColor(0x802A2A2A);
            // With the masks hidden, the bottom area stays without a background instead of taking
            // the mask colour.
            if(hideCovers) {
                bottomCover.setBackground(null);
            }else {
                bottomCover.setBackgroundColor(0x802A2A2A);
            }

            hintText.setVisibility(hideCovers?View.INVISIBLE:View.VISIBLE);
            flashButton.setVisibility(View.VISIBLE);
            transRectView.setImageResource(R.drawable.corner4_blue);

            captureButton.setEnabled(true);
            captureButton.setImageResource(R.drawable.ic_capture_white);
            captureButton.setPadding(0, 0, 0, 0);
            captureButton.setBackground(null);

            closeButton.setImageResource(R.drawable.ic_close_white);
        } else if (STATE_SHOT == state) {
            captureButton.setEnabled(false);
        } else if (STATE_RETAKE == state) {
            // Review fills the cover layer and clears the masks, so the whole frame shows the
            // saved photo instead of the live preview.
            coverLayer.setBackgroundColor(0xFF2A2A2A);

            leftCover.setBackground(null);
            leftMaskView.setBackground(null);
            rightMaskView.setBackground(null);
            bottomCover.setBackground(null);

            hintText.setVisibility(View.GONE);

            if (param instanceof Uri) {
                // The frame view, which normally shows the corner guide, now shows the saved
                // photo.
                transRectView.setImageURI((Uri) param);
            }
            captureButton.setImageResource(R.drawable.ic_checkmark_white);
            captureButton.setBackgroundResource(R.drawable.btn_bg_round_common);
            // Converts 5 dp to pixels for the current screen density; at density 3.0 this gives 15
            // px on each side around the checkmark.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
            captureButton.setPadding(pad, pad, pad, pad);
            captureButton.setEnabled(true);

            flashButton.setVisibility(View.GONE);
            closeButton.setImageResource(R.drawable.ic_back_white);
        }
    }

    /**
     * Both lifecycle hooks report the call to MethodMonitor before handing it to the framework's
     * own handling.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) { MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data); super.onActivityResult(requestCode, resultCode, data); }
    @Override protected void onNewIntent(Intent intent) { MethodMonitor.beforeActivityOnNewIntent(this, intent); super.onNewIntent(intent); }
}
