/*
 * Styles the share label in the card footer: icon font, theme color, and a gear-scaled font size
 * and left margin.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.QQStockNewsFamily
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5

class VideoCardViewBody10Row7ColumnTextAttr(private val ctx: VideoCardView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.fontFamily(QQStockNewsFamily)
        attr.text("\ue90e 转发")
        // The font size uses scaleWithGear5, but the margin below uses scaleLimitedGear5; these
        // are two different scaling helpers.
        attr.fontSize(ctx.scaleWithGear5(12f))
        attr.color(ctx.theme.lightGray2)
        attr.marginLeft(ctx.scaleLimitedGear5(16f))
    }
}
