/*
 * Styles the long-press title as single-line light-gray text that fills the row flexibly, with a
 * scaled 10-unit font.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

/**
 * 长按画布标题文字样式。
 */
internal class LongPressTitleTextAttr(private val view: ETFDepthEvaluationView) : (TextAttr) -> Unit {

    override fun invoke(attr: TextAttr) {
        with(attr) {
            flex(1f)
            lines(1)
            // Always adds a colon, giving "--:" when the model or its title yields null.
            text("${view.longPressTouchModel?.title ?: "--"}:")
            fontSize(view.scaleWithGear3(10f))
            alignSelfCenter()
            color(view.theme.lightGray)
        }
    }
}
