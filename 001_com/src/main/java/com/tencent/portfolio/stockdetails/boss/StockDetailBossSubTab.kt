/*
 * Reports the exposure of one sub-tab bar, once until reset. The bar is found through the string
 * resource subBarId, used as a view tag, with the same list-then-content-view fallback as the main
 * tab. When isInScreen accepts the view at a 0.7 threshold, one event is sent. It holds the stock
 * id, parentTab, the bar's tab names and its selected item.
 */
package com.tencent.portfolio.stockdetails.boss

import android.view.View
import android.widget.AbsListView
import com.example.libinterfacemodule.MDMG
import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.common.control.ViewItemInterface
import com.tencent.portfolio.stockdetails.StockDetailsFragment
import com.tencent.portfolio.utils.ResourceUtil
import java.util.HashMap

class StockDetailBossSubTab(val parentTab: String, val subBarId: Int) : StockDetailBossReportBase() {

    companion object {
        private val TAG = "${StockDetailBossReportBase.getTag()}.SubTab"
    }

    override fun reportData(view: AbsListView, stockDetailFragment: StockDetailsFragment) {
        // 没曝光过就尝试上报
        if (mIsReported) {
            return
        }

        // subBarId is a string resource id whose text must match the view's tag.
        val subTabName = ResourceUtil.getString(subBarId)
        var subTab: View? = view.findViewWithTag<View?>(subTabName)
        if (subTab == null) {
            // 尝试先获取当前最外面的view,再查
            subTab = (stockDetailFragment.getContentView())?.findViewWithTag<View?>(subTabName)
        }

        if (StockDetailsBossUtil.isInScreen(subTab, 0.7f)) {
            // Set before the event is built, so later calls skip this bar.
            mIsReported = true

            // subtab曝光上报
            // 曝光项目 1.子tab bar名字 2.子tab bar下的tab列表
            var tabList: MutableList<CharSequence>? = null
            var selectedTab: CharSequence? = null

            if (subTab != null && subTab is ViewItemInterface) {
                tabList = subTab.getNameList() as MutableList<CharSequence>?
                selectedTab = subTab.getSelectedItemName()
            }

            // 上报
            val mTempReportMap = HashMap<String, String>()
            val stockId = stockDetailFragment.getStockId()
            mTempReportMap ["stockid"] = stockId
            mTempReportMap ["parent_tab"] = parentTab
            mTempReportMap ["tablist"] = StockDetailsBossUtil.conVertTabNameListToStrForSubTab(tabList)
            // toString on a null selection gives the text "null", so an unknown selection is sent
            // as that text rather than left out.
            mTempReportMap ["focus"] = selectedTab.toString()
            MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.sub_tab_baoguang", mTempReportMap)

            QLog.d(TAG, "sub tab " + parentTab + " 曝光数据：" +mTempReportMap)
        }
    }
}
