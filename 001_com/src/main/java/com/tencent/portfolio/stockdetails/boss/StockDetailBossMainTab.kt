/*
 * Reports the exposure of the stock-detail main tab bar, at most once until resetStatus is called.
 * The bar is found by a view tag equal to the localized main-tab string, searched first in the
 * scrolling list and then in the fragment's content view. When StockDetailsBossUtil.isInScreen
 * accepts the view at a 0.7 threshold, one event is sent. That event carries the stock id, the
 * converted tab name list and the converted id of the highlighted tab. The companion reuses the
 * same lookup only to read the highlighted tab name.
 */
package com.tencent.portfolio.stockdetails.boss

import android.view.View
import android.widget.AbsListView
import com.example.libinterfacemodule.MDMG
import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.common.control.ViewItemInterface
import com.tencent.portfolio.stockdetails.StockDetailsFragment
import com.tencent.portfolio.utils.ResourceUtil
import java.util.HashMap

/**
 * 个股详情主tab曝光数据上报
 * 曝光数据：1曝光tab列表    2用户关注的tab
 */
class StockDetailBossMainTab : StockDetailBossReportBase() {

    companion object {

        /**
         * Log tag built from the base class tag plus a .MainTab suffix.
         */
        private val TAG: String? = "${StockDetailBossReportBase.getTag()}.MainTab"

        fun getTag(): String? {
            return TAG
        }

        /**
         * Returns the highlighted tab name. Returns null when no tagged view is found in either
         * place, or when the view does not implement ViewItemInterface.
         */
        fun getSelectedTabName(view: AbsListView, stockDetailFragment: StockDetailsFragment): CharSequence? {
            var viewItemInterface: ViewItemInterface? = null
            val mainTabName = ResourceUtil.getString(R.string.stockdetail_maintab)
            // The tag compared here is the resource text itself, so the tab bar's tag must equal
            // that exact string.
            var mainTab: View? = view.findViewWithTag<View?>(mainTabName)
            // The list may not hold the bar among its current children, so the outer content view
            // is searched next.
            if (mainTab == null) {
                // 尝试先获取当前最外面的view,再查
                mainTab = (stockDetailFragment.getContentView())?.findViewWithTag<View?>(mainTabName)
            }
            if (mainTab != null && mainTab is ViewItemInterface) {
                viewItemInterface = mainTab as ViewItemInterface
                val selectedItemName = viewItemInterface.getSelectedItemName()
                QLog.d(getTag(), "主tab 当前高亮：$selectedItemName")
                return selectedItemName
            } else {
                QLog.d(getTag(), "主tab 当前高亮：未知")
                return null
            }
        }

    }

    /**
     * Called repeatedly, for example on scroll. Once a report is sent, every later call returns at
     * once until resetStatus clears mIsReported.
     */
    override fun reportData(view: AbsListView, stockDetailFragment: StockDetailsFragment) {
        // 没曝光过就尝试上报
        if (mIsReported) {
            return
        }

        val mainTabName = ResourceUtil.getString(R.string.stockdetail_maintab)
        var mainTab: View? = view.findViewWithTag<View?>(mainTabName)
        if (mainTab == null) {
            // 尝试先获取当前最外面的view,再查
            mainTab = (stockDetailFragment.getContentView())?.findViewWithTag<View?>(mainTabName)
        }

        if (StockDetailsBossUtil.isInScreen(mainTab, 0.7f)) {
            // Marked before sending, so a later call never sends the same exposure again.
            mIsReported = true

            var tabList: MutableList<CharSequence>? = null
            var selectedTab: CharSequence? = null

            // If the view is not a ViewItemInterface, both values stay null and the converters
            // receive null.
            if (mainTab is ViewItemInterface) {
                tabList = mainTab.getNameList() as MutableList<CharSequence>?
                selectedTab = mainTab.getSelectedItemName()
            }

            // 上报
            val mTempReportMap = HashMap<String, String>()
            val stockId = stockDetailFragment.getStockId()
            mTempReportMap["stockid"] = stockId
            mTempReportMap["tablist"] = StockDetailsBossUtil.conVertTabNameListToStr(tabList)
            // focus carries an id converted from the tab name, whereas the sub-tab report sends
            // the raw name.
            mTempReportMap["focus"] = StockDetailsBossUtil.conVertTabNameToId(selectedTab)
            MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.main_tab_baoguang", mTempReportMap)

            QLog.d(TAG, "主tab曝光数据：$mTempReportMap")
        }
    }
}
