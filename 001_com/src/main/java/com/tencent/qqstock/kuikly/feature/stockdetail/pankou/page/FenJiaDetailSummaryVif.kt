/*
 * Builds the summary header inside a condition view. It passes the stock code and board flags and,
 * when summary data is present, the volume, trade count and average price figures.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk.FenjiaSummaryHeaderView

// Summary header fed from the page's summary data.
class FenJiaDetailSummaryVif(private val page: FenJiaDetailPage) : ((ConditionView) -> Unit) {
    override fun invoke(conditionView: ConditionView) {
        conditionView.FenjiaSummaryHeaderView {
            attr {
                alignSelfStretch()
                stockCode = page.stockCode
                isHSGP_A_KCB = page.isHSGP_A_KCB
                isHSGP_A_CYB = page.isHSGP_A_CYB
                val summary = page.summaryData
                // If the summary is null, the volume and trade fields are not assigned at all.
                if (summary != null) {
                    buyVolume = summary.buyVolume
                    sellVolume = summary.sellVolume
                    midVolume = summary.midVolume
                    totalVolume = summary.totalVolume
                    tradeCount = summary.tradeCount
                    avgPrice = summary.avgPrice
                }
                // hasData depends on the display list, not on the summary, so a summary paired
                // with an empty list still reports no data.
                hasData = page.fenjiaDisplayList.isNotEmpty()
            }
        }
    }
}
