package com.tencent.qqstock.kuikly.feature.stockdetail.etf.component

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.feature.stockdetail.etf.data.ETFSubDetailData

// 认购卡片
//   <HFlex h=32>
//     <Text flex=1/>
//     <Line w=0.5 h=32/>
//     <Text flex=1/>
//   </HFlex>
//   <Separator margin-h=15/>
//   <buyIntervals列表>
internal class StockDetailETFSubDetailPageBody1_2_6_4(
    private val page: StockDetailETFSubDetailPage,
) : () -> ObservableList<ETFSubDetailData.Subscribe.BuyIntervalItem> {

    /**
     * Returns the page's live list itself, so a list builder that binds to it sees later additions
     * and removals.
     */
    override fun invoke(): ObservableList<ETFSubDetailData.Subscribe.BuyIntervalItem> {
        return page.buyIntervals
    }

}
