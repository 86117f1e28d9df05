/*
 * Runs the one-tap phone-number login screen. On creation it asks SimNumberManager for the local
 * SIM number while a sliding shimmer plays over the placeholder. It then either shows the number
 * and enables the login button, or waits one second and hands off to SimLoginSmsActivity. Tapping
 * login posts the carrier message id and tokens to the quick-login path; a valid reply is saved
 * and reported through SimLoginManager, while an account that is being deregistered leads to a
 * recovery dialog and a second request. Listeners, pending requests and queued handler tasks
 * started here are released in onDestroy.
 */
package com.tencent.portfolio.publicservice.login.simlogin

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.example.bizloginsmodule.R
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener
import com.sd.router.RouterFactory
import com.tencent.appconfig.PConfigurationCore
import com.tencent.basedesignspecification.color.ColorStyle
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil
import com.tencent.basedesignspecification.color.TPColor
import com.tencent.basedesignspecification.toast.DesignSpecificationToast
import com.tencent.foundation.connection.PMIGReport
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.foundation.framework.StatusBarCompat
import com.tencent.foundation.framework.TPActivityHelper
import com.tencent.foundation.framework.TPBaseActivity
import com.tencent.portfolio.common.utils.CommonAlertDialog
import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.connect.TPJSONModelBase
import com.tencent.portfolio.connect.TPReqBaseStruct
import com.tencent.portfolio.publicservice.login.LoginData
import com.tencent.portfolio.publicservice.login.LoginDialogHelper
import com.tencent.portfolio.publicservice.login.LoginJosnModel
import com.tencent.portfolio.publicservice.login.LoginLog
import com.tencent.portfolio.publicService.Login.Imp.LoginModule
import com.tencent.portfolio.publicService.Login.Imp.PortfolioUserInfo
import com.tencent.portfolio.settings.PrivateHelper
import com.tencent.portfolio.skin.SkinConfig
import com.tencent.portfolio.skin.loader.SkinManager
import com.tencent.portfolio.widget.guideview.TPFunctionGuide
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor

/**
 * Implements PortfolioLoginStateListener so that a global login-state change can close the page.
 * It is added as a listener in registListener during onCreate and removed in unRegistListener
 * during onDestroy.
 */
class SimLoginOneKeyActivity : TPBaseActivity(), PortfolioLoginStateListener {

    private var mFunctionGuide: TPFunctionGuide? = null

    private lateinit var mSimNumberTextView: TextView
    /**
     * Highlight strip that the shimmer animation slides across the number placeholder; it is
     * hidden when the number request finishes.
     */
    private lateinit var mSimNumberShimmerView: View
    /**
     * Holds the shimmer; set to GONE both by stopShimmer and by the animation end listener once
     * the stop flag is set.
     */
    private lateinit var mSimNumberShimmerContainer: View
    private lateinit var mLoginTextView: TextView

    private lateinit var mLoginTipsContainer: View
    private lateinit var mLoginTipsTextView: TextView
    private var mCheckBox: ImageView? = null
    /**
     * Consent flag for the terms. It starts false, so every entry except the SMS switch is refused
     * with a toast until the checkbox container is tapped.
     */
    private var mCheckBoxSelected = false

    private var mShimmerAnimationStart = false
    /**
     * Set only by stopShimmer; the animation end listener reads it to choose between scheduling
     * another sweep and hiding the container.
     */
    private var mShimmerAnimationStop = false

    /**
     * Skin name taken from the launching intent or, when that is absent, from SkinConfig. Only
     * "skin_state_white" selects the white colour style. The value is passed on to
     * SimLoginSmsActivity so the SMS screen keeps the same theme.
     */
    private var mSkinType: String? = null

    /**
     * Kept so that a new login call can cancel the previous one, and so onDestroy can cancel
     * whichever call is still pending.
     */
    private var mLoginRequest: TPAsyncCommonRequest? = null
    private var mRegretRequest: TPAsyncCommonRequest? = null
    /**
     * Bound to the main looper and used for the one-second redirect to SMS login; onDestroy
     * removes every callback queued on it.
     */
    private val mMainHandler: Handler = Handler(Looper.getMainLooper())
    private val mLoginDialogHelper: LoginDialogHelper = LoginDialogHelper()

    /**
     * Shared by initTips and updateTips to build the agreement text, and by the carrier span to
     * open the protocol page.
     */
    private var mLoginPrivateHelper: PrivateHelper = PrivateHelper()


    // ================================= 生命周期  =======================================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LoginLog.d(TAG, "一键登录，onCreate")
        setContentView(R.layout.sim_login_onekey_activity)

        // initView has to run before initTips, because initTips writes to mLoginTipsTextView, a
        // lateinit field that initView assigns. The number request starts only after all view
        // fields exist, since its callbacks write to them.
        initData()
        initView()
        changeViewBySkin()
        initTips()
        registListener()

        requestSimNumber()

        // If stopShimmer has already run by this point, the stop flag makes the first sweep end by
        // hiding the container instead of repeating.
        startShimmer()
        mShimmerAnimationStart = true
    }

    // 处理页面数据
    private fun initData() {
        val bundle = intent?.extras
        // A null extras bundle or a missing key becomes an empty string, so the single isEmpty
        // check below covers both cases.
        mSkinType = bundle?.getString("skinType") ?: ""
        if (TextUtils.isEmpty(mSkinType)) {
            // 外面没有传过来，从皮肤配置取
           mSkinType = SkinConfig.getSkinState(this)
        }
    }

    private fun getColorType(): ColorStyle {
        // Exact string match: any other skin name, including an empty one, gives the black style.
        if ("skin_state_white" == mSkinType) {
            return ColorStyle.WHITE
        }
        return ColorStyle.BLACK
    }

    // 根据皮肤修改 View 的属性
    private fun changeViewBySkin() {

        // Every colour and drawable below is chosen from this one style, so a theme depends only
        // on getColorType.
        val colorStyle = getColorType()
        // 状态栏颜色随主题设置
        if (ColorStyle.WHITE == colorStyle) {
            StatusBarCompat.changeStatusColorEx(this, true)
        } else {
            StatusBarCompat.changeStatusColorEx(this, false)
        }

        // 背景
        val bg = findViewById<View>(R.id.sim_login_bg)
        bg.setBackgroundColor(DesignSpecificationColorUtil.getColor(TPColor.ContentLayer, colorStyle))

        // 关闭按钮
        val cancel =
            if (ColorStyle.WHITE == colorStyle) SkinManager.getInstance().getDrawable(R.drawable.common_return_back_arrow_white) else SkinManager.getInstance().getDrawable(R.drawable.common_return_back_arrow)
        findViewById<ImageView>(R.id.sim_login_cancel).setImageDrawable(cancel)

        // logo
        val img =
            if (ColorStyle.WHITE == colorStyle) SkinManager.getInstance().getDrawable(R.drawable.login_sim_logo_white) else SkinManager.getInstance().getDrawable(R.drawable.login_sim_logo)
        findViewById<ImageView>(R.id.sim_login_logo).setImageDrawable(img)

        findViewById<TextView>(R.id.sim_login_logo_title).setTextColor(DesignSpecificationColorUtil.getColor(TPColor.HeavyGray, colorStyle))
        // 本机号码
        findViewById<TextView>(R.id.sim_login_number).setTextColor(DesignSpecificationColorUtil.getColor(TPColor.HeavyGray, colorStyle))
        findViewById<View>(R.id.sim_login_number_mark).setBackgroundColor(DesignSpecificationColorUtil.getColor(TPColor.Card, colorStyle))
        // The shimmer drawable also has a white and a default variant, so the moving highlight
        // matches the background it crosses.
        val simShimmer = if (ColorStyle.WHITE == colorStyle) SkinManager.getInstance().getDrawable(R.drawable.sim_login_shimmer_animation_white)  else SkinManager.getInstance().getDrawable(R.drawable.sim_login_shimmer_animation)
        findViewById<ImageView>(R.id.sim_login_number_shimmer).setImageDrawable(simShimmer)

        // 提示
        val container = if (ColorStyle.WHITE == colorStyle) SkinManager.getInstance().getDrawable(R.drawable.common_rounded_rectangle_tpcard_4_white) else SkinManager.getInstance().getDrawable(R.drawable.common_rounded_rectangle_tpcard_4)
        findViewById<View>(R.id.phone_login_tips_container).background = container
        findViewById<TextView>(R.id.phone_login_tips_text).setTextColor(DesignSpecificationColorUtil.getColor(TPColor.MidGray, colorStyle))

        // 同意协议
        findViewById<TextView>(R.id.guide_login_tips).setTextColor(DesignSpecificationColorUtil.getColor(TPColor.LightGray2, colorStyle))

        // 其他登录方式提示
        findViewById<TextView>(R.id.sim_login_other_text).setTextColor(DesignSpecificationColorUtil.getColor(TPColor.LightGray2, colorStyle))

    }

    /**
     * Wires the close, login, SMS, third-party and consent controls. Each entry that leaves this
     * page closes it after launching the next screen.
     */
    private fun initView() {
        // 关闭按钮
        findViewById<View>(R.id.sim_login_cancel).setOnClickListener {
            closeActivity()
            // Cancellation is reported to SimLoginManager after closing, the same pair of steps
            // that the back key takes in onKeyUp.
            SimLoginManager.loginCancel()
        }

        mSimNumberTextView = findViewById(R.id.sim_login_number) as TextView
        mSimNumberShimmerView = findViewById(R.id.sim_login_number_shimmer)
        mSimNumberShimmerContainer = findViewById(R.id.sim_login_number_container)

        mLoginTextView = findViewById(R.id.sim_login_submit) as TextView
        mLoginTextView.setOnClickListener {

            // The tap is reported before any check, so taps on the disabled button or without
            // consent are counted as well.
            MDMG.getBossReportComponent().reportEvent("jichu.login_phone_onekey.login.click")

            if (mLoginTextView.alpha < 1.0F) {// 未获取到本机号码时按钮半透明，不响应点击
                return@setOnClickListener
            }

            // Consent is checked after the enabled state, so a tap before the number arrives shows
            // no toast at all.
            if (!mCheckBoxSelected) {
                showToast("请阅读并同意条款")
                return@setOnClickListener
            }

            // Reaching this line needs alpha 1.0, which only getNumSuccess sets, and only after a
            // non-empty number; these fields are asserted non-null on that basis.
            val msgId = SimNumberManager.mMsgId!!
            val tokens = SimNumberManager.mTokens!!
            loginRequest(msgId, tokens)
        }

        // Unlike the other alternative entries, this one does not require consent. It forwards the
        // skin to the SMS screen and closes this page.
        findViewById<View>(R.id.sim_login_swtich).setOnClickListener {
            // 短信验证码登录
            val bundle = Bundle()
            bundle.putString("skinType", mSkinType)

            MDMG.getBossReportComponent().reportEvent("jichu.login_phone_onekey.switch_sms.click")

            TPActivityHelper.showActivity(
                this@SimLoginOneKeyActivity,
                SimLoginSmsActivity::class.java,
                bundle,
                102,
                110)

            closeActivity()
        }

        // Like the entry below it, this one reports the tap, refuses without consent, then opens
        // the shared login screen with its own mode value and closes this page.
        findViewById<View>(R.id.sim_login_wx_img).setOnClickListener {

            MDMG.getBossReportComponent().reportEvent("jichu.login_phone_onekey.wx.click")

            if (!mCheckBoxSelected) {
                showToast("请阅读并同意条款")
                return@setOnClickListener
            }

            // 微信登录
            LoginModule.startLoginActivity(this@SimLoginOneKeyActivity, 11)
            closeActivity()
        }

        findViewById<View>(R.id.sim_login_qq_img).setOnClickListener {

            MDMG.getBossReportComponent().reportEvent("jichu.login_phone_onekey.qq.click")

            if (!mCheckBoxSelected) {
                showToast("请阅读并同意条款")
                return@setOnClickListener
            }

            // QQ登录
            LoginModule.startLoginActivity(this@SimLoginOneKeyActivity, 10)
            closeActivity()
        }

        // Requires consent like the other third-party entries, but reports no tap event before the
        // check.
        findViewById<View>(R.id.sim_login_qr_code_img).setOnClickListener {

            if (!mCheckBoxSelected) {
                showToast("请阅读并同意条款")
                return@setOnClickListener
            }

            // 二维码登录
            LoginModule.startLoginActivity(this@SimLoginOneKeyActivity, -1)
            closeActivity()
        }

        mLoginTipsContainer = findViewById(R.id.privacy_area_layout)
        mLoginTipsTextView = findViewById(R.id.guide_login_tips) as TextView
        mCheckBox = findViewById<View>(R.id.guide_login_checkbox) as ImageView
        val mCheckBoxContainer = findViewById<View>(R.id.guide_login_checkbox_container)
        // The larger container, not the image, takes the tap. It flips the consent flag and swaps
        // the image to match; ticking the box also dismisses the function guide if one is set.
        mCheckBoxContainer.setOnClickListener {
            MDMG.getBossReportComponent().reportEvent("jichu.login_phone_onekey.checkbox.click")
            mCheckBoxSelected = !mCheckBoxSelected
            if (mCheckBoxSelected) {
                mCheckBox?.setImageResource(R.drawable.common_checkbox_selected)
                mFunctionGuide?.dismiss()
            } else {
                mCheckBox?.setImageResource(R.drawable.common_checkbox)
            }
        }

    }

    /**
     * Rebuilds the agreement text with the carrier protocol name placed before the standard
     * documents, then colours that name and makes it tappable. It is called only after a non-empty
     * number arrives, and it replaces the text that initTips set.
     */
    private fun updateTips(){
        val operatorName = SimNumberManager.getOperatorProtocol()
        val textAgreement = "我已阅读并同意" + operatorName + " 和《隐私政策》、《软件许可协议》、《儿童隐私保护声明》、《隐私政策摘要》"
        val builder = mLoginPrivateHelper.buildPrivacyText(textAgreement, this)!!
        // The name is searched for in the built text rather than located from the prefix length,
        // so its position stays correct even if buildPrivacyText changes the text. A name of
        // length 6 found at index 7 gives the span 7 to 13. If the name is not found, start is -1
        // and no carrier span is added.
        val start = builder.indexOf(operatorName)
        val end = start + operatorName.length
        if (start >= 0) {
            builder.setSpan(
                ForegroundColorSpan(DesignSpecificationColorUtil.getColor(TPColor.Link)),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.setSpan(operatorClickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        mLoginTipsTextView.text = builder
        // LinkMovementMethod is needed for ClickableSpan taps to reach onClick; without it the
        // carrier name and the documents would not respond.
        mLoginTipsTextView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Opens the carrier agreement page through mLoginPrivateHelper, selected by the carrier type
     * appended as the vtype query value. The highlight colour is made transparent first so the
     * tapped text does not flash.
     */
    var operatorClickSpan: ClickableSpan = object : ClickableSpan() {
        override fun onClick(v: View) {
            (v as TextView).setHighlightColor(
                PConfigurationCore.sApplicationContext.getResources()
                    .getColor(android.R.color.transparent)
            )
            // 运营商条款
            SimNumberManager.getOperatorProtocol()
            val url = "https://stock.example/resource/products/loginProtocol.htm?vtype=" + SimNumberManager.getOperatorType()
            mLoginPrivateHelper.openUrlInActivity("", url, this@SimLoginOneKeyActivity)
        }

        // Draws the carrier name in a fixed link colour, with no underline and no shadow.
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = Color.parseColor("#4774b3")
            ds.isUnderlineText = false
            ds.clearShadowLayer()
        }
    }

    /**
     * Sets the agreement text without a carrier name, shown before the number is known. It also
     * registers a listener that reports each tap on a protocol item.
     */
    private fun initTips() {

        val textAgreement = "我已阅读并同意《隐私政策》、《软件许可协议》、《儿童隐私保护声明》、《隐私政策摘要》"
        val builder: SpannableStringBuilder? =
            mLoginPrivateHelper.buildPrivacyText(textAgreement, this)

        mLoginPrivateHelper.setClickItemListener(object : PrivateHelper.ClickItemInterface {
            override fun onItemClick() {
                MDMG.getBossReportComponent().reportEvent("jichu.login_phone_onekey.protocol.click")
            }
        })

        mLoginTipsTextView.text = builder
        mLoginTipsTextView.movementMethod = LinkMovementMethod.getInstance()
    }

    // ===========================================================

    fun loginRequest(msgId: String, tokens: List<CarrierTokenInfo?>): Boolean {
        LoginLog.d(TAG, "一键登录，请求登录 开始 msgId:$msgId")
        mLoginDialogHelper.showProgressDialog(this)

        if (mLoginRequest != null) {
            mLoginRequest!!.cancelRequest()
        }

        val url: String = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/login/mobile/quicklogin"

        val struct = TPReqBaseStruct(url)
        struct.addPostParam("msgId", msgId)
        struct.addPostParam("tokenList", SimTokenRequest.convertParams(tokens))

        mLoginRequest = TPAsyncCommonRequest()
        mLoginRequest?.sendRequest(
            struct,
            object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback<LoginJosnModel?> {
                // The order of branches matters. An account flagged as being deregistered goes to
                // the recovery dialog before validity is checked. Only a valid model is saved and
                // reported as success. A null or invalid body falls through to the generic failure
                // toast.
                override fun commonRequestSuccess(logindata: LoginJosnModel?, result: TPAsyncRequest.AsyncRequestStruct) {
                    LoginLog.d(TAG, "一键登录，请求登录 成功 logindata:$logindata")
                    mLoginDialogHelper.dismissProgressDialog()
                    if (logindata != null && logindata.isLogOffIng) {
                        showLoginOffIngDialog(logindata.mData)
                    } else if (logindata != null && logindata.isValid()) {
                        SimLoginManager.saveLoginData(logindata.mData)

                        SimLoginManager.loginSuccess()
                        closeActivity()
                    } else {
                        showToast("登录失败")
                    }
                }

                override fun commonRequestFail(connectionError: Int, requestError: Int, msgStr: String, result: TPAsyncRequest.AsyncRequestStruct) {
                    LoginLog.d(TAG, "一键登录，请求登录 失败：$msgStr")
                    mLoginDialogHelper.dismissProgressDialog()
                    // The server message is shown only when isSeverErrorCode accepts requestError
                    // and the message is non-empty. For example, a connection failure with an
                    // empty message shows the generic toast.
                    if (isSeverErrorCode(requestError) && !TextUtils.isEmpty(msgStr)) {
                        showToast(msgStr)
                    } else {
                        showToast("登录失败")
                    }
                }
            })
        return true
    }

    /**
     * The result listener is registered before the request starts, so a result delivered at once
     * still reaches it. onDestroy removes the listener.
     */
    private fun requestSimNumber(){
        LoginLog.d(TAG, "一键登录，请求一键取号 开始")

        SimNumberManager.registNumberListener(object : SimNumInterface{
            override fun getNumSuccess(code: Int, msg: String?) {
                LoginLog.d(TAG, "一键登录，请求一键取号 成功 code:$code  msg:$msg")
                // Both outcomes stop the shimmer first, so the placeholder animation never
                // outlives the request.
                stopShimmer()
                val simNum = SimNumberManager.getSimNumber()
                // A success callback with an empty number is treated like a failure: a toast, then
                // after 1000 ms the SMS login screen opens with the same skin and this page
                // closes.
                if (TextUtils.isEmpty(simNum)) {
                    showToast("本机号码获取失败")

                    // Posted on mMainHandler so that onDestroy can drop the redirect if the page
                    // is closed within that second.
                    mMainHandler.postDelayed(Runnable {
                        // 短信验证码登录
                        val bundle = Bundle()
                        bundle.putString("skinType", mSkinType)
                        TPActivityHelper.showActivity(
                            this@SimLoginOneKeyActivity, SimLoginSmsActivity::class.java, bundle, 102, 110
                        )
                        closeActivity()
                    }, 1000)
                } else {
                    // Full opacity is what the login click handler checks, so this line enables
                    // one-tap login. The carrier-specific terms, the terms container and the
                    // number become visible at the same moment.
                    mLoginTextView.alpha = 1.0F
                    updateTips()
                    mLoginTipsContainer.visibility = View.VISIBLE
                    mSimNumberTextView.text = simNum
                }
            }

            // Same path as an empty number: a toast, then a delayed switch to SMS login.
            override fun getNumFail(code: Int, msg: String?) {
                LoginLog.d(TAG, "一键登录，请求一键取号 失败：$msg")
                stopShimmer()
                showToast("本机号码获取失败")

                mMainHandler.postDelayed(Runnable {
                    // 短信验证码登录
                    val bundle = Bundle()
                    bundle.putString("skinType", mSkinType)
                    TPActivityHelper.showActivity(
                        this@SimLoginOneKeyActivity, SimLoginSmsActivity::class.java, bundle, 102, 110
                    )
                    closeActivity()
                }, 1000)
            }
        })

        SimNumberManager.requestSimNumber()
    }

    /**
     * Asks the server to undo a pending deregistration. It sends check, fskey and openid from the
     * quick-login reply as query values, with common report data added by PMIGReport. On success
     * it saves that same loginData and completes login, as the quick-login path does.
     */
    private fun requestRegretCancelAccount(loginData: LoginData){
        LoginLog.d(TAG,"一键登录，请求恢复帐号 开始 logindata:$loginData")
        mLoginDialogHelper.showProgressDialog(this)

        var urlString =
            DomainManager.INSTANCE.getProxyServer() + "/group/newstockgroup/user/regretCancelAccount"
        val urlBuilder = Uri.parse(urlString).buildUpon()
        urlBuilder.appendQueryParameter("check", loginData.check)
        urlBuilder.appendQueryParameter("fskey", loginData.fskey)
        urlBuilder.appendQueryParameter("openid", loginData.openid)

        urlString = PMIGReport.combineCommonData(urlBuilder.toString())
        val struct = TPReqBaseStruct(urlString)

        val asyncCommonRequest = TPAsyncCommonRequest()
        mRegretRequest = asyncCommonRequest
        asyncCommonRequest.sendRequest(
            struct,
            object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback<TPJSONModelBase?> {
                override fun commonRequestSuccess(dataBean: TPJSONModelBase?, result: TPAsyncRequest.AsyncRequestStruct) {
                    LoginLog.d(TAG,"一键登录，请求恢复帐号 成功 dataBean:$dataBean")
                    mLoginDialogHelper.dismissProgressDialog()
                    // Any one of these fails the recovery: no body, a nonzero mCode, or invalid
                    // loginData. For example, mCode 0 with invalid loginData still shows the
                    // failure toast.
                    if (dataBean == null || dataBean.mCode != 0 || !loginData.isValid()) {
                        showToast("恢复帐号失败")
                        return
                    }

                    SimLoginManager.saveLoginData(loginData)
                    SimLoginManager.loginSuccess()
                    closeActivity()
                }

                override fun commonRequestFail(connectionError: Int, requestError: Int, msgStr: String, result: TPAsyncRequest.AsyncRequestStruct) {
                    LoginLog.d(TAG,"一键登录，请求恢复帐号 失败：$msgStr")
                    mLoginDialogHelper.dismissProgressDialog()
                    if (isSeverErrorCode(requestError) && !TextUtils.isEmpty(msgStr)) {
                        showToast(msgStr)
                    } else {
                        showToast("恢复帐号失败")
                    }
                }
            })
    }

    fun closeActivity(){
        TPActivityHelper.closeActivity(this)
    }

    private fun showToast( msg: String){
        DesignSpecificationToast.INSTANCE.showToast(this, msg)
    }

    // =================================  登录成功，关闭页面 =======================================

    override fun onPortfolioLoginStateChanged(value: Int) {
        if (value == 1281) {
            closeActivity()
        }
    }

    // =================================  验证码回调  =======================================

    private val mSecurityCodeReceiver: SecurityCodeReceiver = SecurityCodeReceiver()

    private fun showSecurityCodeActivity(){
        val bundle = Bundle()
        bundle.putString("shyAppID", "com.tencent.shy.securityCode")
        RouterFactory.getInstance().jumpToSchemeWithCodes(this, "qqstock://SHY", bundle, 102, 110)
    }

    /**
     * A nested rather than inner class, so it keeps no reference to the activity. It listens for
     * the action shy_securityCodeBack on the local broadcast manager of the application context.
     */
    class SecurityCodeReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            val bundle = intent.extras
            if (bundle != null) {
                val ticket = bundle.getString("ticket")
                if (!TextUtils.isEmpty(ticket)) {
                }
            }
        }

        /**
         * Must be paired with unRegisterBroadcast on the same instance; this activity does so
         * through registListener and unRegistListener.
         */
        fun registerBroadcast() {
            val securityCodeBackFilter = IntentFilter("shy_securityCodeBack")
            LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).registerReceiver(this, securityCodeBackFilter)
        }

        fun unRegisterBroadcast() {
            val manager: LocalBroadcastManager = LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext)
            // Unregistration goes through ReceiverMonitor, which is given the same
            // LocalBroadcastManager that registerBroadcast used.
            ReceiverMonitor.unregisterReceiver(manager, this)
        }

    }


    /**
     * Called once from onCreate; unRegistListener undoes both registrations in onDestroy.
     */
    private fun registListener() {
        PortfolioUserInfo.INSTANCE.addOnPortfolioLoginStateChangedListener(this)
        mSecurityCodeReceiver.registerBroadcast()
    }

    private fun unRegistListener() {
        PortfolioUserInfo.INSTANCE.removeOnPortfolioLoginStateChangedListener(this)
        mSecurityCodeReceiver.unRegisterBroadcast()
    }

    // ===========================  number 动画  ==============================================

    private fun stopShimmer(){
        // The flag is set first, so an animation end that arrives later hides the container
        // instead of scheduling another sweep. This runs from both number callbacks and again in
        // onDestroy.
        mShimmerAnimationStop = true
        mSimNumberShimmerView.clearAnimation()
        mSimNumberShimmerView.visibility = View.INVISIBLE
        mSimNumberShimmerContainer.visibility = View.GONE
    }

    /**
     * Slides the highlight horizontally, from 0.7 of the parent width left of its origin to one
     * full parent width right, over 800 ms, with no vertical movement. Each sweep that ends while
     * not stopped schedules the next one 1600 ms later, so one cycle takes about 2400 ms.
     */
    private fun startShimmer() {
        val anim = TranslateAnimation(
            Animation.RELATIVE_TO_PARENT,
            -0.7f,
            Animation.RELATIVE_TO_PARENT,
            1.0f,
            Animation.RELATIVE_TO_PARENT,
            0.0f,
            Animation.RELATIVE_TO_PARENT,
            0.0f)

        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                mSimNumberShimmerView.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation) {
                mSimNumberShimmerView.visibility = View.INVISIBLE

                if (mShimmerAnimationStop) {
                    mSimNumberShimmerContainer.visibility = View.GONE

                } else {
                    Handler().postDelayed(Runnable { startShimmer() }, 1600)
                }
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })

        anim.duration = 800
        // Clearing first replaces any sweep still attached, so that only one animation drives the
        // view.
        mSimNumberShimmerView.clearAnimation()
        mSimNumberShimmerView.setAnimation(anim)
        anim.start()
    }

    // ===================================================================

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key closes the page and reports cancellation, like the close button; every
        // other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            closeActivity()
            SimLoginManager.loginCancel()
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * Releases what the page started: the progress dialog, both pending requests, the redirect
     * queued on mMainHandler, the login-state and broadcast listeners, the number listener, and
     * the shimmer loop through the stop flag.
     */
    override fun onDestroy() {
        LoginLog.d(TAG, "一键登录，页面onDestroy")

        super.onDestroy()
        mLoginDialogHelper.dismissProgressDialog()
        if (mLoginRequest != null) {
            mLoginRequest!!.cancelRequest()
        }
        mRegretRequest?.cancelRequest()
        mMainHandler.removeCallbacksAndMessages(null)
        unRegistListener()
        SimNumberManager.unRegistNumberListener()
        stopShimmer()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The monitor hook runs before the default result handling; onNewIntent below follows the
        // same order.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent?) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent)
        super.onNewIntent(intent)
    }

    // ===================================================================
    private fun showLoginOffIngDialog(loginData: LoginData) {
        LoginDialogHelper.showRecoverAccountDialog(object : CommonAlertDialog.OnDialogClickListener {
            override fun dialogRightListener() {
                requestRegretCancelAccount(loginData)
            }

            override fun dialogLeftListener() {
            }
        })

        LoginLog.d(TAG,"一键登录:恢复注销的帐号提示")
    }

    companion object {
        /**
         * Prefix used by every LoginLog line on this page.
         */
        private const val TAG = "LoginTAG.SimLoginOneKeyActivity"
    }

}
