/*
 * Decides whether to open the watchlist (zixuan) login prompt, coordinating through
 * PopWindowsManager under LOGIN_GROUPS_NEW_UI. checkShowGroupsLogin quits for good in scan-only
 * mode, if the prompt was already shown, outside the experiment group, or when the user is logged
 * in. Otherwise it marks the window SELF_READY and either launches login, when the manager allows
 * it and the zixuan tab is current, or registers a listener that reruns the check on each status
 * change. noNeedCheck latches once an outcome is final, and later calls return at once.
 */
package com.tencent.portfolio.utils

import android.content.Context
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.groups.GroupsInfoComponent
import com.example.libinterfacemodule.modules.login.LoginComponent
import com.example.libinterfacemodule.modules.login.LoginUiParams
import com.tencent.portfolio.common.AppRunningStatus
import com.tencent.portfolio.common.QQStockHelper
import com.tencent.portfolio.popwindow.PopWindowsManager
import com.tencent.portfolio.popwindow.WindowStatus
import com.tencent.portfolio.popwindow.WindowStatusListener
import com.tencent.portfolio.popwindow.WindowType
import com.tencent.portfolio.promotiondialog.PromoteDialogJumpUtil
import com.tencent.portfolio.remotecontrol.abt.AbtInfoCallCenter
import java.lang.ref.WeakReference

object GroupsLoginUtils {

    /**
     * Never reset here, so once set, the check does nothing for the rest of the process.
     */
    var noNeedCheck = false

    /**
     * True only when the current tab is the zixuan tab and PromoteDialogJumpUtil allows a dialog.
     */
    fun isInZixuan(): Boolean {
        return (AppRunningStatus.shared().qqStockCurrentTab == QQStockHelper.ziXuanTabIndex) &&
                PromoteDialogJumpUtil.getInstance().canShowDialog()
    }

    var listener: WindowStatusListener? = null

    /**
     * Weak, so the listener does not keep a context alive; each deferred pass replaces it with the
     * latest context.
     */
    private var listenerContext: WeakReference<Context>? = null

    fun isNoNeedPop(): Boolean {
        return TPMmkvUtil.getBoolean("user_only_scan_mode", false) || TPPreferenceUtil.getBoolean("MYGROUPS_LOGIN_NEWUI_HAS_SHOW", false) || !AbtInfoCallCenter.getInstance()
            .isInExperimentGroup() //仅浏览模式、已弹过、不在实验组
    }


    fun checkShowGroupsLogin(context: Context) {
        if (noNeedCheck) {
            return
        }

        if (isNoNeedPop()) {
            // QUIT tells the manager this window will not show.
            noNeedCheck = true
            PopWindowsManager.getInstance().setStatus(WindowType.LOGIN_GROUPS_NEW_UI, WindowStatus.QUIT)
        } else {
            val loginService = MDMG.getComponent(LoginComponent::class.java)
            val loginStatus = loginService.isLoggedIn()
            if (!loginStatus) {
                // Must be set before canShow is asked, so the manager knows this window is ready.
                PopWindowsManager.getInstance().setStatus(WindowType.LOGIN_GROUPS_NEW_UI, WindowStatus.SELF_READY)
                if (PopWindowsManager.getInstance()
                        .canShow(WindowType.LOGIN_GROUPS_NEW_UI) && isInZixuan()
                ) {
                    PopWindowsManager.getInstance().setStatus(WindowType.LOGIN_GROUPS_NEW_UI, WindowStatus.SHOWING)

                    noNeedCheck = true
                    if (listener != null) {
                        // Stops status callbacks from calling the check again after the prompt has
                        // been shown.
                        PopWindowsManager.getInstance().removeListener(WindowType.LOGIN_GROUPS_NEW_UI, listener)
                    }

                    // Persisting the flag makes isNoNeedPop return true on later launches.
                    TPPreferenceUtil.commitBoolean("MYGROUPS_LOGIN_NEWUI_HAS_SHOW", true)

                    val groupsComp = MDMG.getComponent(GroupsInfoComponent::class.java)
                    //自选不为空
                    if (groupsComp.getSystemGroupSize() > 0) {
                        loginService.launchLoginWithParams(
                            context,
                            1,
                            LoginUiParams("zixuan_not_empty")
                        )
                    } else {
                        loginService.launchLoginWithParams(
                            context,
                            1,
                            LoginUiParams("zixuan_empty")
                        )
                    }

                } else {
                    listenerContext = WeakReference(context)
                    if (listener == null) {
                        listener = object : WindowStatusListener {
                            override fun onWindowStatusChange(
                                selfType: WindowType?,
                                old: WindowStatus?,
                                cur: WindowStatus?
                            ) {
                                // Reruns the whole check with the stored context; noNeedCheck ends
                                // these reruns once an outcome is final.
                                listenerContext?.get()?.let { checkShowGroupsLogin(it) }
                            }
                        }
                    }
                    PopWindowsManager.getInstance().addListener(WindowType.LOGIN_GROUPS_NEW_UI, listener)
                }

            } else {
                // A logged-in user needs no prompt, so the window quits and checking stops.
                noNeedCheck = true
                PopWindowsManager.getInstance().setStatus(WindowType.LOGIN_GROUPS_NEW_UI, WindowStatus.QUIT)
            }
        }
    }
}
