/*
 * Verifies the current phone number before unbinding it, reusing the verify layout and inherited
 * fields of AccountSimBindBaseActivity. The number comes as a string under "data" from the details
 * page and is prefilled into mSimNumberEditText. nextBtnClick sends the unbind request with the
 * SMS code. If the server reply has mCode 0, a success toast shows and AccountSafeActivity opens
 * one second later; any other outcome shows a failure toast.
 */
package com.tencent.portfolio.settings.binds

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.example.bizsettingmodule.R
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.foundation.framework.TPActivityHelper
import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.connect.TPJSONModelBase
import com.tencent.portfolio.connect.TPReqLoginStruct
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor

/**
 * 解绑手机号
 */
class AccountSimUnBindActivity : AccountSimBindBaseActivity() {
    /**
     * initData overwrites the initial value, with null when there are no extras or no "data" key.
     */
    var mNumber: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_sim_verify)
        initData()
        initView()
        // Prefills the number received from the details page, so the user confirms the current
        // number rather than typing it.
        mSimNumberEditText.setText(mNumber)
    }

    private fun initData() {
        try {
            mNumber = intent.extras?.getString("data")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The request sends only smsCode; simNumber is used only for logging.
     */
    override fun nextBtnClick( simNumber: String,  smsCode: String) {
        requestSimUnBind(simNumber, smsCode)
    }

    private fun requestSimUnBind( simNumber: String,  smsCode: String) {
        QLog.d(TAG, "解绑手机号" + simNumber)
        // Cancels any request still held in the shared mGetVerifyRequest field before the field is
        // replaced, so only the newest request is kept.
        mGetVerifyRequest?.cancelRequest()
        // action=unbind selects the operation; the SMS code is the only user input in the query.
        val url = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/account/bind/mobile?code=$smsCode&action=unbind"
        val struct = TPReqLoginStruct(url)
        mGetVerifyRequest = TPAsyncCommonRequest()
        mGetVerifyRequest?.sendRequest(struct, object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback<TPJSONModelBase?> {
            override fun commonRequestSuccess( data: TPJSONModelBase?,  result: TPAsyncRequest.AsyncRequestStruct) {
                QLog.d(TAG, "解绑成功")
                // A successful transport is not enough: a null body or any mCode other than 0 (for
                // example 1) shows the generic failure toast.
                if (null != data) {
                    if (data.mCode == 0) {
                        showToast("解绑成功")
                        val handler = Handler(Looper.getMainLooper())
                        // The handler on the main looper waits 1000 ms after the toast before
                        // navigating.
                        handler.postDelayed({ backToAccountSafeActivity() }, 1000)
                    } else {
                        showToast("解绑失败")
                    }
                } else {
                    showToast("解绑失败")
                }
            }

            override fun commonRequestFail( err: Int,  errCode: Int,  msg: String,  result: TPAsyncRequest.AsyncRequestStruct) {
                QLog.d(TAG, "解绑失败：$msg")
                // The server's own message is shown only when AccountConst counts errCode as a
                // server error and msg is non-empty; otherwise the generic text is shown.
                if (AccountConst.isSeverErrorCode(errCode) && !TextUtils.isEmpty(msg)) {
                    showToast(msg)
                } else {
                    showToast("解绑失败")
                }
            }
        })
    }

    /**
     * Opens AccountSafeActivity with no bundle and does not finish this page.
     */
    private fun backToAccountSafeActivity() {
        TPActivityHelper.showActivity(this,
            AccountSafeActivity::class.java,
            null,
            102,
            101)
    }

    override fun getRequestMobileNumber(): String {
        return ""
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent?) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent)
        super.onNewIntent(intent)
    }

    override fun titleName(): String {
        return "当前号码验证"
    }

    companion object {
        private val TAG: String = "AccountSimUnBindActivity"
        private val PRE = "解绑"
    }
}
