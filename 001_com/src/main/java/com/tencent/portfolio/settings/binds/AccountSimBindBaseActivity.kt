/*
 * Base screen for binding a phone number with an SMS code, which subclasses extend by giving the
 * title, the number to send and the action for the next button. Tapping the get-code view opens a
 * hybrid security-code page through the router, and that page's result comes back as a local
 * broadcast. On a success status the broadcast handler calls requestVerify, which starts a 60-step
 * countdown and posts the number and ticket to the sendcode endpoint. The shared TPTaskScheduler
 * calls taskNeedDeduce on each tick, and adjustVerifyStatus swaps between the countdown text and
 * the clickable view. Subclasses must call initView after setting their layout, because the other
 * methods use the lateinit views it fills.
 */
package com.tencent.portfolio.settings.binds

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.example.bizsettingmodule.R
import com.example.libinterfacemodule.MDMG
import com.sd.router.RouterFactory
import com.sd.router.tool.RouterUtil
import com.tencent.appconfig.PConfigurationCore
import com.tencent.basedesignspecification.toast.DesignSpecificationToast
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.foundation.framework.TPActivityHelper
import com.tencent.foundation.framework.TPBaseActivity
import com.tencent.foundation.framework.TPTaskScheduler
import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.connect.TPJSONModelBase
import com.tencent.portfolio.connect.TPReqBaseStruct
import com.tencent.portfolio.util.ParameterEncryptionUtil
import com.tencent.portfolio.widget.CommonNavigationView
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor

import org.json.JSONObject

/**
 * Implements the timer delegate so that the shared scheduler can call taskNeedDeduce on this page
 * while the countdown runs.
 */
abstract class AccountSimBindBaseActivity : TPBaseActivity(), TPTaskScheduler.TPTimerTaskDelegate {

    /**
     * Created once in registerBroadcast and unregistered in onDestroy.
     */
    var broadcastReceiver: BroadcastReceiver? = null

    /**
     * Holds the latest sendcode request so that a new request, or closing the page, can cancel the
     * one still pending.
     */
    var mGetVerifyRequest: TPAsyncCommonRequest? = null

    /**
     * Seconds left in the countdown, where 0 means no countdown is running. startTimeCountTask
     * sets it to 60 and each tick subtracts one.
     */
    private var mTimeCount = 0

    lateinit var mSimNumberEditText: EditText

    lateinit var mVerifyNumberEditText: EditText

    lateinit var mVerifyNumberClickView: TextView

    lateinit var mVerifyNumberTimeView: TextView

    lateinit var mNextTextView: View

    companion object {
        private const val TAG = "AccountSimBindBaseActivity"
        /**
         * The scheduler registers the per-second task under this name and removes it by the same
         * name.
         */
        private const val TIME_COUNT_TASK: String = "TIME_COUNT_TASK"
    }

    abstract fun titleName(): String

    /**
     * Receives the number from getRequestMobileNumber, not the raw edit text, together with the
     * typed code.
     */
    abstract fun nextBtnClick(simNumber: String, smsCode: String)

    /**
     * Used both for the number sent with the sendcode request and for the number passed to
     * nextBtnClick.
     */
    abstract fun getRequestMobileNumber(): String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering at creation lets the result of the security-code page arrive while that page
        // sits on top of this one.
        registerBroadcast()
    }

    override fun onDestroy() {
        super.onDestroy()
        unRegisterBroadcast()
        // The task name is shared with the other bind pages, so the task is removed only while
        // this page counts down; closing a page opened on top keeps the countdown of the page below.
        if (mTimeCount > 0) {
            stopTimeCountTask()
        }
        // Cancelling stops the request callbacks from reaching a destroyed page.
        mGetVerifyRequest?.cancelRequest()
    }

    protected fun initView() {
        val naviBar = findViewById<CommonNavigationView>(R.id.sim_bind_navi_bar)
        naviBar.setTitle(titleName(), 1)
        naviBar.setRefreshBtnShow(false)
        naviBar.setReturnImgClick { closeActivity() }

        mSimNumberEditText = findViewById(R.id.sim_bind_phone_inputbox)
        mVerifyNumberEditText = findViewById(R.id.sim_bind_verify_inputbox)

        mVerifyNumberClickView = findViewById(R.id.sim_bind_verify_click_view)
        mVerifyNumberClickView.setOnClickListener(View.OnClickListener { startSecurityCodeCheck() })
        mVerifyNumberTimeView = findViewById(R.id.sim_bind_verify_time_view)

        mNextTextView = findViewById(R.id.sim_bind_submit)
        mNextTextView.setOnClickListener {
            // Alpha doubles as the enabled flag: adjustLoginBtnStatus sets it to 0.5 while either
            // field is empty, and taps are ignored then.
            if (mNextTextView.getAlpha() < 1.0f) {
                return@setOnClickListener
            }
            nextBtnClick(getRequestMobileNumber(), mVerifyNumberEditText.getText().toString())
        }
        initEditTextChangeListener()
    }

    private fun initEditTextChangeListener() {
        mSimNumberEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence, start: Int, count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // A change to the phone field affects both whether a code can be requested and the
            // next button, while the code field only affects the next button.
            override fun afterTextChanged(s: Editable) {
                adjustVerifyStatus()
                adjustLoginBtnStatus()
            }
        })
        mVerifyNumberEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence, start: Int, count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                adjustLoginBtnStatus()
            }
        })
    }

    private fun adjustLoginBtnStatus() {
        val phoneNumber: String = mSimNumberEditText.getText().toString()
        val verifyNumber: String = mVerifyNumberEditText.getText().toString()
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(verifyNumber)) {
            mNextTextView.setAlpha(0.5f)
        } else {
            mNextTextView.setAlpha(1.0f)
        }
    }

    private fun adjustVerifyStatus() {
        if (mTimeCount > 0) {
            // For example, with mTimeCount at 42 the view shows "获取验证码(42s)" and the click view
            // stays hidden.
            mVerifyNumberTimeView.setText("获取验证码(" + mTimeCount + "s)")
            mVerifyNumberTimeView.setVisibility(View.VISIBLE)
            mVerifyNumberClickView.setVisibility(View.GONE)
        } else {
            mVerifyNumberTimeView.setVisibility(View.GONE)
            mVerifyNumberClickView.setVisibility(View.VISIBLE)
            // A code can be requested only once the phone field is non-empty.
            mVerifyNumberClickView.setEnabled(!TextUtils.isEmpty(mSimNumberEditText.getText().toString()))
        }
    }

    private fun registerBroadcast() {
        // The guard keeps repeated calls from building and registering a second receiver.
        if (broadcastReceiver == null) {
            broadcastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    val action: String? = intent.getAction()
                    if (action == null) {
                        return
                    }
                    when (action) {
                        "SHY:com.tencent.shy.securityCode:securityCode" -> {
                            val response: String? = intent.getStringExtra("params")
                            try {
                                // The "params" extra is JSON holding "status" and, on success,
                                // "ticket". A parse error or a missing key is caught and only
                                // printed, so no request is sent.
                                val res = JSONObject(response)
                                val status: String = res.getString("status")
                                if (TextUtils.equals(status, "success")) {
                                    val ticket: String = res.getString("ticket")
                                    // Any status other than "success" is ignored without feedback
                                    // to the user.
                                    requestVerify(getRequestMobileNumber(), ticket)
                                }
                            } catch (e: Throwable) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
            val filter = IntentFilter()
            filter.addAction("SHY:com.tencent.shy.securityCode:securityCode")
            // Without an application context nothing is registered, so the security-code result
            // never reaches this page.
            if (null != PConfigurationCore.sApplicationContext) {
                val broadcastManager: LocalBroadcastManager =
                    LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext)
                broadcastManager.registerReceiver(broadcastReceiver!!, filter)
            }
        }
    }

    private fun unRegisterBroadcast() {
        if (null != PConfigurationCore.sApplicationContext) {
            val broadcastManager: LocalBroadcastManager =
                LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext)
            broadcastReceiver?.let { ReceiverMonitor.unregisterReceiver(broadcastManager, it) }
        }
    }

    /**
     * Opens the hybrid security-code page. Its result comes back through the broadcast receiver,
     * not through onActivityResult.
     */
    private fun startSecurityCodeCheck() {
        try {
            val routerUrl = "stockhybrid/com.tencent.shy.securityCode/index"
            val obj = JSONObject()
            obj.put("path", routerUrl)
            // The JSON holding the route path is encoded into the "info" query parameter of the
            // app scheme URL.
            val url = "qqstock://GotoAppLocation?info=" + RouterUtil.encode(obj.toString())
            val routerHandler = RouterFactory.getInstance()
            routerHandler.jumpToScheme(context, url)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getSignKey(): String {
        // The key is the device id followed by a fixed suffix, and it is used only to encrypt the
        // mobile number.
        return MDMG.getBossReportComponent().getDeviceId(PConfigurationCore.sApplicationContext) + "encrypt_sensitive_data"
    }

    private fun requestVerify(number: String, ticket: String) {
        QLog.d(TAG, "验证码登录，请求验证码 开始$number")
        // The countdown starts before the request is sent so the get-code view hides at once. Both
        // failure paths stop it again.
        startTimeCountTask()
        adjustVerifyStatus()
        mGetVerifyRequest?.cancelRequest()
        // The ticket may carry a random string after the literal "|," separator
        val ticketStrings = ticket.split("|,").toTypedArray()
        val url = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/login/mobile/sendcode"
        val requestStruct = TPReqBaseStruct(url)
        requestStruct.addPostParam("app", "android")
        var encryptMobile: String? = null
        try {
            encryptMobile = ParameterEncryptionUtil.encryptParams(number, getSignKey())
        } catch (ignored: Exception) {
        }
        // When encryption throws, the plain number is sent as "mobile" instead, so the server gets
        // exactly one of the two fields.
        if (encryptMobile != null) {
            requestStruct.addPostParam("encryptedMobile", encryptMobile)
        } else {
            requestStruct.addPostParam("mobile", number)
        }
        // For example, "abc|,xyz" sends ticket "abc" and rand_str "xyz". Any parts after the
        // second are dropped, and a ticket without the separator is sent whole.
        if (ticketStrings.size > 1) {
            requestStruct.addPostParam("ticket", ticketStrings[0])
            requestStruct.addPostParam("rand_str", ticketStrings[1])
        } else {
            requestStruct.addPostParam("ticket", ticket)
        }
        mGetVerifyRequest = TPAsyncCommonRequest()
        mGetVerifyRequest?.sendRequest(requestStruct, object :
            TPAsyncCommonRequest.TPAsyncCommonRequestCallback<TPJSONModelBase?> {
            override fun commonRequestSuccess(
                data: TPJSONModelBase?,
                result: TPAsyncRequest.AsyncRequestStruct
            ) {
                QLog.d(TAG, "验证码登录，请求验证码 成功")
                // A null body or a non-zero mCode counts as failure, and resetting the countdown
                // lets the user ask again right away.
                if (data == null || data.mCode != 0) {
                    showToast("验证码获取失败")
                    stopTimeCountTask()
                    adjustVerifyStatus()
                } else {
                    showToast("验证码已发送")
                    mVerifyNumberEditText.requestFocus()
                }
            }

            override fun commonRequestFail(
                connectionError: Int, requestError: Int,
                msgStr: String, result: TPAsyncRequest.AsyncRequestStruct
            ) {
                QLog.d(TAG, "验证码登录，请求验证码 失败：$msgStr")
                // The server's message is shown only for codes that AccountConst treats as server
                // errors and only when the message is non-empty. Otherwise a generic text is
                // shown.
                if (AccountConst.isSeverErrorCode(requestError) &&
                    !TextUtils.isEmpty(msgStr)
                ) {
                    showToast(msgStr)
                } else {
                    showToast("获取验证码失败")
                }
                stopTimeCountTask()
                adjustVerifyStatus()
            }
        })
    }

    private fun startTimeCountTask() {
        // A task already registered under this name is removed before the new one is added at the
        // 1.0 interval, so a restart does not leave the earlier registration in place.
        mTimeCount = 60
        TPTaskScheduler.shared().removeTask(TIME_COUNT_TASK)
        TPTaskScheduler.shared().addTask(TIME_COUNT_TASK, this, 1.0f)
    }

    private fun stopTimeCountTask() {
        mTimeCount = 0
        TPTaskScheduler.shared().removeTask(TIME_COUNT_TASK)
    }

    fun closeActivity() {
        TPActivityHelper.closeActivity(this)
    }

    fun showToast(msg: String) {
        DesignSpecificationToast.INSTANCE.showToast(this, msg)
    }

    override fun taskNeedDeduce(taskName: String?) {
        // Starting from 60, the 60th call brings the count to 0. That stops the task, relabels the
        // click view "重新获取", and adjustVerifyStatus then shows it again.
        mTimeCount--
        if (mTimeCount <= 0) {
            stopTimeCountTask()
            mVerifyNumberClickView.setText("重新获取")
        }
        adjustVerifyStatus()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The monitor hook runs before the framework handles the result.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent?) {
        // The monitor hook runs before the framework handles the new intent.
        MethodMonitor.beforeActivityOnNewIntent(this, intent)
        super.onNewIntent(intent)
    }
}
