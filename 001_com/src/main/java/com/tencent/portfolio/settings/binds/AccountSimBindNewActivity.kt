/*
 * Binds a new mobile number to the signed-in account, filling in the title, number and next-button
 * hooks of AccountSimBindBaseActivity. The user can pick a region code through
 * RegionSelectActivity, and the result comes back through onActivityResult into
 * mCountryCodeTextView. On the next tap, requestBindNew posts action "bind" with the SMS code and
 * the number, encrypted with a device-derived key when possible. A success reply with mCode 0
 * closes the screen after a delay. Failures show a dialog, a toast of the server message, or a
 * generic toast.
 */
package com.tencent.portfolio.settings.binds

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.example.bizsettingmodule.R
import com.example.libinterfacemodule.MDMG
import com.tencent.appconfig.PConfigurationCore
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle
import com.tencent.basedesignspecification.dialog.builder.ContentStyle
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.foundation.framework.TPActivityHelper
import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.connect.TPJSONModelBase
import com.tencent.portfolio.connect.TPReqLoginStruct
import com.tencent.portfolio.info.PrivacyInfoReportManager
import com.tencent.portfolio.util.ParameterEncryptionUtil
import com.tencent.portfolio.widget.region.RegionSelectActivity
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor

/**
 * - 绑定手机号
 *
 */
class AccountSimBindNewActivity : AccountSimBindBaseActivity() {
    companion object {
        private const val TAG = "AccountSimBindNewActivity"
    }

    /**
     * Assigned in onCreate after setContentView and initView, so getRequestMobileNumber and
     * onActivityResult must not run before onCreate.
     */
    lateinit var mCountryCodeTextView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_sim_bind_base_activity)
        initView()
        mCountryCodeTextView = findViewById(R.id.sim_bind_country_code)
        // The 1 passed last here is the same value onActivityResult checks as requestCode to pick
        // up the chosen region.
        findViewById<View>(R.id.sim_bind_country_code_container).setOnClickListener {
            TPActivityHelper.showActivityForResult(
                this,
                RegionSelectActivity::class.java,
                "",
                null,
                110,
                110,
                1
            )
        }
    }

    override fun titleName(): String {
        return "绑定手机号"
    }

    override fun getRequestMobileNumber(): String {
        // Every "+" becomes "00" before the typed digits are appended, so "+852" with "12345678"
        // yields "0085212345678".
        return mCountryCodeTextView.text.toString().replace("+", "00") + (mSimNumberEditText.text)
    }

    override fun nextBtnClick(simNumber: String, smsCode: String) {
        requestBindNew(simNumber, smsCode)
    }
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Reports the result to MethodMonitor before the normal activity handling runs.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && data != null) {
            val mCountryText = data.getStringExtra("REGION_ACTIVITY_RESULT")
            // A missing or empty region extra leaves the current code on screen unchanged.
            if (!TextUtils.isEmpty(mCountryText)) {
                mCountryCodeTextView.text = mCountryText
            }
        }
    }

    private fun getSignKey(): String {
        val reportComponent = MDMG.getBossReportComponent()
        // The key is the device id from the report component plus a fixed suffix, so it differs
        // from one device to another.
        return reportComponent.getDeviceId(PConfigurationCore.sApplicationContext) + "encrypt_sensitive_data"
    }

    /**
     * 绑定新手机号
     */
    private fun requestBindNew(simNumber: String, smsCode: String) {
        QLog.d(TAG, "绑定 手机号$simNumber")
        // Cancels whatever request the shared mGetVerifyRequest field still holds before the field
        // is replaced with the bind request.
        mGetVerifyRequest?.cancelRequest()
        val url = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/account/bind/mobile"
        val postStruct = TPReqLoginStruct(url)
        postStruct.addPostParam("app", "android")
        postStruct.addPostParam("action", "bind")
        postStruct.addPostParam("code", smsCode)
        var encryptedNum: String? = null
        try {
            encryptedNum = ParameterEncryptionUtil.encryptParams(simNumber, getSignKey())
        }catch (e : Exception){

        }
        // When encryption throws or returns null, the number goes out as plain "mobile" instead of
        // "encryptedMobile", so exactly one of the two keys is sent.
        if (encryptedNum != null) {
            postStruct.addPostParam("encryptedMobile", encryptedNum)
        }else{
            postStruct.addPostParam("mobile", simNumber)
        }
        mGetVerifyRequest = TPAsyncCommonRequest()
        mGetVerifyRequest?.sendRequest(
            postStruct,
            object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback<TPJSONModelBase?> {
                override fun commonRequestSuccess(data: TPJSONModelBase?, result: TPAsyncRequest.AsyncRequestStruct) {
                    QLog.d("AccountSimBindNewActivity", "绑定 成功")
                    // Runs on every success callback, before mCode is checked, so it also runs
                    // when the server rejects the bind.
                    PrivacyInfoReportManager.getInstance().reportPhoneBind()
                    // Only mCode 0 counts as a bind; a null body or any other code shows the
                    // failure toast and keeps the screen open.
                    if (data != null && data.mCode == 0) {
                        showToast("绑定成功")
                        TPActivityHelper.delaySilentQuitActivity(this@AccountSimBindNewActivity,1000)
                    } else {
                        showToast("绑定失败")
                    }
                }

                override fun commonRequestFail(
                    connectionError: Int,
                    requestError: Int,
                    msgStr: String,
                    result: TPAsyncRequest.AsyncRequestStruct
                ) {
                    QLog.d("AccountSimBindNewActivity", "绑定 失败：$msgStr")
                    // Error 205 with a message gets a dialog, any other server error with a
                    // message gets that message as a toast, and everything else gets the generic
                    // failure toast.
                    if (AccountConst.isSameSeverErrorCode(
                            requestError,
                            205
                        ) && !TextUtils.isEmpty(msgStr)
                    ) {
                        showAlert(msgStr)
                    } else if (AccountConst.isSeverErrorCode(
                            requestError
                        ) && !TextUtils.isEmpty(msgStr)
                    ) {
                        showToast(msgStr)
                    } else {
                        showToast("绑定失败")
                    }
                }

            }
        )

    }

    /**
     * Builds a cancelable multi-line dialog with a single "确定" button and shows it only when the
     * second build() returns non-null.
     */
    private fun showAlert(content: String?) {
        val builder1 = PureTextDialogBuilder.Builder(
            this,
            false,
            ContentStyle.MultiLine,
            BottomMenuStyle.Single
        )
            .setContentStr(content)
            .setCenterBtnStr("确定")
            .setCancelable(true)
            .build()
        builder1.build()?.let {
            it.show()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        // Reports the new intent to MethodMonitor before the default handling.
        MethodMonitor.beforeActivityOnNewIntent(this, intent)
        super.onNewIntent(intent)
    }

}
