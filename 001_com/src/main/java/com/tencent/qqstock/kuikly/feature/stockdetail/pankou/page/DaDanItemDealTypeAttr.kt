/*
 * Styles the deal-type cell of one list row. It gives the cell a narrow fixed width, a small left
 * gap and medium-weight text at size 13, and takes both the label and its colour from the page,
 * looked up by the deal's dealType.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.EachDeal

/**
 * 成交类型文本属性
 *
 */
internal class DaDanItemDealTypeAttr(
    private val ctx: FenJiaDaDanPage,
    private val deal: EachDeal,
) : (TextAttr) -> Unit {

    /**
     * 初始化文本属性
     */
    override fun invoke(attr: TextAttr) {
        // Width and margin go through scaleForDensity, while the font size goes through
        // scaleForView, both called on the page context.
        attr.width(ctx.scaleForDensity(14f))
        attr.marginLeft(ctx.scaleForDensity(2f))
        // Text and colour are both derived from the same dealType, through two separate lookups on
        // the page.
        attr.text(ctx.getDaDanDealTypeText(deal.dealType))
        attr.fontSize(ctx.scaleForView(13f))
        attr.color(ctx.getDaDanDealTypeColor(deal.dealType))
        attr.fontWeightMedium()
    }
}
