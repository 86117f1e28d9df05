/*
 * Reports one exposure event for each of four risk modules on the 扫雷 tab the first time that
 * module's layout counts as on screen. reportData receives the scrolled list and its fragment,
 * finds each module's layout by id and checks it with StockDetailsBossUtil.isInScreen at a 0.7
 * height ratio. On success it sends the stock id, module tag and parent tab "mine" under one event
 * name. Four private flags stop a module from being reported twice while they stay set.
 */
package com.tencent.portfolio.stockdetails.boss

import android.view.View
import android.widget.AbsListView
import com.example.libinterfacemodule.MDMG
import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.stockdetails.StockDetailsFragment

/**
 * 扫雷tab各模块曝光上报
 */
class StockDetailsBossSaoLei : StockDetailBossReportBase() {
    /**
     * Values written into the "module" field of each event; TAG_XIAOXIMIAN has the same string
     * "news" as StockDetailsBossUtil.TAG_XINWEN.
     */
    companion object {
        const val TAG_GENERAL = "general"
        const val TAG_BASIC = "basic"
        const val TAG_TRADE = "trade"
        const val TAG_XIAOXIMIAN = "news"

        private val TAG = StockDetailBossReportBase.getTag() + ".SaoLei"
    }

    /**
     * Each flag turns true once its module has been reported; nothing in this class sets it back
     * to false.
     */
    private var mHasReportZongFengXian = false
    private var mHasReportXiaoXiMian = false
    private var mHasReportJiBenMian = false
    private var mHasReportJiaoYiMian = false

    override fun reportData(view: AbsListView, stockDetailFragment: StockDetailsFragment) {
        // All four modules share this threshold, which isInScreen passes on to VisibleUtils as the
        // height ratio.
        val heightRatio = 0.7f
        if (!mHasReportZongFengXian) {
            // findViewById returns null when the layout is not in the list's current view tree,
            // and that null goes straight to isInScreen.
            val mainRisk = view.findViewById<View>(R.id.main_hs_risk_summary_layout)
            if (StockDetailsBossUtil.isInScreen(mainRisk, heightRatio)) {
                // The flag is set before the event is sent, so the module counts as reported even
                // if reportEvent throws.
                mHasReportZongFengXian = true
                val map = HashMap<String, String>()
                map["stockid"] = stockDetailFragment.stockId
                map["module"] = TAG_GENERAL
                map["parent_tab"] = StockDetailsBossUtil.TAG_SAOLEI
                MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.sub_module_baoguang", map)

                QLog.d(TAG, "扫雷曝光 总风险：$map")
            }
        }

        // The four blocks are independent, so a single call can report several modules at once.
        if (!mHasReportXiaoXiMian) {
            val newsRisk = view.findViewById<View>(R.id.main_hs_risk_news_layout)
            if (StockDetailsBossUtil.isInScreen(newsRisk, heightRatio)) {
                mHasReportXiaoXiMian = true
                val map = HashMap<String, String>()
                map["stockid"] = stockDetailFragment.stockId
                map["module"] = TAG_XIAOXIMIAN
                map["parent_tab"] = StockDetailsBossUtil.TAG_SAOLEI
                MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.sub_module_baoguang", map)
                QLog.d(TAG, "扫雷曝光 消息面：$map")
            }
        }

        if (!mHasReportJiBenMian) {
            val basicRisk = view.findViewById<View>(R.id.main_hs_risk_basic_layout)
            if (StockDetailsBossUtil.isInScreen(basicRisk, heightRatio)) {
                mHasReportJiBenMian = true
                val map = HashMap<String, String>()
                map["stockid"] = stockDetailFragment.stockId
                map["module"] = TAG_BASIC
                map["parent_tab"] = StockDetailsBossUtil.TAG_SAOLEI
                MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.sub_module_baoguang", map)
                QLog.d(TAG, "扫雷曝光 基本面：$map")
            }
        }

        if (!mHasReportJiaoYiMian) {
            val tradeRisk = view.findViewById<View>(R.id.main_hs_risk_trade_layout)
            if (StockDetailsBossUtil.isInScreen(tradeRisk, heightRatio)) {
                mHasReportJiaoYiMian = true
                val map = HashMap<String, String>()
                map["stockid"] = stockDetailFragment.stockId
                map["module"] = TAG_TRADE
                map["parent_tab"] = StockDetailsBossUtil.TAG_SAOLEI
                MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.sub_module_baoguang", map)
                QLog.d(TAG, "扫雷曝光 交易面：$map")
            }
        }
    }
}
