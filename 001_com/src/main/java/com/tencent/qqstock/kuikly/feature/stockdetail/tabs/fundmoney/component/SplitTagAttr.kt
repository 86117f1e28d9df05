/*
 * Styles one share-split marker tag in orange at 0.8 alpha.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.qqstock.kuikly.base.theme.withAlpha

internal class SplitTagAttr(
    private val tag: SplitTagData,
    private val ctx: FeneSizeChartView,
) : (TagViewAttr) -> Unit {
    override fun invoke(attr: TagViewAttr) {
        attr.positionAbsolute()
        // The left edge sits 20 left of xPos, so an xPos of 100 gives a left of 80.
        attr.left(tag.xPos - 20f)
        attr.top(tag.yPos)
        attr.text = "份额拆分"
        attr.color = withAlpha(ctx.theme.orange, 0.8)
    }
}
