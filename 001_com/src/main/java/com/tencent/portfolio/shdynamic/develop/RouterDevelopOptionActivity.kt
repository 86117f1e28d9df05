/*
 * Developer screen for testing router scheme jumps. A text field holds a URL, restored from a
 * preference cache or a built-in default. The user can overwrite the URL with clipboard text or
 * with a QR scan result, which comes back through onActivityResult. Open encodes the text with
 * RouterFactory, jumps to it and stores the raw text back under the same preference key. The
 * bottom buttons switch to sibling debug screens and close this one.
 */
package com.tencent.portfolio.shdynamic.develop

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.sd.router.RouterFactory
import com.tencent.appconfig.PConfigurationCore
import com.tencent.foundation.framework.TPActivityHelper
import com.tencent.foundation.framework.TPBaseActivity
import com.tencent.portfolio.R
import com.tencent.portfolio.settings.DevelopH5InforActivity
import com.tencent.portfolio.utils.ClipBoardUtils
import com.tencent.portfolio.utils.TPPreferenceUtil
import com.tencent.qbar.QbarCameraActivity
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor

/**
 * router调试入口，输入或扫码得到url后跳转相应地址
 */
class RouterDevelopOptionActivity : TPBaseActivity() {

    companion object {
        private const val TAG = "HippyDevelopOptionActivity"
        /**
         * Ties the scanner launch in onCreate to the branch in onActivityResult, so both places
         * must use this same value.
         */
        private const val REQUEST_CODE_QRCODE = 1000
    }

    private lateinit var mEditBundleUrl: EditText
    private lateinit var mBtnQrCode: Button
    private lateinit var mBtnOpen: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.router_develop_option_activity)

        mEditBundleUrl = findViewById(R.id.hippy_dev_bundleurl)
        mBtnQrCode = findViewById(R.id.hippy_dev_qrcode)
        mBtnOpen = findViewById(R.id.hippy_dev_open)

        //拉起二维码扫描
        mBtnQrCode.setOnClickListener {
            startActivityForResult(Intent(this, QbarCameraActivity::class.java), REQUEST_CODE_QRCODE)
        }
        mBtnOpen.setOnClickListener {
            openHippyDevPage()
        }

        // Restores the text saved by the last Open. On first run nothing is stored, so the default
        // SHY scheme with inline JSON info is shown. The key must match the one written in
        // openHippyDevPage.
        val cacheString: String =
            TPPreferenceUtil.getString(
                "ROUTER_DEVELOP_CACHE_KEY",
                "qqstock://SHY?info={\"p_showNav\":true,\"p_key\":\"com.tencent.shy.news_subject_zixuangu\",\"p_url\":\"index?id=SN20181205101403b36a52a7\",\"p_title\":\"\"}"
            )
        initViewData(cacheString)

        // Starting the target and then closing this screen makes the bottom buttons swap debug
        // screens instead of stacking them.
        findViewById<View>(R.id.bottom_btn_hippy_debug).setOnClickListener {
            startActivity(Intent(this, HippyDevelopOptionActivity::class.java))
            TPActivityHelper.closeActivity(this)
        }

        findViewById<View>(R.id.bottom_btn_shy_debug).setOnClickListener {
            startActivity(Intent(this, ShyDevelopOptionActivity::class.java))
            TPActivityHelper.closeActivity(this)
        }

        findViewById<View>(R.id.bottom_btn_h5_debug).setOnClickListener {
            startActivity(Intent(this, DevelopH5InforActivity::class.java))
            TPActivityHelper.closeActivity(this)
        }

        findViewById<View>(R.id.bottom_btn_router_preload).setOnClickListener {
            startActivity(Intent(this, HybridDevelopOptionActivity::class.java))
            TPActivityHelper.closeActivity(this)
        }

        findViewById<View>(R.id.bottom_btn_router_jump).setOnClickListener {
            // Opens an external HTTPS page through ACTION_VIEW, so whichever app resolves the
            // intent shows it. This screen stays open.
            startActivity(Intent(Intent.ACTION_VIEW,
                Uri.parse("https://static.example/resources/stockapp/nativerouter/routerJumpTest.html")))
        }

        findViewById<View>(R.id.replace).setOnClickListener {
            // Reads the clipboard with the application context and replaces whatever is in the
            // field, even when the clipboard result is empty.
            mEditBundleUrl.setText(ClipBoardUtils.getClipboardText(PConfigurationCore.sApplicationContext));
        }
    }

    private fun initViewData(cacheString: String) {
        mEditBundleUrl.setText(cacheString)
    }

    private fun openHippyDevPage() {
        val jumpUrl = mEditBundleUrl.text.toString()
        // The raw field text goes through encodeSchemeInfo before jumpToScheme. The cache keeps
        // the unencoded text, so the field shows it as typed on the next visit.
        val encodeUri = RouterFactory.getInstance().encodeSchemeInfo(jumpUrl)
        RouterFactory.getInstance().jumpToScheme(this, encodeUri)
        // Saving comes after the jump call, so an exception thrown there would leave the previous
        // cached URL in place.
        TPPreferenceUtil.putString3("ROUTER_DEVELOP_CACHE_KEY", mEditBundleUrl.text.toString())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_QRCODE -> {
                //设置二维码结果
                val result = data?.getStringExtra("qbar_camera_result_scancode")
                // Only non-empty scan text replaces the field. A cancelled scan with null data
                // gives a null result here and leaves the field unchanged.
                if (!TextUtils.isEmpty(result)) {
                    mEditBundleUrl.setText(result)
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent)
        super.onNewIntent(intent)
    }

}
