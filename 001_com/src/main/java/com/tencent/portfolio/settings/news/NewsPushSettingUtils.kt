/*
 * Holds shared helpers for the news sub-core flow. They prompt for system notification permission
 * and enable sub-core push, also switching on a set of news and position pushes when none is on
 * yet. They also save and read, in MMKV, the time the user declined sub-core.
 * NewsMessageRemindSettingActivity calls them from its core-only guide dialog.
 */
package com.tencent.portfolio.settings.news

import android.content.Context
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.groups.GroupsInfoComponent
import com.example.libinterfacemodule.modules.login.LoginComponent
import com.example.libinterfacemodule.modules.push.CPushSettingManagerComponent
import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.common.appconfig.AppUserConfigAgent
import com.tencent.portfolio.common.report.StockCountRegister
import com.tencent.portfolio.router.handle.PushOpenGuideDialog
import com.tencent.portfolio.utils.NotificationUtils
import com.tencent.portfolio.utils.TPActivityCheck
import com.tencent.portfolio.utils.TPMmkvUtil

object NewsPushSettingUtils {

    fun showOpenNotificationGuideIfClose(context: Context?) {
        // Does nothing for an invalid context or when notifications are already enabled. Otherwise
        // it shows a guide dialog whose agree button opens the system notification settings, while
        // deny and cancel only log.
        if (TPActivityCheck.isActivityInvalid(context)) {
            return
        }
        if (!NotificationUtils.areNotificationsEnabled()) {
            val openDialog = PushOpenGuideDialog(context!!)
            openDialog.setPushOpenListener(object : PushOpenGuideDialog.PushOpenListener {
                override fun onAgree() {
                    NotificationUtils.openNotificationSetting()
                }

                override fun onDeny() {
                    QLog.i("onDeny")
                }

                override fun onCancel() {
                    QLog.i("onCancel")
                }
            })
            openDialog.show()
        }
    }

    fun openNewsPushSubCore() {
        // The local flag is saved first, whether or not the user is logged in; only logged-in
        // users also get the server request for the subcore tag.
        AppUserConfigAgent.shared().saveNewsPushSubCoreEnable(true)
        val cPushSettingManagerComponent = MDMG
            .getComponent(CPushSettingManagerComponent::class.java) as CPushSettingManagerComponent
        val loginComponent = MDMG.getComponent(LoginComponent::class.java) as LoginComponent
        // 登录开启子核心请求接口
        if (loginComponent.isLoggedIn()) {
            cPushSettingManagerComponent.makeRequestToSetPushSetting("subcore", 1, null)
        }
        // Clears the registered-count flag before asking GroupsInfoComponent to recount market
        // stocks.
        StockCountRegister.sRegisteredMarketCount = false
        val groupsInfoManager = MDMG.getComponent(GroupsInfoComponent::class.java) as GroupsInfoComponent
        groupsInfoManager.updateMarketStockCount()

        // 如果6项都没有打开 才智能打开子核心里面的资讯推送 否则不操作
        val hangqingyidongOpenedStaus = cPushSettingManagerComponent.isHangqingyidongOpenedStaus()
        val zijindongxiangOpenedStatus =
            cPushSettingManagerComponent.isZijindongxiangOpenedStatus()
        val yejitixingOpenedStatus = cPushSettingManagerComponent.isYejitixingOpenedStatus()
        val gongsixingdongOpenedStatus =
            cPushSettingManagerComponent.isGongsixingdongOpenedStatus()
        val gongsizixunOpenedStatus = cPushSettingManagerComponent.isGongsizixunOpenedStatus()
        val fenxiantishiOpenedStatus = cPushSettingManagerComponent.isFenxiantishiOpenedStatus()

        // 6项都不开启，则智能打开
        val anyOpened = (hangqingyidongOpenedStaus or zijindongxiangOpenedStatus or
                yejitixingOpenedStatus or gongsixingdongOpenedStatus or
                gongsizixunOpenedStatus or fenxiantishiOpenedStatus)
        // Example: if all six statuses are false and both news push and personal news are off, the
        // three requests below are sent. If any one of those eight settings is on, nothing more
        // happens.
        if (!anyOpened) {
            // 资讯推送与个性化资讯推送也都关闭时才打开
            val isNewsPushOpened = cPushSettingManagerComponent.isNewsPushOpened
            if (isNewsPushOpened || cPushSettingManagerComponent.getNewsPushPersonalEnable()) {
                return
            }

            // 打开个人化资讯推送
            cPushSettingManagerComponent.makeRequestToSetPushSetting("newspush_personal", 1, null)
            // 打开精选资讯推送
            cPushSettingManagerComponent.setNewsPushSettingStatus("news", true, true)
            // 打开持仓异动子核心推送
            cPushSettingManagerComponent.makeRequestToSetPushSetting(
                arrayOf("dingpan_hq","dingpan_zj","dingpan_yj","dingpan_xd","dingpan_zx","dingpan_fx"),
                1, null
            )
        }
    }

    /**
     * 保存资讯推送类型 子核心的拒绝时间
     */
    fun saveSubcoreDenyTime(denyTime: Long) {
        TPMmkvUtil.putLong("settingNewsPushSubCoreDenyTime", denyTime)
    }
    /**
     * 获取资讯推送类型 子核心的拒绝时间
     */
    fun getSubcoreDenyTime(): Long {
        // Reads the same key that saveSubcoreDenyTime writes and returns 0 when no time has been
        // saved.
        return TPMmkvUtil.getLong("settingNewsPushSubCoreDenyTime", 0L)
    }
}
