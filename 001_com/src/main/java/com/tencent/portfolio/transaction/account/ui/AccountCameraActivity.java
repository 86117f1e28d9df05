/*
 * Runs a full-screen back-camera preview, takes a JPEG when the shutter button is tapped, crops it
 * to the area around an on-screen indicator, saves it to a file and returns the file's Uri to the
 * caller as the activity result. The preview surface's callbacks control the camera:
 * surfaceCreated opens and configures it, surfaceChanged and the flash toggle reapply the
 * parameters through updateCameraParams, and surfaceDestroyed releases it. onPictureTaken works
 * out the crop fractions on the main thread and passes them, with the bytes, to HandleBitmap.
 * HandleBitmap decodes and saves in the background, then dismisses the progress dialog, sets the
 * result and finishes. External storage is checked before any camera setup and again on each media
 * broadcast; when it is not ready, a prompt finishes the activity once it is confirmed or
 * cancelled.
 */
package com.tencent.portfolio.transaction.account.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tencent.portfolio.R;
import com.tencent.portfolio.tradex.hs.account.utils.AccountUtils;
import com.tencent.portfolio.tradex.hs.account.utils.CameraUtils;
import com.tencent.portfolio.transaction.ui.TransactionProgressDialog;
import com.tencent.portfolio.transaction.ui.TransactionPromptDialog;
import com.tencent.foundation.utility.TPImgUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

/**
 * The activity is its own PictureCallback and SurfaceHolder.Callback, so the camera is opened and
 * released as the preview surface is created and destroyed, not in onResume or onPause.
 */
public class AccountCameraActivity extends AccountBaseFragmentActivity implements Camera.PictureCallback, SurfaceHolder.Callback {
    /**
     * onCreate reads this as true when the extra is absent, which selects the first of the two
     * hint strings.
     */
    public static final String INTENT_BUNDLE_KEY_ISIDPOSITIVE = "is_id_positive";
    private int currentApiVersion;
    /**
     * Holds the single crop-and-save task. A new capture cancels the previous task, and onDestroy
     * cancels it too.
     */
    private AsyncTask mAsyncTask;
    private Camera mCamera;
    private View mCameraIndicator;
    /**
     * Shared between two uses: it first holds the chosen preview size, then is overwritten with
     * the chosen picture size. After configuration it holds the picture size, or null if none was
     * picked.
     */
    private Camera.Size mCameraSize;
    private ImageView mCloseBtn;
    private View mFlashLightCb;
    private ImageView mFlashLightIv;
    /**
     * Starts false. The flash icon toggles it, and every parameter build reads it to choose
     * "torch" or "off".
     */
    private boolean mFlashLightOn;
    private TextView mHintTv;
    private boolean mIsIDPositive;
    private BroadcastReceiver mSDReceiver;
    /**
     * Real display size in pixels. Preview and picture sizes are picked against these two values.
     */
    private int mScreenHeight;
    private int mScreenWidth;
    private SurfaceView mSurfaceView;
    private ImageButton mTakePictureBtn;
    private TransactionProgressDialog mTransactionProgressDialog;

    /**
     * Params are [jpeg bytes, left, top, right, bottom]; the four Floats are fractions from 0 to 1
     * of the decoded picture's size.
     */
    class HandleBitmap extends AsyncTask<Object, Void, Uri> {
        HandleBitmap() {
        }

        protected Uri doInBackground(Object... params) {
            AppMethodBeat.i(6628);
            byte[] imageData = (byte[]) params[0];
            Bitmap oldBitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
            // Example: a 4000x3000 picture with left 0.1, top 0.2, right 0.9 and bottom 0.8 gives
            // x=400, y=600, width=3200 and height=1800. Because right and bottom are capped at 1,
            // x+width never passes the bitmap width.
            Bitmap cropBitmap = Bitmap.createBitmap(oldBitmap, (int) (((float) oldBitmap.getWidth()) * ((Float) params[1]).floatValue()), (int) (((float) oldBitmap.getHeight()) * ((Float) params[2]).floatValue()), (int) (((float) oldBitmap.getWidth()) * (((Float) params[3]).floatValue() - ((Float) params[1]).floatValue())), (int) (((float) oldBitmap.getHeight()) * (((Float) params[4]).floatValue() - ((Float) params[2]).floatValue())));
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            cropBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            Uri newUri = null;
            try {
                // The file name is the current time in milliseconds. The directory comes from
                // TPPathUtil with a fixed second argument.
                String nowFileName = System.currentTimeMillis() + ".jpg";
                String fullPath = TPPathUtil.getFullPath(nowFileName, 8577926);
                File file = new File(fullPath);
                // Any exception while saving leaves newUri null, and onPostExecute treats null as
                // a failed save.
                TPImgUtil.saveBitmap(AccountCameraActivity.this, cropBitmap, file.getAbsolutePath(), nowFileName);
                newUri = Uri.fromFile(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppMethodBeat.o(6628);
            return newUri;
        }

        protected void onPostExecute(Uri uri) {
            AppMethodBeat.i(6629);
            super.onPostExecute(uri);
            AccountCameraActivity.this.dismissTransactionProgressDialog();
            // The scan broadcast and setResult run only when the file was saved. Otherwise the
            // caller receives the default cancelled result.
            if (uri != null) {
                // Asks the media scanner to index the new file by its file Uri.
                AccountCameraActivity.this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
                Intent intent = new Intent();
                intent.setData(uri);
                // -1 is Activity.RESULT_OK; the caller reads the saved image's Uri from the result
                // Intent's data.
                AccountCameraActivity.this.setResult(-1, intent);
            }
            AccountCameraActivity.this.finish();
            AppMethodBeat.o(6629);
        }
    }

    /**
     * setContentView runs before the storage check so that the prompt has a window. If storage is
     * not ready, the method returns before the receiver is registered and before the surface
     * callback is added, so the camera is never opened and the prompt ends the activity.
     */
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(6323);
        super.onCreate(savedInstanceState);
        this.currentApiVersion = Build.VERSION.SDK_INT;
        // On API 19 and above, applies a fixed set of system UI flags. Whenever the system reports
        // bit 4 cleared, the listener reapplies the same value, so the flags survive the system
        // changing them.
        if (this.currentApiVersion >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                public void onSystemUiVisibilityChange(int visibility) {
                    AppMethodBeat.i(6223);
                    if ((visibility & 4) == 0) {
                        decorView.setSystemUiVisibility(5894);
                    }
                    AppMethodBeat.o(6223);
                }
            });
        }
        setContentView(R.layout.account_camera_layout);
        if (!checkSDCard()) {
            AppMethodBeat.o(6323);
            return;
        }
        registerSDReceiver();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        try {
            // getRealMetrics is looked up by reflection. If the lookup or the call throws, the
            // catch falls back to the JarEnv sizes.
            Class.forName("android.view.Display").getMethod("getRealMetrics", new Class[]{DisplayMetrics.class}).invoke(display, new Object[]{dm});
            this.mScreenWidth = dm.widthPixels;
            this.mScreenHeight = dm.heightPixels;
        } catch (Exception e) {
            // Fallback swaps width and height for the landscape preview
            this.mScreenWidth = (int) JarEnv.sScreenHeight;
            this.mScreenHeight = (int) JarEnv.sScreenWidth;
        }
        // Covers the case where getRealMetrics succeeds but leaves a dimension at zero; that
        // dimension then gets the same swapped JarEnv fallback.
        if (this.mScreenWidth == 0) {
            this.mScreenWidth = (int) JarEnv.sScreenHeight;
        }
        if (this.mScreenHeight == 0) {
            this.mScreenHeight = (int) JarEnv.sScreenWidth;
        }
        this.mIsIDPositive = getIntent().getBooleanExtra(INTENT_BUNDLE_KEY_ISIDPOSITIVE, true);
        this.mHintTv = (TextView) findViewById(R.id.id_camera_hint_tv);
        if (this.mHintTv != null) {
            if (this.mIsIDPositive) {
                this.mHintTv.setText(getString(R.string.account_camera_idpositive_hint));
            } else {
                this.mHintTv.setText(getString(R.string.account_camera_idnegative_hint));
            }
        }
        this.mCameraIndicator = findViewById(R.id.id_imageview_indicator);
        this.mFlashLightIv = (ImageView) findViewById(R.id.flash_light_onoff_iv);
        if (this.mFlashLightIv != null) {
            // Flips the flag, swaps the icon, then rebuilds the camera parameters. That rebuild
            // also restarts the preview, so the torch change takes effect at once.
            this.mFlashLightIv.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    AppMethodBeat.i(6734);
                    AccountCameraActivity.this.mFlashLightOn = !AccountCameraActivity.this.mFlashLightOn;
                    AccountCameraActivity.this.updateFlashLightUI();
                    AccountCameraActivity.this.updateCameraParams();
                    AppMethodBeat.o(6734);
                }
            });
        }
        this.mCloseBtn = (ImageView) findViewById(R.id.account_photographid_close);
        if (this.mCloseBtn != null) {
            this.mCloseBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    AppMethodBeat.i(6745);
                    AccountCameraActivity.this.finish();
                    AppMethodBeat.o(6745);
                }
            });
        }
        this.mTakePictureBtn = (ImageButton) findViewById(R.id.account_photographid_takepicture);
        if (this.mTakePictureBtn != null) {
            // Passes only the JPEG callback (this), so onPictureTaken receives the compressed
            // bytes. Exceptions from takePicture are logged, and the screen stays as it was.
            this.mTakePictureBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    AppMethodBeat.i(6590);
                    try {
                        if (AccountCameraActivity.this.mCamera != null) {
                            AccountCameraActivity.this.mCamera.takePicture(null, null, null, AccountCameraActivity.this);
                        }
                    } catch (Exception e) {
                        Log.e("AccountCamera", "cause exception:" + e.toString());
                    }
                    AppMethodBeat.o(6590);
                }
            });
        }
        this.mSurfaceView = (SurfaceView) findViewById(R.id.account_camera_preview_surfaceview);
        this.mSurfaceView.setFocusable(true);
        this.mSurfaceView.setFocusableInTouchMode(true);
        SurfaceHolder surfaceCache = this.mSurfaceView.getHolder();
        surfaceCache.setType(3);
        surfaceCache.setKeepScreenOn(true);
        this.mSurfaceView.setFocusable(true);
        // Adding the callback is what leads to surfaceCreated and so to openCameraPreview; no
        // other path opens the camera.
        surfaceCache.addCallback(this);
        // Sets the icon to the initial flash-off state.
        updateFlashLightUI();
        AppMethodBeat.o(6323);
    }

    /**
     * Reapplies the same system UI flags each time the window regains focus on API 19 and above.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        AppMethodBeat.i(6324);
        super.onWindowFocusChanged(hasFocus);
        if (this.currentApiVersion >= 19 && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
        AppMethodBeat.at(this, hasFocus);
        AppMethodBeat.o(6324);
    }

    /**
     * Only the icon changes here; the camera follows the flag on the next parameter build.
     */
    private void updateFlashLightUI() {
        AppMethodBeat.i(6327);
        if (this.mFlashLightOn) {
            if (this.mFlashLightIv != null) {
                this.mFlashLightIv.setImageResource(R.drawable.account_flash_light_on);
            }
        } else if (this.mFlashLightIv != null) {
            this.mFlashLightIv.setImageResource(R.drawable.account_flash_light_off);
        }
        AppMethodBeat.o(6327);
    }

    /**
     * Opens the default camera, configures it, binds it to the holder and starts the preview. On
     * any exception, the camera is released and nulled, and a permission prompt is shown whose
     * button or cancel finishes the activity. The preview is started only when the camera survived
     * configuration.
     */
    private void openCameraPreview(SurfaceHolder surfaceHolder) {
        AppMethodBeat.i(6328);
        try {
            this.mCamera = Camera.open();
            if (this.mCamera != null) {
                Camera.Parameters cameraParams = this.mCamera.getParameters();
                if (cameraParams != null) {
                    cameraParams.setPictureFormat(256);
                    cameraParams.set("orientation", "landscape");
                    if (this.mFlashLightOn) {
                        cameraParams.setFlashMode("torch");
                    } else {
                        cameraParams.setFlashMode("off");
                    }
                    // Focus mode preference: continuous-picture first, then continuous-video, then
                    // fixed. If the camera reports no focus modes, the focus mode is left
                    // unchanged.
                    List<String> supportedFocusModes = cameraParams.getSupportedFocusModes();
                    if (supportedFocusModes != null) {
                        if (supportedFocusModes.contains("continuous-picture")) {
                            cameraParams.setFocusMode("continuous-picture");
                        } else if (supportedFocusModes.contains("continuous-video")) {
                            cameraParams.setFocusMode("continuous-video");
                        } else {
                            cameraParams.setFocusMode("fixed");
                        }
                    }
                    // The preview size is chosen from the supported preview sizes against the
                    // stored screen size. It is applied only when a size was returned.
                    this.mCameraSize = CameraUtils.pickPreviewSize(cameraParams.getSupportedPreviewSizes(), this.mScreenWidth, this.mScreenHeight, false);
                    if (this.mCameraSize != null) {
                        cameraParams.setPreviewSize(this.mCameraSize.width, this.mCameraSize.height);
                    }
                    List<Camera.Size> supportedPictureSizes = cameraParams.getSupportedPictureSizes();
                    // When the camera reports no picture sizes (null or empty), the supported
                    // preview sizes are offered to pickBestSize instead.
                    this.mCameraSize = CameraUtils.pickBestSize((supportedPictureSizes == null || supportedPictureSizes.size() <= 0) ? cameraParams.getSupportedPreviewSizes() : supportedPictureSizes, this.mScreenWidth, this.mScreenHeight);
                    if (this.mCameraSize != null) {
                        cameraParams.setPictureSize(this.mCameraSize.width, this.mCameraSize.height);
                    }
                }
                this.mCamera.setParameters(cameraParams);
                this.mCamera.setPreviewDisplay(surfaceHolder);
            }
        } catch (Exception exception) {
            if (this.mCamera != null) {
                this.mCamera.release();
                this.mCamera = null;
            }
            TransactionPromptDialog promptDialog = TransactionPromptDialog.createDialog(this).setPromptContent("请打开应用拍摄照片和视频权限后重试").setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {
                public void onBtnClicked() {
                    AppMethodBeat.i(6289);
                    AccountCameraActivity.this.finish();
                    AppMethodBeat.o(6289);
                }
            });
            promptDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    AppMethodBeat.i(6605);
                    dialog.cancel();
                    AccountCameraActivity.this.finish();
                    AppMethodBeat.o(6605);
                }
            });
            promptDialog.show();
        }
        // Runs outside the try, so it only starts the preview when opening and configuring did not
        // throw.
        if (this.mCamera != null) {
            this.mCamera.startPreview();
            this.mCamera.cancelAutoFocus();
        }
        AppMethodBeat.o(6328);
    }

    /**
     * The new width and height are ignored. Parameters are rebuilt from the stored screen size.
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        AppMethodBeat.i(6329);
        updateCameraParams();
        AppMethodBeat.o(6329);
    }

    /**
     * Repeats the configuration from openCameraPreview on the already-open camera, then restarts
     * the preview. It does nothing when no camera is open. Failures here are only logged, with no
     * prompt, unlike the open path.
     */
    private void updateCameraParams() {
        AppMethodBeat.i(6330);
        try {
            if (this.mCamera != null) {
                Camera.Parameters parameters = this.mCamera.getParameters();
                if (parameters != null) {
                    parameters.setPictureFormat(256);
                    if (this.mFlashLightOn) {
                        parameters.setFlashMode("torch");
                    } else {
                        parameters.setFlashMode("off");
                    }
                    List<String> supportedFocusModes = parameters.getSupportedFocusModes();
                    if (supportedFocusModes != null) {
                        if (supportedFocusModes.contains("continuous-picture")) {
                            parameters.setFocusMode("continuous-picture");
                        } else if (supportedFocusModes.contains("continuous-video")) {
                            parameters.setFocusMode("continuous-video");
                        } else {
                            parameters.setFocusMode("fixed");
                        }
                    }
                    parameters.set("orientation", "landscape");
                    this.mCameraSize = CameraUtils.pickPreviewSize(parameters.getSupportedPreviewSizes(), this.mScreenWidth, this.mScreenHeight, false);
                    if (!(parameters == null || this.mCameraSize == null)) {
                        parameters.setPreviewSize(this.mCameraSize.width, this.mCameraSize.height);
                    }
                    List<Camera.Size> supportedPictureSizes = parameters.getSupportedPictureSizes();
                    this.mCameraSize = CameraUtils.pickBestSize((supportedPictureSizes == null || supportedPictureSizes.size() <= 0) ? parameters.getSupportedPreviewSizes() : supportedPictureSizes, this.mScreenWidth, this.mScreenHeight);
                    if (!(parameters == null || this.mCameraSize == null)) {
                        parameters.setPictureSize(this.mCameraSize.width, this.mCameraSize.height);
                    }
                }
                // The parameters are set while the preview may be running; startPreview afterwards
                // resumes it if onPictureTaken had stopped it.
                this.mCamera.setParameters(parameters);
                this.mCamera.startPreview();
                this.mCamera.cancelAutoFocus();
            }
        } catch (Exception exception) {
            Log.e("AccountCamera", "cause exception:" + exception.toString());
        }
        AppMethodBeat.o(6330);
    }

    public void surfaceCreated(SurfaceHolder holder) {
        AppMethodBeat.i(6326);
        openCameraPreview(holder);
        AppMethodBeat.o(6326);
    }

    /**
     * Releases the camera when the surface goes away, for example when leaving the screen. A later
     * surfaceCreated opens it again.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        AppMethodBeat.i(6331);
        if (this.mCamera != null) {
            this.mCamera.release();
        }
        AppMethodBeat.o(6331);
    }

    /**
     * Stops the preview, shows the progress dialog, cancels any earlier task and starts a new one.
     * The crop fractions default to the whole image (0, 0, 1, 1) when there is no indicator view.
     */
    public void onPictureTaken(byte[] data, Camera camera) {
        float centerImage_left = 0.0f;
        float centerImage_top = 0.0f;
        float centerImage_right = 1.0f;
        float centerImage_bottom = 1.0f;
        AppMethodBeat.i(6332);
        if (this.mCamera != null) {
            this.mCamera.stopPreview();
        }
        showTransactionProgressDialog(0);
        if (this.mAsyncTask != null) {
            this.mAsyncTask.cancel(true);
        }
        // Crop bounds around the indicator with a 5% margin, as fractions of the preview surface
        if (this.mCameraIndicator != null) {
            int[] location = new int[2];
            this.mCameraIndicator.getLocationOnScreen(location);
            // The margin is 5% of the indicator's size on each side. If it would push the left
            // edge below zero, it is clamped to location[0] and the vertical margin is rescaled to
            // the indicator's aspect. Example: an 800x500 indicator at x=20 gives deWidth 40,
            // clamped to 20, so deHeight=(20/800)*500=12.
            int deWidth = (int) (((double) this.mCameraIndicator.getWidth()) * 0.05d);
            int deHeight = (int) (((double) this.mCameraIndicator.getHeight()) * 0.05d);
            if (deWidth > location[0]) {
                deWidth = location[0];
                deHeight = (int) ((((float) deWidth) / ((float) this.mCameraIndicator.getWidth())) * ((float) this.mCameraIndicator.getHeight()));
            }
            // Same clamp for the top edge; the horizontal margin is rescaled from the clamped
            // vertical margin.
            if (deHeight > location[1]) {
                deHeight = location[1];
                deWidth = (int) ((((float) deHeight) / ((float) this.mCameraIndicator.getHeight())) * ((float) this.mCameraIndicator.getWidth()));
            }
            // Screen coordinates are divided by the surface size, so this assumes the surface
            // fills the screen from its origin. The right and bottom edges are capped at 1.
            centerImage_left = ((float) (location[0] - deWidth)) / ((float) this.mSurfaceView.getWidth());
            // Example: surface width 1920, indicator at x=200 with width 1500 and deWidth 75. Left
            // is 125/1920≈0.065 and right is 1775/1920≈0.924.
            centerImage_right = Math.min(1.0f, ((float) ((location[0] + deWidth) + this.mCameraIndicator.getWidth())) / ((float) this.mSurfaceView.getWidth()));
            centerImage_top = ((float) (location[1] - deHeight)) / ((float) this.mSurfaceView.getHeight());
            centerImage_bottom = Math.min(1.0f, ((float) ((location[1] + deHeight) + this.mCameraIndicator.getHeight())) / ((float) this.mSurfaceView.getHeight()));
        }
        this.mAsyncTask = new HandleBitmap();
        // Array order must match what HandleBitmap reads: bytes, left, top, right, bottom.
        this.mAsyncTask.execute(new Object[]{data, Float.valueOf(centerImage_left), Float.valueOf(centerImage_top), Float.valueOf(centerImage_right), Float.valueOf(centerImage_bottom)});
        AppMethodBeat.o(6332);
    }

    /**
     * Queries the content resolver for the Uri. With no cursor it returns the Uri's own path;
     * otherwise it reads the "_data" column of the first row. The cursor is closed in the finally
     * block on every path.
     */
    private String getRealPathFromURI(Uri contentUri) {
        AppMethodBeat.i(6333);
        Cursor cursor = null;
        try {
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
            AppMethodBeat.o(6333);
        }
    }

    /**
     * The receiver is created once and reused. Every matching media broadcast reruns checkSDCard,
     * which shows the finishing prompt if storage is no longer ready. It is registered in onCreate
     * and unregistered in onDestroy.
     */
    private void registerSDReceiver() {
        AppMethodBeat.i(6334);
        if (this.mSDReceiver == null) {
            this.mSDReceiver = new BroadcastReceiver() {
                public void onReceive(Context context, Intent intent) {
                    AppMethodBeat.i(6413);
                    AccountCameraActivity.this.checkSDCard();
                    AppMethodBeat.o(6413);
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
        // Media broadcasts carry a file-scheme data Uri, and an IntentFilter with no data scheme
        // does not match intents that carry data, so this line is needed for any of the actions to
        // be received.
        filter.addDataScheme("file");
        registerReceiver(this.mSDReceiver, filter);
        AppMethodBeat.o(6334);
    }

    /**
     * Returns true when AccountUtils reports external storage ready. Otherwise it shows a prompt
     * whose button or cancel finishes the activity, and returns false.
     */
    private boolean checkSDCard() {
        AppMethodBeat.i(6335);
        if (AccountUtils.isExternalStorageReady()) {
            AppMethodBeat.o(6335);
            return true;
        }
        TransactionPromptDialog promptDialog = TransactionPromptDialog.createDialog(this).setPromptContent("sd卡空间不足，请检查后重试。").setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {
            public void onBtnClicked() {
                AppMethodBeat.i(6388);
                AccountCameraActivity.this.finish();
                AppMethodBeat.o(6388);
            }
        });
        promptDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                AppMethodBeat.i(6619);
                dialog.cancel();
                AccountCameraActivity.this.finish();
                AppMethodBeat.o(6619);
            }
        });
        promptDialog.show();
        AppMethodBeat.o(6335);
        return false;
    }

    /**
     * The dialog is created lazily, once, and reused. Its type is set again on each show, and
     * cancelling it closes the activity.
     */
    public void showTransactionProgressDialog(int txnDialogType) {
        AppMethodBeat.i(6336);
        if (this.mTransactionProgressDialog == null) {
            this.mTransactionProgressDialog = TransactionProgressDialog.createDialog(this);
            this.mTransactionProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    AppMethodBeat.i(6701);
                    dialog.cancel();
                    AccountCameraActivity.this.onProgressDialogCancel();
                    AppMethodBeat.o(6701);
                }
            });
        }
        this.mTransactionProgressDialog.setProgressDialogType(txnDialogType);
        this.mTransactionProgressDialog.show();
        AppMethodBeat.o(6336);
    }

    /**
     * Cancelling the progress dialog while a save is running closes the activity; onDestroy then
     * cancels the task.
     */
    protected void onProgressDialogCancel() {
        AppMethodBeat.i(6337);
        TPActivityHelper.closeActivity(this);
        AppMethodBeat.o(6337);
    }

    /**
     * Does nothing when the dialog was never created or is already hidden, so both onPostExecute
     * and onDestroy can call it.
     */
    public void dismissTransactionProgressDialog() {
        AppMethodBeat.i(6338);
        if (this.mTransactionProgressDialog != null && this.mTransactionProgressDialog.isShowing()) {
            this.mTransactionProgressDialog.dismiss();
        }
        AppMethodBeat.o(6338);
    }

    /**
     * Dismisses the dialog and unregisters the receiver, which is only registered when storage was
     * ready at start. cancel(true) means AsyncTask skips onPostExecute, so no result is set after
     * destruction.
     */
    protected void onDestroy() {
        AppMethodBeat.i(6325);
        super.onDestroy();
        dismissTransactionProgressDialog();
        if (this.mSDReceiver != null) {
            unregisterReceiver(this.mSDReceiver);
            this.mSDReceiver = null;
        }
        if (this.mAsyncTask != null) {
            this.mAsyncTask.cancel(true);
        }
        AppMethodBeat.o(6325);
    }

    /**
     * Each time the activity pauses, it requests portrait orientation.
     */
    protected void onPause() {
        AppMethodBeat.i(6339);
        super.onPause();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AppMethodBeat.o(6339);
    }
}
