/*
 * Sets up a RichTextView as one styled span beside the comment count, with a 5-unit density-scaled
 * gap on its right.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.RichTextView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.widget.basic.addSpan

internal class CommentRichText(private val view: SubjectFuncView) : (RichTextView) -> Unit {
    override fun invoke(ctx: RichTextView) {
        ctx.attr {
            marginRight(view.scaleForDensity(5.0f))
        }
        ctx.addSpan {
            // This character is drawn in the QQStockNews font family set just after it.
            text("\ue908")
            fontFamily("QQStockNews")
            fontSize(view.scaleWithGear5(17.0f))
            // Uses the same theme colour pair as the count text, so both parts of the row match.
            color(
                view.theme.color(0xFF98A0B3, 0xFFA7B0C4)
            )
        }
    }
}
