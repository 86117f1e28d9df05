/*
 * Styles the text child with a 14 font size scaled for the view, a fixed colour and a message
 * saying the news fetch failed.
 */
package com.tencent.qqstock.kuikly.feature.news.general.page

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

internal class TextAttrConfig(
    private val ctx: NormalPageView
) : Function1<TextAttr, Unit> {

    override fun invoke(it: TextAttr) {
        // Uses scaleForView, while the image and margins use scaleForDensity, so text and image
        // can scale differently.
        it.fontSize(
            ctx.scaleForView(14f)
        )
        it.color(
            Color(
                0xFF9599A1
            )
        )
        it.text("新闻拉取失败")
    }
}
