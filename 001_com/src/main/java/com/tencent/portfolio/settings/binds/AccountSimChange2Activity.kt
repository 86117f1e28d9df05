/*
 * Carries out the second step of changing the bound number. It receives the SMS code that verified
 * the old number from AccountSimChange1Activity and lets the user pick a region code. It then
 * posts action "change" carrying both the old code and the new number's code. The new number is
 * sent encrypted with a device-derived key, or in plain form if encryption yields nothing. On a
 * success reply with mCode 0, a main-looper Handler returns to AccountSafeActivity after 1000 ms.
 * Failures are reported the same way as in the new-bind screen: a dialog, a toast of the server
 * message, or a generic toast.
 */
package com.tencent.portfolio.settings.binds

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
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
import com.tencent.portfolio.util.ParameterEncryptionUtil
import com.tencent.portfolio.widget.region.RegionSelectActivity
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor

/**
 * - 更换手机号 提交新号码
 */
class AccountSimChange2Activity : AccountSimBindBaseActivity() {
    companion object {
        private const val TAG = "AccountSimReplaceActivity"
        private const val PRE = "绑定"
    }

    /**
     * Holds the "data" extra, which is the SMS code from the previous step; it stays null when the
     * extra is absent.
     */
    var mUnBindSmsCode: String? = null
    /**
     * Assigned in onCreate after initView, so getRequestMobileNumber and onActivityResult need
     * onCreate to have run first.
     */
    lateinit var mCountryCodeTextView: TextView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_sim_bind_base_activity)
        initData()
        initView()
        mCountryCodeTextView = findViewById<TextView>(R.id.sim_bind_country_code)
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
    private fun initData() {
        try {
            mUnBindSmsCode = intent.extras?.getString("data")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getRequestMobileNumber(): String {
        // Every "+" becomes "00" before the typed digits, so "+852" plus "12345678" yields
        // "0085212345678".
        return mCountryCodeTextView.text.toString().replace("+", "00") + (mSimNumberEditText.text)
    }

    override fun nextBtnClick(simNumber: String, smsCode: String) {
        requestSimUnBind(simNumber, smsCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
        // The requestCode 1 matches the last value passed when launching RegionSelectActivity in
        // onCreate; a missing or empty extra keeps the current code.
        if (requestCode == 1 && data != null) {
            val mCountryText = data.getStringExtra("REGION_ACTIVITY_RESULT")
            if (!TextUtils.isEmpty(mCountryText)) {
                mCountryCodeTextView.text = mCountryText
            }
        }
    }

    private fun getSignKey(): String {
        val reportComponent = MDMG.getBossReportComponent()
        // Built the same way as in the new-bind screen: device id plus a fixed suffix.
        return reportComponent.getDeviceId(PConfigurationCore.sApplicationContext) + "encrypt_sensitive_data"
    }
    /**
     * 更换绑定的手机号
     */
    private fun requestSimUnBind(simNumber: String, smsCode: String) {
        QLog.d(TAG, "绑定手机号$simNumber")
        // Cancels any request still held in the shared mGetVerifyRequest field before the field is
        // reassigned below.
        mGetVerifyRequest?.cancelRequest()
        val url = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/account/bind/mobile"
        val postStruct = TPReqLoginStruct(url)
        postStruct.addPostParam("app", "android")
        // "code" carries the old number's verification code from the previous screen, while
        // "dstCode" carries the code just entered for the new number.
        postStruct.addPostParam("code", mUnBindSmsCode)
        postStruct.addPostParam("action", "change")
        postStruct.addPostParam("dstCode", smsCode)
        var encryptedNum : String? = null
        try {
            encryptedNum = ParameterEncryptionUtil.encryptParams(simNumber, getSignKey())
        }catch (e : Exception){

        }
        // If encryption throws or returns null, the new number is sent as "dstMobile" instead of
        // "encryptedDstMobile".
        if (encryptedNum != null) {
            postStruct.addPostParam(
                "encryptedDstMobile",
                encryptedNum
            )
        }else{
            postStruct.addPostParam("dstMobile", simNumber)
        }
        mGetVerifyRequest = TPAsyncCommonRequest()
        mGetVerifyRequest?.sendRequest(
            postStruct,
            object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback<TPJSONModelBase?> {
                override fun commonRequestSuccess(data: TPJSONModelBase?, result: TPAsyncRequest.AsyncRequestStruct) {
                    QLog.d("AccountSimReplaceActivity", "绑定成功")
                    // Only mCode 0 leads back to the account safety page; a null body or any other
                    // code shows the failure toast.
                    if (data != null && data.mCode == 0) {
                        showToast("绑定成功")
                        // 回设置页面
                        Handler(Looper.getMainLooper()).postDelayed({
                            backToAccountSafeActivity()
                        },1000 )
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
                    QLog.d("AccountSimReplaceActivity", "绑定失败：$msgStr")
                    // Error 205 with a message opens a dialog, any other server error with a
                    // message shows that message as a toast, and all other failures show the
                    // generic toast.
                    if (AccountConst.isSameSeverErrorCode(requestError, 205)
                        && !TextUtils.isEmpty(msgStr)) {
                        showAlert(msgStr)
                    } else if (AccountConst.isSeverErrorCode(requestError) && !TextUtils.isEmpty(msgStr)) {
                        showToast(msgStr)
                    } else {
                        showToast("绑定失败")
                    }
                }

            }
        )

    }

        /**
         * 绑定成功之后回到账号安全页面
         */
    private fun backToAccountSafeActivity(){
        // Opens AccountSafeActivity with no extras bundle.
        TPActivityHelper.showActivity(
            this, AccountSafeActivity::class.java, null,
            102,
            101
        )
    }

    /**
     * Shows a cancelable multi-line dialog with one "确定" button, provided the second build()
     * returns non-null.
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

    override fun titleName(): String {
        return "绑定新号码"
    }
}
