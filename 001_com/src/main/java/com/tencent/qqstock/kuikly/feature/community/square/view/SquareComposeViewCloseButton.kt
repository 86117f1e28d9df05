/*
 * Builds the tip's close button: a div with fixed size and centering, a click handler that clears
 * the tips text, and an icon-font glyph as its child.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class SquareComposeViewCloseButton(
    private val view: SquareComposeView
) : (DivView) -> Unit {
    override fun invoke(button: DivView) {
        button.attr(SquareComposeViewCloseButtonAttr(view))
        button.event(SquareComposeViewCloseEvent(view))
        button.addText(init = SquareComposeViewCloseIconText(view))
    }
}
