/*
 * Styles the bubble label in theme orange at weight 600, with a 10-unit font scaled by
 * scaleWithGear3.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

/**
 * 最后数据点气泡文字样式。
 */
internal class CanvasPointTextAttr(private val view: ETFDepthEvaluationView) : (TextAttr) -> Unit {

    override fun invoke(attr: TextAttr) {
        with(attr) {
            // If canvasLastPointContent is null, text() is skipped and this call sets no text.
            view.canvasLastPointContent?.let {
                text(it)
            }
            fontSize(view.scaleWithGear3(10f))
            color(view.theme.orange)
            fontWeight600()
        }
    }
}
