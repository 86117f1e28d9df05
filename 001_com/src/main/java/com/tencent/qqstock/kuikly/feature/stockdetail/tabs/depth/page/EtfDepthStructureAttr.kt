/*
 * Configures the holder-structure view: content packed at the start, stretched across its
 * container with density-scaled 15-unit side margins, and fed the page's data and stock code.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthHolderStructureViewAttr

internal class EtfDepthStructureAttr(
    private val page: StockDetailETFDepthTabPage
) : (ETFDepthHolderStructureViewAttr) -> Unit {
    override fun invoke(attr: ETFDepthHolderStructureViewAttr) {
        with(attr) {
            justifyContentFlexStart()
            alignSelfStretch()
            marginLeft(page.scaleForDensity(15f))
            marginRight(page.scaleForDensity(15f))

            // The page's data goes in as is, null included, unlike the null-guarded copies in
            // EtfDepthEvaluationAttr.
            model = page.data
            stockCode = page.stockCode
        }
    }
}
