/*
 * Shows a full-screen guide offering to turn on the group minute setting and reports a show event
 * when created. Four views close the screen, and each reports its own click event. Only the right
 * button first saves the setting as enabled. The back key closes the screen the same way. Both
 * finish and onDestroy mark the GROUPS_MINUTE_GUIDE window CLOSED in PopWindowsManager.
 */
package com.tencent.portfolio.groups.minute

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import com.example.libinterfacemodule.MDMG
import com.tencent.foundation.framework.TPActivityHelper
import com.tencent.foundation.framework.TPBaseActivity
import com.tencent.portfolio.func_GroupViewModule.R
import com.tencent.portfolio.popwindow.PopWindowsManager
import com.tencent.portfolio.popwindow.WindowStatus
import com.tencent.portfolio.popwindow.WindowType
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor

class UserGroupsMinuteGuideActivity : TPBaseActivity() {

    companion object {
        private const val TAG = "UserGroupsMinuteGuideActivity"
        private var BUNDLE_KEY = "promote_data_bundle_key"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before setContentView so the layout inflates with it.
        setTheme(R.style.activity_login_transparent)
        setContentView(R.layout.user_minute_guide_activity)
        initView()
        MDMG.getBossReportComponent().reportEvent("jichu.zixuanliebiaoye.minute_guideview_show")
    }

    /**
     * Marking the window closed here also covers destruction that did not go through finish. When
     * both run, the same status is simply set twice.
     */
    override fun onDestroy() {
        super.onDestroy()
        PopWindowsManager.getInstance().setStatus(WindowType.GROUPS_MINUTE_GUIDE, WindowStatus.CLOSED)
    }

    override fun finish() {
        super.finish()
        PopWindowsManager.getInstance().setStatus(WindowType.GROUPS_MINUTE_GUIDE, WindowStatus.CLOSED)
    }

    private fun initView() {
        findViewById<View>(R.id.dialog_close).setOnClickListener {
            TPActivityHelper.closeActivity(this)
            MDMG.getBossReportComponent().reportEvent("jichu.zixuanliebiaoye.minute_guideview_close_click")
        }
        findViewById<View>(R.id.other_view).setOnClickListener {
            TPActivityHelper.closeActivity(this)
            MDMG.getBossReportComponent().reportEvent("jichu.zixuanliebiaoye.minute_guideview_tapout_click")
        }
        findViewById<View>(R.id.left_btn).setOnClickListener {
            TPActivityHelper.closeActivity(this)
            MDMG.getBossReportComponent().reportEvent("jichu.zixuanliebiaoye.minute_guideview_reject_click")
        }
        // The setting is saved before closing, so it is already stored once the guide is gone.
        findViewById<View>(R.id.right_btn).setOnClickListener {
            GroupMinuteSettingManager.setGroupMinuteSetting(true)
            TPActivityHelper.closeActivity(this)
            MDMG.getBossReportComponent().reportEvent("jichu.zixuanliebiaoye.minute_guideview_agree_click")
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // The back key takes the same close path as the buttons and
        // consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            TPActivityHelper.closeActivity(this)
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent?) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent)
        super.onNewIntent(intent)
    }
}
