/*
 * Styles the long-press value label as single-line, right-aligned, heavy-gray text with a scaled
 * 10-unit font. It flexes to share its row with its siblings.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.demo.ChartPage
import com.tencent.qqstock.kuikly.demo.ChartPage.Companion.formatDouble

/**
 * 长按画布数值文字样式。
 */
internal class ETFDepthEvaluationLongPressValueTextAttr(private val view: ETFDepthEvaluationView) : (TextAttr) -> Unit {

    override fun invoke(attr: TextAttr) {
        with(attr) {
            view.longPressTouchModel?.let {
                // Formats the model's value through ChartPage's formatDouble with argument 2. When
                // longPressTouchModel is null, no text is set.
                text(it.value.formatDouble(2))
            }
            color(view.theme.heavyGray)
            flex(1f)
            lines(1)
            fontSize(view.scaleWithGear3(10f))
            alignSelfCenter()
            textAlignRight()
            fontWeightMedium()
        }
    }
}
