/*
 * Builds the ETF depth base-info view inside a conditional branch when invoked. The view takes its
 * attributes from the page's nested data fields and from the page's stock code, and
 * BaseInfoRefBlock is passed as its ref callback.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.addETFDepthBaseInfoView

internal class StockDetailETFDepthBaseInfoVif(
    private val page: StockDetailETFDepthTabPage,
) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.addETFDepthBaseInfoView {
            ref(BaseInfoRefBlock(page))
            attr {
                justifyContentFlexStart()
                alignSelfStretch()
                marginLeft(page.scaleForDensity(15f))
                marginRight(page.scaleForDensity(15f))
                // Every field is read through safe calls. If page.data or its inner data is null,
                // info, tradeInfo, trackingIndex and runningInterval become null instead of
                // failing.
                info = page.data?.data?.info
                tradeInfo = page.data?.data?.tradeInfo
                trackingIndex = page.data?.data?.trackingIndex
                runningInterval = page.data?.data?.runningInterval
                stockId = page.stockCode
            }
        }
    }
}
