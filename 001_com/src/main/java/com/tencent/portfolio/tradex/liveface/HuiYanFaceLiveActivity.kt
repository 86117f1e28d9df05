/*
 * Runs one face-liveness session from a request passed in by the caller, shows loading and result
 * screens, and returns exactly one result to that caller. open() starts the activity for a result
 * with a serialized FaceLiveRequest. onCreate parses the request, builds the UI and starts an
 * attempt through HuiYanFaceLiveDelegate. Each attempt increments attemptEpoch and gets an
 * EpochAwareCallback tagged with that value, so events from superseded attempts are ignored once
 * they reach the main thread. Every exit goes through deliverResult, where resultDelivered lets
 * only the first result through: RESULT_OK with to_h5, RESULT_CANCELED with a message or demote
 * extras, or code 2 for ID-card upload.
 */
package com.tencent.portfolio.tradex.liveface

import com.tencent.portfolio.R
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.tencent.foundation.framework.StatusBarCompat
import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.tradex.model.FaceLiveRequest
import com.tencent.portfolio.tradex.report.BossMDUtils
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class HuiYanFaceLiveActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "HuiYanFaceLiveActivity"

        /**
         * Key for the cancel message in the result Intent; deliverCancel puts it only when the
         * message is non-empty.
         */
        const val EXTRA_MESSAGE = "message"

        /**
         * Key for the success payload; handleSuccess always sets it, using an empty string when
         * the value is null.
         */
        const val EXTRA_TO_H5 = "to_h5"

        /**
         * Read back with getSerializableExtra, so the request has to travel as a Serializable
         * extra.
         */
        private const val EXTRA_REQUEST = "qs_huiyan_request"

        /**
         * How long the success screen stays up before the OK result is returned.
         */
        private const val SUCCESS_DELAY_MS = 600L

        @JvmStatic
        fun open(activity: Activity, request: FaceLiveRequest, requestCode: Int) {
            val intent = Intent(activity, HuiYanFaceLiveActivity::class.java)
            intent.putExtra(EXTRA_REQUEST, request)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Assigned only after parseRequest succeeds; every path that reads it runs after that point in
     * onCreate.
     */
    private lateinit var request: FaceLiveRequest

    private var isDarkSkin: Boolean = false

    private lateinit var rootView: View
    private lateinit var topTitle: TextView
    private lateinit var loadingContainer: LinearLayout
    private lateinit var loadingTip: TextView
    private lateinit var resultContainer: LinearLayout
    private lateinit var resultIcon: ImageView
    private lateinit var resultTitle: TextView
    private lateinit var resultSubtitle: TextView
    private lateinit var resultRetry: TextView
    private lateinit var resultUploadIdCard: TextView

    /**
     * Flipped once by deliverResult's compareAndSet; the deliver paths, retry and delayed success
     * all check it so nothing runs after a result is set.
     */
    private val resultDelivered = AtomicBoolean(false)

    /**
     * Incremented once per attempt; a callback whose stored epoch differs from this value is
     * treated as stale.
     */
    @JvmField
    val attemptEpoch = AtomicInteger(0)

    /**
     * Runs posted callback blocks and the delayed success step; onDestroy clears it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val parsed = parseRequest()
        // Finishes through the demote path before setContentView, so no views are bound or used in
        // this case.
        if (parsed == null) {
            QLog.e(TAG, "missing FaceLiveRequest extra, finish immediately")
            deliverDemote(-1, "活体参数缺失", "11104")
            return
        }
        request = parsed

        // Resolved before the layout is inflated so that applySkinColors can use it right after
        // bindViews.
        isDarkSkin = HuiYanFaceLiveDelegate.isDarkSkin(this)
        StatusBarCompat.changeStatusColor(this)
        setContentView(R.layout.qs_huiyan_activity_face_live)
        bindViews()
        applySkinColors()

        // Turns back presses into a cancel result; once a result is delivered, deliverCancel
        // returns at once.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                deliverCancel(getString(R.string.qs_huiyan_cancel_default))
            }
        })

        BossMDUtils.report("trade.open_account.kaihu.hstrade_facelive")

        startSdkAttempt(isFirstAttempt = true)
    }

    override fun onDestroy() {
        // Drops a pending delayed success and any queued callback blocks so they do not touch
        // views after destroy.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    @Suppress("DEPRECATION")
    private fun parseRequest(): FaceLiveRequest? {
        // as? yields null when the extra is absent or of another type, which onCreate handles as
        // missing.
        val value = intent?.getSerializableExtra(EXTRA_REQUEST)
        return value as? FaceLiveRequest
    }

    private fun bindViews() {
        rootView = findViewById(R.id.qs_huiyan_root)
        topTitle = findViewById(R.id.qs_huiyan_top_title)
        loadingContainer = findViewById(R.id.qs_huiyan_loading_container)
        loadingTip = findViewById(R.id.qs_huiyan_loading_tip)
        resultContainer = findViewById(R.id.qs_huiyan_result_container)
        resultIcon = findViewById(R.id.qs_huiyan_result_icon)
        resultTitle = findViewById(R.id.qs_huiyan_result_title)
        resultSubtitle = findViewById(R.id.qs_huiyan_result_subtitle)
        resultRetry = findViewById(R.id.qs_huiyan_result_retry)
        resultUploadIdCard = findViewById(R.id.qs_huiyan_result_upload_idcard)
    }

    private fun applySkinColors() {
        rootView.setBackgroundColor(HuiYanFaceLiveDelegate.resolvePageBgColor(isDarkSkin))
        val primary = if (isDarkSkin) R.color.qs_huiyan_text_primary_dark else R.color.qs_huiyan_text_primary_light
        val secondary = if (isDarkSkin) R.color.qs_huiyan_text_secondary_dark else R.color.qs_huiyan_text_secondary_light
        topTitle.setTextColor(ContextCompat.getColor(this, primary))
        loadingTip.setTextColor(ContextCompat.getColor(this, secondary))
        resultTitle.setTextColor(ContextCompat.getColor(this, primary))
        resultSubtitle.setTextColor(ContextCompat.getColor(this, secondary))
    }

    private fun startSdkAttempt(isFirstAttempt: Boolean) {
        // Incrementing before start gives the new callback the latest epoch. Example: the first
        // attempt holds 1, a retry raises it to 2, and a late onFail from attempt 1 is dropped.
        if (resultDelivered.get()) return
        val epoch = attemptEpoch.incrementAndGet()
        showLoading(R.string.qs_huiyan_loading_prepare)
        hideResult()
        if (!isFirstAttempt) {
            BossMDUtils.report("trade.open_account.kaihu.hstrade_facelive_retry")
        }
        HuiYanFaceLiveDelegate.start(this, request, EpochAwareCallback(epoch))
    }

    /**
     * Forwards delegate events to the main thread and compares its epoch only there, so a retry
     * between posting and running still marks the event stale.
     */
    private inner class EpochAwareCallback(private val epoch: Int) : HuiYanFaceLiveDelegate.HuiYanResultCallback {

        private fun isStaleEpoch(): Boolean = epoch != attemptEpoch.get()

        override fun onSuccess(toH5: String) {
            postOnMain {
                if (isStaleEpoch()) {
                    QLog.w(TAG, "[Epoch] onSuccess dropped, stale=$epoch latest=${attemptEpoch.get()}")
                    return@postOnMain
                }
                handleSuccess(toH5)
            }
        }

        override fun onFail(errorCode: Int, errorMsg: String?, demoteCode: String?) {
            postOnMain {
                if (isStaleEpoch()) {
                    QLog.w(TAG, "[Epoch] onFail dropped, stale=$epoch latest=${attemptEpoch.get()}")
                    return@postOnMain
                }
                handleFail(errorCode, errorMsg, demoteCode)
            }
        }

        override fun onIdCardMismatch(errorCode: Int, errorMsg: String?) {
            postOnMain {
                if (isStaleEpoch()) {
                    QLog.w(TAG, "[Epoch] onIdCardMismatch dropped, stale=$epoch")
                    return@postOnMain
                }
                handleIdCardMismatch(errorCode, errorMsg)
            }
        }

        override fun onCancel(message: String?) {
            postOnMain {
                if (isStaleEpoch()) {
                    QLog.w(TAG, "[Epoch] onCancel dropped, stale=$epoch")
                    return@postOnMain
                }
                handleCancel(message)
            }
        }

        /**
         * Only switches the loading tip and delivers nothing; the session continues with the same
         * epoch.
         */
        override fun onComparePending() {
            postOnMain {
                if (isStaleEpoch()) return@postOnMain
                showLoading(R.string.qs_huiyan_loading_compare)
                hideResult()
            }
        }
    }

    /**
     * Shows the success screen first, then returns OK after SUCCESS_DELAY_MS.
     */
    private fun handleSuccess(toH5: String?) {
        hideLoading()
        renderSuccessResult()
        mainHandler.postDelayed({
            // A back press during the delay may already have delivered a cancel; this check keeps
            // that result.
            if (resultDelivered.get()) return@postDelayed
            val data = Intent().apply { putExtra(EXTRA_TO_H5, toH5 ?: "") }
            deliverResult(Activity.RESULT_OK, data)
        }, SUCCESS_DELAY_MS)
    }

    private fun handleFail(errorCode: Int, errorMsg: String?, demoteCode: String?) {
        // A non-empty demote code ends the session with extras for the caller; otherwise the fail
        // screen offers a retry.
        if (!demoteCode.isNullOrEmpty()) {
            deliverDemote(errorCode, errorMsg, demoteCode)
            return
        }
        renderFailResult(buildErrorSubtitle(errorCode, errorMsg), allowUploadIdCard = false)
    }

    private fun handleIdCardMismatch(errorCode: Int, errorMsg: String?) {
        // 失败态，并显示上传证件按钮
        renderFailResult(buildErrorSubtitle(errorCode, errorMsg), allowUploadIdCard = true)
    }

    /**
     * An empty or null message is replaced by the default cancel string.
     */
    private fun handleCancel(message: String?) {
        deliverCancel(if (TextUtils.isEmpty(message)) getString(R.string.qs_huiyan_cancel_default) else message)
    }

    private fun onRetryClick() {
        if (resultDelivered.get()) return
        QLog.d(TAG, "user retry click, epoch=${attemptEpoch.get()}")
        // Starts a new epoch, which makes any outstanding callback from the failed attempt stale.
        startSdkAttempt(isFirstAttempt = false)
    }

    /**
     * Ends with a custom result code and no data.
     */
    private fun onUploadIdCardClick() {
        // 结果码 2：由调用方跳转上传证件
        deliverResult(2, null)
    }

    private fun showLoading(tipRes: Int) {
        loadingContainer.visibility = View.VISIBLE
        loadingTip.setText(tipRes)
    }

    private fun hideLoading() {
        loadingContainer.visibility = View.GONE
    }

    /**
     * Clears the button listeners so a hidden result screen cannot trigger a retry or upload.
     */
    private fun hideResult() {
        resultContainer.visibility = View.GONE
        resultRetry.setOnClickListener(null)
        resultUploadIdCard.setOnClickListener(null)
    }

    private fun renderSuccessResult() {
        resultContainer.visibility = View.VISIBLE
        resultIcon.setImageResource(R.drawable.qs_huiyan_result_icon_ok)
        resultTitle.setText(R.string.qs_huiyan_result_success_title)
        resultSubtitle.text = ""
        resultRetry.visibility = View.GONE
        resultUploadIdCard.visibility = View.GONE
    }

    /**
     * The upload listener is attached only when allowed; hideResult at attempt start has cleared
     * any earlier one.
     */
    private fun renderFailResult(subtitle: String?, allowUploadIdCard: Boolean) {
        hideLoading()
        resultContainer.visibility = View.VISIBLE
        resultIcon.setImageResource(R.drawable.qs_huiyan_result_icon_fail)
        resultTitle.setText(R.string.qs_huiyan_result_fail_title)
        resultSubtitle.text = subtitle ?: ""
        resultRetry.visibility = View.VISIBLE
        resultRetry.setOnClickListener { onRetryClick() }
        resultUploadIdCard.visibility = if (allowUploadIdCard) View.VISIBLE else View.GONE
        if (allowUploadIdCard) {
            resultUploadIdCard.setOnClickListener { onUploadIdCardClick() }
        }
    }

    private fun buildErrorSubtitle(errorCode: Int, errorMsg: String?): String {
        // Example: code 3 with a null message gives "[3]"; code 3 with "timeout" gives
        // "timeout[3]".
        return if (errorMsg.isNullOrEmpty()) "[$errorCode]" else "$errorMsg[$errorCode]"
    }

    private fun deliverResult(resultCode: Int, data: Intent?) {
        // Only the first caller wins, so a success arriving after a cancel does not overwrite the
        // result; the isFinishing check avoids calling finish twice.
        if (!resultDelivered.compareAndSet(false, true)) return
        setResult(resultCode, data)
        if (!isFinishing) {
            finish()
        }
    }

    private fun deliverCancel(message: String?) {
        // Early exit that skips building the Intent; deliverResult still applies the guard itself.
        if (resultDelivered.get()) return
        val data = Intent().apply {
            if (!message.isNullOrEmpty()) {
                putExtra(EXTRA_MESSAGE, message)
            }
        }
        deliverResult(Activity.RESULT_CANCELED, data)
    }

    /**
     * 失败降级：以 RESULT_CANCELED 返回错误信息与降级码，由调用方处理。
     */
    private fun deliverDemote(errorCode: Int, errorMsg: String?, demoteCode: String? = null) {
        // err_msg is always set and err_code only when non-empty. Example from onCreate: code -1
        // with the missing-parameter message gives "活体参数缺失[-1]" plus err_code "11104". A null or
        // empty message falls back to a fixed default text.
        if (resultDelivered.get()) return
        val finalMsg = buildString {
            append(if (errorMsg.isNullOrEmpty()) "慧眼 SDK 异常" else errorMsg)
            append("[").append(errorCode).append("]")
        }
        val data = Intent().apply {
            putExtra("err_msg", finalMsg)
            if (!demoteCode.isNullOrEmpty()) {
                putExtra("err_code", demoteCode)
            }
        }
        deliverResult(Activity.RESULT_CANCELED, data)
    }

    private fun postOnMain(block: () -> Unit) {
        // Runs the block inline on the main thread; otherwise it is queued on mainHandler, so
        // onDestroy can remove it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            mainHandler.post(block)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Passes the arguments to MethodMonitor before the superclass handles them.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data)

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent?) {
        // Passes the new Intent to MethodMonitor before the superclass handles it.
        MethodMonitor.beforeActivityOnNewIntent(this, intent)
        super.onNewIntent(intent)
    }
}
