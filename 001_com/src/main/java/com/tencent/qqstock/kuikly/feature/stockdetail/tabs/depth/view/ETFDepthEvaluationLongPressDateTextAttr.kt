/*
 * Styles the long-press date label as single-line text in heavy gray. It is vertically centred,
 * flex-filling and uses a scaled 10-unit font.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

/**
 * 长按画布日期文字样式。
 */
internal class ETFDepthEvaluationLongPressDateTextAttr(private val view: ETFDepthEvaluationView) : (TextAttr) -> Unit {

    override fun invoke(attr: TextAttr) {
        with(attr) {
            flex(1f)
            lines(1)
            // Falls back to "--" when the expression is null, for example when no long-press touch
            // model is set.
            text(view.longPressTouchModel?.date ?: "--")
            fontSize(view.scaleWithGear3(10f))
            alignSelfCenter()
            color(view.theme.heavyGray)
            fontWeightMedium()
        }
    }
}
