/*
 * Shows a WeChat login QR code and switches its overlays as the scan progresses. onCreate inflates
 * the layout, binds the views, then calls WXLoginManager.loginWithQrCode with this activity as the
 * WXQrScanInterface listener. Its callbacks drive the page: onQrCodeImgUpdated replaces the code
 * image, and onScanStateChanged goes through changeState, which records the state and sets the
 * overlays. The back button and system back both reset the code through WXSDKManager and finish
 * with RESULT_OK. Tapping the expired overlay starts a new login.
 */
package com.tencent.portfolio.publicservice.login

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.example.bizloginsmodule.R
import com.tencent.foundation.framework.TPActivityHelper
import com.tencent.foundation.framework.TPBaseActivity
import com.tencent.portfolio.publicservice.login.wxlogin.WXLoginManager
import com.tencent.portfolio.publicservice.login.wxlogin.WXQrScanInterface
import com.tencent.portfolio.publicservice.login.wxlogin.WXSDKManager
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor

/**
 * 微信二维码扫码登录逻辑
 */
@Deprecated(
    message = "空wrapper activity 之间跳转使用"
)
class WXQrScanActivity : TPBaseActivity(), View.OnClickListener, WXQrScanInterface {

    private lateinit var qrCodeImg: ImageView // 二维码图片
    private lateinit var qrCodeInvalidCover: View // 二维码失效视图
    private lateinit var qrCodeInvalidText: TextView // 二维码失效文本
    private lateinit var qrCodeScannedCover: View // 二维码已扫描视图
    private lateinit var qrCodeScannedContent: ViewGroup // 二维码已扫描内容
    private lateinit var backBtn: ImageView

    /**
     * Starts at INIT. Only changeState writes it, and INIT and any unlisted state fall to its
     * empty else branch, so they leave the overlays untouched.
     */
    private var qrCodeScanState: WXQrScanInterface.ScanState = WXQrScanInterface.ScanState.INIT // 当前二维码状态

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wxqr_scan)
        // The views must be bound before loginLogic runs, because any callback reaching
        // changeState touches the lateinit views and would throw if they were still unset.
        initViews()
        loginLogic()
    }

    private fun initViews(){
        backBtn = findViewById(R.id.qqsotck_common_back_btn)
        qrCodeImg = findViewById(R.id.qr_code_img)
        qrCodeInvalidCover = findViewById(R.id.qr_code_invalid_cover)
        qrCodeInvalidText = findViewById(R.id.qr_code_invalid_text)
        qrCodeScannedCover = findViewById(R.id.qr_code_scanned_cover)
        qrCodeScannedContent = findViewById(R.id.qr_code_scanned_content)
        backBtn.setOnClickListener(this)
        // The expired overlay is made clickable so a tap reaches onClick, which requests a fresh
        // code.
        qrCodeInvalidCover.setOnClickListener(this);

    }

    private fun loginLogic() {
        // The same activity is passed twice: once as itself and once as the WXQrScanInterface
        // whose callbacks update the image and the overlays.
        WXLoginManager.getInstance().loginWithQrCode(this, this);
    }

    /**
     * Maps each state to a visibility for the four overlay views. For example, SCANNED hides the
     * two invalid views and shows the scanned cover and content.
     */
    private fun changeState(scanState: WXQrScanInterface.ScanState) {
        qrCodeScanState = scanState;
            // 修改视图显示
        when (qrCodeScanState){
            // Hides all four overlays so the bare code is visible and scannable.
            WXQrScanInterface.ScanState.QR_CODE_READY -> {
                qrCodeInvalidCover.visibility = View.GONE;
                qrCodeInvalidText.visibility  = View.GONE;
                qrCodeScannedCover.visibility = View.GONE;
                qrCodeScannedContent.visibility = View.GONE;
            }
            WXQrScanInterface.ScanState.SCANNED -> {
                qrCodeInvalidCover.visibility = View.GONE;
                qrCodeInvalidText.visibility  = View.GONE;
                qrCodeScannedCover.visibility = View.VISIBLE;
                qrCodeScannedContent.visibility = View.VISIBLE;
            }
            // Resets the code in the SDK and shows the invalid cover and text. A tap on that cover
            // then calls loginLogic again.
            WXQrScanInterface.ScanState.SCAN_CANCELED -> {
                WXSDKManager.resetWXQrCode()
                qrCodeInvalidCover.visibility = View.VISIBLE;
                qrCodeInvalidText.visibility  = View.VISIBLE;
                qrCodeScannedCover.visibility = View.GONE;
                qrCodeScannedContent.visibility = View.GONE;
            }
            WXQrScanInterface.ScanState.SCAN_LOGIN -> {
                //提前关闭的页面
                WXSDKManager.resetWXQrCode(); // 获取新的二维码
                // The page closes without calling setResult, unlike the two back paths.
                TPActivityHelper.closeActivity(this);
            }

            else -> {}
        }
    }


    /**
     * A null view matches neither id, so nothing happens.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.qqsotck_common_back_btn){
            WXSDKManager.resetWXQrCode(); // 获取新的二维码
            // The result is RESULT_OK with an empty Intent, the same as onBackPressed sets.
            setResult(Activity.RESULT_OK, Intent())
            TPActivityHelper.closeActivity(this);
        }else if (v?.id == R.id.qr_code_invalid_cover){
            loginLogic();
        }

    }

    /**
     * super is not called. The activity ends only through the reset, setResult and
     * TPActivityHelper.closeActivity steps below.
     */
    override fun onBackPressed() {
        WXSDKManager.resetWXQrCode(); // 获取新的二维码
        setResult(Activity.RESULT_OK, Intent())
        TPActivityHelper.closeActivity(this);
    }


    /**
     * Forwards every state reported by the login flow to changeState.
     */
    override fun onScanStateChanged(scanState: WXQrScanInterface.ScanState) {
        changeState(scanState);
    }

    /**
     * A null or empty buffer, or bytes that BitmapFactory cannot decode, leave the previous image
     * in place. Decoding runs on the calling thread, and only setImageBitmap is posted to the UI
     * thread.
     */
    override fun onQrCodeImgUpdated(imgBuf: ByteArray?) {
        if (imgBuf != null && imgBuf.isNotEmpty()){
            val qrCodeBitmap = BitmapFactory.decodeByteArray(imgBuf, 0, imgBuf.size)
            if (qrCodeBitmap != null){
                runOnUiThread {
                    qrCodeImg.setImageBitmap(qrCodeBitmap)
                }
            }

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The MethodMonitor hook runs before super, so it sees each result before the base class
        // handles it.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent?) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent)
        super.onNewIntent(intent)
    }
}
