/*
 * Computes the bottom tab order from the news, trade and fund settings, with each index getter
 * returning -1 for a hidden tab.
 */
package com.tencent.portfolio.common

import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.setting.SettingComponent

object QQStockHelper {
    const val TABBAR_ZIXUAN: String = "自选"
    const val TABBAR_HANGQING: String = "行情"
    const val TABBAR_JIJIN: String = "基金"
    const val TABBAR_JIAOYI: String = "交易"
    const val TABBAR_XINWEN: String = "新闻"
    /**
     * The list order matches the index getters: news, watchlist, market, trade, fund, skipping
     * hidden tabs.
     */
    fun tabBarItemList(): List<String> {
        val itemList: MutableList<String> = ArrayList()
        if (xinWenTabIndex >= 0) {
            itemList.add(TABBAR_XINWEN)
        }
        itemList.add(TABBAR_ZIXUAN)
        itemList.add(TABBAR_HANGQING)
        if (jiaoYiTabIndex >= 0) {
            itemList.add(TABBAR_JIAOYI)
        }
        if (jiJinTabIndex >= 0) {
            itemList.add(TABBAR_JIJIN)
        }
        return itemList
    }
    /**
     * News, when shown, is always first, so every later index shifts by one through
     * ziXuanTabIndex.
     */
    val xinWenTabIndex: Int
        get() = if (!(MDMG.getComponent(SettingComponent::class.java) as SettingComponent).isOpenSettingNews) {
            -1
        } else 0
    val ziXuanTabIndex: Int
        get() = xinWenTabIndex + 1

    val hangQingTabIndex: Int
        get() = ziXuanTabIndex + 1
    val jiaoYiTabIndex: Int
        get() = if (!(MDMG.getComponent(SettingComponent::class.java) as SettingComponent).isOpenSettingTrade) {
            -1
        } else hangQingTabIndex + 1
    /**
     * Example: news off with trade and fund on gives watchlist 0, market 1, trade 2 and fund 3;
     * with trade off, fund follows market at 2.
     */
    val jiJinTabIndex: Int
        get() = if (!(MDMG.getComponent(SettingComponent::class.java) as SettingComponent).isOpenSettingFund) {
            -1
        } else {
            (if ((MDMG.getComponent(SettingComponent::class.java) as SettingComponent).isOpenSettingTrade) jiaoYiTabIndex else hangQingTabIndex) + 1
        }
}
