/*
 * Declares the contract for a tab toolbar, which selects a tab by its index and looks up an index
 * from a tab name. Its companion object holds the tab-name string constants in one place.
 */
package com.tencent.portfolio.stockdetails.section1provider

interface ISection1Toolbar {
    fun selectIndex(index: Int)
    fun getTabIndex(tabName: String): Int

    /**
     * These are compile-time constants, so their values are inlined into the code that uses them.
     * Changing a tab's text means recompiling every module that reads it.
     */
    companion object {
        const val TAB_NAME_RANKLIST = "成分股"
        const val TAB_NAME_KANDIAN = "看点"
        const val TAB_NAME_SAOLEI = "扫雷"
        const val TAB_NAME_JIANKUANG = "简况"
        const val TAB_NAME_CAIWU = "财务"
        const val TAB_NAME_NORTH = "北向"
        const val TAB_NAME_SOUTH = "南向"
        const val TAB_NAME_YANBAO = "研报"
        const val TAB_NAME_CONTACT_PROFILE = "合约资料"
        const val TAB_NAME_NEWS = "新闻"
        const val TAB_NAME_GONGGAO = "公告"
        const val TAB_NAME_NEWS_GROUP ="资讯"
        const val TAB_NAME_WARRANT = "窝轮"
        const val TAB_NAME_ZIJIN = "资金"
        const val TAB_NAME_CHICANG = "持仓"
        const val TAB_NAME_SAME_TYPE_ZQ= "同类债券"
        const val TAB_NAME_ANALYSIS = "分析"
        const val TAB_NAME_RELATED_FUND = "基金"
        const val TAB_NAME_RELATED_ETF = "相关ETF"
    }



}
