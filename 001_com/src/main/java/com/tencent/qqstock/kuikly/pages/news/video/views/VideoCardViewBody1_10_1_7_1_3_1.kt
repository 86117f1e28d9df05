/*
 * Styles the share label: an icon-font glyph plus text in QQStockNewsFamily, a 12 font size scaled
 * through scaleWithGear5, the theme's lightGray2 colour, and a 16 left margin scaled through
 * scaleLimitedGear5.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.QQStockNewsFamily
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView

internal class VideoCardViewBody1_10_1_7_1_3_1(private val ctx: VideoCardView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.fontFamily(QQStockNewsFamily)
        attr.text("\ue90e 转发")
        attr.fontSize(ctx.scaleWithGear5(12f))
        attr.color(ctx.theme.lightGray2)
        attr.marginLeft(ctx.scaleLimitedGear5(16f))
    }
}
