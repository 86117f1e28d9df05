/*
 * Builds the bottom-right "…全文" row over the text area: a one-line-high box whose background
 * blends from ctx.startColor() into ctx.endColor() across the first 20% of its width and then
 * holds endColor, with a label in the theme link colour at the body text size.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.ColorStop
import com.tencent.kuikly.core.base.Direction
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

/** 展开全文按钮行 */
internal class ExpandRowBlock(
    private val ctx: ShortSubjectView
) : ((DivView) -> Unit) {
    override fun invoke(divView: DivView) {
        divView.attr {
            absolutePosition(bottom = 0f, right = 0f)
            paddingLeft(ctx.scaleLimitedGear5(10f))
            // Height equals one body line, so with bottom = 0 the row sits over the last line of
            // the text area.
            height(ctx.lineHeight())
            alignItemsCenter()
            backgroundLinearGradient(
                Direction.TO_RIGHT,
                ColorStop(ctx.startColor(), 0f),
                ColorStop(ctx.endColor(), 0.2f),
                ColorStop(ctx.endColor(), 1.0f)
            )
        }
        divView.addText {
            attr {
                text("…全文")
                color(ctx.theme.link)
                fontSize(ctx.textSize())
            }
        }
    }
}
