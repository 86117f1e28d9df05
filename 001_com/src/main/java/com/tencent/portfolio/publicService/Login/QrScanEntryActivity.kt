/*
 * Shows a WX login QR code screen and updates it as the scan progresses, through WXQrScanInterface
 * callbacks. onCreate builds a bare FrameLayout root, inflates the layout into it, and then asks
 * WXLoginManager for a QR code, passing this activity. onQrCodeImgUpdated decodes the image bytes
 * and sets them on the UI thread. onScanStateChanged forwards to changeState, which toggles the
 * invalid and scanned covers or closes the screen once login is authorised. Each exit path in this
 * class calls WXSDKManager.resetWXQrCode before closing.
 */
package com.tencent.portfolio.publicservice.login

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.FrameLayout.LayoutParams
import android.widget.ImageView
import android.widget.TextView
import com.example.bizloginsmodule.R
import com.example.libinterfacemodule.MDMG
import com.tencent.foundation.framework.TPActivityHelper
import com.tencent.foundation.framework.TPBaseActivity
import com.tencent.portfolio.publicservice.login.qqlogin.QQLoginManager
import com.tencent.portfolio.publicservice.login.wxlogin.WXLoginManager
import com.tencent.portfolio.publicservice.login.wxlogin.WXQrScanInterface
import com.tencent.portfolio.publicservice.login.wxlogin.WXQrScanInterface.ScanState
import com.tencent.portfolio.publicservice.login.wxlogin.WXSDKManager
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor

class QrScanEntryActivity : TPBaseActivity(), OnClickListener, WXQrScanInterface {
    private lateinit var rootView: FrameLayout
    private lateinit var backBtn: View

    private lateinit var qrCodeImgLayout: View
    private lateinit var qrCodeImg: ImageView // 二维码图片展示
    private lateinit var qrCodeInvalidCover: View // 二维码失效后的遮罩，点击后可以重新请求二维码
    private lateinit var qrCodeInvalidText: TextView
    private lateinit var qrCodeScannedCover: View // 二维码扫描到之后的遮罩
    private lateinit var qrCodeScannedContent: ViewGroup

    private lateinit var qqQrScanEntry: View
    /**
     * Holds the last state given to changeState. It starts at INIT, which falls into the no-op
     * else branch.
     */
    private var qrCodeScanState: ScanState = ScanState.INIT


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.activity_login_transparent)
        rootView = FrameLayout(this)
        setContentView(rootView)
        initViews()
        loginLogic()
    }

    /***
     * 登录逻辑：注册监听并拉取二维码
     */
    private fun loginLogic() {
        // The click handler for the invalid cover repeats this call to request a fresh code.
        WXLoginManager.getInstance().loginWithQrCode(this, this)
    }

    private fun initViews() {
        // Clearing the root first means a repeat call replaces the inflated layout instead of
        // stacking a second copy.
        rootView.removeAllViews()
        // attachToRoot is false, so the view is added explicitly with MATCH_PARENT params on the
        // next line.
        LayoutInflater.from(this).inflate(R.layout.qr_scan_entry_activity, rootView, false).also {
            rootView.addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }

        // These lookups succeed only because the inflated layout was just added to the content
        // view.
        backBtn = findViewById(R.id.login_dialog_close)

        qrCodeImgLayout = findViewById(R.id.qr_code_img_layout)
        qrCodeImg = findViewById(R.id.qr_code_img)
        qrCodeInvalidCover = findViewById(R.id.qr_code_invalid_cover)
        qrCodeInvalidText = findViewById(R.id.qr_code_invalid_text)
        qrCodeScannedCover = findViewById(R.id.qr_code_scanned_cover)
        qrCodeScannedContent = findViewById(R.id.qr_code_scanned_content)

        qqQrScanEntry = findViewById(R.id.qq_qr_scan_entry)
        qqQrScanEntry.setOnClickListener(this)

        backBtn.setOnClickListener(this)
        qrCodeInvalidCover.setOnClickListener(this)
        findViewById<View>(R.id.login_other_view).setOnClickListener(this)
        MDMG.getBossReportComponent().reportEvent("jichu.popview_scan.show")
    }

    /***
     * 根据扫码状态切换UI
     */
    private fun changeState(state: ScanState) {
        qrCodeScanState = state
        // How each state is handled: READY hides all four overlays. SCANNED shows only the scanned
        // cover and its content. CANCELED resets the code and shows the invalid cover and text, so
        // a tap can refresh it. LOGIN resets the code and closes the screen. INIT and any other
        // state leave the views as they are.
        when (qrCodeScanState) {
            ScanState.QR_CODE_READY -> {
                qrCodeInvalidCover.visibility = View.GONE
                qrCodeInvalidText.visibility = View.GONE
                qrCodeScannedCover.visibility = View.GONE
                qrCodeScannedContent.visibility = View.GONE
            }
            ScanState.SCANNED -> { // 二维码被扫描到
                qrCodeInvalidCover.visibility = View.GONE
                qrCodeInvalidText.visibility = View.GONE
                qrCodeScannedCover.visibility = View.VISIBLE
                qrCodeScannedContent.visibility = View.VISIBLE
            }
            ScanState.SCAN_CANCELED -> { // 取消授权
                WXSDKManager.resetWXQrCode()
                qrCodeInvalidCover.visibility = View.VISIBLE // 需要显示让用户可以刷新二维码
                qrCodeInvalidText.visibility = View.VISIBLE
                qrCodeScannedCover.visibility = View.GONE
                qrCodeScannedContent.visibility = View.GONE
            }
            ScanState.SCAN_LOGIN -> {
                //授权登录
                WXSDKManager.resetWXQrCode()
                //退出
                TPActivityHelper.closeActivity(this)
            }
            else -> {}
        }
    }


    override fun onThemeUpdate() {
        super.onThemeUpdate()

    }

    override fun onClick(v: View?) {
        // The close button and the blank area share this path, and only the blank area reports a
        // click event. Both return RESULT_OK with an empty Intent.
        if (v?.id == R.id.login_dialog_close || v?.id == R.id.login_other_view) { // 关闭
            WXSDKManager.resetWXQrCode()
            if (v?.id == R.id.login_other_view) {
                MDMG.getBossReportComponent().reportEvent("jichu.popview_scan.blank.click")
            }
            setResult(Activity.RESULT_OK, Intent())
            TPActivityHelper.closeActivity(this)
        } else if (v?.id == R.id.qr_code_invalid_cover) { // 二维码过期，点击刷新二维码
            loginLogic()
        } else if (v?.id == R.id.qq_qr_scan_entry) {
            // 跳转到qq扫描二维码登录界面
            MDMG.getBossReportComponent().reportEvent("jichu.popview_scan.qq.click")
            // QQ login is requested first; only then is the WX code reset and this screen closed,
            // with no result set.
            QQLoginManager.getInstance().requestQQSdkLogin(this, true)
            WXSDKManager.resetWXQrCode()
            TPActivityHelper.closeActivity(this)
        }
    }


    /**
     * The base implementation is not called. The screen closes the same way as the close button:
     * reset, RESULT_OK, then close.
     */
    override fun onBackPressed() {
        WXSDKManager.resetWXQrCode()
        setResult(Activity.RESULT_OK, Intent())
        TPActivityHelper.closeActivity(this)
    }

    override fun onScanStateChanged(state: ScanState) {
        changeState(state)
    }

    override fun onQrCodeImgUpdated(imgBuf: ByteArray?) {
        // Null or empty bytes are ignored, and the image already shown stays in place.
        if (imgBuf == null || imgBuf.isEmpty())
            return
        val bitmap = BitmapFactory.decodeByteArray(imgBuf, 0, imgBuf.size)
        // decodeByteArray returns null for data it cannot decode, and that case is skipped. The
        // bitmap is set through runOnUiThread so the view is touched only on the UI thread.
        bitmap?.let {
            runOnUiThread { qrCodeImg.setImageBitmap(it) }
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // When a back key-up passes isValidKeyUp, the screen closes as in onBackPressed. Returning
        // true keeps the base class from handling the event.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            // 点击硬件返回键，直接关闭登录dialog
            WXSDKManager.resetWXQrCode()
            setResult(Activity.RESULT_OK, Intent())
            TPActivityHelper.closeActivity(this)
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun enablePersonalCenterGesture(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // MethodMonitor is notified before the base class handles the result.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent?) {
        // MethodMonitor is notified before the base class receives the new intent.
        MethodMonitor.beforeActivityOnNewIntent(this, intent)
        super.onNewIntent(intent)
    }
}
