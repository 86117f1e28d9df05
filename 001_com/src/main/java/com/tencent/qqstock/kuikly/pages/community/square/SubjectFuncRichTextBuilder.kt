/*
 * Styles a rich-text view as a single-glyph icon, with a scaled right margin of 5 and one span at
 * scaled size 17 whose color comes from two values chosen by ctx.theme.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.RichTextView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.widget.basic.addSpan
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectFuncView

internal class SubjectFuncRichTextBuilder(private val ctx: SubjectFuncView) : (RichTextView) -> Unit {
    override operator fun invoke(richTextView: RichTextView) {
        richTextView.attr {
            marginRight(ctx.scaleForDensity(5f))
        }
        richTextView.addSpan {
            // The text is a private-use code point, so it only shows as intended with the
            // QQStockNews font set on this same span.
            text("\ue908")
            fontFamily("QQStockNews")
            fontSize(ctx.scaleWithGear5(17f))
            color(ctx.theme.color(0xFF98A0B3, 0xFFA7B0C4))
        }
    }
}
