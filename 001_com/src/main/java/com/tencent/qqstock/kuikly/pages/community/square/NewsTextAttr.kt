/*
 * Styles a text view with the item's news content in the theme's mid gray, capped at three lines,
 * with sizes passed through scaleWithGear5.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.feature.community.model.SubjectItem
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

/**
 * 新闻内容文本 Attr：中灰色，最多 3 行。
 */
class NewsTextAttr(
    private val turnBean: SubjectItem,
    private val ctx: SubjectComposeView
) : ((TextAttr) -> Unit) {
    override fun invoke(attr: TextAttr) {
        attr.text(turnBean.newsContent.toString())
        attr.color(ctx.theme.midGray)
        attr.lines(3)
        // Unscaled, line height 21 over font size 14 is a 1.5 ratio, and both go through
        // scaleWithGear5 with ctx.
        attr.lineHeight(ctx.scaleWithGear5(21f))
        attr.fontSize(ctx.scaleWithGear5(14f))
    }
}
