/*
 * Shows the news push settings screen with two switches: a personalised news switch, built only
 * for logged-in users, and a picked news switch. Flipping either switch reports an event and asks
 * CPushSettingManagerComponent to change the setting, after first registering this activity as the
 * component's callback. Turning either switch off may also open a dialog that offers core-only
 * news instead. Both switches take their state from the component: refreshSwitcherState copies it
 * into the UI on create, after the initial get request succeeds and after each set result. The
 * switches therefore follow whatever state the component holds after each request.
 */
package com.tencent.portfolio.settings.news

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.login.LoginComponent
import com.example.libinterfacemodule.modules.push.CPushSettingManagerComponent
import com.tencent.basedesignspecification.gear.ContainerGearHeightUtil
import com.tencent.basedesignspecification.toast.DesignSpecificationToast
import com.tencent.foundation.framework.TPActivityHelper
import com.tencent.foundation.framework.TPBaseActivity
import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.R
import com.tencent.portfolio.common.appconfig.AppUserConfigAgent
import com.tencent.portfolio.router.handle.PushOpenGuideSubCoreDialog
import com.tencent.portfolio.settings.RequestSettingCallback
import com.tencent.portfolio.widget.SwitchButton
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor

class NewsMessageRemindSettingActivity : TPBaseActivity(), RequestSettingCallback {

    /**
     * Stays null for a logged-out user, because onCreate looks it up only in the logged-in branch;
     * updateSwitchStatus and refreshSwitcherState both tolerate that.
     */
    private var mSwitchNewsPersonal: SwitchButton? = null
    /**
     * Picked news switch, bound for every user whether or not they are logged in.
     */
    private var settingNewsSettingsPushSwitcher: SwitchButton? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news_message_remind_setting)
        findViewById<ImageView>(R.id.qqsotck_common_back_btn).setOnClickListener {
            TPActivityHelper.closeActivity(this)
        }

        // 登录状态下 才展示的内容 未登录隐藏模块
        if (isLogin()) {
            ContainerGearHeightUtil.scaleHeight(findViewById(R.id.news_push_personal_message_setting_layout))
            mSwitchNewsPersonal = findViewById(R.id.news_push_personal_message_image)
            // Each toggle sends 1 or 0 under the newspush_personal tag; only switching off may
            // show the core-only guide dialog.
            mSwitchNewsPersonal?.setOnToggleChanged { on: Boolean ->
                if (on) {
                    MDMG.getBossReportComponent().reportEvent("jichu.xtsz_shouye.zixuntuisong.news_push_personalise_on")
                    makeRequestToSetPushSetting("newspush_personal", 1)
                } else {
                    MDMG.getBossReportComponent().reportEvent("jichu.xtsz_shouye.zixuntuisong.news_push_personalise_off")
                    makeRequestToSetPushSetting("newspush_personal", 0)
                    showNewsCoreOpenGuide()
                }
            }

            // The first state comes from the push settings component; refreshSwitcherState later
            // sets it again.
            updateSwitchStatus(mSwitchNewsPersonal, (MDMG.getComponent(CPushSettingManagerComponent::class.java) as CPushSettingManagerComponent).getNewsPushPersonalEnable())
        } else {
            findViewById<View>(R.id.news_push_personal_message_setting_layout).visibility = View.GONE
            findViewById<View>(R.id.news_push_personal_message_setting_desc).visibility = View.GONE
        }

        // 资讯推送
        ContainerGearHeightUtil.scaleHeight(findViewById<RelativeLayout>(R.id.news_push_picked_message_setting_layout))
        settingNewsSettingsPushSwitcher = findViewById(R.id.news_push_picked_message_image)
        // The picked switch goes through setNewsPushSettingStatus with target "news", which is the
        // target that requestSetFail checks before showing its network toast.
        settingNewsSettingsPushSwitcher?.setOnToggleChanged { on: Boolean ->
            requestToNewsPushSetting("news", on)
            if (on) {
                MDMG.getBossReportComponent().reportEvent("base.my.pushset.news.open.click")
            } else {
                MDMG.getBossReportComponent().reportEvent("base.my.pushset.news.close.click")
                showNewsCoreOpenGuide()
            }
        }

        // Syncs the switches from locally held state first and then fetches server state;
        // requestGetSuccess refreshes them again when that result arrives.
        refreshSwitcherState()
        makeRequestToGetPushSetting()
    }

    /**
     * A null button, as for a logged-out user, is ignored. Otherwise true turns the switch on and
     * false turns it off, both passing the same false argument used elsewhere in this class.
     */
    private fun updateSwitchStatus(switchButton: SwitchButton?, status: Boolean) {
        if (switchButton == null) {
            return
        }
        if (status) {
            switchButton.setToggleOn(false)
        } else {
            switchButton.setToggleOff(false)
        }
    }

    private fun makeRequestToGetPushSetting() {
        // The callback is set before the request so that the result reaches requestGetSuccess or
        // requestGetFail on this activity.
        val component = MDMG.getComponent(CPushSettingManagerComponent::class.java) as CPushSettingManagerComponent
        component.setRequestCallBack(this)
        component.makeRequestToGetPushSetting()
    }

    private fun isLogin(): Boolean {
        val component = MDMG.getComponent(LoginComponent::class.java) as LoginComponent
        return component.isLoggedIn()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // MethodMonitor sees each result before the base class handles it.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent?) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent)
        super.onNewIntent(intent)
    }

    /**
     * Copies the component's current state into both switches. The personal switch is touched only
     * when logged in, which matches onCreate creating it only then.
     */
    private fun refreshSwitcherState() {
        val cPushSettingManagerComponent = MDMG.getComponent(CPushSettingManagerComponent::class.java) as CPushSettingManagerComponent
        if (null != settingNewsSettingsPushSwitcher) {
            val isOpen = cPushSettingManagerComponent.isNewsPushOpened
            if (isOpen) {
                settingNewsSettingsPushSwitcher?.setToggleOn(false)
            } else {
                settingNewsSettingsPushSwitcher?.setToggleOff(false)
            }
        }
        if (isLogin()) {
            val isNewsPersonalOn = cPushSettingManagerComponent.getNewsPushPersonalEnable()
            updateSwitchStatus(mSwitchNewsPersonal, isNewsPersonalOn)
        }
    }

    private fun requestToNewsPushSetting(target: String?, desireOn: Boolean) {
        // The callback is registered first. Target, wanted state and true are then passed to the
        // component, so the result comes back through this activity's RequestSettingCallback
        // methods.
        val component = MDMG.getComponent(CPushSettingManagerComponent::class.java) as CPushSettingManagerComponent
        component.setRequestCallBack(this)
        component.setNewsPushSettingStatus(target, desireOn, true)
    }

    private fun makeRequestToSetPushSetting(pushModuleTag: String?, desireOn: Int) {
        // Uses the same callback-first order as requestToNewsPushSetting, but sends a tag with an
        // integer state: the personal switch passes 1 for on and 0 for off.
        val component = MDMG.getComponent(CPushSettingManagerComponent::class.java) as CPushSettingManagerComponent
        component.setRequestCallBack(this)
        component.makeRequestToSetPushSetting(pushModuleTag, desireOn)
    }

    private fun showToast(toastText: String) {
        DesignSpecificationToast.INSTANCE.showToast(this, toastText)
    }

    /**
     * The array-based callback overloads only log and never refresh the switches.
     */
    override fun requestSetSuccess(strings: Array<String>, i: Int) {
        QLog.i("requestSetSuccess")
    }

    override fun requestSetSuccess(target: String, result: Int) {
        // Whatever the target, the switches are re-read from the component after a successful
        // change.
        refreshSwitcherState()
    }

    override fun requestSetFail(strings: Array<String?>, i: Int) {
        QLog.i("requestSetFail")
    }

    override fun requestSetFail(target: String, result: Int) {
        // Only the "news" target gets a toast, and runOnUiThread keeps that toast on the main
        // thread if the callback arrives on another thread. Other targets, such as
        // newspush_personal, fail without a message but still refresh the switches.
        if (target == "news") {
            runOnUiThread { showToast("网络错误，请检查网络设置") }
        }
        refreshSwitcherState()
    }

    override fun requestGetSuccess() {
        // Once the initial get request succeeds, the switches show the fetched state.
        refreshSwitcherState()
    }

    override fun requestGetFail() {
        showToast("网络错误，请检查网络设置")
    }

    private fun showNewsCoreOpenGuide() {
        // Offers core-only news when a switch is turned off, unless sub-core push is already
        // enabled. Agreeing may first prompt for system notification permission. With the core box
        // checked, agreeing turns on sub-core through NewsPushSettingUtils; without it, agreeing
        // records the current time as the deny time, just as cancelling does.
        val cPushSettingManagerComponent = MDMG.getComponent(CPushSettingManagerComponent::class.java) as CPushSettingManagerComponent
        val hasOpenedNewsSubCore = cPushSettingManagerComponent.isNewsPushSubCoreEnable()
        if (hasOpenedNewsSubCore) {
            return
        }
        val subCoreDialog = PushOpenGuideSubCoreDialog(this, "关闭前，请留步", "Hi，关闭该推送可能会错过重要投资消息。若感觉打扰，您可只看核心消息哦！", true)
        subCoreDialog.setAuthorListener(object : PushOpenGuideSubCoreDialog.AuthorListener {
            override fun onAgree() {
                NewsPushSettingUtils.showOpenNotificationGuideIfClose(context)
                if (subCoreDialog.isCoreChecked()) {
                    NewsPushSettingUtils.openNewsPushSubCore()
                    MDMG.getBossReportComponent().reportEvent("news.binning_msg_pop_view.select_subcore", "scene", "1")
                } else {
                    NewsPushSettingUtils.saveSubcoreDenyTime(System.currentTimeMillis())
                    MDMG.getBossReportComponent().reportEvent("news.binning_msg_pop_view.select_suball", "scene", "1")
                }
            }

            override fun onCancel() {
                NewsPushSettingUtils.saveSubcoreDenyTime(System.currentTimeMillis())
            }
        })
        subCoreDialog.show()
        // Reported after show() with scene 1, the same scene used by the choice events in the
        // listener.
        MDMG.getBossReportComponent().reportEvent("news.binning_msg_pop_view.show", "scene", "1")
    }
}
