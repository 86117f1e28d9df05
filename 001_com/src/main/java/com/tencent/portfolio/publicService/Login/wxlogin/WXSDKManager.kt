/*
 * Drives WeChat SDK login in two ways: an in-app authorization request sent to the installed
 * client, and a QR-code login in which a signed backend call fetches an sdk_ticket that then signs
 * a DiffDevOAuth request. Both paths store the caller's WXSDKInterface in mCallback, and results
 * reach it through sdkSuccess or sdkFail, which also clear the in-flight flag. Only the in-app
 * path sets that flag and registers for lifecycle notices, so coming back to the foreground
 * without a reply fails the attempt after 3 seconds. QR progress goes to a weakly held
 * WXQrScanInterface.
 */
package com.tencent.portfolio.publicservice.login.wxlogin

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper

import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.login.LoginComponent
import com.tencent.appconfig.PConfigurationCore
import com.tencent.eventtracker.utils.TPMD5
import com.tencent.foundation.cipher.TPSHA1Util
import com.tencent.foundation.connection.PMIGReport
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.foundation.utility.QLog
import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory
import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth
import com.tencent.mm.opensdk.diffdev.OAuthErrCode
import com.tencent.mm.opensdk.diffdev.OAuthListener
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.portfolio.common.applifecycle.AppLifeMode
import com.tencent.portfolio.common.utils.CommonAlertDialog
import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.connect.TPReqBaseStruct
import com.tencent.portfolio.log.PLog
import com.tencent.portfolio.log.PLogTag
import com.tencent.portfolio.publicservice.login.WXSdkTicketJsonModel
import com.tencent.portfolio.utils.TPMmkvUtil

import java.lang.ref.WeakReference
import java.security.SecureRandom

/**
 * Singleton: the one instance owns the IWXAPI handle, the pending callback and the in-flight
 * flag, so a later request replaces the listener of an earlier one.
 */
object WXSDKManager : AppLifeMode.NoticeAppCycle {
    private const val TAG = "LoginTAG.WXSDKManager"

    private const val WX_APP_ID = "YOUR_WX_APP_ID"

    /**
     * Declared above the init block on purpose: Kotlin runs property initializers and init blocks
     * in source order, so registerApp needs this property to exist first.
     */
    val mWXAPI: IWXAPI = WXAPIFactory.createWXAPI(
        PConfigurationCore.sApplicationContext,
        WX_APP_ID,
        false
    )

    /**
     * Set only by sendSDKRequest and cleared by sdkSuccess or sdkFail; appGoForeword reads it to
     * decide whether to start the timeout.
     */
    private var mSDKRequestIng = false

    /**
     * Shared by the ticket request's random field and getNonceStr.
     */
    private val secureRandom = SecureRandom()

    init {
        // 将该app注册到微信
        mWXAPI.registerApp(WX_APP_ID)
    }

    val wxSDKHandler: IWXAPI
        get() = mWXAPI

    /**
     * Held strongly and replaced on every send, so any result that arrives later goes to the
     * newest listener, even if an earlier attempt produced it.
     */
    private var mCallback: WXSDKInterface? = null

    /**
     * --------------微信SDK相关------------------
     */
    /**
     * 发送微信sdk登录授权请求
     * @param context
     * @param scope
     * @param listener
     * @return 是否发送成功
     */
    fun sendSDKRequest(context: Context, scope: String, listener: WXSDKInterface): Boolean {
        // Stored before the install check because the dialog buttons in wxAppIsInstalled report
        // through sdkFail, which reads mCallback.
        mCallback = listener
        val installed = wxAppIsInstalled(context)
        // The run block executes only when installed is true. Example: installed=false gives
        // success=false without building a request or calling sendReq.
        val success = installed && run {
            val req = SendAuth.Req()
            req.openId = WX_APP_ID
            req.scope = scope
            req.state = scope
            mWXAPI.sendReq(req)
        }
        QLog.d(TAG, "微信SDK请求 开始：$success")
        PLog.log(PLogTag.LOGIN, "sendAuthRequest() $success")
        mSDKRequestIng = installed && success
        if (success) {
            // Removing first means repeated sends do not add the listener twice; appGoForeword
            // removes it again on the first foreground notice.
            AppLifeMode.INSTANCE.removeNoticeAppCycleListener(this)
            AppLifeMode.INSTANCE.addNoticeAppCycleListener(this)
        }
        return success
    }

    // wx sdk qrcode
    private var mQRCodeScanCallback: WeakReference<WXQrScanInterface>? = null

    /**
     * Returns at once: the ticket fetch and OAuth run asynchronously, and all results arrive
     * through listener and qrCodeScanInterface. Unlike sendSDKRequest, it does not check the
     * client, set the in-flight flag or register for lifecycle notices.
     */
    fun sendSDKRequestWithQrCode(
        context: Context,
        scope: String,
        listener: WXSDKInterface,
        qrCodeScanInterface: WXQrScanInterface?
    ) {
        mCallback = listener
        // A null qrCodeScanInterface gives a reference whose get() always returns null, so every
        // QR update below is skipped.
        mQRCodeScanCallback = WeakReference<WXQrScanInterface>(qrCodeScanInterface)
        QLog.d(TAG, "微信SDK请求 开始-扫码登录")
        PLog.log(PLogTag.LOGIN, "微信SDK请求 开始-扫码登录")
        getSdkTicket(scope = scope)
    }

    /**
     * On success the returned ticket is passed to qrAuth; any failure or empty result ends in
     * sdkFail.
     */
    private fun getSdkTicket(scope: String) {
        val urlStr =
            DomainManager.INSTANCE.getProxyServer() + "/newstock/stockapp/weixinAccess/getSDKTicket?"
        val key = "YOUR_SDK_TICKET_SIGN_KEY"

        // random
        val random = secureRandom
            .nextInt(10000).toString()

        // timestamp
        val timestamp = System.currentTimeMillis().toString()

        // sign
        val signStr = "random=$random&timestamp=$timestamp&key=$key"
        // The key exists only inside the hashed string, and the URL carries just random (0 to
        // 9999), timestamp and the lowercase hex sign. Example: random 42 and timestamp 123 hash
        // "random=42&timestamp=123&key=" followed by the key.
        val sign = TPMD5.md5String(signStr).lowercase()
        val fullRequest = "${urlStr}random=$random&timestamp=$timestamp&sign=$sign"
        // The sign covers only random, timestamp and key, so anything combineCommonData adds lies
        // outside it.
        val fullRequestSignQD = PMIGReport.combineCommonData(fullRequest)
        val reqBaseStruct = TPReqBaseStruct(fullRequestSignQD)
        TPAsyncCommonRequest().sendRequest(reqBaseStruct,
            object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback<WXSdkTicketJsonModel?> {
                override fun commonRequestSuccess(
                    wxSdkTicketData: WXSdkTicketJsonModel?,
                    result: TPAsyncRequest.AsyncRequestStruct
                ) {
                    // A null model or a null data wrapper collapses to a null ticket here, so it
                    // takes the same failure branch.
                    val sdkTicket = wxSdkTicketData?.mWXSdkTicketData?.mSdkTicket
                    QLog.d(TAG, "微信SDK请求后台sdk_ticket 成功：${sdkTicket != null}")
                    PLog.log(PLogTag.LOGIN, "微信SDK请求后台sdk_ticket 成功：${sdkTicket != null}")
                    // A null ticket is reported to mCallback through sdkFail.
                    sdkTicket?.let {
                        qrAuth(scope = scope, sdkTicket = it)
                    } ?: sdkFail("微信SDK请求后台sdk_ticket 为空")
                }

                override fun commonRequestFail(
                    connectionError: Int,
                    requestError: Int,
                    msgStr: String,
                    result: TPAsyncRequest.AsyncRequestStruct
                ) {
                    QLog.d(TAG, "微信SDK请求后台sdk_ticket 失败！$msgStr")
                    PLog.log(PLogTag.LOGIN, "微信SDK请求后台sdk_ticket 失败！$msgStr")
                    sdkFail("微信SDK请求后台sdk_ticket 失败！$msgStr")
                }
            })
    }

    /**
     * One instance for the object's lifetime, reused by every qrAuth and torn down by
     * resetWXQrCode.
     */
    private val oAuth: IDiffDevOAuth = DiffDevOAuthFactory.getDiffDevOAuth()
    /**
     * The nonce and timestamp are computed once because the same values must go into both the
     * SHA-1 signature and the auth call.
     */
    private fun qrAuth(scope: String, sdkTicket: String) {
        val noncestr = getNonceStr()
        val timestamp = getTimestamp()
        val signature =
            getSignature(appid = WX_APP_ID, noncestr = noncestr, sdk_ticket = sdkTicket, timestamp)
        oAuth.auth(WX_APP_ID, scope, noncestr, timestamp, signature, object : OAuthListener {
            override fun onAuthGotQrcode(qrcodeImgPath: String?, imgBuf: ByteArray?) {
                QLog.d(TAG, "微信SDK请求-二维码成功")
                // The image bytes go out before QR_CODE_READY, so the screen already has the code
                // when the state changes.
                mQRCodeScanCallback?.get()?.onQrCodeImgUpdated(imgBuf = imgBuf)
                mQRCodeScanCallback?.get()?.onScanStateChanged(WXQrScanInterface.ScanState.QR_CODE_READY)
            }

            override fun onQrcodeScanned() {
                QLog.d(TAG, "微信SDK请求-用户已扫码")
                mQRCodeScanCallback?.get()?.onScanStateChanged(WXQrScanInterface.ScanState.SCANNED)
            }

            override fun onAuthFinish(errCode: OAuthErrCode?, authCode: String?) {
                // errStr feeds only the log line, and null or unlisted codes log an empty text;
                // the outcome depends on authCode and errCode below.
                val errStr = when (errCode) {
                    OAuthErrCode.WechatAuth_Err_OK -> "登录成功"
                    OAuthErrCode.WechatAuth_Err_NormalErr -> "登录失败,一般错误"
                    OAuthErrCode.WechatAuth_Err_NetworkErr -> "登录失败,网络错误"
                    OAuthErrCode.WechatAuth_Err_JsonDecodeErr -> "json解码失败"
                    OAuthErrCode.WechatAuth_Err_Cancel -> "用户取消"
                    OAuthErrCode.WechatAuth_Err_Timeout -> "登录失败，超时错误"
                    else -> ""
                }
                QLog.d(TAG, "微信SDK请求-授权结果已返回:$errStr")
                // Any non-null authCode counts as success whatever errCode is; mCallback is told
                // first, then the QR screen gets SCAN_LOGIN.
                if (authCode != null) {
                    sdkSuccess("#########", authCode, errCode.toString())
                    mQRCodeScanCallback?.get()?.onScanStateChanged(WXQrScanInterface.ScanState.SCAN_LOGIN)
                } else {
                    // A cancel only sets SCAN_CANCELED and never calls sdkFail, so mCallback hears
                    // nothing. Any other missing code fails with the code's name, or the text
                    // "null" when errCode is null.
                    if (errCode == OAuthErrCode.WechatAuth_Err_Cancel) {
                        mQRCodeScanCallback?.get()?.onScanStateChanged(WXQrScanInterface.ScanState.SCAN_CANCELED)
                    } else {
                        sdkFail(errCode.toString())
                    }
                }
            }
        })
    }

    /**
     * Hashes the app id, a random long and the current millis, so two calls in the same
     * millisecond still differ through the random part.
     */
    private fun getNonceStr(): String {
        val str = WX_APP_ID +
                secureRandom.nextLong() +
                System.currentTimeMillis()
        val bytes = str.toByteArray(charset = Charsets.UTF_8)
        return bytes.let { TPMD5.md5String(it) }
    }

    private fun getTimestamp(): String = System.currentTimeMillis().toString()

    /**
     * Builds a fixed key=value string in the order appid, noncestr, sdk_ticket, timestamp; any
     * change in order or format changes the SHA-1 result.
     */
    private fun getSignature(
        appid: String,
        noncestr: String,
        sdk_ticket: String,
        timeStamp: String
    ): String = TPSHA1Util.getSHA1(
        "appid=${appid}" +
                "&noncestr=${noncestr}" +
                "&sdk_ticket=${sdk_ticket}" +
                "&timestamp=$timeStamp"
    )

    /**
     * 检查微信是否可用，不可用时弹出提示或转到扫码登录
     * @return 是否可直接调用微信sdk
     */
    private fun wxAppIsInstalled(context: Context?): Boolean {
        if (context == null) return false

        // Scan-only mode takes priority over an installed client. When nobody is logged in it
        // launches login with 1, then returns false without reporting to mCallback.
        if (TPMmkvUtil.getBoolean("user_only_scan_mode", false)) {
            (MDMG.getComponent(LoginComponent::class.java) as LoginComponent).let {
                if (!it.isLoggedIn)
                    it.launchLogin(context, 1)
            }
            return false
        }

        if (!mWXAPI.isWXAppInstalled) {
            // The button handlers run after false has been returned, so the caller learns of the
            // failure asynchronously. Touching outside does not dismiss the dialog.
            CommonAlertDialog(context, "", "您还没有安装微信，可先下载", "取消", "下载")
                .apply {
                    setCanceledOnTouchOutside(false)
                    setOnDiaLogClickListener(object : CommonAlertDialog.OnDialogClickListener {
                        override fun dialogLeftListener() {
                            sdkFail("微信未安装，取消安装")
                        }

                        override fun dialogRightListener() {
                            // startActivity can throw when nothing handles the view intent; the
                            // exception is only printed, and sdkFail runs either way.
                            try {
                                val uri: Uri = Uri.parse("https://sj.qq.com/appdetail/com.tencent.mm")
                                val intent = Intent(Intent.ACTION_VIEW, uri)
                                context.startActivity(intent)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            sdkFail("微信未安装，去安装页面")
                        }
                    })
                }.showDialog()
            return false
        } else if (mWXAPI.wxAppSupportAPI < 553779201) {
            CommonAlertDialog(context, "", "您的微信版本过低，建议您更新", "取消", "更新")
                .apply {
                    setCanceledOnTouchOutside(false)
                    setOnDiaLogClickListener(object : CommonAlertDialog.OnDialogClickListener {
                        override fun dialogLeftListener() {
                            sdkFail("微信未安装，取消安装")
                        }

                        override fun dialogRightListener() {
                            try {
                                val uri: Uri = Uri.parse("https://sj.qq.com/appdetail/com.tencent.mm")
                                val intent = Intent(Intent.ACTION_VIEW, uri)
                                context.startActivity(intent)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            sdkFail("微信未安装，去安装页面")
                        }
                    })
                }.showDialog()
            return false
        }

        return true
    }

    /**
     * 回调信息
     * @param msg
     */
    fun sdkSuccess( secret: String,code: String, msg: String) {
        QLog.d(TAG, "微信SDK请求 成功：$msg")
        PLog.log(PLogTag.LOGIN, "微信SDK请求 成功：$msg")
        mSDKRequestIng = false
        mCallback?.onAuthSucceeded(secret,code, msg)
    }

    /**
     * 回调信息
     * @param msg
     */
    fun sdkFail(msg: String) {
        QLog.d(TAG, "微信SDK请求 失败：$msg")
        PLog.log(PLogTag.LOGIN, "微信SDK请求 失败：$msg")
        mSDKRequestIng = false
        mCallback?.onAuthFailed(msg)
    }

    /**
     * @return 当前是否正在等待微信返回结果
     */
    val isSdkRequesting: Boolean
        get() = mSDKRequestIng

    /**
     * Stops QR updates from the current OAuth attempt; mCallback and the weak QR reference are
     * left unchanged.
     */
    fun resetWXQrCode() {
        oAuth.removeAllListeners()
        oAuth.detach()
    }

    /**
     * The listener removes itself first, so this runs once per send. A reply within the 3000 ms
     * window clears the flag, and the delayed check then does nothing.
     */
    override fun appGoForeword() {
        QLog.d(TAG, "app进入前台")
        PLog.log(PLogTag.LOGIN, "app进入前台")
        AppLifeMode.INSTANCE.removeNoticeAppCycleListener(this)
        // 判断微信sdk是否有回调，回调超时后重置状态位
        if (mSDKRequestIng) {
            Handler(Looper.getMainLooper()).postDelayed({
                if (mSDKRequestIng) sdkFail("微信SDK长时间无响应")
            }, 3000)
        }
    }

    /**
     * Nothing happens on going to the background; only the return to the foreground matters.
     */
    override fun appGoBack() {}
}
