/*
 * Lets the user switch entry points on or off for the main tabs (news, fund, trade), the user
 * center (account, rights, welfare) and a Lv2 feature. Each switch starts from the state in
 * AppConfigureSynManager. The six entry switches only set a modified flag while the screen is
 * open. Leaving with that flag set opens a dialog whose confirm button stores the switches in
 * SettingServiceMgCache, calls SettingServiceMg.synToServer() and restarts the app. The Lv2 switch
 * skips that flow: it writes its state to AppConfigureSynManager and starts or stops HKPayManager
 * work as soon as it is flipped.
 */
package com.tencent.portfolio.settings

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.example.bizsettingmodule.R
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.pay.PayComponent
import com.example.libinterfacemodule.modules.setting.SettingComponent
import com.tencent.appconfig.PConfigurationCore
import com.tencent.basedesignspecification.DesignSpecificationTextView
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle
import com.tencent.basedesignspecification.dialog.builder.ContentStyle
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuClickListener
import com.tencent.foundation.framework.TPActivityHelper
import com.tencent.foundation.framework.TPBaseActivity
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager
import com.tencent.portfolio.setting.AppConfigSyncCallback
import com.tencent.portfolio.skin.SkinConfig
import com.tencent.portfolio.utils.AppManager
import com.tencent.portfolio.widget.IconfontTextView
import com.tencent.portfolio.widget.SwitchButton
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor
import com.tencent.portfolio.transformerstip.TransformersTip

class SettingServiceActivity : TPBaseActivity() {
    /**
     * The lateinit views are bound in onCreate through the init methods, so they must not be read
     * before those calls finish.
     */
    private lateinit var mNewsSwitch: SwitchButton
    /**
     * Becomes true when any of the six entry switches changes, even if it is later flipped back;
     * the Lv2 switch never sets it. onBack reads it to choose between the restart dialog and a
     * plain close.
     */
    private var mModifyItem = false
    private lateinit var fundTabText: TextView
    private lateinit var mFundSwitch: SwitchButton
    private lateinit var mFundSettingText: DesignSpecificationTextView
    private lateinit var mFundSettingImage: IconfontTextView

    /**
     * Request code for FundTabShowSettingActivity; its result reaches onActivityResult, which only
     * passes it to the monitor and the superclass.
     */
    private val REQUEST_CODE_FUND_SETTING = 110

    private lateinit var mTradeSwitch: SwitchButton
    private lateinit var mAccountSwitch: SwitchButton
    private lateinit var mRightswitch: SwitchButton
    private lateinit var mWelfarewitch: SwitchButton

    private lateinit var mFunctionHeader: View
    private lateinit var mLv2Layout: View
    private lateinit var mLv2Switch: SwitchButton
    private lateinit var mLv2Desc: TextView

    override fun getPageId(): String = "jichu/set_service_manage"

    /**
     * The init methods must run after setContentView, because each one looks up views in this
     * layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.setting_service_activity)

        findViewById<View>(R.id.qqsotck_common_back_btn).setOnClickListener { onBack() }

        initMainTabView()
        initUserCenterView()
        initFunctionView()
    }

    /**
     * Looks up the fund label again on each call and sets its text from FundTabShowData: "ETF基金"
     * when the ETF tab is shown, otherwise "基金".
     */
    private fun updateFundShowing() {
        fundTabText = findViewById<View>(R.id.setting_item_fund_type) as TextView
        val etfHolding = FundTabShowData.getInstance().isEtfTabShown()
        if (etfHolding) {
            fundTabText.text = "ETF基金"
        } else {
            fundTabText.text = "基金"
        }
    }

    /**
     * Refreshes the label when the user returns from FundTabShowSettingActivity, since that screen
     * can change the value read here.
     */
    override fun onResume() {
        super.onResume()
        updateFundShowing()
    }

    private fun jumpToFundTabShowSettingActivity() {
        // The check reads the stored fund setting, not the switch on this screen. A switch turned
        // on here but not yet saved still blocks the jump until the restart dialog is confirmed.
        if (AppConfigureSynManager.INSTANCE.isOpenSettingFund()) {//only state is on , can jump to next activity
            TPActivityHelper.showActivity(this, FundTabShowSettingActivity::class.java, null, 102, REQUEST_CODE_FUND_SETTING)
        }
    }

    /**
     * When disabled, the fund sub-setting row is dimmed to 40% opacity and the fund switch is also
     * forced off. When enabled, only the opacity goes back to full.
     */
    private fun setFundTabShowViewAlpha(enabled: Boolean) {
        if (enabled) {
            mFundSettingText.alpha = 1.0f
            mFundSettingImage.alpha = 1.0f
        } else {
            mFundSwitch.setToggleOff(false)
            mFundSettingText.alpha = 0.4f
            mFundSettingImage.alpha = 0.4f
        }
    }

    /**
     * Binds the three main-tab switches. The header opens an explanatory tip.
     */
    private fun initMainTabView() {
        updateFundShowing()
        findViewById<View>(R.id.setting_service_maintab_header).setOnClickListener { showMainTabTips() }

        mNewsSwitch = findViewById<View>(R.id.setting_service_news_switch_button) as SwitchButton
        // Every entry switch follows this pattern: mark the screen modified, then report an open
        // or close click event under a key named after that switch.
        mNewsSwitch.setOnToggleChanged { on ->
            mModifyItem = true
            if (on) {
                MDMG.getBossReportComponent().reportEvent("jichu.service_manage.button_news_open.click")
            } else {
                MDMG.getBossReportComponent().reportEvent("jichu.service_manage.button_news_close.click")
            }
        }

        if (AppConfigureSynManager.INSTANCE.isOpenSettingNews()) {
            mNewsSwitch.setToggleOn(false)
        } else {
            mNewsSwitch.setToggleOff(false)
        }

        mFundSwitch = findViewById<View>(R.id.setting_service_fund_switch_button) as SwitchButton
        mFundSwitch.setOnToggleChanged { on ->
            mModifyItem = true
            // Fades the fund sub-setting row in step with the fund switch, so its look follows the
            // switch before anything is saved.
            setFundTabShowViewAlpha(on)
            if (on) {
                MDMG.getBossReportComponent().reportEvent("jichu.service_manage.button_fund_open.click")
            } else {
                MDMG.getBossReportComponent().reportEvent("jichu.service_manage.button_fund_close.click")
            }
        }

        mFundSettingText = findViewById<View>(R.id.setting_item_fund_setting_text) as DesignSpecificationTextView
        mFundSettingImage = findViewById<View>(R.id.setting_item_fund_setting_arrow) as IconfontTextView
        mFundSettingText.setOnClickListener {
            jumpToFundTabShowSettingActivity()
        }
        mFundSettingImage.setOnClickListener {
            jumpToFundTabShowSettingActivity()
        }
        // Sets the row opacity from the stored state first. When that state is off, this call
        // already turns the switch off, and the branch below does it again.
        setFundTabShowViewAlpha(AppConfigureSynManager.INSTANCE.isOpenSettingFund())
        if (AppConfigureSynManager.INSTANCE.isOpenSettingFund()) {
            mFundSwitch.setToggleOn(false)
        } else {
            mFundSwitch.setToggleOff(false)
        }

        mTradeSwitch = findViewById<View>(R.id.setting_service_trade_switch_button) as SwitchButton
        mTradeSwitch.setOnToggleChanged { on ->
            mModifyItem = true
            if (on) {
                MDMG.getBossReportComponent().reportEvent("jichu.service_manage.button_trade_open.click")
            } else {
                MDMG.getBossReportComponent().reportEvent("jichu.service_manage.button_trade_close.click")
            }
        }

        if (AppConfigureSynManager.INSTANCE.isOpenSettingTrade()) {
            mTradeSwitch.setToggleOn(false)
        } else {
            mTradeSwitch.setToggleOff(false)
        }
    }

    private fun changeEtfHoldingStatus() {
        val status = FundTabShowData.getInstance().isEtfTabShown()
        val etfHolding: Boolean
        if (status) {
            fundTabText.text = "基金"
            etfHolding = false
        } else {
            fundTabText.text = "ETF基金"
            etfHolding = true
        }

        (MDMG.getComponent(SettingComponent::class.java) as SettingComponent).apply {
            setFundTabShownWithETFHasChangedManual(true)
            setFundTabShownWithETF(etfHolding)
        }
        LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext)
                .sendBroadcast(Intent("com.tencent.portfolio.etfHoldingChange").apply {
                    putExtra("hasEtfHolding", etfHolding)
                })
        //sync to server
        MDMG.getComponent(SettingComponent::class.java).synAppConfigToServer("GLOBAL", listOf("fundTabShownWithETF","fundTabShownWithETFHasChangedManual"),
                object : AppConfigSyncCallback {
                    override fun onSuccess() {
                    }

                    override fun onFailed() {
                    }
                })
    }

    /**
     * Same binding pattern as the main tabs, applied to the account, rights and welfare switches,
     * with a header that opens the user-center tip.
     */
    private fun initUserCenterView() {
        findViewById<View>(R.id.setting_service_center_header).setOnClickListener { showUserTips() }

        mAccountSwitch = findViewById<View>(R.id.setting_service_account_switch_button) as SwitchButton
        mAccountSwitch.setOnToggleChanged { on ->
            mModifyItem = true
            if (on) {
                MDMG.getBossReportComponent().reportEvent("jichu.service_manage.button_account_open.click")
            } else {
                MDMG.getBossReportComponent().reportEvent("jichu.service_manage.button_account_close.click")
            }
        }

        if (AppConfigureSynManager.INSTANCE.isOpenSettingAccount()) {
            mAccountSwitch.setToggleOn(false)
        } else {
            mAccountSwitch.setToggleOff(false)
        }

        mRightswitch = findViewById<View>(R.id.setting_service_rights_switch_button) as SwitchButton
        mRightswitch.setOnToggleChanged { on ->
            mModifyItem = true
            if (on) {
                MDMG.getBossReportComponent().reportEvent("jichu.service_manage.button_rights_open.click")
            } else {
                MDMG.getBossReportComponent().reportEvent("jichu.service_manage.button_rights_close.click")
            }
        }

        if (AppConfigureSynManager.INSTANCE.isOpenSettingRights()) {
            mRightswitch.setToggleOn(false)
        } else {
            mRightswitch.setToggleOff(false)
        }

        mWelfarewitch = findViewById<View>(R.id.setting_service_fellfare_switch_button) as SwitchButton
        mWelfarewitch.setOnToggleChanged { on ->
            mModifyItem = true
            if (on) {
                MDMG.getBossReportComponent().reportEvent("jichu.service_manage.button_welfare_open.click")
            } else {
                MDMG.getBossReportComponent().reportEvent("jichu.service_manage.button_welfare_close.click")
            }
        }

        if (AppConfigureSynManager.INSTANCE.isOpenSettingMyWelFare()) {
            mWelfarewitch.setToggleOn(false)
        } else {
            mWelfarewitch.setToggleOff(false)
        }
    }

    /**
     * Binds the Lv2 section and decides whether it is shown at all.
     */
    private fun initFunctionView() {
        mFunctionHeader = findViewById(R.id.setting_service_function_header)
        mLv2Layout = findViewById(R.id.setting_service_lv2_layout)
        mLv2Desc = findViewById(R.id.setting_service_lv2_switch_desc)

        val payComponent = MDMG.getComponent(PayComponent::class.java) as PayComponent
        val hasPaidPeriod = payComponent.hasPaidPeriod()
        // The header, description and row are hidden only when payment is unsupported and no paid
        // period exists. If either condition is true the section stays visible.
        if (!payComponent.isPaySupported() && !hasPaidPeriod) {
            mFunctionHeader.visibility = View.GONE
            mLv2Desc.visibility = View.GONE
            mLv2Layout.visibility = View.GONE
        }

        mLv2Switch = findViewById<View>(R.id.setting_service_lv2_switch_button) as SwitchButton
        // Unlike the entry switches, this one leaves mModifyItem alone, so it never triggers the
        // restart dialog. It saves its state at once and then either refreshes user rights when
        // turned on or stops polling when turned off.
        mLv2Switch.setOnToggleChanged { on ->
            if (on) {
                MDMG.getBossReportComponent().reportEvent("jichu.service_manage.lv2_open_click")
            } else {
                MDMG.getBossReportComponent().reportEvent("jichu.service_manage.lv2_close_click")
            }

            AppConfigureSynManager.INSTANCE.setLv2Enabled(on)

            if (on) {
                HKPayManager.getInstance().refreshUserRights()
            } else {
                HKPayManager.getInstance().stopPolling()
            }
        }

        // The initial state comes from the same flag the listener writes, so the switch shows the
        // last saved choice when the screen reopens.
        if (AppConfigureSynManager.INSTANCE.isLv2Enabled()) {
            mLv2Switch.setToggleOn(false)
        } else {
            mLv2Switch.setToggleOff(false)
        }
    }

    /**
     * Shows the main-tab help tip anchored to its placeholder view.
     */
    private fun showMainTabTips() {
        var id = R.layout.setting_service_maintab_tips_white
        // The dark skin uses the tip layout without the white suffix. Any other skin state keeps
        // the white layout.
        if ("skin_state_black" == SkinConfig.getSkinState(this)) {
            id = R.layout.setting_service_maintab_tips
        }
        object : TransformersTip(findViewById<View>(R.id.setting_service_maintab_tips), id) {
            override fun initView(view: View) {
                // Tapping anywhere on the tip content closes it, in addition to the outside-touch
                // dismissal set below.
                view.setOnClickListener { dismissTip() }
            }
        }
                .setBgColor(Color.TRANSPARENT)
                .setArrowHeightDp(0).setTipGravity(272).setBackgroundDimEnabled(true)
                .setDismissOnTouchOutside(true)
                .show()
    }

    /**
     * Same tip behavior as showMainTabTips, anchored to the user-center placeholder and using the
     * user-center layouts.
     */
    private fun showUserTips() {
        var id = R.layout.setting_service_user_tips_white
        if ("skin_state_black" == SkinConfig.getSkinState(this)) {
            id = R.layout.setting_service_user_tips
        }
        object : TransformersTip(findViewById<View>(R.id.setting_service_center_tips), id) {
            override fun initView(view: View) {
                view.setOnClickListener { dismissTip() }
            }
        }
                .setBgColor(Color.TRANSPARENT)
                .setArrowHeightDp(0).setTipGravity(272).setBackgroundDimEnabled(true)
                .setDismissOnTouchOutside(true)
                .show()
    }

    /**
     * Sends the back key through onBack and returns true to consume it, so the default back
     * handling does not close the screen before the modified check runs.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            onBack()
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * Copies the current state of the six entry switches into the cache. Lv2 is left out because
     * its listener has already saved it.
     */
    private fun saveItemStatus() {
        //main tab
        SettingServiceMgCache.INSTANCE.setSettingNews(mNewsSwitch.isToggleOn, true)
        SettingServiceMgCache.INSTANCE.setSettingFund(mFundSwitch.isToggleOn, true)
        SettingServiceMgCache.INSTANCE.setSettingTrade(mTradeSwitch.isToggleOn, true)
        //center
        SettingServiceMgCache.INSTANCE.setSettingAccount(mAccountSwitch.isToggleOn, true)
        SettingServiceMgCache.INSTANCE.setSettingRights(mRightswitch.isToggleOn, true)
        SettingServiceMgCache.INSTANCE.setSettingMyWelFare(mWelfarewitch.isToggleOn, true)
    }

    /**
     * Shared by the back button and the back key.
     */
    private fun onBack() {
        if (mModifyItem) {
            showConfirmDialog()
        } else {
            TPActivityHelper.closeActivity(this)
        }

        // Runs on every back press, whether the screen closes or the dialog opens, and even if the
        // dialog is later cancelled.
        HKPayManager.getInstance().requestUserValidPeriod()
    }

    /**
     * The left button ("取消") closes the screen without saving, so all switch changes are dropped.
     * The right button ("确定") saves and restarts.
     */
    private fun showConfirmDialog() {
        val dialogMenuListener = object : IDialogMenuClickListener {
            override fun onLeftClick() {
                TPActivityHelper.closeActivity(this@SettingServiceActivity)
            }

            // Saves to the cache before syncing so the sync has the new values. The restart is
            // posted to the main looper 1000 ms later instead of running at once.
            override fun onRightClick() {
                saveItemStatus()
                SettingServiceMg.synToServer()
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({ AppManager.reBootApp(this@SettingServiceActivity) }, 1000)
            }
        }

        val builder = PureTextDialogBuilder
                .Builder(this, false, ContentStyle.SingleLine, BottomMenuStyle.Double)
                .setContentStr("您的一级导航或个人中心功能入口的开关状态发生了变更，需重启APP以便设置生效")
                .setLeftTextStr("取消").setRightTextStr("确定").setCancelable(true)
                .setMenuClickListener(dialogMenuListener)
                .setLifeCycleListener(null)
                .build()

        builder.build().show()
    }

    // lets the privacy monitor observe the result before it is handled
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * As with onActivityResult, the monitor sees the new intent before the superclass handles it.
     */
    override fun onNewIntent(intent: Intent) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent)
        super.onNewIntent(intent)
    }
}
