/*
 * Camera activity that implements Camera.PictureCallback and SurfaceHolder.Callback, so Android
 * drives it through surface creation, change and destruction and through picture delivery. Each of
 * those callbacks, each lifecycle method and each helper forwards its arguments to the trade
 * dispatcher under its own numeric id. The numbered listener classes keep a reference to this
 * activity and call the static access$ methods below to reach it. A four-value state field starts
 * at STATE_INIT and is changed through setState or access$400. The second dispatcher argument is 1
 * in every static accessor and 0 in every instance method.
 */
package com.tencent.portfolio.tptradewebview.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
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

import com.tencent.portfolio.transaction.account.ui.IDImageView;
import com.tencent.portfolio.transaction.ui.TransactionProgressDialog;

import yaq.trade;

public class TPTradeCameraActivity extends FragmentActivity implements Camera.PictureCallback, SurfaceHolder.Callback {
    /**
     * Public compile-time constant, so referencing classes inline the string; changing it means
     * rebuilding those classes too.
     */
    public static final String INTENT_BUNDLE_KEY_ISIDPOSITIVE = "is_id_positive";
    /**
     * The four STATE_ values, 0 to 3, are the only states declared for mState.
     */
    private static final int STATE_CAPURING = 2;
    private static final int STATE_INIT = 0;
    private static final int STATE_PREVIEW = 1;
    private static final int STATE_REVIEW = 3;
    /**
     * Held as a raw AsyncTask; HandleBitmap below is the only AsyncTask subclass in this class.
     */
    private AsyncTask mAsyncTask;
    private Camera mCamera;
    private IDImageView mCameraIndicator;
    private Camera.Size mCameraSize;
    private ImageView mCloseBtn;
    private Context mContext;
    private View mCoverLayer;
    private View mCoverLeft;
    private View mCoverMBottom;
    private View mCoverMTop;
    private View mCoverRight1;
    private View mCoverRightLayout;
    private ImageView mFlashLightIv;
    private boolean mFlashLightOn;
    private boolean mIsIDPositive;
    private ImageView mReviewImage;
    /**
     * Typed as a plain BroadcastReceiver; TPTradeCameraActivity$7 is the receiver subclass bound
     * to this activity.
     */
    private BroadcastReceiver mSDReceiver;
    private int mScreenHeight;
    private int mScreenWidth;
    private SurfaceView mSurfaceView;
    private ImageView mTakePictureBtn;
    private TransactionProgressDialog mTransactionProgressDialog;
    /**
     * Starts at 0, which equals STATE_INIT.
     */
    private int mState = 0;
    private TextView mHintTv = null;

    /**
     * Android creates activities through a public no-argument constructor, so this one has to
     * stay.
     */
    public TPTradeCameraActivity() {
    }

    // Accessors used by the listener classes; each dispatches to the native handler by id.
    static boolean access$000(TPTradeCameraActivity activity) {
        return trade.getZresult(328, 1, activity);
    }

    /**
     * Takes and returns a boolean under id 329; the argument is autoboxed into the dispatcher's
     * object varargs.
     */
    static boolean access$002(TPTradeCameraActivity activity, boolean value) {
        return trade.getZresult(329, 1, activity, value);
    }

    static void access$100(TPTradeCameraActivity activity) {
        trade.getVresult(330, 1, activity);
    }

    static void access$200(TPTradeCameraActivity activity) {
        trade.getVresult(331, 1, activity);
    }

    static int access$300(TPTradeCameraActivity activity) {
        return trade.getIresult(332, 1, activity);
    }

    /**
     * Same int-and-Object shape as setState, but static so the listener classes can call it; the
     * int is autoboxed.
     */
    static void access$400(TPTradeCameraActivity activity, int state, Object data) {
        trade.getVresult(333, 1, activity, state, data);
    }

    static Camera access$500(TPTradeCameraActivity activity) {
        // The cast throws ClassCastException if the dispatcher returns something other than a
        // Camera; a null result passes through.
        return (Camera) trade.getobjresult(334, 1, activity);
    }

    static boolean access$600(TPTradeCameraActivity activity) {
        return trade.getZresult(335, 1, activity);
    }

    static Context access$700(TPTradeCameraActivity activity) {
        // Cast to Context in the same way; a null result is returned unchanged.
        return (Context) trade.getobjresult(336, 1, activity);
    }

    /**
     * Inner class, so each task holds this activity; AsyncTask runs doInBackground on a worker
     * thread and delivers its result to onPostExecute on the main thread.
     */
    class HandleBitmap extends AsyncTask {
        HandleBitmap() {
        }

        /**
         * A separate overload that AsyncTask never calls itself; only the Object[] override below
         * runs on the worker thread.
         */
        protected Uri doInBackground_2(Object... params) {
            return (Uri) trade.getobjresult(303, 0, this, params);
        }

        /**
         * Also an overload; the framework calls onPostExecute(Object) instead.
         */
        protected void onPostExecute(Uri uri) {
            trade.getVresult(305, 0, this, uri);
        }

        @Override // android.os.AsyncTask
        protected Object doInBackground(Object[] params) {
            // Runs off the main thread, so work behind id 304 must not touch views; its return
            // value becomes the argument to onPostExecute(Object).
            return trade.getobjresult(304, 0, this, params);
        }

        @Override // android.os.AsyncTask
        protected void onPostExecute(Object result) {
            // Runs on the main thread after doInBackground returns and receives its result.
            trade.getVresult(306, 0, this, result);
        }
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        // The bundle is null on a fresh launch and carries saved state after the activity is
        // recreated.
        trade.getVresult(346, 0, this, bundle);
    }

    @Override // android.app.Activity
    protected void onResume() {
        // Android calls onCreate, onResume, onPause and onDestroy in that order; their ids 346,
        // 351, 348 and 347 follow that order, not numeric order.
        trade.getVresult(351, 0, this);
    }

    @Override // android.app.Activity
    protected void onPause() {
        trade.getVresult(348, 0, this);
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        trade.getVresult(347, 0, this);
    }

    private void registerSDReceiver() {
        trade.getVresult(340, 0, this);
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        trade.getVresult(345, 0, this);
    }

    @Override // android.hardware.Camera.PictureCallback
    public void onPictureTaken(byte[] data, Camera camera) {
        // Android calls this with the captured image bytes and the camera that took them once a
        // takePicture request completes.
        trade.getVresult(349, 0, this, data, camera);
    }

    protected void onProgressDialogCancel() {
        trade.getVresult(350, 0, this);
    }

    @Override // android.app.Activity, android.view.Window.Callback
    public void onWindowFocusChanged(boolean hasFocus) {
        // The flag is boxed explicitly for the object-typed dispatcher.
        trade.getVresult(352, 0, this, Boolean.valueOf(hasFocus));
    }

    private void setState(int state, Object data) {
        trade.getVresult(341, 0, this, state, data);
    }

    private boolean checkSDCard() {
        return trade.getZresult(337, 0, this);
    }

    private String getRealPathFromURI(Uri uri) {
        // The result is cast to String; a null result passes through.
        return (String) trade.getobjresult(338, 0, this, uri);
    }

    private void updateFlashLightUI() {
        trade.getVresult(343, 0, this);
    }

    private void updateCameraParams() {
        trade.getVresult(342, 0, this);
    }

    public void showTransactionProgressDialog(int i) {
        trade.getVresult(353, 0, this, Integer.valueOf(i));
    }

    public void dismissTransactionProgressDialog() {
        trade.getVresult(344, 0, this);
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Android calls surfaceCreated, then surfaceChanged at least once with the format and
        // size, then surfaceDestroyed; here the ids are 355, 354 and 356.
        trade.getVresult(355, 0, this, surfaceHolder);
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // Format, width and height are boxed one by one for the object varargs.
        trade.getVresult(354, 0, this, surfaceHolder, Integer.valueOf(format), Integer.valueOf(width), Integer.valueOf(height));
    }

    private void openCameraPreview(SurfaceHolder surfaceHolder) {
        // Takes the holder, so whatever runs behind id 339 gets the surface that the preview draws
        // to.
        trade.getVresult(339, 0, this, surfaceHolder);
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        trade.getVresult(356, 0, this, surfaceHolder);
    }
}
