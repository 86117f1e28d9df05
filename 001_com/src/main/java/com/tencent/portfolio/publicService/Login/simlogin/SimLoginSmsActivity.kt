/*
 * Runs a phone-number SMS login screen: the user enters a number, passes a security check,
 * receives a code and submits it, with a recovery path for accounts marked as being deactivated.
 * Tapping the code button opens a routed page, and a local broadcast carrying a ticket then
 * triggers requestVerify, which sends the code request and starts a countdown that the scheduler
 * advances through taskNeedDeduce. loginRequest either saves login data through SimLoginManager
 * and closes, or offers recovery via requestRegretCancelAccount. Every button that requests a code
 * or logs in is blocked until the terms checkbox is ticked. onDestroy stops the timer, requests
 * and receiver.
 */
package com.tencent.portfolio.publicservice.login.simlogin

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.example.bizloginsmodule.R
import com.example.libinterfacemodule.MDMG
import com.sd.router.RouterFactory
import com.sd.router.tool.RouterUtil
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
import com.tencent.foundation.framework.TPTaskScheduler
import com.tencent.portfolio.common.utils.CommonAlertDialog
import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.connect.TPJSONModelBase
import com.tencent.portfolio.connect.TPReqBaseStruct
import com.tencent.portfolio.publicservice.login.LoginData
import com.tencent.portfolio.publicservice.login.LoginDialogHelper
import com.tencent.portfolio.publicservice.login.LoginJosnModel
import com.tencent.portfolio.publicservice.login.LoginLog
import com.tencent.portfolio.publicService.Login.Imp.LoginModule
import com.tencent.portfolio.settings.PrivateHelper
import com.tencent.portfolio.skin.SkinConfig
import com.tencent.portfolio.skin.loader.SkinManager
import com.tencent.portfolio.util.ParameterEncryptionUtil
import com.tencent.portfolio.widget.guideview.TPFunctionGuide
import com.tencent.portfolio.widget.region.RegionSelectActivity
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor
import org.json.JSONObject

/**
 * Implements TPTimerTaskDelegate so the shared scheduler can drive the resend countdown by calling
 * taskNeedDeduce on this activity.
 */
class SimLoginSmsActivity : TPBaseActivity(), TPTaskScheduler.TPTimerTaskDelegate {
    private var mCountryCodeTextView: TextView? = null
    private var mLoginPrivateHelper: PrivateHelper? = null
    private var mSimNumberEditText: EditText? = null
    private var mVerifyNumberEditText: EditText? = null
    private var mVerifyNumberClickView: TextView? = null
    private var mVerifyNumberTimeView: TextView? = null
    private var mLoginTextView: View? = null
    /**
     * Countdown value shown in the timer label. A value of 0 means no countdown is running, and
     * the code button is shown instead of the label.
     */
    private var mTimeCount = 0

    /**
     * Latest handle for each kind of request. A new code or login request cancels the previous one
     * of the same kind, and onDestroy cancels all three.
     */
    var mGetVerifyRequest: TPAsyncCommonRequest? = null
    var mLoginRequest: TPAsyncCommonRequest? = null
    var mRegretRequest: TPAsyncCommonRequest? = null

    private var mFunctionGuide: TPFunctionGuide? = null
    private var mCheckBox: ImageView? = null
    /**
     * Whether the terms checkbox is ticked. It starts false, so every gated button shows the
     * agree-to-terms toast until the user taps the checkbox container.
     */
    private var mCheckBoxSelected = false
    /**
     * Created once by registerBroadcast and kept here, because unRegisterBroadcast must pass the
     * same instance.
     */
    private var broadcastReceiver: BroadcastReceiver? = null

    /**
     * A single helper owns the progress dialog shared by the login and recovery requests;
     * onDestroy dismisses it.
     */
    private val mLoginDialogHelper = LoginDialogHelper()
    /**
     * Skin type chosen in initData. Only the exact value skin_state_white selects the white colour
     * style.
     */
    private var mSkinType: String? = null
    /**
     * Order matters here. initData sets mSkinType, which changeViewBySkin and adjustVerifyStatus
     * read through getColorType. initView must fill the view fields first, because
     * adjustVerifyStatus dereferences them with !!.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LoginLog.d(TAG, "验证码登录，onCreate")
        setContentView(R.layout.sim_login_sms_activity)
        initData()
        initView()
        changeViewBySkin()
        adjustVerifyStatus()
        registerBroadcast()
    }

    /**
     * The null check means a second call neither builds another receiver nor registers twice.
     * Registration goes through LocalBroadcastManager on the application context, so only
     * in-process broadcasts with this action arrive. If that context is null, nothing is
     * registered and no code request can be triggered.
     */
    private fun registerBroadcast() {
        if (broadcastReceiver == null) {
            broadcastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    val action = intent.action
                    // The params extra is a JSON string. A status of success carries a ticket,
                    // which is sent together with the full number, built the same way as for
                    // login.
                    if (action != null && action == "SHY:com.tencent.shy.securityCode:securityCode") {
                        val params = intent.getStringExtra("params")
                        try {
                            val jsonBean = JSONObject(params)
                            val descriptionVal = jsonBean.getString("status")
                            if (TextUtils.equals(descriptionVal, "success")) {
                                val ticketStr = jsonBean.getString("ticket")
                                // With a country field of +1 and a number of 5550100, the number
                                // passed here is 0015550100.
                                requestVerify("${getCountryCode()}${mSimNumberEditText!!.text}", ticketStr!!)
                            }
                        } catch (t: Throwable) {
                            t.printStackTrace()
                        }
                    }
                }
            }
            val filter = IntentFilter()
            filter.addAction("SHY:com.tencent.shy.securityCode:securityCode")
            if (PConfigurationCore.sApplicationContext != null) {
                val manager = LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext!!)
                manager.registerReceiver(broadcastReceiver!!, filter)
            }
        }
    }

    /**
     * Uses the same application-context manager as registration. The receiver is removed through
     * ReceiverMonitor rather than by calling the manager directly.
     */
    private fun unRegisterBroadcast() {
        if (PConfigurationCore.sApplicationContext != null) {
            val manager = LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext!!)
            if (broadcastReceiver != null) {
                ReceiverMonitor.unregisterReceiver(manager, broadcastReceiver!!)
            }
        }
    }

    /**
     * A non-empty skinType extra from the launching intent wins. A missing extra becomes the empty
     * string, and the stored skin state from SkinConfig is used instead.
     */
    private fun initData() {
        mSkinType = intent?.extras?.getString("skinType") ?: ""
        if (mSkinType!!.isNotEmpty())
            return
        mSkinType = SkinConfig.getSkinState(this)
    }

    /**
     * Any value other than skin_state_white, including the empty string, yields BLACK.
     */
    private fun getColorType(): ColorStyle {
        return if (mSkinType == "skin_state_white") ColorStyle.WHITE else ColorStyle.BLACK
    }

    /**
     * Applies palette colours and drawables for the chosen style to each view. It is called only
     * from onCreate, so a skin change while the screen is open is not picked up by this method.
     */
    private fun changeViewBySkin() {
        val colorType = getColorType()
        // The flag passed to the status bar helper is true exactly when the style is white.
        if (ColorStyle.WHITE == colorType) {
            StatusBarCompat.changeStatusColorEx(this, true)
        } else {
            StatusBarCompat.changeStatusColorEx(this, false)
        }
        findViewById<View>(R.id.sim_login_bg).setBackgroundColor(
                DesignSpecificationColorUtil.getColor(
                        TPColor.ContentLayer,
                        colorType
                )
        )
        val cancelDrawable = if (ColorStyle.WHITE == colorType) SkinManager.getInstance().getDrawable(R.drawable.common_return_back_arrow_white) else SkinManager.getInstance().getDrawable(R.drawable.common_return_back_arrow)
        findViewById<ImageView>(R.id.sim_login_cancel).setImageDrawable(cancelDrawable)

        val modelLoginLogoDrawable = if (ColorStyle.WHITE == colorType) SkinManager.getInstance().getDrawable(R.drawable.login_sim_logo_white) else SkinManager.getInstance().getDrawable(R.drawable.login_sim_logo)
        findViewById<ImageView>(R.id.sim_login_logo).setImageDrawable(modelLoginLogoDrawable)

        findViewById<TextView>(R.id.sim_login_logo_title).setTextColor(
                DesignSpecificationColorUtil.getColor(
                        TPColor.HeavyGray,
                        colorType
                )
        )

        findViewById<TextView>(R.id.sim_login_sms_country_code).setTextColor(
                DesignSpecificationColorUtil.getColor(
                        TPColor.HeavyGray,
                        colorType
                )
        )

        findViewById<TextView>(R.id.sim_login_sms_country_arrow).setTextColor(
                DesignSpecificationColorUtil.getColor(
                        TPColor.HeavyGray,
                        colorType
                )
        )

        findViewById<EditText>(R.id.sim_login_sms_phone_inputbox).apply {
            setTextColor(
                    DesignSpecificationColorUtil.getColor(
                            TPColor.HeavyGray,
                            colorType
                    )
            )
            setHintTextColor(
                    DesignSpecificationColorUtil.getColor(
                            TPColor.LightGray2,
                            colorType
                    )
            )
        }

        findViewById<EditText>(R.id.sim_login_sms_verify_inputbox).apply {
            setTextColor(
                    DesignSpecificationColorUtil.getColor(
                            TPColor.HeavyGray,
                            colorType
                    )
            )
            setHintTextColor(
                    DesignSpecificationColorUtil.getColor(
                            TPColor.LightGray2,
                            colorType
                    )
            )
        }
        findViewById<TextView>(R.id.sim_login_sms_verify_time_view).setTextColor(
                DesignSpecificationColorUtil.getColor(
                        TPColor.LightGray2,
                        colorType
                )
        )
        val phoneLoginTipsDrawable = if (ColorStyle.WHITE == colorType) SkinManager.getInstance().getDrawable(R.drawable.common_rounded_rectangle_tpcard_4_white) else SkinManager.getInstance().getDrawable(R.drawable.common_rounded_rectangle_tpcard_4)
        findViewById<View>(R.id.phone_login_tips_container).background = phoneLoginTipsDrawable

        findViewById<TextView>(R.id.phone_login_tips_text).setTextColor(
                DesignSpecificationColorUtil.getColor(
                        TPColor.MidGray,
                        colorType
                )
        )
        findViewById<TextView>(R.id.guide_login_tips).setTextColor(
                DesignSpecificationColorUtil.getColor(
                        TPColor.LightGray2,
                        colorType
                )
        )
        findViewById<TextView>(R.id.sim_login_other_text).setTextColor(
                DesignSpecificationColorUtil.getColor(
                        TPColor.LightGray2,
                        colorType
                )
        )
        findViewById<View>(R.id.sim_login_sms_phone_divider1).setBackgroundColor(
                DesignSpecificationColorUtil.getColor(
                        TPColor.LightDivider,
                        colorType
                )
        )
        findViewById<View>(R.id.sim_login_sms_phone_divider2).setBackgroundColor(
                DesignSpecificationColorUtil.getColor(
                        TPColor.LightDivider,
                        colorType
                )
        )
    }

    /**
     * The cancel arrow closes the screen and reports cancellation to SimLoginManager, the same
     * pair of calls the back key makes in onKeyUp.
     */
    private fun initNavigationView() {
        findViewById<View>(R.id.sim_login_cancel).setOnClickListener {
            closeActivity()
            SimLoginManager.loginCancel()
        }
    }

    /**
     * Finds the views and wires their listeners. Five buttons check the terms checkbox first and
     * refuse with a toast while it is unticked: the code button, the login button and the three
     * alternative-login images.
     */
    private fun initView() {
        initNavigationView()
        mSimNumberEditText = findViewById(R.id.sim_login_sms_phone_inputbox)
        mVerifyNumberEditText = findViewById(R.id.sim_login_sms_verify_inputbox)
        mCountryCodeTextView = findViewById(R.id.sim_login_sms_country_code)
        mVerifyNumberClickView = findViewById(R.id.sim_login_sms_verify_click_view)
        mVerifyNumberClickView!!.setOnClickListener {
            MDMG.getBossReportComponent()
                    .reportEvent("jichu.login_phone_sms.verification_code.click")
            if (!mCheckBoxSelected) {
                showToast("请阅读并同意条款")
                return@setOnClickListener
            }
            // The code is not requested here. startSecurityCodeCheck opens a routed check page,
            // and the request is made later from the broadcast receiver once a ticket arrives.
            startSecurityCodeCheck()
        }
        mVerifyNumberTimeView = findViewById(R.id.sim_login_sms_verify_time_view)
        mLoginTextView = findViewById(R.id.sim_login_submit)
        mLoginTextView!!.setOnClickListener {
            MDMG.getBossReportComponent().reportEvent("jichu.login_phone_sms.login.click")
            // Alpha doubles as the enabled flag. adjustLoginBtnStatus sets it to 1 only when both
            // fields have text and to 0.5 otherwise, so a faded button ignores taps.
            if (mLoginTextView!!.alpha < 1.0f) {
                return@setOnClickListener
            }
            if (!mCheckBoxSelected) {
                showToast("请阅读并同意条款")
                return@setOnClickListener
            }
            // The phone argument joins the converted country code with the raw field text,
            // matching what requestVerify received for the same input.
            loginRequest("${getCountryCode()}${mSimNumberEditText!!.text}", mVerifyNumberEditText!!.text.toString())
        }
        findViewById<View>(R.id.sim_login_wx_img).setOnClickListener { v: View? ->
            MDMG.getBossReportComponent().reportEvent("jichu.login_phone_sms.wx.click")
            if (!mCheckBoxSelected) {
                showToast("请阅读并同意条款")
                return@setOnClickListener
            }
            // Hands off to LoginModule with an integer selector and then closes this screen. The
            // three image buttons differ in that integer and in the click event they report.
            LoginModule.startLoginActivity(
                    this@SimLoginSmsActivity,
                    11
            )
            this@SimLoginSmsActivity.closeActivity()
        }
        findViewById<View>(R.id.sim_login_qq_img).setOnClickListener { v: View? ->
            MDMG.getBossReportComponent().reportEvent("jichu.login_phone_sms.qq.click")
            if (!mCheckBoxSelected) {
                showToast("请阅读并同意条款")
                return@setOnClickListener
            }
            LoginModule.startLoginActivity(
                    this@SimLoginSmsActivity,
                    10
            )
            this@SimLoginSmsActivity.closeActivity()
        }
        findViewById<View>(R.id.sim_login_qr_code_img).setOnClickListener {
            if (!mCheckBoxSelected) {
                showToast("请阅读并同意条款")
                return@setOnClickListener
            }
            LoginModule.startLoginActivity(
                    this@SimLoginSmsActivity,
                    -1
            )
            this@SimLoginSmsActivity.closeActivity()
        }
        // This button is not gated by the checkbox. It opens RegionSelectActivity with a skin type
        // matching this screen, and onActivityResult copies the chosen code into the country field
        // when requestCode is 1.
        findViewById<View>(R.id.sim_login_sms_country_code_container).setOnClickListener {
            val bundle = Bundle()
            if (mSkinType == "skin_state_white") {
                bundle.putString("skinType", "skin_state_white")
            } else {
                bundle.putString("skinType", "skin_state_black")
            }
            TPActivityHelper.showActivityForResult(
                    this@SimLoginSmsActivity, RegionSelectActivity::class.java, "", bundle, 110, 110, 1
            )
        }
        initEditTextChangeListener()
        mCheckBox = findViewById(R.id.guide_login_checkbox)
        findViewById<View>(R.id.guide_login_checkbox_container).setOnClickListener {
            MDMG.getBossReportComponent().reportEvent("jichu.login_phone_sms.checkbox.click")
            // Toggles the flag and the icon. Ticking the box also dismisses mFunctionGuide when
            // that field is set.
            mCheckBoxSelected = !mCheckBoxSelected
            if (mCheckBoxSelected) {
                mCheckBox?.setImageResource(R.drawable.common_checkbox_selected)
                if (mFunctionGuide != null) {
                    mFunctionGuide!!.dismiss()
                }
            } else {
                mCheckBox?.setImageResource(R.drawable.common_checkbox)
            }
        }
        mLoginPrivateHelper = PrivateHelper()
        // The helper turns the sentence listing the agreements into styled text. Setting
        // LinkMovementMethod on the TextView is what lets its clickable spans respond to taps, and
        // each item click is reported.
        val ssb = mLoginPrivateHelper!!.buildPrivacyText("我已阅读并同意《隐私政策》、《软件许可协议》、《儿童隐私保护声明》、《隐私政策摘要》", this)
        mLoginPrivateHelper!!.setClickItemListener { MDMG.getBossReportComponent().reportEvent("jichu.login_phone_sms.protocol.click") }
        val tvCheckBoxTips = findViewById<TextView>(R.id.guide_login_tips)
        tvCheckBoxTips.text = ssb
        tvCheckBoxTips.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Editing the number refreshes both the code button and the login button. Editing the code
     * refreshes only the login button, since the code button depends on the number alone.
     */
    private fun initEditTextChangeListener() {
        mSimNumberEditText!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                adjustVerifyStatus()
                adjustLoginBtnStatus()
            }
        })
        mVerifyNumberEditText!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                adjustLoginBtnStatus()
            }
        })
    }

    /**
     * Replaces every plus sign with 00, so a country field of +1 becomes 001. Any other text
     * passes through unchanged.
     */
    private fun getCountryCode(): String {
        return mCountryCodeTextView!!.text.toString().replace("+", "00")
    }

    /**
     * Sets alpha to 1 when both the number and the code have text, and to 0.5 otherwise. The login
     * click listener treats alpha below 1 as disabled.
     */
    private fun adjustLoginBtnStatus() {
        val phone = mSimNumberEditText!!.text.toString()
        val verify = mVerifyNumberEditText!!.text.toString()
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(verify)) {
            mLoginTextView!!.alpha = 1f
        } else {
            mLoginTextView!!.alpha = 0.5f
        }
    }

    /**
     * While mTimeCount is positive, the countdown label replaces the code button, for example
     * showing 42s remaining. At zero the button returns and is enabled only if the number field
     * has text. isEnabled is left unchanged during a countdown, and the text colour follows
     * whatever enabled state the button holds: primary when enabled, light gray otherwise.
     */
    private fun adjustVerifyStatus() {
        if (mTimeCount > 0) {
            mVerifyNumberTimeView!!.text = "获取验证码($mTimeCount" + "s)"
            mVerifyNumberTimeView!!.visibility = View.VISIBLE
            mVerifyNumberClickView!!.visibility = View.GONE
        } else {
            mVerifyNumberTimeView!!.visibility = View.GONE
            mVerifyNumberClickView!!.visibility = View.VISIBLE
            mVerifyNumberClickView!!.isEnabled = !TextUtils.isEmpty(mSimNumberEditText!!.text.toString())
        }
        val colorType = getColorType()
        if (mVerifyNumberClickView!!.isEnabled) {
            mVerifyNumberClickView!!.setTextColor(
                    DesignSpecificationColorUtil.getColor(
                            TPColor.Primary,
                            colorType
                    )
            )
        } else {
            mVerifyNumberClickView!!.setTextColor(
                    DesignSpecificationColorUtil.getColor(
                            TPColor.LightGray2,
                            colorType
                    )
            )
        }
    }

    /**
     * Wraps a hybrid page path into a JSON info parameter, encodes it with RouterUtil and asks the
     * router to open the resulting app scheme URL. Exceptions from building or jumping are only
     * printed, leaving the screen unchanged.
     */
    private fun startSecurityCodeCheck() {
        try {
            val jsonBean = JSONObject()
            jsonBean.put("path", "stockhybrid/com.tencent.shy.securityCode/index")
            val jumpUrl = "qqstock://GotoAppLocation?info=" + RouterUtil.encode(jsonBean.toString())
            val uiNavi = RouterFactory.getInstance()
            uiNavi.jumpToScheme(this, jumpUrl)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Key for ParameterEncryptionUtil, made from the device id given by the report component plus
     * a fixed suffix. It is recomputed on each read.
     */
    private val signKey: String
        private get() = MDMG.getBossReportComponent().getDeviceId(PConfigurationCore.sApplicationContext) + "encrypt_sensitive_data"

    /**
     * The countdown starts before the request is sent, so the code button is hidden while the
     * request is pending. A failure, or a response with a non-zero code, stops the countdown and
     * restores the button.
     */
    private fun requestVerify(number: String, ticket: String) {
        LoginLog.d(TAG, "验证码登录，请求验证码 开始 number:$number")
        startTimeCountTask()
        adjustVerifyStatus()
        if (mGetVerifyRequest != null) {
            mGetVerifyRequest!!.cancelRequest()
        }
        // Kotlin split with a string delimiter matches the two characters |, literally. A ticket
        // of abc|,xyz sends ticket abc and rand_str xyz. A ticket without the delimiter is sent
        // whole as ticket, with no rand_str.
        val listRand = ticket.split("|,").toTypedArray()
        var url: String? = "${DomainManager.INSTANCE.getProxyServer()}/cgi/cgi-bin/login/mobile/sendcode"
        val reqStruct = TPReqBaseStruct(url)
        reqStruct.addPostParam("app", "android")
        var encryptedData: String? = null
        // If encryption throws, the exception is swallowed. The number is then sent in plain form
        // under mobile instead of encryptedMobile, and the same happens on a null result.
        try {
            encryptedData = ParameterEncryptionUtil.encryptParams(number, signKey)
        } catch (e: Exception) {
        }
        if (encryptedData != null) {
            reqStruct.addPostParam("encryptedMobile", encryptedData)
        } else reqStruct.addPostParam("mobile", number)

        if (listRand.size > 1) {
            reqStruct.addPostParam("ticket", listRand[0])
            reqStruct.addPostParam("rand_str", listRand[1])
        } else {
            reqStruct.addPostParam("ticket", ticket)
        }
        mGetVerifyRequest = TPAsyncCommonRequest()
        mGetVerifyRequest!!.sendRequest(reqStruct, object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback<TPJSONModelBase> {
            override fun commonRequestSuccess(data: TPJSONModelBase?, asyncStruct: TPAsyncRequest.AsyncRequestStruct) {
                LoginLog.d(TAG, "验证码登录，请求验证码 成功 data:$data")
                // A successful transport result is not enough. Only a non-null model with mCode 0
                // keeps the countdown running and moves focus to the code field.
                if (data != null && 0 == data.mCode) {
                    showToast("验证码已发送")
                    mVerifyNumberEditText!!.requestFocus()
                } else {
                    showToast("验证码获取失败")
                    stopTimeCountTask()
                    adjustVerifyStatus()
                }
            }

            override fun commonRequestFail(connectionError: Int, requestError: Int, msgStr: String, asyncStruct: TPAsyncRequest.AsyncRequestStruct) {
                LoginLog.d(TAG, "验证码登录，请求验证码 失败：$msgStr")
                // The server message is shown only when isSeverErrorCode accepts the request error
                // and the message is non-empty. Otherwise a generic failure toast is used.
                if (isSeverErrorCode(requestError) && !TextUtils.isEmpty(msgStr)) {
                    showToast(msgStr)
                } else {
                    showToast("获取验证码失败")
                }
                stopTimeCountTask()
                adjustVerifyStatus()
            }
        })
    }

    /**
     * Shows a progress dialog, which both callbacks dismiss, and cancels any earlier login
     * request. It then posts the code with the number encrypted the same way as in requestVerify.
     */
    private fun loginRequest(number: String, code: String) {
        LoginLog.d(TAG, "验证码登录，请求登录 开始 number：$number")
        mLoginDialogHelper.showProgressDialog(this@SimLoginSmsActivity)
        if (mLoginRequest != null) {
            mLoginRequest!!.cancelRequest()
        }
        var url: String? = "${DomainManager.INSTANCE.getProxyServer()}/cgi/cgi-bin/login/mobile/loginbycode"

        val reqStruct = TPReqBaseStruct(url)
        reqStruct.addPostParam("code", code)
        var encryptedData: String? = null
        try {
            encryptedData = ParameterEncryptionUtil.encryptParams(number, signKey)
        } catch (e: Exception) {
        }
        if (encryptedData != null) {
            reqStruct.addPostParam("encryptedMobile", encryptedData)
        } else reqStruct.addPostParam("mobile", number)

        mLoginRequest = TPAsyncCommonRequest()
        mLoginRequest!!.sendRequest(reqStruct, object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback<LoginJosnModel?> {
            override fun commonRequestSuccess(logindata: LoginJosnModel?, asyncStruct: TPAsyncRequest.AsyncRequestStruct) {
                LoginLog.d(TAG, "验证码登录，请求登录 成功 logindata:$logindata")
                mLoginDialogHelper.dismissProgressDialog()
                // A deactivating account is checked before validity. The recovery dialog is
                // offered, and no login data is saved at this point.
                if (logindata != null && logindata.isLogOffIng) { //帐号已注销
                    showLoginOffIngDialog(logindata.mData)
                } else {
                    if (logindata != null && logindata.isValid) { //登录成功
                        // Login data is saved before loginSuccess is reported and the screen is
                        // closed.
                        SimLoginManager.saveLoginData(logindata.mData)
                        SimLoginManager.loginSuccess()
                        closeActivity()
                    } else {
                        showToast("登录失败")
                    }
                }
            }

            override fun commonRequestFail(connectionError: Int, requestError: Int, msgStr: String, asyncStruct: TPAsyncRequest.AsyncRequestStruct) {
                LoginLog.d(TAG, "验证码登录，请求登录 失败：$msgStr")
                mLoginDialogHelper.dismissProgressDialog()
                if (isSeverErrorCode(requestError) && !TextUtils.isEmpty(msgStr)) {
                    showToast(msgStr)
                } else {
                    showToast("登录失败")
                }
            }
        })
    }

    /**
     * Builds a URL whose query carries check, fskey and openid from the login response, then
     * passes it through PMIGReport.combineCommonData before sending. Only mCode 0 together with
     * loginData.isValid saves that same login data and completes the login. The progress dialog is
     * dismissed on both success and failure.
     */
    private fun requestRegretCancelAccount(loginData: LoginData) {
        LoginLog.d(TAG, "验证码登录，请求帐号恢复 开始")
        mLoginDialogHelper.showProgressDialog(this@SimLoginSmsActivity)
        val uri = Uri.parse("${DomainManager.INSTANCE.getProxyServer()}/group/newstockgroup/user/regretCancelAccount")
        val builder = uri.buildUpon()
        builder.appendQueryParameter("check", loginData.check)
        builder.appendQueryParameter("fskey", loginData.fskey)
        builder.appendQueryParameter("openid", loginData.openid)
        val url = PMIGReport.combineCommonData(builder.toString())
        val struct = TPReqBaseStruct(url)
        var callback: TPAsyncCommonRequest.TPAsyncCommonRequestCallback<TPJSONModelBase> = object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback<TPJSONModelBase> {
            override fun commonRequestSuccess(dataBean: TPJSONModelBase?, asyncStruct: TPAsyncRequest.AsyncRequestStruct) {
                LoginLog.d(TAG, "验证码登录，请求帐号恢复 成功 dataBean:$dataBean")
                mLoginDialogHelper.dismissProgressDialog()
                if (dataBean != null && 0 == dataBean.mCode && loginData.isValid) {
                    SimLoginManager.saveLoginData(loginData)
                    SimLoginManager.loginSuccess()
                    closeActivity()
                } else {
                    showToast("恢复帐号失败")
                }
            }

            override fun commonRequestFail(connectionError: Int, requestError: Int, msgStr: String, asyncStruct: TPAsyncRequest.AsyncRequestStruct) {
                LoginLog.d(TAG, "验证码登录，请求帐号恢复 失败：$msgStr")
                mLoginDialogHelper.dismissProgressDialog()
                if (isSeverErrorCode(requestError) && !TextUtils.isEmpty(msgStr)) {
                    showToast(msgStr)
                } else {
                    showToast("恢复帐号失败")
                }
            }
        }
        // The handle is stored so that onDestroy can cancel the recovery request.
        val req = TPAsyncCommonRequest()
        mRegretRequest = req
        req.sendRequest(struct, callback)
    }

    /**
     * Only the right button acts, starting recovery with the login data from the deactivating
     * response. The left button's handler does nothing.
     */
    private fun showLoginOffIngDialog(loginData: LoginData) {
        LoginDialogHelper.showRecoverAccountDialog(object : CommonAlertDialog.OnDialogClickListener {
            override fun dialogRightListener() {
                requestRegretCancelAccount(loginData)
            }

            override fun dialogLeftListener() {}
        })
        LoginLog.d(TAG, "验证码登录:恢复注销的帐号提示")
    }

    /**
     * Resets the count to 60 and registers the named task with an interval of 1. Any task with
     * that name is removed first, so repeated code requests restart the countdown rather than
     * adding a second task.
     */
    private fun startTimeCountTask() {
        mTimeCount = 60
        TPTaskScheduler.shared().removeTask(TIME_COUNT_TASK)
        TPTaskScheduler.shared().addTask(TIME_COUNT_TASK, this, 1f)
    }

    //时间任务停止
    private fun stopTimeCountTask() {
        // Setting the count to 0 is what makes adjustVerifyStatus show the code button again.
        mTimeCount = 0
        TPTaskScheduler.shared().removeTask(TIME_COUNT_TASK)
    }

    private fun closeActivity() {
        TPActivityHelper.closeActivity(this)
    }

    private fun showToast(msg: String) {
        DesignSpecificationToast.INSTANCE.showToast(this, msg)
    }

    /**
     * Called by the scheduler for the countdown task, and each call decrements the count. Starting
     * from 60, the sixtieth call brings it to 0, which removes the task and relabels the button
     * for a new request before the views are refreshed.
     */
    override fun taskNeedDeduce(taskName: String?) {
        mTimeCount--
        if (mTimeCount <= 0) {
            stopTimeCountTask()
            mVerifyNumberClickView!!.text = "重新获取"
        }
        adjustVerifyStatus()
    }

    //返回键，点击返回
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Only a back key that passes isValidKeyUp is consumed. It closes the screen and reports
        // cancellation like the cancel arrow; every other key goes to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            closeActivity()
            SimLoginManager.loginCancel()
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * The monitor hook runs before super. A non-empty REGION_ACTIVITY_RESULT extra replaces the
     * country field text, which getCountryCode reads at request time. An empty or missing extra
     * keeps the previous code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && data != null) {
            val contryCode = data.getStringExtra("REGION_ACTIVITY_RESULT")
            if (!TextUtils.isEmpty(contryCode)) {
                mCountryCodeTextView!!.text = contryCode
            }
        }
    }

    /**
     * Stops what this screen started: the countdown, the progress dialog, all three requests and
     * the local receiver.
     */
    override fun onDestroy() {
        super.onDestroy()
        LoginLog.d(TAG, "验证码登录，onDestroy")
        stopTimeCountTask()
        mLoginDialogHelper.dismissProgressDialog()
        if (mLoginRequest != null) {
            mLoginRequest!!.cancelRequest()
        }
        if (mGetVerifyRequest != null) {
            mGetVerifyRequest!!.cancelRequest()
        }
        mRegretRequest?.cancelRequest()
        unRegisterBroadcast()
    }

    /**
     * Only the monitor hook and the base handling run here. The skinType extra of the new intent
     * is not read, because initData runs only in onCreate.
     */
    override fun onNewIntent(intent: Intent?) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent)
        super.onNewIntent(intent)
    }

    companion object {
        /**
         * TIME_COUNT_TASK is the name used by both addTask and removeTask, so starting and
         * stopping act on the same scheduled task.
         */
        private const val TAG = "LoginTAG.SimLoginSmsActivity"
        private const val TIME_COUNT_TASK = "TIME_COUNT_TASK"
    }
}
