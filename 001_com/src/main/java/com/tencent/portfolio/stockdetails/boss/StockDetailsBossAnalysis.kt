/*
 * Reports the exposure of five sections of the diagnosis tab: summary, technical, funds, opinion
 * and fundamentals. Each section is found by its layout id in the list and has its own flag. On
 * each call, every unreported section is checked with isInScreen at a 0.7 threshold. A section
 * that passes is marked and sent as a sub_module_baoguang event, with its module name and a fixed
 * parent_tab of diagnose. The base mIsReported flag is not read here.
 */
package com.tencent.portfolio.stockdetails.boss

import android.view.View
import android.widget.AbsListView
import com.example.libinterfacemodule.MDMG
import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.stockdetails.StockDetailsFragment
import java.util.HashMap

class StockDetailsBossAnalysis() : StockDetailBossReportBase(){

    /**
     * One flag per section, so sections are reported independently and a reported section is
     * skipped on every later call.
     */
    private var mHasReportZongLan: Boolean = false
    private var mHasReportJiShu: Boolean = false
    private var mHasReportZiJin: Boolean = false
    private var mHasReportShiChangGuanDian: Boolean = false
    private var mHasReportjiBenMian: Boolean = false

    companion object {
        private val TAG = "${StockDetailBossReportBase.getTag()}.Analysis"

        /**
         * Values sent in the module field of the event, one per section.
         */
        const val TAG_OVERVIEW: String = "overview"        //总览
        const val TAG_TECHNICAL: String = "technical"					// 技术
        const val TAG_ZIJIN: String = "funds"                      //资金
        const val TAG_OPINION: String = "opinion"                  // 市场观点
        const val TAG_BASIC = "basic"                               // 基本面
    }

    /**
     * 诊股曝光
     */
    override fun reportData(view: AbsListView, stockDetailFragment: StockDetailsFragment) {
        // region 总览
        if (!mHasReportZongLan) {
            // findViewById searches only the list's current view hierarchy, so this is null while
            // the section is not attached. The null is passed to isInScreen unchanged.
            val zongLanView = view.findViewById<View?>(R.id.main_hs_diagnosis_summary_layout)
            if (StockDetailsBossUtil.isInScreen(zongLanView, 0.7f)) {
                // Marked before sending, so the summary is never reported twice.
                mHasReportZongLan = true

                val mTempReportMap: HashMap<String, String> = HashMap<String, String>()
                val stockId = stockDetailFragment.getStockId()
                mTempReportMap["stockid"] = stockId
                mTempReportMap["module"] = TAG_OVERVIEW
                // parent_tab is the same fixed value for all five sections.
                mTempReportMap["parent_tab"] = "diagnose"

                // BOSS上报
                MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.sub_module_baoguang", mTempReportMap)

                QLog.d(TAG, "分析曝光 总览：$mTempReportMap")
            }
        }
        // endregion

        //region 技术分析
        if (!mHasReportJiShu) {
            // Same pattern as the summary: lookup, visibility check, mark, then send.
            val jiShuView = view.findViewById<View?>(R.id.main_hs_diagnosis_tech_layout)
            if (StockDetailsBossUtil.isInScreen(jiShuView, 0.7f)) {
                mHasReportJiShu = true

                val mTempReportMap: HashMap<String, String> = HashMap<String, String>()
                val stockId = stockDetailFragment.getStockId()
                mTempReportMap["stockid"] = stockId
                // The technical section differs from the summary only in this module value and its
                // layout id.
                mTempReportMap["module"] = TAG_TECHNICAL
                mTempReportMap["parent_tab"] = "diagnose"

                // BOSS上报
                MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.sub_module_baoguang", mTempReportMap)

                QLog.d(TAG, "分析曝光 技术：$mTempReportMap")
            }
        }
        // endregion

        //region 资金分析
        if (!mHasReportZiJin) {
            // Funds section, looked up and reported the same way with its own flag.
            val zijinView = view.findViewById<View?>(R.id.main_hs_diagnosis_finance_layout)
            if (StockDetailsBossUtil.isInScreen(zijinView, 0.7f)) {
                mHasReportZiJin = true

                val mTempReportMap: HashMap<String, String> = HashMap<String, String>()
                val stockId = stockDetailFragment.getStockId()
                mTempReportMap["stockid"] = stockId
                mTempReportMap["module"] = TAG_ZIJIN
                mTempReportMap["parent_tab"] = "diagnose"

                // BOSS上报
                MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.sub_module_baoguang", mTempReportMap)

                QLog.d(TAG, "分析曝光 资金：$mTempReportMap")
            }
        }
        // endregion

        //region 市场观点
        if (!mHasReportShiChangGuanDian) {
            // Opinion section, looked up and reported the same way with its own flag.
            val shiChangGuanDianView = view.findViewById<View?>(R.id.main_hs_diagnosis_lyrical_layout)
            if (StockDetailsBossUtil.isInScreen(shiChangGuanDianView, 0.7f)) {
                mHasReportShiChangGuanDian = true

                val mTempReportMap: HashMap<String, String> = HashMap<String, String>()
                val stockId = stockDetailFragment.getStockId()
                mTempReportMap["stockid"] = stockId
                mTempReportMap["module"] = TAG_OPINION
                mTempReportMap["parent_tab"] = "diagnose"

                // BOSS上报
                MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.sub_module_baoguang", mTempReportMap)

                QLog.d(TAG, "分析曝光 市场观点：$mTempReportMap")
            }
        }
        // endregion

        //region 基本面
        if (!mHasReportjiBenMian) {
            // Fundamentals section, the last of the five checks on each call.
            val jiBenMianView = view.findViewById<View?>(R.id.main_hs_diagnosis_fundamental_layout)
            if (StockDetailsBossUtil.isInScreen(jiBenMianView, 0.7f)) {
                mHasReportjiBenMian = true

                val mTempReportMap: HashMap<String, String> = HashMap<String, String>()
                val stockId = stockDetailFragment.getStockId()
                mTempReportMap["stockid"] = stockId
                mTempReportMap["module"] = TAG_BASIC
                mTempReportMap["parent_tab"] = "diagnose"

                // BOSS上报
                MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.sub_module_baoguang", mTempReportMap)

                QLog.d(TAG, "分析曝光 基本面：$mTempReportMap")
            }
        }
        // endregion
    }
}
