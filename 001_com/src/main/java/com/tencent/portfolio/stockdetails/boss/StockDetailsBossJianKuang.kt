/*
 * Sends one exposure event for the related-fund section, with module holder_fundings and parent
 * tab jiankuang. The event goes out the first time the section's view passes isInScreen at a 0.7
 * threshold. Afterwards its own flag suppresses every later report.
 */
package com.tencent.portfolio.stockdetails.boss

import android.view.View
import android.widget.AbsListView
import com.example.libinterfacemodule.MDMG
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.stockdetails.StockDetailsFragment
import java.util.HashMap

class StockDetailsBossJianKuang() : StockDetailBossReportBase(){

    // 子模块
    private var mHasReportHolderFundings: Boolean = false

    companion object {
        private val TAG = "${StockDetailBossReportBase.getTag()}.Analysis"

        private const val PARENT_TAB = "jiankuang"
        private const val TAG_HOLDER_FUNDINGS: String = "holder_fundings"
    }

    /**
     * 机构视图
     */
    override fun reportData(view: AbsListView, stockDetailFragment: StockDetailsFragment) {

        //region 机构视图
        if (!mHasReportHolderFundings) {
            val holderFundingsView = view.findViewById<View?>(R.id.related_fund_layout)
            // When the section is not attached, the method returns with the flag still false, so a
            // later call tries again.
            if (holderFundingsView == null) {
                return
            }
            if (StockDetailsBossUtil.isInScreen(holderFundingsView, 0.7f)) {
                // Set before sending, so this section is reported at most once per object.
                mHasReportHolderFundings = true

                val mTempReportMap: HashMap<String, String> = HashMap<String, String>()
                val stockId = stockDetailFragment.getStockId()
                mTempReportMap["stockid"] = stockId
                mTempReportMap["module"] = TAG_HOLDER_FUNDINGS
                mTempReportMap["parent_tab"] = PARENT_TAB

                // BOSS上报
                MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.sub_module_baoguang", mTempReportMap)
            }
        }
        // endregion

    }
}
