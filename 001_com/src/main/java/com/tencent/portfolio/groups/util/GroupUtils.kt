/*
 * Helpers for portfolio groups: cache lookups of a stock in a group, picking the system group from
 * a list, a login gate and a group-name character check. A main-looper handler and a login flag
 * are shared state, and only checkLogin uses them.
 */
package com.tencent.portfolio.groups.util

import android.os.Handler
import android.os.Looper
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.login.LoginComponent
import com.tencent.foundation.framework.TPActivityUtil
import com.tencent.portfolio.mygroups.data.PortfolioGroupData
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem

object GroupUtilsKt {

    var handler = Handler(Looper.getMainLooper())
    var login = false

    /**
     * The cache key is the group id followed by the stock code, e.g. "G1" and "sh600000" give
     * "G1sh600000"; a null group, a null cache or no entry gives false.
     */
    fun isStockInSystemGroup(
        stockCode: String?,
        group: PortfolioGroupData?,
        hashCache: HashMap<String, PortfolioGroupItem>?
    ): Boolean {
        val groupId = group?.mGroupID ?: return false
        return hashCache?.get(groupId + stockCode) != null
    }

    fun getGroupItemInSystemGroup(
        stockCode: String?,
        group: PortfolioGroupData?,
        hashCache: HashMap<String, PortfolioGroupItem>?
    ): PortfolioGroupItem? {
        val groupId = group?.mGroupID ?: return null
        return hashCache?.get(groupId + stockCode)
    }

    /**
     * Returns the first entry in list order that is non-null, not a follow group and accepted by
     * isSysGroup.
     */
    fun getSystemGroup(portfolioGroupsList: List<PortfolioGroupData?>?): PortfolioGroupData? {
        portfolioGroupsList ?: return null
        portfolioGroupsList.forEach {
            if (it != null && !it.mIsFollowGroup && MyGroupDataUtil.INSTANCE.isSysGroup(it)) {
                return it
            }
        }
        return null
    }

    fun checkLogin(): Boolean {
        //region 检查登录态 弹出登录
        val loginComponent = MDMG.getComponent(LoginComponent::class.java) as LoginComponent
        if (!loginComponent.isLoggedIn) {
            TPActivityUtil.getSingleton().topActivity?.let {
                // The flag blocks repeat launches until the posted reset runs on the main looper,
                // so several calls within one main-thread message open login only once. Clearing
                // pending callbacks first keeps a single reset queued.
                if (!login) {
                    login = true
                    loginComponent.launchLogin(it, 1)
                    handler.removeCallbacksAndMessages(null)
                    handler.post {
                        login = false
                    }
                }
            }
            return false
        }
        return true
    }

    fun isGroupNameLegal(name: String?): Boolean {
        name ?: return false
        val illegalStr = "/~!@#\$%^&*()_+{}:<>?[],./;\'`-="
        for (i in 0 until illegalStr.length) {
            val illegalChar = illegalStr[i]
            if (name.contains(illegalChar))
                return false
        }
        return true
    }
}
