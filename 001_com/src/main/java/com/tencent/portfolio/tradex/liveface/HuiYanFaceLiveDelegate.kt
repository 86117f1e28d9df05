/*
 * Runs a liveness face check through HuiYanSdk and reports the result to the caller through
 * HuiYanResultCallback. start initializes the SDK once, styles its auth screen from the current
 * skin and launches the check. The SDK then calls back with select data, which is posted to the
 * broker's live_type endpoint; the reply is fed back through startNextStepByLight. Later compare
 * data arrives, which is posted to the face_live endpoint, and that reply is parsed into a
 * ParseOutcome. Every final result passes through a single-shot wrapper, so the caller sees at
 * most one terminal callback. Each step is reported to TradeMonitor, and network replies are
 * ignored once the hosting activity is gone.
 */
package com.tencent.portfolio.tradex.liveface

import com.tencent.portfolio.R
import android.app.Activity
import android.content.Context
import android.os.SystemClock
import androidx.core.content.ContextCompat
import com.tencent.could.huiyansdk.api.HuiYanSdk
import com.tencent.could.huiyansdk.api.HuiYanSdkCallBack
import com.tencent.could.huiyansdk.entity.AuthUiConfig
import com.tencent.could.huiyansdk.entity.CompareResult
import com.tencent.could.huiyansdk.entity.HuiYanSdkConfig
import com.tencent.could.huiyansdk.entity.LanguageStyle
import com.tencent.could.huiyansdk.enums.HuiYanLiveMode
import com.tencent.could.huiyansdk.enums.PageColorStyle
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.skin.SkinConfig
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import com.tencent.portfolio.tradex.base.monitor.TradeMonitor
import com.tencent.portfolio.tradex.model.FaceLiveRequest
import com.tencent.portfolio.tradex.util.TradeJson
import java.lang.ref.WeakReference
import java.util.Hashtable
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.JvmStatic
import org.json.JSONObject

object HuiYanFaceLiveDelegate {

    /**
     * Header names set by buildRequestStruct. Each header is added only when its value is
     * non-empty.
     */
    private const val HEADER_COOKIE = "Cookie"
    private const val HEADER_REFERER = "Referer"

    /**
     * Both CGI paths are appended straight to request.host with no separator handling, so the host
     * string must end where the path begins.
     */
    private const val CGI_PATH_LIVE_TYPE =
        "/cgi-bin/apply_account.fcgi?action=live_type"
    private const val CGI_PATH_FACE_LIVE =
        "/cgi-bin/apply_account.fcgi?action=face_live"

    /**
     * When a failing face_live reply has this field equal to "1", parseToH5FromResponse classifies
     * it as IdCardMismatch instead of BusinessError.
     */
    private const val FIELD_SHOW_UPDATE_IDCARD = "show_update_idcard"
    private const val VALUE_SHOW_UPDATE_IDCARD = "1"

    private const val LICENSE_FILE_NAME = "YTFaceSDK.license"
    /**
     * Timeouts passed to the SDK config in milliseconds: 20 s for face preparation and 15 s for
     * authentication.
     */
    private const val PREPARE_FACE_TIMEOUT_MS = 20000L
    private const val AUTH_TIMEOUT_MS = 15000L

    /**
     * Skin color name looked up by resolvePageBgColor. The fallbacks below apply only when that
     * lookup returns 0.
     */
    private const val COLOR_NAME_PAGE_BG = "common_top_title_bg_color"
    private const val FALLBACK_BG_LIGHT = 0xFFFFFFFF.toInt() // #FFFFFFFF 纯白
    private const val FALLBACK_BG_DARK = 0xFF12161F.toInt()  // #FF12161F 深蓝黑

    private const val TAG = "HuiYanFaceLiveDelegate"

    /**
     * Each value here becomes the "action" parameter of an event. All step events share the event
     * key "trade_face_live_step_key", so this value is what tells them apart.
     */
    private const val STEP_START = "start"
    private const val STEP_INIT_TRY = "init_try"
    private const val STEP_INIT_FAIL = "init_fail"
    private const val STEP_INIT_SUCCESS = "init_success"
    private const val STEP_START_FAIL = "start_fail"
    private const val STEP_USER_CANCEL = "user_cancel"
    private const val STEP_SELECT_NETWORK_OK = "select_network_ok"
    private const val STEP_SELECT_NETWORK_FAIL = "select_network_fail"
    private const val STEP_SELECT_BUSINESS_FAIL = "select_business_fail"
    private const val STEP_COMPARE_NETWORK_OK = "compare_network_ok"
    private const val STEP_COMPARE_NETWORK_FAIL = "compare_network_fail"
    private const val STEP_COMPARE_BUSINESS_FAIL = "compare_business_fail"
    private const val STEP_COMPARE_ID_MISMATCH = "compare_id_mismatch"
    private const val STEP_FLOW_SUCCESS = "flow_success"
    private const val STEP_SDK_FAIL = "sdk_fail"
    private const val STEP_SDK_FAIL_NO_DEMOTE = "sdk_fail_no_demote"

    /**
     * Parameter keys of the step events. The compare keys are attached only to face_live results,
     * and demote_type only by reportSdkFailWithDemote.
     */
    private const val STEP_KEY_ACTION = "action"
    private const val STEP_KEY_ERR_CODE = "err_code"
    private const val STEP_KEY_ERR_MSG = "err_msg"
    private const val STEP_KEY_BROKER_HOST = "broker_host"
    private const val STEP_KEY_COMPARE_DATA_SIZE = "compare_data_size"
    private const val STEP_KEY_COMPARE_USE_TIME_MS = "compare_use_time_ms"
    private const val STEP_KEY_DEMOTE_TYPE = "demote_type"

    /**
     * This flag is read without a lock on the fast path and written under the lock in
     * ensureSdkInited. It becomes true only after init succeeds, so a failed init is retried on
     * the next start.
     */
    @Volatile
    private var sdkInited = false

    /**
     * Result contract for one check. onSuccess, onFail, onIdCardMismatch and onCancel are
     * terminal, and start's wrapper delivers at most one of them. onComparePending is
     * informational and can come before a terminal call.
     */
    interface HuiYanResultCallback {
        
        /**
         * toH5 is the to_h5 value of the face_live reply, found at the top level or inside "data",
         * converted to a string.
         */
        fun onSuccess(toH5: String)

        /**
         * demoteCode is null for backend business errors, for request failures and for SDK codes
         * that mapSdkErrorToDemoteCode maps to null. Otherwise it holds one of the literal codes
         * produced in this file.
         */
        fun onFail(errorCode: Int, errorMsg: String?, demoteCode: String?)

        /**
         * Raised only from a face_live reply whose error carries show_update_idcard equal to "1".
         */
        fun onIdCardMismatch(errorCode: Int, errorMsg: String?)

        /**
         * Raised only when the SDK's onFail reports code 212.
         */
        fun onCancel(message: String?)

        /**
         * Fired once compare data arrives and just before the face_live request is sent, so a
         * terminal callback always follows unless the activity has finished.
         */
        fun onComparePending()
    }

    /**
     * Launches one check. The callback is wrapped first, so every path, including init failure,
     * goes through the single-shot gate. If init fails, onFail gets "11103" and the SDK is never
     * started. All later work happens in SDK and network callbacks, which capture request, the
     * wrapped callback and a weak activity reference.
     */
    @JvmStatic
    fun start(
        activity: Activity,
        request: FaceLiveRequest,
        callback: HuiYanResultCallback,
    ) {
        
        val safeCallback = wrapSingleShot(callback)
        
        if (!ensureSdkInited(activity)) {
            safeCallback.onFail(
                /* errorCode = */ -1,
                /* errorMsg = */ "慧眼 SDK 初始化失败",
                /* demoteCode = */ "11103",
            )
            return
        }
        // The async network callbacks hold only this weak reference and use it to drop replies
        // that arrive after the activity is finished or collected.
        val activityRef = WeakReference(activity)
        val brokerHost = request.host

        // The skin is read once here, so the custom auth layout and the SDK's page color style
        // always agree.
        val isDarkSkin = isDarkSkin(activity)
        reportStep(
            action = STEP_START,
            errCode = null,
            errMsg = null,
            brokerHost = brokerHost,
        )

        // This must run before startHuiYanCheck. Its failures are only logged, so the check still
        // launches without the custom UI config.
        applyAuthUiConfig(activity, isDarkSkin)

        // Routes the SDK stages: select data goes to the light-sequence request, compare data goes
        // to the result request, and failures are classified by dispatchSdkFail.
        val sdkCallback = object : HuiYanSdkCallBack {
            override fun onSelectSuccess(selectData: String?) {
                QLog.d(
                    TAG,
                    "onSelectSuccess size=${selectData?.length ?: 0}",
                )
                requestLightSequence(
                    activityRef = activityRef,
                    request = request,
                    selectData = selectData,
                    callback = safeCallback,
                )
            }

            override fun onCompareSuccess(
                compareData: String?,
                videoPath: String?,
            ) {
                QLog.d(
                    TAG,
                    "onCompareSuccess size=${compareData?.length ?: 0}",
                )
                
                safeCallback.onComparePending()
                requestFaceLiveResult(
                    activityRef = activityRef,
                    request = request,
                    compareData = compareData,
                    callback = safeCallback,
                )
            }

            override fun onFail(errorCode: Int, errorMsg: String?) {
                QLog.e(TAG, "SDK onFail code=$errorCode msg=$errorMsg")
                dispatchSdkFail(safeCallback, errorCode, errorMsg, brokerHost)
            }
        }

        // A throw from the launch call becomes onFail with demote code "11104". An empty or null
        // exception message is replaced by a fixed Chinese text.
        try {
            HuiYanSdk.startHuiYanCheck(buildConfig(isDarkSkin), sdkCallback)
        } catch (t: Throwable) {
            val msg = t.message
            QLog.e(TAG, "startHuiYanCheck threw: $msg")
            reportStep(
                action = STEP_START_FAIL,
                errCode = null,
                errMsg = msg,
                brokerHost = brokerHost,
            )
            safeCallback.onFail(
                -1,
                if (msg.isNullOrEmpty()) "慧眼启动异常" else msg,
                "11104",
            )
        }
    }

    /**
     * Dark only when the skin state equals "skin_state_black". Any exception from SkinConfig is
     * treated as the light skin.
     */
    @JvmStatic
    fun isDarkSkin(context: Context): Boolean {
        return try {
            "skin_state_black" == SkinConfig.getSkinState(context)
        } catch (t: Throwable) {
            QLog.e(TAG, "isDarkSkin failed, fallback to light: ${t.message}")
            false
        }
    }

    /**
     * A lookup result of 0 is treated as "not found". For example, dark skin with a lookup of 0
     * returns 0xFF12161F. A skin color whose int value is exactly 0 can therefore never be used.
     */
    @JvmStatic
    fun resolvePageBgColor(isDarkSkin: Boolean): Int {
        val resolved = SkinResourcesUtils.getColorByName(COLOR_NAME_PAGE_BG)
        if (resolved != 0) return resolved
        return if (isDarkSkin) FALLBACK_BG_DARK else FALLBACK_BG_LIGHT
    }

    /**
     * Double-checked locking. The unlocked check avoids synchronizing once init is done. The
     * second check inside the lock covers a thread that finished init while this one waited. The
     * application context is passed rather than the activity. init_try is reported on every
     * attempt, including retries after a failure.
     */
    private fun ensureSdkInited(activity: Activity): Boolean {
        if (sdkInited) return true
        synchronized(this) {
            if (sdkInited) return true
            reportStep(STEP_INIT_TRY, null, null, null)
            return try {
                HuiYanSdk.init(activity.applicationContext)
                sdkInited = true
                reportStep(STEP_INIT_SUCCESS, null, null, null)
                true
            } catch (t: Throwable) {
                val msg = t.message
                QLog.e(TAG, "HuiYanSdk.init failed: $msg")
                reportStep(STEP_INIT_FAIL, null, msg, null)
                false
            }
        }
    }

    /**
     * Each start gets its own AtomicBoolean. compareAndSet lets exactly one terminal call through
     * even when network and SDK callbacks race. For example, if the SDK reports onFail after a
     * network failure has already delivered onFail, the second call is logged and dropped.
     */
    private fun wrapSingleShot(raw: HuiYanResultCallback): HuiYanResultCallback {
        val delivered = AtomicBoolean(false)
        return object : HuiYanResultCallback {
            override fun onSuccess(toH5: String) {
                if (delivered.compareAndSet(false, true)) {
                    raw.onSuccess(toH5)
                } else {
                    QLog.e(TAG, "[SingleShot] onSuccess DROPPED (already delivered)")
                }
            }

            override fun onFail(errorCode: Int, errorMsg: String?, demoteCode: String?) {
                if (delivered.compareAndSet(false, true)) {
                    raw.onFail(errorCode, errorMsg, demoteCode)
                } else {
                    QLog.e(
                        TAG,
                        "[SingleShot] onFail DROPPED (already delivered): " +
                            "code=$errorCode msg=$errorMsg demote=${demoteCode ?: "no"}"
                    )
                }
            }

            override fun onIdCardMismatch(errorCode: Int, errorMsg: String?) {
                if (delivered.compareAndSet(false, true)) {
                    raw.onIdCardMismatch(errorCode, errorMsg)
                } else {
                    QLog.e(
                        TAG,
                        "[SingleShot] onIdCardMismatch DROPPED (already delivered): " +
                            "code=$errorCode msg=$errorMsg"
                    )
                }
            }

            override fun onCancel(message: String?) {
                if (delivered.compareAndSet(false, true)) {
                    raw.onCancel(message)
                } else {
                    QLog.e(
                        TAG,
                        "[SingleShot] onCancel DROPPED (already delivered): msg=$message"
                    )
                }
            }

            override fun onComparePending() {
                // 非终态回调，不受单次投递限制，直接放行。
                raw.onComparePending()
            }
        }
    }

    /**
     * A fresh config is built on every start. Video recording is off, encryption is left on, and
     * the page color style follows the same skin flag used for the auth layout.
     */
    private fun buildConfig(isDarkSkin: Boolean): HuiYanSdkConfig {
        val config = HuiYanSdkConfig()
        config.setAuthLicense(LICENSE_FILE_NAME)
        config.setRecordVideo(false)
        config.setCloseEncrypt(false)
        config.setLanguageStyle(LanguageStyle.AUTO)
        config.setPrepareFaceTimeOutMs(PREPARE_FACE_TIMEOUT_MS)
        config.setAuthTimeOutMs(AUTH_TIMEOUT_MS)
        config.setHuiYanLiveMode(HuiYanLiveMode.ACTION_REFLECT_MODE)
        config.setPageColorStyle(
            if (isDarkSkin) PageColorStyle.Dark else PageColorStyle.Light
        )
        return config
    }

    /**
     * Title and subtitle colors have skin-specific variants, while the warning and circle colors
     * are shared by both skins. Everything is inside one try, so a single missing resource skips
     * setAuthUiConfig entirely.
     */
    private fun applyAuthUiConfig(activity: Activity, isDarkSkin: Boolean) {
        try {
            val bgColor = resolvePageBgColor(isDarkSkin)
            val titleColor = ContextCompat.getColor(
                activity,
                if (isDarkSkin) R.color.qs_huiyan_text_primary_dark
                else R.color.qs_huiyan_text_primary_light
            )
            val subtitleColor = ContextCompat.getColor(
                activity,
                if (isDarkSkin) R.color.qs_huiyan_text_secondary_dark
                else R.color.qs_huiyan_text_secondary_light
            )
            val tipsColor = ContextCompat.getColor(activity, R.color.qs_huiyan_text_warning)
            val circleCorrect = ContextCompat.getColor(activity, R.color.qs_huiyan_circle_correct)
            val circleError = ContextCompat.getColor(activity, R.color.qs_huiyan_circle_error)

            val uiConfig = AuthUiConfig()
            uiConfig.setAuthLayoutResId(
                if (isDarkSkin) R.layout.qs_huiyan_fragment_authing_dark
                else R.layout.qs_huiyan_fragment_authing_light
            )
            applyColors(
                uiConfig = uiConfig,
                bgColor = bgColor,
                titleColor = titleColor,
                subtitleColor = subtitleColor,
                tipsColor = tipsColor,
                circleCorrect = circleCorrect,
                circleError = circleError,
                isDarkSkin = isDarkSkin,
            )
            HuiYanSdk.setAuthUiConfig(uiConfig)
        } catch (t: Throwable) {
            QLog.e(TAG, "applyAuthUiConfig failed: ${t.message}")
        }
    }

    /**
     * Maps the resolved colors onto the SDK's slots. bgColor fills the layout, the loading stage
     * and the opaque status bar. Dark status-bar icons are requested only on the light skin.
     */
    private fun applyColors(
        uiConfig: AuthUiConfig,
        bgColor: Int,
        titleColor: Int,
        subtitleColor: Int,
        tipsColor: Int,
        circleCorrect: Int,
        circleError: Int,
        isDarkSkin: Boolean,
    ) {
        uiConfig.setAuthLayoutBgColor(bgColor)
        uiConfig.setLoadingStageBgColor(bgColor)
        uiConfig.setLoadingStageTipsColor(titleColor)
        uiConfig.setFeedBackTxtColor(titleColor)
        uiConfig.setFeedBackErrorColor(tipsColor)
        uiConfig.setFeedBackExtraTipColor(tipsColor)
        uiConfig.setCancelTxtColor(subtitleColor)
        uiConfig.setCountDownTxtColor(subtitleColor)
        uiConfig.setAuthCircleCorrectColor(circleCorrect)
        uiConfig.setAuthCircleErrorColor(circleError)
        uiConfig.setStatusBarColor(bgColor)
        uiConfig.setTransparentStatusBar(false)
        uiConfig.setUseDeepColorStatusBarIcon(!isDarkSkin)
    }

    /**
     * An empty selectData fails at once with "11104". Otherwise selectData is posted as the body
     * to host plus live_type. Every failure branch calls onFail and then stopSdkAuth, so the SDK
     * auth flow is stopped with the same code and message.
     */
    private fun requestLightSequence(
        activityRef: WeakReference<Activity>,
        request: FaceLiveRequest,
        selectData: String?,
        callback: HuiYanResultCallback,
    ) {
        val host = request.host
        if (selectData.isNullOrEmpty()) {
            reportStep(
                action = STEP_SELECT_NETWORK_FAIL,
                errCode = null,
                errMsg = "selectData is empty",
                brokerHost = host,
            )
            callback.onFail(-1, "selectData is empty", "11104")
            stopSdkAuth(-1, "selectData is empty")
            return
        }
        val url = request.host + CGI_PATH_LIVE_TYPE
        val asyncStruct = buildRequestStruct(request, url, selectData)

        LiveFaceAsyncRequest(object : TPAsyncRequest.TPAsyncRequestCallback {
            override fun onRequestComplete(result: TPAsyncRequest.AsyncRequestStruct?) {
                // If the activity is finished, destroyed or collected, the reply is dropped: no
                // callback is made and stopSdkAuth is not called.
                if (isActivityFinished(activityRef)) return
                val outcome = parseLightDataFromResponse(result?.responseDataStr)
                when (outcome) {
                    is ParseOutcome.Success -> {
                        reportStep(
                            action = STEP_SELECT_NETWORK_OK,
                            errCode = null,
                            errMsg = null,
                            brokerHost = host,
                        )
                        // The whole response string is handed to the SDK, not a field extracted
                        // from it.
                        HuiYanSdk.startNextStepByLight(outcome.data)
                    }
                    is ParseOutcome.FormatError -> {
                        // The detailed parse message goes only to the log and the report. The
                        // caller gets a fixed Chinese message with "11104".
                        val msg = outcome.message
                        QLog.e(TAG, "light data format error: $msg")
                        reportStep(STEP_SELECT_NETWORK_FAIL, null, msg, host)
                        val fallback = "光线序列获取失败"
                        callback.onFail(-1, fallback, "11104")
                        stopSdkAuth(-1, fallback)
                    }
                    is ParseOutcome.BusinessError -> {
                        QLog.e(
                            TAG,
                            "light data business error code=${outcome.errorCode} msg=${outcome.message}"
                        )
                        reportStep(
                            STEP_SELECT_BUSINESS_FAIL,
                            outcome.errorCode.toString(),
                            outcome.message,
                            host,
                        )
                        // An empty or missing errormsg falls back to the fixed Chinese text. No
                        // demote code is passed for backend business errors.
                        val msg = outcome.message?.takeIf { it.isNotEmpty() } ?: "光线序列获取失败"
                        callback.onFail(outcome.errorCode, msg, null)
                        stopSdkAuth(outcome.errorCode, msg)
                    }
                    is ParseOutcome.IdCardMismatch -> {
                        // parseLightDataFromResponse never returns IdCardMismatch, so this branch
                        // is not reached from it. It handles the case the same way as
                        // BusinessError.
                        QLog.w(TAG, "light unexpected id mismatch fallback to business error")
                        val msg = outcome.message?.takeIf { it.isNotEmpty() } ?: "光线序列获取失败"
                        callback.onFail(outcome.errorCode, msg, null)
                        stopSdkAuth(outcome.errorCode, msg)
                    }
                }
            }

            override fun onReqeustFailed(result: TPAsyncRequest.AsyncRequestStruct?) {
                if (isActivityFinished(activityRef)) return
                // Without a result, the code falls back to -1 and the message to a fixed Chinese
                // network-error text.
                val code = result?.connectionCode ?: -1
                val msg = result?.mErrorMsg?.takeIf { it.isNotEmpty() } ?: "网络异常"
                QLog.e(TAG, "light request failed code=$code msg=$msg")
                reportStep(
                    STEP_SELECT_NETWORK_FAIL,
                    code.toString(),
                    msg,
                    host,
                )
                callback.onFail(code, msg, null)
                stopSdkAuth(code, msg)
            }
        }).doRequest(asyncStruct)
    }

    /**
     * Posts compareData to host plus face_live and turns the parsed reply into exactly one
     * terminal callback. An empty compareData fails at once with "11104" before any request. Every
     * reported outcome after the request carries the payload size and round-trip time.
     */
    private fun requestFaceLiveResult(
        activityRef: WeakReference<Activity>,
        request: FaceLiveRequest,
        compareData: String?,
        callback: HuiYanResultCallback,
    ) {
        val host = request.host

        if (compareData.isNullOrEmpty()) {
            reportStep(
                action = STEP_COMPARE_NETWORK_FAIL,
                errCode = null,
                errMsg = "compareData is empty",
                brokerHost = host,
            )
            callback.onFail(-1, "compareData is empty", "11104")
            return
        }
        // Size is measured in UTF-8 bytes, not characters. For example, three CJK characters count
        // as 9.
        val compareDataSize = compareData.toByteArray(Charsets.UTF_8).size
        // elapsedRealtime is monotonic, so the measured duration does not jump when the wall clock
        // changes.
        val startTs = SystemClock.elapsedRealtime()
        val url = request.host + CGI_PATH_FACE_LIVE
        val asyncStruct = buildRequestStruct(request, url, compareData)

        LiveFaceAsyncRequest(object : TPAsyncRequest.TPAsyncRequestCallback {
            override fun onRequestComplete(result: TPAsyncRequest.AsyncRequestStruct?) {
                if (isActivityFinished(activityRef)) return
                val useTimeMs = SystemClock.elapsedRealtime() - startTs
                val outcome = parseToH5FromResponse(result?.responseDataStr)
                when (outcome) {
                    is ParseOutcome.Success -> {
                        // A success produces two events: compare_network_ok with metrics, then
                        // flow_success, followed by onSuccess.
                        reportStep(
                            action = STEP_COMPARE_NETWORK_OK,
                            errCode = null,
                            errMsg = null,
                            brokerHost = host,
                            extras = compareNetworkExtras(compareDataSize, useTimeMs),
                        )
                        reportStep(
                            action = STEP_FLOW_SUCCESS,
                            errCode = null,
                            errMsg = null,
                            brokerHost = host,
                        )
                        callback.onSuccess(outcome.data)
                    }
                    is ParseOutcome.FormatError -> {
                        val msg = outcome.message
                        QLog.e(TAG, "to_h5 format error: $msg")
                        reportStep(
                            action = STEP_COMPARE_NETWORK_FAIL,
                            errCode = null,
                            errMsg = msg,
                            brokerHost = host,
                            extras = compareNetworkExtras(compareDataSize, useTimeMs),
                        )
                        // The parse detail goes only to the report. The caller sees a fixed
                        // Chinese message with demote code "11104".
                        callback.onFail(-1, "后端比对响应解析失败", "11104")
                    }
                    is ParseOutcome.IdCardMismatch -> {
                        QLog.w(
                            TAG,
                            "compare id mismatch code=${outcome.errorCode} msg=${outcome.message}"
                        )
                        reportStep(
                            action = STEP_COMPARE_ID_MISMATCH,
                            errCode = outcome.errorCode.toString(),
                            errMsg = outcome.message,
                            brokerHost = host,
                            extras = compareNetworkExtras(compareDataSize, useTimeMs),
                        )
                        // The message is passed as parsed. optString yields "" when errormsg is
                        // absent, so it may be empty here.
                        callback.onIdCardMismatch(outcome.errorCode, outcome.message)
                    }
                    is ParseOutcome.BusinessError -> {
                        QLog.e(
                            TAG,
                            "compare business error code=${outcome.errorCode} msg=${outcome.message}"
                        )
                        reportStep(
                            action = STEP_COMPARE_BUSINESS_FAIL,
                            errCode = outcome.errorCode.toString(),
                            errMsg = outcome.message,
                            brokerHost = host,
                            extras = compareNetworkExtras(compareDataSize, useTimeMs),
                        )
                        val msg = outcome.message?.takeIf { it.isNotEmpty() } ?: "比对失败"
                        // No demote code is passed for a backend rejection, unlike the
                        // format-error branch above.
                        callback.onFail(outcome.errorCode, msg, null)
                    }
                }
            }

            override fun onReqeustFailed(result: TPAsyncRequest.AsyncRequestStruct?) {
                if (isActivityFinished(activityRef)) return
                val useTimeMs = SystemClock.elapsedRealtime() - startTs
                val code = result?.connectionCode ?: -1
                val msg = result?.mErrorMsg?.takeIf { it.isNotEmpty() } ?: "网络异常"
                QLog.e(
                    TAG,
                    "compare request failed code=$code msg=$msg useTime=${useTimeMs}ms"
                )
                reportStep(
                    action = STEP_COMPARE_NETWORK_FAIL,
                    errCode = code.toString(),
                    errMsg = msg,
                    brokerHost = host,
                    extras = compareNetworkExtras(compareDataSize, useTimeMs),
                )
                callback.onFail(code, msg, null)
            }
        }).doRequest(asyncStruct)
    }

    /**
     * Both values are converted to strings. For example, 2048 bytes and 350 ms give
     * compare_data_size "2048" and compare_use_time_ms "350". These strings are never empty, so
     * reportStep always keeps them.
     */
    internal fun compareNetworkExtras(dataSize: Int, useTimeMs: Long): Map<String, String> {
        return mapOf(
            STEP_KEY_COMPARE_DATA_SIZE to dataSize.toString(),
            STEP_KEY_COMPARE_USE_TIME_MS to useTimeMs.toString(),
        )
    }

    /**
     * transmitData is serialized by TradeJson and sent as the Cookie header, and host is sent as
     * Referer. The isNullOrEmpty checks also keep null values out of the Hashtable, which rejects
     * null values. The body is sent as UTF-8 bytes.
     */
    private fun buildRequestStruct(
        request: FaceLiveRequest,
        url: String,
        body: String,
    ): TPAsyncRequest.AsyncRequestStruct {
        val cookie = TradeJson.formatJsonString(request.transmitData)
        val headers = Hashtable<String, String>()
        if (!cookie.isNullOrEmpty()) {
            headers[HEADER_COOKIE] = cookie
        }
        if (!request.host.isNullOrEmpty()) {
            headers[HEADER_REFERER] = request.host
        }
        val struct = TPAsyncRequest.AsyncRequestStruct()
        struct.url = url
        struct.header = headers
        struct.postData = body.toByteArray(Charsets.UTF_8)
        return struct
    }

    /**
     * A reply counts as Success when it lacks errorcode or errorcode reads as 0. optInt also gives
     * 0 for a non-numeric value, so {"errorcode":"abc"} is a success.
     * {"errorcode":-3,"errormsg":"x"} gives BusinessError(-3, "x"). A reply that is not a JSON
     * object becomes FormatError.
     */
    internal fun parseLightDataFromResponse(responseStr: String?): ParseOutcome {
        if (responseStr.isNullOrEmpty()) {
            return ParseOutcome.FormatError("response is empty")
        }
        return try {
            val json = JSONObject(responseStr)
            if (!json.has("errorcode") || json.optInt("errorcode") == 0)
                ParseOutcome.Success(responseStr)
            else
                ParseOutcome.BusinessError(
                    json.optInt("errorcode"),
                    json.optString("errormsg"),
                )
        } catch (e: Exception) {
            ParseOutcome.FormatError("parse exception: ${e.localizedMessage}")
        }
    }

    /**
     * Any non-zero errorcode is a failure, and the show_update_idcard flag decides between
     * IdCardMismatch and BusinessError. optString turns a numeric 1 into "1", so that value also
     * matches. With errorcode 0, to_h5 is searched at the top level and then inside "data". For
     * example, {"errorcode":0,"data":{"to_h5":"abc"}} yields Success("abc"). If neither place has
     * to_h5, the result is FormatError.
     */
    internal fun parseToH5FromResponse(responseStr: String?): ParseOutcome {
        if (responseStr.isNullOrEmpty()) {
            return ParseOutcome.FormatError("response is empty")
        }
        return try {
            val json = JSONObject(responseStr)
            val errorcode = json.optInt("errorcode", 0)
            if (errorcode != 0) {
                val showUpdate = json.optString(FIELD_SHOW_UPDATE_IDCARD)
                val errormsg = json.optString("errormsg")
                return if (VALUE_SHOW_UPDATE_IDCARD == showUpdate)
                    ParseOutcome.IdCardMismatch(errorcode, errormsg)
                else
                    ParseOutcome.BusinessError(errorcode, errormsg)
            }

            // to_h5 先查顶层，再查 data 对象
            extractToH5(json)?.let { return ParseOutcome.Success(it) }
            json.optJSONObject("data")?.let { dataObj ->
                extractToH5(dataObj)?.let { return ParseOutcome.Success(it) }
            }
            ParseOutcome.FormatError("to_h5 field missing")
        } catch (e: Exception) {
            ParseOutcome.FormatError("parse exception: ${e.localizedMessage}")
        }
    }

    /**
     * A null return means the key is absent, not that its value is empty. Non-string values are
     * converted with toString, so a nested object becomes its JSON text.
     */
    private fun extractToH5(json: JSONObject): String? {
        return if (!json.has("to_h5")) null
        else json.opt("to_h5")?.toString() ?: ""
    }

    /**
     * The SDK's auth flow is stopped through a CompareResult carrying the given code and message,
     * with a null message sent as "". Any throw is logged and swallowed, so network callbacks
     * never fail here.
     */
    internal fun stopSdkAuth(code: Int, msg: String?) {
        try {
            val result = CompareResult()
            result.setErrorCode(code)
            result.setErrorMsg(msg ?: "")
            HuiYanSdk.stopAuthAction(result)
        } catch (t: Throwable) {
            QLog.e(TAG, "stopAuthAction failed: ${t.message}")
        }
    }

    /**
     * Code 212 goes to onCancel with no demote code. Any other code is mapped through
     * mapSdkErrorToDemoteCode. A null mapping is reported as sdk_fail_no_demote. A non-null
     * mapping is reported as sdk_fail with demote_type and forwarded to onFail. For example, 304
     * gives "11103" and 210 gives null.
     */
    private fun dispatchSdkFail(
        callback: HuiYanResultCallback,
        errorCode: Int,
        errorMsg: String?,
        brokerHost: String?,
    ) {
        // 212: 用户取消
        if (errorCode == 212) {
            QLog.d(TAG, "SDK user cancel code=$errorCode msg=$errorMsg")
            reportStep(
                action = STEP_USER_CANCEL,
                errCode = errorCode.toString(),
                errMsg = errorMsg,
                brokerHost = brokerHost,
            )
            callback.onCancel(errorMsg)
            return
        }
        val demoteCode = mapSdkErrorToDemoteCode(errorCode)
        // An empty or null SDK message is replaced by a fixed Chinese text before both the report
        // and the callback.
        val safeMsg = errorMsg?.takeIf { it.isNotEmpty() } ?: "慧眼 SDK 异常"
        QLog.w(
            TAG,
            "SDK onFail dispatched: code=$errorCode msg=$safeMsg " +
                "demote=${demoteCode ?: "no"}"
        )
        if (demoteCode == null) {
            reportStep(
                action = STEP_SDK_FAIL_NO_DEMOTE,
                errCode = errorCode.toString(),
                errMsg = safeMsg,
                brokerHost = brokerHost,
            )
            callback.onFail(errorCode, safeMsg, null)
        } else {
            reportSdkFailWithDemote(errorCode, safeMsg, demoteCode, brokerHost)
            callback.onFail(errorCode, safeMsg, demoteCode)
        }
    }

    /**
     * Reports the sdk_fail step under the same event key as reportStep. Unlike reportStep,
     * err_code, err_msg and demote_type are always set, and only the broker host is optional.
     * Reporting errors are logged and swallowed.
     */
    private fun reportSdkFailWithDemote(
        errorCode: Int,
        errorMsg: String,
        demoteCode: String,
        brokerHost: String?,
    ) {
        try {
            val map = HashMap<String, String>()
            map[STEP_KEY_ACTION] = STEP_SDK_FAIL
            map[STEP_KEY_ERR_CODE] = errorCode.toString()
            map[STEP_KEY_ERR_MSG] = errorMsg
            map[STEP_KEY_DEMOTE_TYPE] = demoteCode
            if (!brokerHost.isNullOrEmpty()) {
                map[STEP_KEY_BROKER_HOST] = brokerHost
            }
            TradeMonitor.reportEventWithParams("trade_face_live_step_key", map)
        } catch (t: Throwable) {
            QLog.e(TAG, "reportSdkFailWithDemote failed: ${t.message}")
        }
    }

    /**
     * A collected reference counts as finished. A live activity counts as finished when it is
     * finishing or already destroyed.
     */
    internal fun isActivityFinished(activityRef: WeakReference<Activity>): Boolean {
        val act = activityRef.get() ?: return true
        return act.isFinishing || act.isDestroyed
    }

    /**
     * Null or empty errCode, errMsg and brokerHost are left out of the map, as are empty extra
     * values. Extras are added last, so an extra using a fixed key would overwrite it. Exceptions
     * from TradeMonitor are logged and never reach the flow.
     */
    internal fun reportStep(
        action: String,
        errCode: String?,
        errMsg: String?,
        brokerHost: String?,
        extras: Map<String, String>? = null,
    ) {
        try {
            val map = HashMap<String, String>()
            map[STEP_KEY_ACTION] = action
            if (!errCode.isNullOrEmpty()) {
                map[STEP_KEY_ERR_CODE] = errCode
            }
            if (!errMsg.isNullOrEmpty()) {
                map[STEP_KEY_ERR_MSG] = errMsg
            }
            if (!brokerHost.isNullOrEmpty()) {
                map[STEP_KEY_BROKER_HOST] = brokerHost
            }
            extras?.forEach { (k, v) ->
                if (v.isNotEmpty()) {
                    map[k] = v
                }
            }
            TradeMonitor.reportEventWithParams("trade_face_live_step_key", map)
        } catch (t: Throwable) {
            QLog.e(TAG, "reportStep failed: ${t.message}")
        }
    }

    /**
     * Result of parsing a backend reply. Success carries the payload, the two error types carry
     * errorcode and errormsg, and FormatError carries a diagnostic used only for logs and reports.
     */
    sealed class ParseOutcome {
        class Success(val data: String) : ParseOutcome()
        class BusinessError(val errorCode: Int, val message: String?) : ParseOutcome()
        class IdCardMismatch(val errorCode: Int, val message: String?) : ParseOutcome()
        class FormatError(val message: String?) : ParseOutcome()
    }

    /**
     * Returns null when no demote code applies. Otherwise it returns one of the literal codes. Any
     * code not listed, including unknown negatives, falls to "11104". For example, 215 gives
     * "11105", 216 gives "11103" and 999 gives "11104".
     */
    private fun mapSdkErrorToDemoteCode(errorCode: Int): String? {
        return when (errorCode) {
            // Code 0 is also mapped to null, so an SDK onFail carrying 0 reaches the caller with
            // no demote code.
            0,
            210,
            211,
            237 -> null

            304,
            400 -> "11103"

            214, 217, 218, 219, 222, 223, 224, 227, 228, 229, 232,
            287 -> null

            -705, -704, -703,
            215, 234, 235 -> "11105"

            -706, -702, -701,
            220, 221, 225, 226, 230 -> "11104"

            216, 231, 233,
            285, 286, 288 -> "11103"

            else -> "11104"
        }
    }
}
