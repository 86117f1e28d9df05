/*
 * Styles an item's thumbnail box: 80 by 48 units with an 8-unit right margin and a 2-unit corner
 * radius, all scaled for density, with children centred on both axes.
 */
package com.tencent.qqstock.kuikly.pages.news.hangye

import com.tencent.kuikly.core.layout.FlexAlign
import com.tencent.kuikly.core.layout.FlexJustifyContent
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.news.industry.page.HangYePageView
import com.tencent.qqstock.kuikly.feature.news.industry.model.SubColumnInfoItem

internal class ItemThumbAttr(
    private val ctx: HangYePageView,
    private val item: SubColumnInfoItem,
) : ((DivAttr) -> Unit) {
    override fun invoke(attr: DivAttr) {
        attr.width(ctx.scaleForDensity(80f))
        attr.height(ctx.scaleForDensity(48f))
        attr.marginRight(ctx.scaleForDensity(8f))
        attr.borderRadius(ctx.scaleForDensity(2f))
        attr.alignItems(FlexAlign.CENTER)
        attr.justifyContent(FlexJustifyContent.CENTER)
        val thumbImage = item.thumb_image
        // Without a thumb_image the box gets no background image but keeps its full size and
        // centring.
        if (thumbImage != null) {
            attr.backgroundImage(thumbImage)
        }
    }

}
