/*
 * Settings screen with a single switch for the "purchase_debt" push subscription. The switch's
 * starting position comes from CPushSettingManagerComponent.isGZLCPushOpened. Each toggle
 * registers this activity as the component's request callback, sends value 1 or 0, and reports an
 * open or close click event. When a set request fails, a network-error toast appears and the
 * switch is re-read from the component. The callback is cleared both on back and on destroy.
 */
package com.tencent.portfolio.settings

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.push.CPushSettingManagerComponent
import com.tencent.basedesignspecification.gear.ContainerGearHeightUtil
import com.tencent.basedesignspecification.toast.DesignSpecificationToast
import com.tencent.foundation.framework.TPActivityHelper
import com.tencent.foundation.framework.TPBaseActivity
import com.tencent.portfolio.R
import com.tencent.portfolio.widget.SwitchButton
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor

/**
 * 申购提醒配置界面
 */
class CPushStockIpoAlertActivity : TPBaseActivity(), RequestSettingCallback {

    companion object {
        private const val TAG: String = "Push.StockIpoAlert"
    }

    private lateinit var mMainLayout: RelativeLayout
    /**
     * Assigned in initView, and refreshView and onThemeUpdate depend on that assignment having
     * happened.
     */
    private lateinit var mSettingGZLCPushSwitcher: SwitchButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings_push_stock_ipo_alert_activity)
        initView()
    }

    /**
     * Clears the callback so the shared component no longer holds this activity once it is
     * destroyed.
     */
    override fun onDestroy() {
        (MDMG.getComponent(CPushSettingManagerComponent::class.java) as CPushSettingManagerComponent).apply {
            setRequestCallBack(null)
        }
        super.onDestroy()
    }

    private fun initView() {
        mMainLayout = findViewById(R.id.push_setting_view_controller)

        findViewById<TextView>(R.id.NavigationBar_PushMessageSetting_Title).apply {
            text = "申购提醒订阅"
        }

        // The back button clears the callback before closing, just as onDestroy does.
        findViewById<ImageView>(R.id.qqsotck_common_back_btn).setOnClickListener {
            (MDMG.getComponent(CPushSettingManagerComponent::class.java) as CPushSettingManagerComponent).apply {
                setRequestCallBack(null)
            }
            TPActivityHelper.closeActivity(this)
        }

        ContainerGearHeightUtil.scaleHeight(findViewById(R.id.gzlc_set_layout))

        mSettingGZLCPushSwitcher = findViewById<SwitchButton>(R.id.gzlc_switch).apply {
            // Turning the switch on sends 1 and the open event; turning it off sends 0 and the
            // close event.
            setOnToggleChanged { isOn: Boolean ->
                if (isOn) {
                    makeRequestToSetPushSetting("purchase_debt", 1)
                    MDMG.getBossReportComponent().reportEvent("jichu.xtsz_tuisongshezhi.stockipo_alert_gzlc.open.click")
                } else {
                    makeRequestToSetPushSetting("purchase_debt", 0)
                    MDMG.getBossReportComponent().reportEvent("jichu.xtsz_tuisongshezhi.stockipo_alert_gzlc.close.click")
                }
            }
        }
        // Sets the initial position once the listener is attached.
        refreshView()
    }

    private fun refreshView() {
        (MDMG.getComponent(CPushSettingManagerComponent::class.java) as CPushSettingManagerComponent).apply {
            // Reads the stored state, and the false argument is passed to both setters.
            if (isGZLCPushOpened()) {
                mSettingGZLCPushSwitcher.setToggleOn(false)
            } else {
                mSettingGZLCPushSwitcher.setToggleOff(false)
            }
        }
    }

    /**
     * Registers this activity right before each request so the set result for that request is
     * delivered here.
     */
    private fun makeRequestToSetPushSetting(tag: String, value: Int) {
        (MDMG.getComponent(CPushSettingManagerComponent::class.java) as CPushSettingManagerComponent).run {
            setRequestCallBack(this@CPushStockIpoAlertActivity)
            makeRequestToSetPushSetting(tag, value)
        }
    }

    /**
     * Nothing is done on success, because the switch already shows the new value.
     */
    override fun requestSetSuccess(tag: String, value: Int) {
    }

    override fun requestSetSuccess(tagList: Array<out String>, value: Int) {
    }

    /**
     * Puts the switch back to whatever isGZLCPushOpened now reports. For example, if turning it on
     * fails and the stored state is still off, the switch returns to off.
     */
    override fun requestSetFail(tag: String, value: Int) {
        Log.e(TAG, " makeRequestToSetPushSetting tag：" + tag + " value:" + value)
        DesignSpecificationToast.INSTANCE.showToast(this@CPushStockIpoAlertActivity, "网络错误，请检查网络设置")
        refreshView()
    }

    /**
     * Requests for several tags are never made from this screen, so these callbacks are left
     * empty.
     */
    override fun requestSetFail(tagList: Array<out String>, value: Int) {
    }

    override fun requestGetSuccess() {
    }

    /**
     * A failed read only shows the toast and leaves the switch as it is.
     */
    override fun requestGetFail() {
        DesignSpecificationToast.INSTANCE.showToast(this@CPushStockIpoAlertActivity, "网络错误，请检查网络设置")
    }

    /**
     * The switch redraws itself for the new theme.
     */
    override fun onThemeUpdate() {
        super.onThemeUpdate()
        mSettingGZLCPushSwitcher.onThemeUpdate()
    }

    /**
     * The MethodMonitor hook runs before the platform handling in this method and in onNewIntent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent?) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent)
        super.onNewIntent(intent)
    }
}
