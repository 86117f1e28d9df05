/*
 * Base for exposure reporters. mIsReported marks a report as sent and resetStatus clears it.
 * reportData does nothing here and is overridden to check visibility and send events.
 */
package com.tencent.portfolio.stockdetails.boss

import android.widget.AbsListView
import com.tencent.portfolio.stockdetails.StockDetailsFragment

abstract class StockDetailBossReportBase() {

    var mIsReported: Boolean = false

    companion object {
        private val TAG = "${StockdetailsBossReport.getTag()}.StockDetailBossReportBase"

        fun getTag(): String? {
            return TAG
        }
    }

    // 所有类型的tab，需要把上报状态恢复
    open fun resetStatus() {
        mIsReported = false
    }

    // 所有类型的tab，尝试上报
    open fun reportData(view: AbsListView, stockDetailFragment: StockDetailsFragment) {

    }
}
