/*
 * Runs a bank card scan screen in two ways. In the first, each camera preview frame is cropped to
 * the overlay's mask rectangle and fed into BankCardOCRApi; the registered listener updates the
 * tip text and, on success, opens TradeBankCardScanResultActivity. In the second, a gallery image
 * is picked, stops the camera, is shown in place of the preview, and is sent together with the
 * page-info JSON to a server check through TradeBankCardOCRPresenter. Both paths open the result
 * screen with RC_PREVIEW: an OK result is handed back to this screen's caller and closes it, while
 * a cancel restarts scanning. isInterceptStartPreview keeps onResume from restarting the camera
 * while a picked image is handled, and isPopWindowShowing keeps the timeout dialog from opening
 * again until restartScan clears it.
 */
package com.tencent.portfolio.tradex

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.hardware.Camera
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.get

import com.google.gson.Gson
import com.sensetime.sdk.ocr.BankCardOCRApi
import com.sensetime.sdk.ocr.model.BankCardInfo
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle
import com.tencent.basedesignspecification.dialog.builder.ContentStyle
import com.tencent.basedesignspecification.dialog.builder.TextImageMixedDialogBuilder
import com.tencent.basedesignspecification.dialog.interfaces.IDialogLifeCycleListener
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuItemClickListener
import com.tencent.foundation.connection.TPNetworkMonitor
import com.tencent.foundation.framework.TPActivityHelper
import com.tencent.foundation.framework.TPBaseActivity
import com.tencent.portfolio.log.PLog
import com.tencent.portfolio.log.PLogTag
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import com.tencent.portfolio.tradex.data.OrcResultData
import com.tencent.portfolio.tradex.interfaces.TradeQuickClickListener
import com.tencent.portfolio.tradex.listener.TradeBankCardScanListener
import com.tencent.portfolio.tradex.presenter.TradeBankCardOCRPresenter
import com.tencent.portfolio.tradex.report.BossMDUtils
import com.tencent.portfolio.tradex.safecontainer.request.QSSCRequestCallback
import com.tencent.portfolio.tradex.util.TradeCompat
import com.tencent.portfolio.tradex.util.TradeOcrBitmapUtils
import com.tencent.portfolio.tradex.util.TradeRichTextUtil
import com.tencent.portfolio.tradex.view.TradeBankCardCardOverlayView
import com.tencent.portfolio.tradex.view.TradeBankCardSenseCameraPreview
import com.tencent.portfolio.tradex.view.TradeBaseSenseCamera
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor

import org.json.JSONException
import org.json.JSONObject

/**
 * Implements Camera.PreviewCallback so that onPreviewFrame receives raw frames once onResume
 * registers this activity on mSenseCamera.
 */
class TradeBankCardOCRActivity : TPBaseActivity(), Camera.PreviewCallback {
    /**
     * Local path that TradeOcrBitmapUtils produces from the picked image; it is used for the
     * on-screen preview, the upload and the result screen.
     */
    private var mFilePath: String = ""
    /**
     * Read from the "host" key of the page-info JSON; optString yields "" when the key is absent,
     * so a missing host shows up as an empty string rather than null.
     */
    private var mHost: String? = ""
    /**
     * Stays null when the "param_page_info" extra is absent or is not valid JSON, and the server
     * check for picked images is then skipped.
     */
    private var mJsonObject: JSONObject? = null
    private lateinit var mOCRLayout: FrameLayout
    private lateinit var mScanView: TextView
    private lateinit var mAlbumView: TextView
    private lateinit var mScanTips: TextView
    private lateinit var mPreview: TradeBankCardSenseCameraPreview
    private lateinit var mOverLayoutPreview: TradeBankCardCardOverlayView
    private lateinit var mBackImageView: ImageView
    /**
     * Set after an image is picked so that the onResume following the picker does not restart the
     * camera; restartScan clears it.
     */
    private var isInterceptStartPreview = false
    private lateinit var mSenseCamera: TradeBaseSenseCamera
    /**
     * Set while the timeout dialog is up so that repeated timeouts only change the tip text.
     */
    private var isPopWindowShowing = false


    companion object {
        /**
         * Requested preview size passed to the camera builder in initData: 1280 wide by 960 high.
         */
        const val DEFAULT_PREVIEW_HEIGHT = 960
        const val DEFAULT_PREVIEW_WIDTH = 1280
        /**
         * Result code set for the caller when the camera preview fails to start.
         */
        const val RESULT_CODE_CAMERA_ERROR = 101
        const val RC_PICK_IMAGE_ACTIVITY = 111
        const val RC_PREVIEW = 112
        private const val TAG = "TradeBankCardOCRActivity"
    }

    /**
     * The order matters: initView must assign the lateinit views before initOcr writes mScanTips
     * and registers callbacks that touch them, and initData must build mSenseCamera before
     * onResume uses it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tradex_bankcard_ocr_shangtang_activity)
        initParams()
        initView()
        initOcr()
        initData()
    }

    /**
     * Any JSONException is only logged, which leaves mHost at "" and mJsonObject null.
     */
    private fun initParams() {
        val pageInfo = intent.getStringExtra("param_page_info")
        try {
            if (pageInfo != null) {
                mJsonObject = JSONObject(pageInfo)
                mHost = mJsonObject?.optString("host")
            }
        } catch (e: JSONException) {
            PLog.e(PLogTag.TRADE_LOG, Log.getStackTraceString(e))
        }

    }

    /**
     * Shows the initial highlighted tip, then registers a listener through which the scan SDK
     * reports status changes, results, UI refreshes and initialization failure.
     */
    private fun initOcr() {
        mScanTips.text = getSpanTips(
            getString(R.string.tradex_string_scan_bank_card_ready_text),
            getString(R.string.tradex_string_scan_light_card_front_text)
        )
        OCRHelper.initBankOCRScan(object : TradeBankCardScanListener {

            override fun onUpdateScanStatus(scanStatus: Int) {
                updateScanTips(scanStatus)
            }

            /**
             * 扫描完成之后会回调此函数，bankCardInfo中包含了扫描到的银行卡信息
             *
             * @param resultCode 扫描结果 0，代表扫描成功；-1 代表扫描超时。
             * @param bankCardInfo 结果对象，
             */
            override fun onResult(resultCode: Int, bankCardInfo: BankCardInfo?) {
                PLog.d(PLogTag.TRADE_LOG, "updateScanTips:$resultCode")
                when (resultCode) {
                    0 -> {
                        BossMDUtils.report("trade.apply.bankcard.scan.success")
                        // A success code that arrives with a null bankCardInfo opens nothing.
                        bankCardInfo?.let {
                            // Passes the card number, the JSON built by appendScanJson and the
                            // cropped image; the answer returns to onActivityResult under
                            // RC_PREVIEW.
                            TradeBankCardScanResultActivity().start(
                                this@TradeBankCardOCRActivity,
                                it.mNumber, appendScanJson(it).toString(),
                                it.mRoiImageData,
                                RC_PREVIEW
                            )
                        }
                    }
                    -1 -> {
                        mScanTips.text = getString(R.string.tradex_string_scan_bank_card_scan_timeout_retry_text)
                        // The timeout tip is written first, so it updates even when the dialog is
                        // already showing.
                        if (isPopWindowShowing) return

                        // 显示弹窗
                        isPopWindowShowing = true
                        alertPopWindowTips()
                    }
                    else -> {
                    }
                }
            }

            override fun refreshUi() {
                // Restarts recognition in the SDK without touching the camera preview.
                BankCardOCRApi.start()
            }

            override fun initFailed() {
                // Reports the failure with its code and message before finishing, so the screen
                // never runs without an initialized scanner.
                TradeCompat.finishWithException(
                    this@TradeBankCardOCRActivity, "13001", "商汤银行卡初始化异常"
                )
                finish()
            }

        })
    }

    private fun initData() {
        // Built once here and reused by every onResume, including the calls that restartScan
        // makes.
        mSenseCamera = TradeBaseSenseCamera.Builder(this)
            .setRequestedPreviewSize(DEFAULT_PREVIEW_WIDTH, DEFAULT_PREVIEW_HEIGHT)
            .build()

        /*保持屏幕常亮*/
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        //上报曝光打点
        BossMDUtils.report("trade.apply.bankcard.start.scan")
    }

    private fun initView() {
        mScanTips = findViewById(R.id.scan_status_tips)
        mPreview = findViewById(R.id.bank_card_camera_preview)
        mOverLayoutPreview = findViewById(R.id.over_layout_preview)
        mBackImageView = findViewById(R.id.back_btn)
        mScanView = findViewById(R.id.tv_scan_now)
        mAlbumView = findViewById(R.id.navigationbar_album)
        mOCRLayout = findViewById(R.id.bank_ocr_content)
        // Invoked when the preview cannot start; the isFinishing check avoids closing a screen
        // that is already going away.
        mPreview.setStartListener {
            setResult(RESULT_CODE_CAMERA_ERROR)
            if (!isFinishing) {
                closeActivity()
            }
        }
        mBackImageView.setOnClickListener { closeActivity() }
        mAlbumView.setOnClickListener(object : TradeQuickClickListener() {
            override fun onSingleClick() {
                pickImage()
            }
        })

        // The button is hidden again here and made visible only by onRecognizeFailed.
        mScanView.setOnClickListener {
            mScanView.visibility = View.GONE
            restartScan()
        }
    }


    /**
     * Builds the payload for a camera scan with retcode "0", retmsg "ok" and an ocr_info object;
     * valid_date is always empty. The number rectangle becomes x/y/width/height, for example left
     * 40, top 300, right 640, bottom 360 gives x 40, y 300, width 600, height 60. If a put throws,
     * the exception is logged and the object is returned with whatever was added before it.
     */
    private fun appendScanJson(bankCardInfo: BankCardInfo): JSONObject {
        val jsonResult = JSONObject()
        try {
            jsonResult.put("retcode", "0")
            jsonResult.put("retmsg", "ok")

            val orcInfo = JSONObject()
            val card_no_coord = JSONObject()
            card_no_coord.put("x", bankCardInfo.mNumberRect.left)
            card_no_coord.put("y", bankCardInfo.mNumberRect.top)
            card_no_coord.put("width", bankCardInfo.mNumberRect.right - bankCardInfo.mNumberRect.left)
            card_no_coord.put("height", bankCardInfo.mNumberRect.bottom - bankCardInfo.mNumberRect.top)

            orcInfo.put("card_no_coord", card_no_coord)
            orcInfo.put("card_no", bankCardInfo.mNumber)
            orcInfo.put("bank_name", bankCardInfo.mBankName)
            orcInfo.put("bank_code", bankCardInfo.mBankCode)
            orcInfo.put("valid_date", "")
            orcInfo.put("card_no_image", bankCardInfo.mRoiImageData)

            jsonResult.put("ocr_info", orcInfo)
        } catch (e: Exception) {
            PLog.d(
                PLogTag.TRADE_LOG, "扫描数据拼接Json数据异常" + e
            )
        }

        return jsonResult
    }

    /**
     * Maps SDK status codes to tip texts; 70 and 71 share one tip, and any code not listed leaves
     * the current text unchanged.
     */
    private fun updateScanTips(scanStatusCode: Int) {
        Log.e("TradeBankCardOCRActivity", "updateScanTips: " + scanStatusCode )
        when (scanStatusCode) {
            62 -> {
                mScanTips.text = getSpanTips(
                    getString(R.string.tradex_string_scan_bank_card_ready_text),
                    getString(R.string.tradex_string_scan_light_card_front_text)
                )
            }
            67 -> {
                mScanTips.text = getSpanTips(
                    getString(R.string.tradex_string_scan_bank_card_show_all_text),
                    getString(R.string.tradex_string_scan_light_all_text)
                )
            }
            68 -> {
                mScanTips.text = getString(R.string.tradex_string_scan_bank_card_remove_hide_text)
            }
            69 -> {
                mScanTips.text = getSpanTips(
                    getString(R.string.tradex_string_scan_bank_card_keep_stand_text),
                    getString(R.string.tradex_string_scan_light_keep_text)
                )
            }
            70,
            71
            -> {
                mScanTips.text = getSpanTips(
                    getString(R.string.tradex_string_scan_bank_card_light_text),
                    getString(R.string.tradex_string_scan_light_environment_text)
                )
            }
            60 -> {
                mScanTips.text = getSpanTips(
                    getString(R.string.tradex_string_scan_bank_card_checking_text),
                    getString(R.string.tradex_string_scan_light_target_region_text)
                )
            }
        }
    }

    /**
     * Colors the first occurrence of tips inside content orange; for content "abcdef" and tips
     * "cd", the span covers indices 2 to 4.
     */
    private fun getSpanTips(content: String, tips: String): CharSequence {
        return TradeRichTextUtil.getSpannableString(
            content,
            content.indexOf(tips),
            content.indexOf(tips) + tips.length,
            SkinResourcesUtils.getColor(R.color.trade_color_orange)
        )
    }

    /**
     * The picked image comes back in onActivityResult under RC_PICK_IMAGE_ACTIVITY, and
     * handlePickImage processes it only on RESULT_OK.
     */
    private fun pickImage() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        startActivityForResult(intent, RC_PICK_IMAGE_ACTIVITY)
        BossMDUtils.report("trade.apply.bankcard.scan.photo")
    }

    /**
     * MethodMonitor is notified before the superclass handles the result. Result codes other than
     * those handled below are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            RC_PICK_IMAGE_ACTIVITY ->
                // Make sure the request was successful
                if (resultCode == Activity.RESULT_OK) {
                    handlePickImage(data)
                }
            RC_PREVIEW ->
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // Copies the result screen's intent as this activity's result; this
                        // overrides the result 0 that onPause sets when the result screen opens.
                        setResult(Activity.RESULT_OK, Intent(data))
                        TPActivityHelper.closeActivity(this)
                    }
                    Activity.RESULT_CANCELED -> restartScan()
                }
        }
    }

    /**
     * Android delivers onActivityResult before onResume, so setting isInterceptStartPreview here
     * keeps the camera off while the picked image is checked. The picture is shown in place of the
     * preview only on API levels above M (23). A null intent or URI leaves only the "checking"
     * tip.
     */
    private fun handlePickImage(data: Intent?) {
        mScanTips.text = getSpanTips(
            getString(R.string.tradex_string_scan_bank_card_check_server_text),
            getString(R.string.tradex_string_scan_bank_card_check_server_light_text)
        )
        val selectedImage = data?.data
        selectedImage?.let { uri ->
            mFilePath = TradeOcrBitmapUtils.handlePickBitmap(this@TradeBankCardOCRActivity, uri)
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                showPreViewFromSelectPic(mFilePath)
            }
            mPreview.stop()
            isInterceptStartPreview = true
            val jsonObject = mJsonObject
            // The server check needs both a non-empty host and the page JSON; an empty host only
            // shows a parameter error tip.
            if (!TextUtils.isEmpty(mHost) && jsonObject != null) {
                // 0: no network connection
                if (TPNetworkMonitor.getNetworkType() == 0) {
                    onNetError()
                    return
                }

                TradeBankCardOCRPresenter.requestServerToCheckBankCard(
                    mFilePath,
                    mHost,
                    jsonObject,
                    object : QSSCRequestCallback<OrcResultData> {
                        // The raw response string is parsed again with Gson rather than using
                        // result. Success requires retcode "0" (case-insensitive) and an ocrInfo
                        // with a non-empty cardNo; any other outcome shows the failure tip.
                        override fun onSuccess(data: String?, result: OrcResultData?) {
                            val resultData = Gson().fromJson(data, OrcResultData::class.java)
                            if ("0".equals(resultData.retcode, ignoreCase = true)) {
                                if (resultData.ocrInfo == null ||
                                    TextUtils.isEmpty(resultData.ocrInfo!!.cardNo)
                                ) {
                                    onRecognizeFailed()
                                    return
                                }
                                if (mJsonObject == null) {
                                    return
                                }
                                //上报图片识别成功
                                BossMDUtils.report("trade.apply.bankcard.scan.photo.success")
                                // The raw response string itself is forwarded as the result
                                // screen's JSON, together with the server's card image and the
                                // local file path.
                                data?.let {
                                    TradeBankCardScanResultActivity().start(
                                        this@TradeBankCardOCRActivity,
                                        resultData.ocrInfo!!.cardNo,
                                        it,
                                        resultData.ocrInfo!!.cardNoImage,
                                        mFilePath,
                                        RC_PREVIEW
                                    )
                                }
                            } else {
                                onRecognizeFailed()
                            }
                        }

                        // Every request error, whatever errCode is, ends in the same failure UI.
                        override fun onError(errCode: Int, errMsg: String?) {
                            PLog.d(PLogTag.TRADE_LOG, "onError: ")
                            onRecognizeFailed()
                        }
                    })
            } else if (TextUtils.isEmpty(mHost)) {
                showErrorTips("参数错误")
            }
        }
    }

    /**
     * Lays the picture over the mask area. The height is the mask's bottom minus its top, and the
     * left, right and top margins come from the mask's left and top; for example, a mask with left
     * 60, top 400 and bottom 780 gives height 380 and side margins of 60. FIT_XY stretches the
     * bitmap to fill that box.
     */
    private fun showPreViewFromSelectPic(filePath: String?) {
        val previewRect: Rect = mOverLayoutPreview.maskBounds

        //显示ocr
        val imageView = ImageView(context)
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            previewRect.bottom - previewRect.top
        )
        layoutParams.rightMargin = previewRect.left
        layoutParams.leftMargin = previewRect.left
        layoutParams.topMargin = previewRect.top
        imageView.layoutParams = layoutParams
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        imageView.setImageBitmap(BitmapFactory.decodeFile(filePath))

        // Clears earlier ImageView children so that a new pick does not stack on top of the
        // previous one.
        removeImageChild(mOCRLayout)

        mOCRLayout.addView(imageView)
    }

    /**
     * A null layout counts as having zero children, so nothing is removed.
     */
    private fun removeImageChild(bankOcrContent: FrameLayout?) {
        val childCount: Int = bankOcrContent?.childCount ?: 0
        for (i in 0 until childCount) {
            if (bankOcrContent?.get(i) is ImageView) bankOcrContent.removeViewAt(i)
        }
    }

    /**
     * Can be reached from the request callback, so the text and visibility changes are posted with
     * runOnUiThread. On the UI thread, the inner runOnUiThread in showErrorTips runs at once, so
     * the tip view ends up showing spicStr.
     */
    private fun onRecognizeFailed() {
        mOverLayoutPreview.initViews() //回归状态

        val spicStr = getSpanTips(
            getString(R.string.tradex_string_scan_bank_card_check_error_text),
            getString(R.string.tradex_string_scan_bank_card_check_error_light_text)
        )

        runOnUiThread {
            showErrorTips("识别失败，请稍后重试")
            mScanView.visibility = View.VISIBLE
            mScanTips.text = spicStr
        }
    }

    private fun onNetError() {
        showErrorTips("网络异常，请确认网络连接正常后重试")
    }

    private fun showErrorTips(tips: String) {
        showTips(tips, R.color.trade_color_orange)
    }

    /**
     * Empty strings are dropped; otherwise the text is set on the UI thread.
     */
    private fun showTips(tips: String, textColor: Int) {
        if (TextUtils.isEmpty(tips)) return

        runOnUiThread { mScanTips.text = tips }
    }

    private fun closeActivity() {
        TPActivityHelper.closeActivity(this)
    }

    fun start(activity: Activity) {
        val intent = Intent(activity, TradeBankCardOCRActivity::class.java)
        activity.startActivity(intent)
    }

    /**
     * The scan animation starts on every resume, but the camera starts only when
     * isInterceptStartPreview is false. A start failure reports code 13002 and finishes the
     * screen. restartScan also calls this method directly to bring the camera back.
     */
    override fun onResume() {
        super.onResume()
        mOverLayoutPreview.startScanAnimation()
        if (isInterceptStartPreview) return

        try {
            mPreview.start(mSenseCamera)
            mSenseCamera.setPreviewCallback(this)
        } catch (e: Exception) {
            e.printStackTrace()
            PLog.d(PLogTag.TRADE_LOG, "银行卡OCR：SDK启动异常" + e)
            TradeCompat.finishWithException(
                this@TradeBankCardOCRActivity, "13002", "商汤银行卡启动异常"
            )
            finish()
        }

    }

    /**
     * Releases the scan SDK once the screen is gone; restartScan relies on it staying alive until
     * then.
     */
    override fun onDestroy() {
        super.onDestroy()
        BankCardOCRApi.destroy()
    }

    /**
     * The preview is stopped and released on each pause, so each resume has to start it again.
     * Result 0 equals Activity.RESULT_CANCELED and remains the answer unless a later setResult
     * overrides it.
     */
    override fun onPause() {
        super.onPause()
        mPreview.stop()
        mPreview.release()
        setResult(0)
        mOverLayoutPreview.stopScanAnimation()
    }

    /**
     * The preview size is read on each frame, and the mask bounds are converted into
     * camera-preview coordinates so the SDK analyzes only the card area. A frame with a null
     * camera, null parameters or a null preview size is skipped.
     */
    override fun onPreviewFrame(data: ByteArray?, camera: Camera?) {
        camera?.parameters?.previewSize?.let {
            val height = it.height
            val width = it.width
            val rect = mPreview.convertViewRectToCameraPreview(mOverLayoutPreview.maskBounds)
            BankCardOCRApi.input(data, 3, width, height, 1, rect)
        }
    }

    /**
     * Button handler of the timeout dialog: restarts scanning and reports that the user chose to
     * continue.
     */
    var bankCardScanTimeout: IDialogMenuItemClickListener = IDialogMenuItemClickListener { _, _ ->
        restartScan()
        BossMDUtils.report("trade.apply.bankcard.scan.fail_pop_continue")
    }

    /**
     * Builds the timeout dialog with its highlighted content, the timeout title and a single
     * "重新扫描" button wired to bankCardScanTimeout, then reports the exposure and shows it.
     */
    private fun alertPopWindowTips() {

        //显示一个dialog弹窗
        val contentStr = getString(R.string.tradex_string_scan_bank_card_dialog_text)
        val spanText = getString(R.string.tradex_string_scan_bank_card_dialog_light_text)
        val spicStr = TradeRichTextUtil.getSpannableString(
            contentStr,
            contentStr.indexOf(spanText),
            contentStr.indexOf(spanText) + spanText.length,
            SkinResourcesUtils.getColor(R.color.trade_color_orange)
        )
        val tradeAlertDialog =
            TextImageMixedDialogBuilder.Builder(this, true, ContentStyle.MultiLine, BottomMenuStyle.Single)
                .setContentSpan(spicStr)
                .setCenterText("重新扫描")
                .setImageRes(TradeOcrBitmapUtils.getDialogImage(context, true))
                .setImageEnabled(false)
                .setMenuItemClickListener(bankCardScanTimeout)
                .setLifeCycleListener(null as IDialogLifeCycleListener?)
                .setTitle(getString(R.string.tradex_string_scan_bank_card_scan_timeout_title_text))
                .build().build()

        if (tradeAlertDialog.isShowing()) return

        BossMDUtils.report("trade.apply.bankcard.scan.fail_pop")
        tradeAlertDialog.show()
    }

    /**
     * The order matters: the dialog flag is cleared, the SDK is reset and started, any picked
     * image is removed, and isInterceptStartPreview is cleared before onResume so the camera
     * preview and frame callback start again.
     */
    private fun restartScan() {
        isPopWindowShowing = false
        BankCardOCRApi.reset()
        BankCardOCRApi.start()
        removeImageChild(mOCRLayout)
        isInterceptStartPreview = false
        onResume()
    }
}
