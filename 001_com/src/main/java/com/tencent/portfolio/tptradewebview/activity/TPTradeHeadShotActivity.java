/*
 * Head-shot camera activity shaped like the ID camera activity: it implements
 * Camera.PictureCallback and SurfaceHolder.Callback and forwards every lifecycle method, callback
 * and helper to the trade dispatcher under its own numeric id. The numbered listener classes hold
 * this activity and reach it through the static access$ methods. The state field runs over the
 * same four values, starting at STATE_INIT. Unlike the ID camera, it declares no onResume or
 * onWindowFocusChanged, and its background task adds a bitmap rotation step.
 */
package com.tencent.portfolio.tptradewebview.activity;

import android.content.BroadcastReceiver;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tencent.portfolio.tptradewebview.view.TPHeaderLayout;
import com.tencent.portfolio.transaction.ui.TransactionProgressDialog;

import yaq.trade;

/**
 * No constructor is declared, so Java supplies the public no-argument one that Android needs to
 * create the activity.
 */
public class TPTradeHeadShotActivity extends FragmentActivity implements Camera.PictureCallback, SurfaceHolder.Callback {
    /**
     * STATE_INIT to STATE_REVIEW are 0 to 3, the only state values declared here.
     */
    private static final int STATE_CAPURING = 2;
    private static final int STATE_INIT = 0;
    private static final int STATE_PREVIEW = 1;
    private static final int STATE_REVIEW = 3;
    private AsyncTask mAsyncTask;
    private Camera mCamera;
    private Camera.Size mCameraSize;
    private ImageView mCloseBtn;
    private View mCoverBottom;
    private View mCoverLayer;
    private View mCoverLeft;
    private View mCoverRight;
    private View mCoverTop;
    /**
     * An int with no accessor in this class; it is read or written only by whatever runs behind
     * the dispatcher ids.
     */
    private int mDisplaydegreee;
    private ImageView mFlashLightIv;
    private boolean mFlashLightOn;
    private TPHeaderLayout mHeaderLayout;
    private TextView mHintTv;
    private BroadcastReceiver mSDReceiver;
    private SurfaceView mSurfaceView;
    private ImageView mTakePictureBtn;
    private ImageView mTransRect;
    private TransactionProgressDialog mTransactionProgressDialog;
    /**
     * Starts at 0, which equals STATE_INIT.
     */
    private int mState = 0;

    // Accessors used by the listener classes; each dispatches to the native handler by id.
    static int access$000(TPTradeHeadShotActivity activity) {
        // Returns an int under id 273; both int accessors here, 273 and 281, take only the
        // activity.
        return trade.getIresult(273, 1, activity);
    }

    /**
     * Same int-and-Object shape as setState, but static so the listener classes can call it; the
     * int is autoboxed.
     */
    static void access$100(TPTradeHeadShotActivity activity, int state, Object data) {
        trade.getVresult(274, 1, activity, state, data);
    }

    static boolean access$200(TPTradeHeadShotActivity activity) {
        return trade.getZresult(275, 1, activity);
    }

    /**
     * Takes and returns a boolean under id 276; the argument is autoboxed into the object varargs.
     */
    static boolean access$202(TPTradeHeadShotActivity activity, boolean value) {
        return trade.getZresult(276, 1, activity, value);
    }

    static void access$300(TPTradeHeadShotActivity activity) {
        trade.getVresult(277, 1, activity);
    }

    static void access$400(TPTradeHeadShotActivity activity) {
        trade.getVresult(278, 1, activity);
    }

    static Camera access$500(TPTradeHeadShotActivity activity) {
        // The cast throws ClassCastException if the result is not a Camera; a null result passes
        // through.
        return (Camera) trade.getobjresult(279, 1, activity);
    }

    static boolean access$600(TPTradeHeadShotActivity activity) {
        return trade.getZresult(280, 1, activity);
    }

    static int access$700(TPTradeHeadShotActivity activity) {
        return trade.getIresult(281, 1, activity);
    }

    /**
     * Inner class, so each task holds this activity; AsyncTask runs doInBackground on a worker
     * thread and onPostExecute on the main thread.
     */
    class HandleBitmap extends AsyncTask {
        HandleBitmap() {
        }

        /**
         * An overload AsyncTask never calls itself; the framework uses the Object[] override
         * below.
         */
        protected Uri doInBackground_2(Object... params) {
            return (Uri) trade.getobjresult(358, 0, this, params);
        }

        /**
         * Also an overload; the framework calls onPostExecute(Object) instead.
         */
        protected void onPostExecute(Uri uri) {
            trade.getVresult(360, 0, this, uri);
        }

        @Override // android.os.AsyncTask
        protected Object doInBackground(Object[] params) {
            // Runs off the main thread, so work behind id 359 must not touch views; its result is
            // passed to onPostExecute(Object).
            return trade.getobjresult(359, 0, this, params);
        }

        @Override // android.os.AsyncTask
        protected void onPostExecute(Object result) {
            // Runs on the main thread with the value doInBackground returned.
            trade.getVresult(361, 0, this, result);
        }

        private Bitmap rotateBmp(Bitmap bitmap) {
            // Private to the task, so only code reached through the task's own dispatch can use
            // it; the result is cast to Bitmap.
            return (Bitmap) trade.getobjresult(357, 0, this, bitmap);
        }
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        // The bundle is null on a fresh launch and carries saved state after recreation.
        trade.getVresult(291, 0, this, bundle);
    }

    @Override // android.app.Activity
    protected void onPause() {
        // Android calls onPause before onDestroy; their ids are 293 and 292.
        trade.getVresult(293, 0, this);
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        trade.getVresult(292, 0, this);
    }

    private void registerSDReceiver() {
        trade.getVresult(285, 0, this);
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        trade.getVresult(290, 0, this);
    }

    @Override // android.hardware.Camera.PictureCallback
    public void onPictureTaken(byte[] data, Camera camera) {
        // Android calls this with the captured image bytes and the camera once a takePicture
        // request completes.
        trade.getVresult(294, 0, this, data, camera);
    }

    protected void onProgressDialogCancel() {
        trade.getVresult(295, 0, this);
    }

    private void setState(int state, Object data) {
        // The int state is autoboxed; this matches access$100, which the listener classes use.
        trade.getVresult(286, 0, this, state, data);
    }

    private boolean checkSDCard() {
        return trade.getZresult(282, 0, this);
    }

    private String getRealPathFromURI(Uri uri) {
        // The result is cast to String; a null result passes through.
        return (String) trade.getobjresult(283, 0, this, uri);
    }

    private void updateFlashLightUI() {
        trade.getVresult(288, 0, this);
    }

    private void updateCameraParams() {
        trade.getVresult(287, 0, this);
    }

    public void showTransactionProgressDialog(int i) {
        // The int is boxed explicitly for the object-typed dispatcher.
        trade.getVresult(296, 0, this, Integer.valueOf(i));
    }

    public void dismissTransactionProgressDialog() {
        trade.getVresult(289, 0, this);
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Android calls surfaceCreated, then surfaceChanged at least once, then surfaceDestroyed;
        // here the ids are 298, 297 and 299.
        trade.getVresult(298, 0, this, surfaceHolder);
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // Format, width and height are boxed one by one for the object varargs.
        trade.getVresult(297, 0, this, surfaceHolder, Integer.valueOf(format), Integer.valueOf(width), Integer.valueOf(height));
    }

    private void openCameraPreview(SurfaceHolder surfaceHolder) {
        // Takes the holder, so whatever runs behind id 284 gets the surface that the preview draws
        // to.
        trade.getVresult(284, 0, this, surfaceHolder);
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        trade.getVresult(299, 0, this, surfaceHolder);
    }
}
