/*
 * Builds the long-post button: LongPostColumnAttr sets its layout and animation, and
 * LongPostColumnEvent attaches its handlers. Two text children are then added, the icon glyph
 * first and the label below it.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareComposeView

internal class LongPostColumn(private val ctx: SquareComposeView) : ((DivView) -> Unit) {
    override fun invoke(column: DivView) {
        with(column) {
            attr(LongPostColumnAttr(ctx))
            event(LongPostColumnEvent(ctx))
            addText(init = LongPostTitleText(ctx))
            addText(init = LongPostLabelText(ctx))
        }
    }
}
