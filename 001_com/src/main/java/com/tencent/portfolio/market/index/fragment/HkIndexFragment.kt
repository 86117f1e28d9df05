/*
 * Supplies the three-block index strip with the quotes in mHKIndexDatas from the CMarketData
 * singleton and the event name reported on a block click.
 */
package com.tencent.portfolio.market.index.fragment

import android.content.Context
import android.util.AttributeSet

import com.tencent.portfolio.market.data.CMarketData
import com.tencent.portfolio.market.data.CNewStockData

class HkIndexFragment @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : HqIndexFragment(context, attrs, defStyleAttr, defStyleRes) {

    override fun hangqingData(): ArrayList<CNewStockData.CHangqingStockData>? {
        // Null when mHKIndexDatas is null, which leaves every block in its reset state.
        return CMarketData.shared().mHKIndexDatas?.hangqings
    }

    override fun clickReportEventName(): String = "hq.hangqing_ganggu_tabye.index_click"

}
