/*
 * Adds two views to a conditional branch. First comes a themed spacer 6 high, scaled for density.
 * Then comes the ETF depth performance view for the page's stock code, and its reference is stored
 * on the page as performance.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.addETFDepthPerformanceView

internal class StockDetailETFDepthPerformanceVif(
    private val page: StockDetailETFDepthTabPage,
) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.View {
            attr {
                backgroundColor(page.theme.background)
                height(page.scaleForDensity(6f))
            }
        }
        vif.addETFDepthPerformanceView(page.stockCode) {
            ref {
                page.performance = it
            }
            attr {
                justifyContentFlexStart()
                alignSelfStretch()
                marginLeft(page.scaleForDensity(15f))
                marginRight(page.scaleForDensity(15f))
                // page.defaultSYL must be non-null when this block runs, or the !! throws a
                // NullPointerException. StockDetailETFDepthHasDefaultSYL tests the same condition.
                defaultSYL = page.defaultSYL!!
                // A null name, or null page data, gives an empty string.
                stockName = page.data?.data?.name ?: ""
            }
        }
    }
}
