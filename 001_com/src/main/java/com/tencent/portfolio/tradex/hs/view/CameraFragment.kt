/*
 * Runs a camera page for photographing one side of an ID card: it shows a live preview behind a
 * framing overlay, takes a JPEG, crops it in the background to the framed area, saves it to a file
 * and shows it for review. Control moves through the mState machine. Visibility or surface
 * creation opens the camera and enters PREVIEW, and the shutter moves to CAPTURING. onPictureTaken
 * turns the view geometry into crop fractions for HandleBitmap, whose result enters REVIEW.
 * Pressing the shutter in REVIEW hands mUrl to the listener and goes back to PREVIEW. Several
 * paths cast the host activity to OCRMainTabActivity with !!, so the fragment must live inside
 * that activity.
 */
package com.tencent.portfolio.tradex.hs.view

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.hardware.Camera
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment

import com.tencent.portfolio.log.PLog
import com.tencent.portfolio.log.PLogTag
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import com.tencent.portfolio.tradex.OCRHelper
import com.tencent.portfolio.tradex.hs.OCRMainTabActivity
import com.tencent.portfolio.tradex.hs.R
import com.tencent.portfolio.tradex.hs.account.utils.AccountUtils
import com.tencent.portfolio.tradex.hs.account.utils.CameraUtils
import com.tencent.portfolio.tradex.hs.interfaces.CameraResultListener
import com.tencent.portfolio.tradex.hs.util.TradeFileUtil
import com.tencent.portfolio.tradex.hs.util.TradeImageUtil
import com.tencent.portfolio.tradex.manager.TradeBroadcastCompat
import com.tencent.portfolio.tradex.report.BossMDUtils
import com.tencent.portfolio.tradex.util.TradeRichTextUtil
import com.tencent.portfolio.transaction.account.ui.IDImageView
import com.tencent.portfolio.transaction.ui.TransactionProgressDialog
import com.tencent.portfolio.transaction.ui.TransactionPromptDialog
import com.tencent.qmethod.pandoraex.monitor.CameraMonitor

import java.io.File

class CameraFragment : Fragment(), Camera.PictureCallback, SurfaceHolder.Callback {
    /**
     * Screen states held in mState; the shutter, close button and back press each act differently
     * in REVIEW than in the other states.
     */
    private var STATE_INIT = 0
    private val STATE_PREVIEW = 1
    private val STATE_CAPURING = 2
    private val STATE_REVIEW = 3

    /**
     * Every path that releases the camera resets this to STATE_INIT, because setState returns
     * early when asked for the state it already holds. Without the reset, reopening the camera
     * would never start the preview.
     */
    private var mState = STATE_INIT

    private var mSurfaceView: SurfaceView? = null
    private var mOnOffView: ImageView? = null
    private var mCloseView: ImageView? = null
    private var mTakePicture: ImageView? = null
    private var mIndicatorView: IDImageView? = null
    private var mCamera: Camera? = null
    private var mFlashLightOn: Boolean = false
    /**
     * Saved by surfaceCreated and reused by setUserVisibleHint to attach a newly opened camera; it
     * stays null until the surface exists.
     */
    var mHolder: SurfaceHolder? = null
    /**
     * The running HandleBitmap task; a new capture or onDestroy cancels it.
     */
    private var mAsyncTask: AsyncTask<*, *, *>? = null
    /**
     * File Uri of the last saved crop; set only when REVIEW is entered with a Uri, and passed to
     * the listener on confirm.
     */
    var mUrl: Uri? = null
    private var mCoverLeft: View? = null
    private var mCoverRight: View? = null
    private var mCoverTop: View? = null
    private var mCoverBottom: View? = null
    /**
     * Holds the chosen preview size first, then is overwritten with the chosen picture size, so
     * after setup it describes the picture size.
     */
    private var mCameraSize: Camera.Size? = null
    /**
     * Read from the launching intent, defaulting to true; used only for the first overlay. Later
     * updates use the activity's isCurrentSelectFront.
     */
    private var mIsIDPositive: Boolean = false
    private var mTipsView:TextView? = null
    private var mConverLayout:LinearLayout? = null
    private val backgroundColor = -0x7fd5d5d6 // translate black
    private var mConverRightLayout:RelativeLayout? = null
    private var mPreview:ImageView? = null
    /**
     * Set to true only by surfaceDestroyed when it released a camera, so that surfaceCreated
     * reopens the camera when the surface returns; nothing here sets it back to false.
     */
    var isUserCheckBackGround = false

    private var mListener: CameraResultListener? = null

    private var mSDReceiver: BroadcastReceiver? = null

    /**
     * Captured in onCreate so that HandleBitmap can resolve the output file from its background
     * thread.
     */
    var mContext : Context? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = context
    }

    /**
     * Visible: checks storage, resets to INIT so the later setState(PREVIEW) is not skipped, opens
     * the camera on the saved holder, refreshes the overlay for the selected side and reports the
     * page. Hidden: releases the camera.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // If storage is not ready, checkSDCard has already shown a dialog that finishes the
            // activity, so the camera is not opened.
            if (!checkSDCard()) {
                return
            }
            OCRHelper.canStartScanSurface = false
            mState = STATE_INIT
            openCameraPreview(mHolder)
            // Requires an attached OCRMainTabActivity; the !! throws if the fragment is detached.
            val active = activity as OCRMainTabActivity?
            updateCameraUi(active!!.isCurrentSelectFront)
            BossMDUtils.reportEventWithContext(context, "trade.apply.open.idcard.camera")
            BossMDUtils.reportPageWithContext(context, "trade.apply.open.idcard.camera")
            uploadStartCamera()
        } else {
            releaseCamera()
        }
    }

    /**
     * Reports which ID side is being captured, using the same flag as the overlay.
     */
    private fun uploadStartCamera() {
        val active = activity as OCRMainTabActivity?
        if (active!!.isCurrentSelectFront) {
            BossMDUtils.report("trade.apply.camera.type.front")
        } else {
            BossMDUtils.report("trade.apply.camera.type.back")
        }
    }

    /**
     * Does nothing when no camera is open; otherwise stops the preview, releases the camera and
     * resets the state so the next open can enter PREVIEW.
     */
    private fun releaseCamera() {
        val camera = mCamera
        if (camera != null) {
            camera.stopPreview()
            camera.release()
            mCamera = null
            mState = STATE_INIT
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is bound to this fragment's lifecycle. In REVIEW, back throws away the
        // shown photo and returns to the live preview; in any other state it closes the activity.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (mState == STATE_REVIEW) {
                        setState(STATE_PREVIEW, null)
                    } else {
                        activity?.finish()
                    }
                }
            }
        )
    }

    /**
     * key back or touch cancel
     */
    protected fun onProgressDialogCancel() {
        activity?.finish()
    }

    /**
     * Creates the dialog on first use and reuses it afterwards; cancelling it, by key or touch,
     * also finishes the activity.
     */
    fun showTransactionProgressDialog(type: Int) {
        if (mTransactionProgressDialog == null) {
            mTransactionProgressDialog = TransactionProgressDialog.createDialog(context)
            mTransactionProgressDialog?.setOnCancelListener { dialog: DialogInterface ->
                dialog.cancel()
                onProgressDialogCancel()
            }
        }
        mTransactionProgressDialog?.setProgressDialogType(type)
        mTransactionProgressDialog?.show()
    }

    /**
     * Created lazily by showTransactionProgressDialog and dismissed when the crop finishes or the
     * fragment is destroyed.
     */
    private var mTransactionProgressDialog: TransactionProgressDialog? = null

    /**
     * Does nothing if the dialog was never created or is not showing.
     */
    fun dismissTransactionProgressDialog() {
        val dialog = mTransactionProgressDialog
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
    }

    /**
     * Cancelling the pending crop task with AsyncTask.cancel means its onPostExecute is not
     * delivered, so no state change reaches the destroyed fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismissTransactionProgressDialog()
        TradeBroadcastCompat.unregisterReceiver(context, mSDReceiver)
        mSDReceiver = null
        mAsyncTask?.cancel(true)
    }

    /**
     * Reapplies the settings from openCameraPreview to the open camera and then starts the
     * preview. It is called on surfaceChanged and after each flash toggle, so it also restarts the
     * preview. Unlike the open path, it sets the "orientation" parameter and does not touch
     * display orientation or the preview surface. Any exception reports code 10005 and finishes
     * the activity.
     */
    private fun updateCameraParams() {
        try {
            if (mCamera != null) {
                val camera = mCamera
                val parameters = camera?.parameters
                if (parameters != null) {
                    parameters.pictureFormat = ImageFormat.JPEG

                    // Torch mode keeps the light on during preview, not just during the shot.
                    if (mFlashLightOn) {
                        parameters.flashMode = Camera.Parameters.FLASH_MODE_TORCH
                    } else {
                        parameters.flashMode = Camera.Parameters.FLASH_MODE_OFF
                    }

                    // Prefers continuous-picture focus, then continuous-video, else fixed; if the
                    // camera reports no focus list, the focus mode is left unchanged.
                    val focusModes = parameters.supportedFocusModes
                    if (focusModes != null) {
                        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                            parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                        } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                            parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
                        } else {
                            parameters.focusMode = Camera.Parameters.FOCUS_MODE_FIXED
                        }
                    }

                    parameters["orientation"] = "portrait"
                    val cameraSizes = parameters.supportedPreviewSizes
                    val width = mSurfaceView!!.measuredWidth
                    val height = mSurfaceView!!.measuredHeight
                    // Sizes are matched against the surface view's measured size, so the result
                    // depends on the view having been laid out.
                    mCameraSize = CameraUtils.pickPreviewSize(cameraSizes, width, height, false)
                    mCameraSize?.let {
                        parameters.setPreviewSize(it.width, it.height)
                    }
                    val pictureSizes = parameters.supportedPictureSizes
                    // Picture sizes fall back to the preview sizes when the camera lists none.
                    mCameraSize = CameraUtils.pickBestSize(
                        if (pictureSizes != null && pictureSizes.size > 0) pictureSizes else parameters.supportedPreviewSizes,
                        width,
                        height
                    )
                    mCameraSize?.let {
                        parameters.setPictureSize(it.width, it.height)
                    }
                }
                mCamera?.parameters = parameters
                mCamera?.startPreview()
                // The camera's own autofocus is cancelled right after the preview starts.
                mCamera?.cancelAutoFocus()
            }
        } catch (e: Exception) {
            PLog.d(PLogTag.TRADE_LOG, "updateCameraParams: $e")
            if (activity != null) {
                (activity as OCRMainTabActivity?)!!.setCallBackAndFinish("10005", "相机拍照异常")
                activity?.finish()
            }
        }
    }

    /**
     * Returns a new, separate fragment; as a member function, it must be called on an existing
     * instance.
     */
    fun getInstance() = CameraFragment()

    /**
     * Returns true when external storage is ready. Otherwise it shows a prompt whose button or
     * cancel finishes the activity, and returns false. The SD receiver calls it again on every
     * media broadcast, so a prompt can appear each time storage changes.
     */
    private fun checkSDCard(): Boolean {
        if (AccountUtils.isExternalStorageReady()) {
            return true
        }

        val dialog = TransactionPromptDialog.createDialog(context)
            .setPromptContent(getString(R.string.trade_permission_tips))
            .setPositiveBtn(
                "确定"
            ) { activity?.finish() }

        dialog.setOnCancelListener { dialogInterface ->
            dialogInterface.cancel()
            activity?.finish()
        }

        dialog.show()
        return false
    }

    /**
     * The receiver object is created once and kept for unregistering in onDestroy. The media
     * actions carry file-scheme data, so the filter needs the "file" scheme or none of them would
     * match.
     */
    fun registerSDReceiver() {
        if (mSDReceiver == null) {
            mSDReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    checkSDCard()
                }
            }
        }

        val filter = IntentFilter(Intent.ACTION_MEDIA_MOUNTED)
        filter.priority = 1000
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED)
        filter.addAction(Intent.ACTION_MEDIA_REMOVED)
        filter.addAction(Intent.ACTION_MEDIA_SHARED)
        filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL)
        filter.addAction(Intent.ACTION_MEDIA_SCANNER_STARTED)
        filter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED)
        filter.addDataScheme("file")
        TradeBroadcastCompat.registerReceiver(context, mSDReceiver, filter)
    }

    /**
     * Only binds the views here; the click listeners and surface callback are wired in initView
     * once the view exists.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_camera_identity_layout, container, false)

        mSurfaceView = view.findViewById(R.id.account_camera_preview_surface_view)
        mIndicatorView = view.findViewById(R.id.id_imageview_indicator)
        mOnOffView = view.findViewById(R.id.flash_light_onoff_iv)
        mCloseView = view.findViewById(R.id.account_photographid_close)
        mTakePicture = view.findViewById(R.id.account_photographid_takepicture)

        mCoverLeft = view.findViewById(R.id.v_cover_left)
        mCoverRight = view.findViewById(R.id.v_cover_right)
        mCoverTop = view.findViewById(R.id.v_cover_top)
        mCoverBottom = view.findViewById(R.id.v_cover_bottom)
        mTipsView = view.findViewById(R.id.tv_tips_camera_action)
        mConverLayout = view.findViewById(R.id.ll_coverlayer)
        mConverRightLayout = view.findViewById(R.id.rl_cover_right)
        mPreview = view.findViewById(R.id.iv_review_image)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Order matters. The receiver and overlay are set up before the listeners, and the surface
     * callback is added last so that surfaceCreated can find every view already bound.
     */
    private fun initView() {
        registerSDReceiver()
        mIsIDPositive = activity?.intent?.getBooleanExtra("is_id_positive", true) ?: true

        mIndicatorView!!.setRatioIdWidthlength(0.636)
        showCameraPreviewBackGround(mIsIDPositive)

        // Flips the flash flag, redraws its icon and pushes the new flash mode to the camera
        // through updateCameraParams.
        mOnOffView!!.setOnClickListener {
            mFlashLightOn = !mFlashLightOn
            updateFlashLightUI()
            updateCameraParams()
        }

        // In REVIEW the close button discards the photo and goes back to the preview; otherwise it
        // closes the activity.
        mCloseView!!.setOnClickListener {
            if (mState == STATE_REVIEW) {
                setState(STATE_PREVIEW, null)
            } else {
                if (activity != null) {
                    activity!!.finish()
                }
            }
        }

        // The shutter has two roles: in REVIEW it confirms the saved photo, and otherwise it takes
        // a new one.
        mTakePicture!!.setOnClickListener {
            if (mState == STATE_REVIEW) {
                // Pop up result
                mListener!!.cameraResult(mUrl, 0)
                setState(STATE_PREVIEW, null)
            } else {
                // Take photo
                try {
                    if (mCamera != null) {
                        // CAPTURING disables the shutter before the asynchronous capture, so a
                        // second tap cannot start another takePicture.
                        setState(STATE_CAPURING, null)
                        val camera = mCamera
                        if (camera != null) {
                            // This fragment is passed as the last callback, so the JPEG arrives in
                            // onPictureTaken.
                            CameraMonitor.takePicture(camera, null, null, null, this@CameraFragment)
                        }
                    }
                } catch (e: Exception) {
                    if (activity != null) {
                        (activity as OCRMainTabActivity?)!!.setCallBackAndFinish("10005", "相机拍照异常")
                        activity?.finish()
                    }
                }
            }
        }

        mSurfaceView!!.isFocusable = true
        mSurfaceView!!.isFocusableInTouchMode = true
        val surfaceHolder = mSurfaceView!!.holder
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
        surfaceHolder.setKeepScreenOn(true)
        // From here on, surfaceCreated, surfaceChanged and surfaceDestroyed drive opening,
        // configuring and releasing the camera.
        surfaceHolder.addCallback(this)
        updateFlashLightUI()
    }

    /**
     * 根据扫描是否为正面展示不一样的外层背景
     *
     * @param positive : 是否为身份证人像面（正面）
     */
    private fun showCameraPreviewBackGround(positive:Boolean){
        // Chooses the overlay drawable and tip text for the selected side; the named part of the
        // tip is highlighted in the skin's orange color.
        if(positive){
            mIndicatorView!!.setBackgroundResource(R.drawable.ocr_front_preview_background_camera)
            mTipsView!!.setText(TradeRichTextUtil.getSpannableString("请将身份证人像面放入此区域，并拍照","人像面",SkinResourcesUtils.getColor(R.color.trade_color_orange)))
        }else{
            mIndicatorView!!.setBackgroundResource(R.drawable.ocr_back_preview_background_camera)
            mTipsView!!.setText(TradeRichTextUtil.getSpannableString("请将身份证国徽面放入此区域，并拍照","国徽面",SkinResourcesUtils.getColor(R.color.trade_color_orange)))
        }
    }

    /**
     * The icon is picked from mFlashLightOn alone, so it must be refreshed after every toggle.
     */
    private fun updateFlashLightUI() {
        if (mFlashLightOn) {
            mOnOffView!!.setImageResource(R.drawable.ocr_close_light)
        } else {
            mOnOffView!!.setImageResource(R.drawable.ocr_start_light)
        }
    }

    /**
     * The first open comes from setUserVisibleHint. This reopens the camera only when
     * surfaceDestroyed released one earlier and the page is currently visible.
     */
    override fun surfaceCreated(surfaceHolder: SurfaceHolder) {
        mHolder = surfaceHolder
        PLog.d(PLogTag.TRADE_LOG, "surfaceCreated----: ")
        // reopen the camera when the surface comes back after having been destroyed
        if(isUserCheckBackGround && userVisibleHint){
            openCameraPreview(mHolder)
        }
    }

    /**
     * Computes the display rotation for the camera. Example: a back camera with orientation 90 and
     * display ROTATION_0 gives (90 - 0 + 360) % 360 = 90. A front camera with orientation 270 and
     * ROTATION_90 gives (270 + 90) % 360 = 0, which is then mirrored to (360 - 0) % 360 = 0. An
     * unknown rotation counts as 0 degrees.
     */
    fun getCorrectCameraOrientation(info: Camera.CameraInfo, camera: Camera?): Int {
        val rotation = (context as Activity?)!!.windowManager.defaultDisplay.rotation
        var degrees = 0
        when (rotation) {
            Surface.ROTATION_0 -> degrees = 0
            Surface.ROTATION_90 -> degrees = 90
            Surface.ROTATION_180 -> degrees = 180
            Surface.ROTATION_270 -> degrees = 270
        }

        var result: Int

        // front-facing
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360
            result = (360 - result) % 360
        } else {
            // back-facing
            result = (info.orientation - degrees + 360) % 360
        }
        return result
    }

    /**
     * Opens a camera through CameraMonitor.open, sets format, flash, focus, preview size and
     * picture size, fixes the display rotation at 90 and attaches the holder. It does not start
     * the preview itself; setState(PREVIEW) does, so callers reset mState to INIT first. On
     * failure it releases the camera and reports code 10004 without finishing.
     */
    fun openCameraPreview(surfaceHolder: SurfaceHolder?) {
        try {
            // 尝试去拿系统相机处理
            mCamera = CameraMonitor.open()
            if (mCamera != null) {
                val camera = mCamera
                val parameters = camera?.parameters
                if (parameters != null) {
                    parameters.pictureFormat = ImageFormat.JPEG

                    if (mFlashLightOn) {
                        parameters.flashMode = Camera.Parameters.FLASH_MODE_TORCH
                    } else {
                        parameters.flashMode = Camera.Parameters.FLASH_MODE_OFF
                    }

                    val focusModes = parameters.supportedFocusModes
                    if (focusModes != null) {
                        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                            parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                        } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                            parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
                        } else {
                            parameters.focusMode = Camera.Parameters.FOCUS_MODE_FIXED
                        }
                    }

                    val cameraSizes = parameters.supportedPreviewSizes
                    val width = mSurfaceView!!.measuredWidth
                    val height = mSurfaceView!!.measuredHeight
                    mCameraSize = CameraUtils.pickPreviewSize(cameraSizes, width, height, false)

                    mCameraSize?.let {
                        parameters.setPreviewSize(it.width, it.height)
                    }

                    val pictureSizes = parameters.supportedPictureSizes

                    mCameraSize = CameraUtils.pickBestSize(
                        if (pictureSizes != null && pictureSizes.size > 0) pictureSizes else parameters.supportedPreviewSizes,
                        width,
                        height
                    )

                    mCameraSize?.let {
                        parameters.setPictureSize(it.width, it.height)
                    }
                }

                mCamera?.parameters = parameters
                // The fixed 90-degree display rotation matches the 90-degree rotation HandleBitmap
                // applies to the captured JPEG, keeping the crop aligned with what the user saw.
                mCamera?.setDisplayOrientation(90)
                mCamera?.setPreviewDisplay(surfaceHolder)
            }
        } catch (e: Exception) {
            mCamera?.release()
            mCamera = null
            if (activity != null) {
                (activity as OCRMainTabActivity?)!!.setCallBackAndFinish("10004", "相机拍照异常")
            }
        }

        // PREVIEW is entered only if the camera survived setup; after a failure the screen stays
        // in its current state.
        if (mCamera != null) {
            setState(STATE_PREVIEW, null)
        }
    }

    /**
     * Runs after surfaceCreated with the real size, so sizes are chosen again here against the
     * laid-out view.
     */
    override fun surfaceChanged(surfaceHolder: SurfaceHolder, format: Int, width: Int, height: Int) {
        updateCameraParams()
    }

    /**
     * Releases the camera when the surface goes away, for example when the app is backgrounded. It
     * resets the state and sets the flag that lets surfaceCreated reopen the camera.
     */
    override fun surfaceDestroyed(surfaceHolder: SurfaceHolder) {
        val camera = mCamera
        if (camera != null) {
            camera.setPreviewCallback(null)
            camera.release()
            mCamera = null
            mState = STATE_INIT
            isUserCheckBackGround = true
        }
    }

    /**
     * Stops the preview, shows the progress dialog, cancels any earlier crop and turns the view
     * geometry into fractions of the surface view for HandleBitmap.
     */
    override fun onPictureTaken(bytes: ByteArray?, camera: Camera) {
        mCamera?.stopPreview()
        showTransactionProgressDialog(0)
        //cancel handle bitmap
        mAsyncTask?.cancel(true)
        // The indicator's position is made relative to the surface view by subtracting the two
        // on-screen locations.
        val location = IntArray(2)
        mIndicatorView!!.getLocationOnScreen(location)
        val surfacelocation = IntArray(2)
        mSurfaceView!!.getLocationOnScreen(surfacelocation)
        location[0] -= surfacelocation[0]
        location[1] -= surfacelocation[1]

        val _width = mIndicatorView!!.width
        val _height = mIndicatorView!!.height

        var w = _width.toFloat()
        var h = _height.toFloat()

        // Margins of 5% of the frame width and 2.5% of its height are clamped to the space left of
        // and above the frame.
        var dw = 0.05f * w
        var dh = 0.025f * h
        if (dw > location[0]) {
            dw = location[0].toFloat()
            dh = dw * h / w
        }
        if (dh > location[1]) {
            dh = location[1].toFloat()
        }

        // Example: a 1080x1920 surface with a 972x618 frame at (54, 600) and a 54-wide left cover
        // gives dh = 15.45. That yields a width fraction of 972/1080 = 0.9, a top fraction of (600
        // - 15.45)/1920 ≈ 0.3045, a height/width ratio of about 0.636 and a left fraction of
        // 54/1080 = 0.05.
        w /= mSurfaceView!!.width.toFloat()
        h = (location[1] - dh) / mSurfaceView!!.height.toFloat()
        val RATIO: Float = _height.toFloat() / _width.toFloat()
        dw = mCoverLeft!!.width.toFloat() / mSurfaceView!!.width.toFloat()
        // The second argument passed to the task is the left-cover fraction, which HandleBitmap
        // uses as the x start of the crop.
        dh = dw

        //handle the bitmap
        mAsyncTask = HandleBitmap().execute(bytes, dh, h, w, RATIO)
    }

    /**
     * Returns early when the state is unchanged. PREVIEW restarts the camera preview, restores the
     * dimmed covers, hides the review image and resets the shutter icon. CAPTURING only disables
     * the shutter. REVIEW hides the frame, shows the image and turns the shutter into a padded
     * confirm button. obj is read only in REVIEW, and only when it is a Uri.
     */
    fun setState(state: Int, obj: Any?) {
        if (state == mState) {
            return
        }
        mState = state
        if (state == STATE_PREVIEW) {
            mCamera?.startPreview()
            mCamera?.cancelAutoFocus()
            mConverLayout!!.background = null
            mCoverLeft!!.setBackgroundColor(backgroundColor)
            mCoverTop!!.setBackgroundColor(backgroundColor)
            mCoverBottom!!.setBackgroundColor(backgroundColor)
            mCoverRight!!.setBackgroundColor(backgroundColor)
            mConverRightLayout!!.setBackgroundColor(backgroundColor)
            mOnOffView!!.visibility = View.VISIBLE
            mPreview!!.visibility = View.GONE
            mIndicatorView!!.visibility = View.VISIBLE
            mTakePicture!!.isEnabled = true
            mTakePicture!!.setImageResource(R.drawable.ic_capture_white)
            mTakePicture!!.setPadding(0, 0, 0, 0)
            mTakePicture!!.background = null
        } else if (state == STATE_CAPURING) {
            mTakePicture!!.isEnabled = false
        } else if (state == STATE_REVIEW) {
            mConverLayout!!.setBackgroundColor(-0xd5d5d6)
            mCoverLeft!!.background = null
            mCoverTop!!.background = null
            mCoverBottom!!.background = null
            mCoverRight!!.background = null
            mConverRightLayout!!.background = null
            mIndicatorView!!.visibility = View.GONE
            mPreview!!.visibility = View.VISIBLE
            // If obj is not a Uri, mUrl and the preview image keep their previous values.
            if (obj is Uri) {
                val url = obj
                mUrl = url
                mPreview!!.setImageURI(url)
            }
            mTakePicture!!.setImageResource(R.drawable.ic_checkmark_white)
            mTakePicture!!.setBackgroundResource(R.drawable.btn_bg_round_common)

            // Converts 5dp to pixels; at a density of 3 this gives 15px of padding.
            val padding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                5f,
                resources.displayMetrics
            ).toInt()
            mTakePicture!!.setPadding(padding, padding, padding, padding)
            mTakePicture!!.isEnabled = true
            mOnOffView!!.visibility = View.GONE
        }
    }

    fun setCameraListener(listener: CameraResultListener) {
        mListener = listener
    }

    /**
     * Refreshes the overlay for the chosen side and enters PREVIEW; if the state is already
     * PREVIEW, only the overlay changes.
     */
    fun startCameraBackGround(cameraFront: Boolean){
        updateCameraUi(cameraFront)
        setState(STATE_PREVIEW, null)
    }

    private fun updateCameraUi(cameraFront:Boolean){
        showCameraPreviewBackGround(cameraFront)
    }

    /**
     * Decodes, rotates, crops and saves the photo off the main thread, then reports the Uri back
     * on the main thread.
     */
    inner class HandleBitmap : AsyncTask<Any?, Void, Uri?>() {

        override fun onPostExecute(uri: Uri?) {
            super.onPostExecute(uri)
            dismissTransactionProgressDialog()
            // A null uri means decoding or saving failed. The dialog is still dismissed, and the
            // screen returns to the preview instead of moving to review.
            if (uri == null) {
                setState(STATE_PREVIEW, null)
                return
            }
            // Asks the media scanner to index the saved file before the review is shown.
            context?.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
            val intent = Intent()
            intent.data = uri
            setState(STATE_REVIEW, uri)
        }

        /**
         * Recycles the source only when createBitmap returned a different object, because for an
         * unchanged transform it can return the same instance, which must stay usable.
         */
        fun rotaImageView(angle: Float, bitmap: Bitmap): Bitmap {
            val matrix = Matrix()
            //旋转图片 动作
            matrix.postRotate(angle)
            // 创建新的图片
            val resizedBitmap =
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
            if (resizedBitmap == bitmap) {
                return resizedBitmap
            }
            bitmap.recycle()
            return resizedBitmap
        }

        /**
         * Returns null for empty arguments or bytes that do not decode, so onPostExecute goes back
         * to the preview.
         */
        override fun doInBackground(vararg params: Any?): Uri? {
            var uri: Uri? = null
            var bitmap: Bitmap? = null
            if (params.isEmpty()) {
                return null
            }
            val paramsArr = params[0] as ByteArray
            val bitmapOld = BitmapFactory.decodeByteArray(paramsArr, 0, paramsArr.size)
            bitmapOld ?: return null
            // 根据相机方向 调整 旋转角度
            bitmap = rotaImageView(90f, bitmapOld)

            // The surface-view fractions are applied to the rotated picture. Continuing the
            // example with a 3024x4032 rotated bitmap: x = 151, y = 1227, width = 2721, height =
            // 2721 × 0.636 ≈ 1731.
            val x = bitmap.width * params[1] as Float
            val y = bitmap.height * params[2] as Float
            val nw = bitmap.width * params[3] as Float
            val top = y.toInt()
            val nh = nw * params[4] as Float
            // The crop height is capped at the bitmap height and, below, at the space left under
            // top; in the example 1227 + 1731 = 2958 fits within 4032, so 1731 is kept.
            val h = Math.min(bitmap.height, nh.toInt())
            val old = bitmap
            bitmap = Bitmap.createBitmap(
                old,
                x.toInt(),
                top,
                nw.toInt(),
                if (top + h > bitmap.height) bitmap.height - top else h
            )

            try {
                // The file name comes from the current time in milliseconds, so each capture
                // writes a new file.
                val strPath = "${System.currentTimeMillis()}.jpg"

                val file: File? = TradeFileUtil.getImageFile(mContext,strPath)
                TradeImageUtil.saveBitmapToPath(bitmap, file!!.absolutePath,strPath)
                uri = Uri.fromFile(file)
            } catch (e: Exception) {
                PLog.d(PLogTag.TRADE_LOG, "相机拍照格式化异常:$e" + "uri:$uri")
                if (activity != null) {
                    (activity as OCRMainTabActivity?)!!.setCallBackAndFinish("10006", "相机拍照格式化异常")
                    activity?.finish()
                }
            } finally {
                // Both the rotated and the cropped bitmaps are freed once the file is written;
                // only the saved file carries the result onward.
                bitmap?.recycle()
                old?.recycle()
            }
            return uri
        }
    }

    companion object {
        private val TAG = CameraFragment::class.java.simpleName
    }
}
