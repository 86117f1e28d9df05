/*
 * Carries out the first step of changing the bound number. It shows the verify layout and
 * pre-fills the number field from the "data" extra. When the next button is tapped, it opens
 * AccountSimChange2Activity and hands over only the SMS code, under the same "data" key. That code
 * is read there as mUnBindSmsCode and sent as "code" in the change request.
 */
package com.tencent.portfolio.settings.binds

import android.content.Intent
import android.os.Bundle
import com.example.bizsettingmodule.R
import com.tencent.foundation.framework.TPActivityHelper
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor

/**
 * - 更换手机号 验证原来的号码
 */
class AccountSimChange1Activity : AccountSimBindBaseActivity() {
    companion object {
        private const val TAG = "AccountSimChange1Activity"
        private const val PRE = "解绑"
    }

    var mNumber: String? = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_sim_verify)
        initData()
        initView()
        // Runs after initView, which this order relies on to set up mSimNumberEditText; a missing
        // extra leaves mNumber null.
        mSimNumberEditText.setText(mNumber)
    }

    private fun initData() {
        try {
            // getString returns null when the extra is absent, which replaces the initial empty
            // string.
            mNumber = intent.extras?.getString("data")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    override fun getRequestMobileNumber(): String {
        return ""
    }

    override fun nextBtnClick(simNumber: String, smsCode: String) {
        openReplacePage(simNumber, smsCode)
    }


    private fun openReplacePage(simNumber: String, smsCode: String) {
        val bundle = Bundle()
        // The simNumber argument is not forwarded; the next screen only needs the code that
        // verified the old number.
        bundle.putString("data", smsCode)
        TPActivityHelper.showActivity(
            this, AccountSimChange2Activity::class.java, bundle,
            102,
            101
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Reports the result to MethodMonitor and then defers to the default handling, with no
        // result of its own to read.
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

}
