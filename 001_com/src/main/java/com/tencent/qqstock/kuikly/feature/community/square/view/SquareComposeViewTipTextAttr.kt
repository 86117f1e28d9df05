/*
 * Shows view.taskTips as the tip message on a single line, sized with scaleIntForView like the
 * close glyph.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForView

internal class SquareComposeViewTipTextAttr(
    private val view: SquareComposeView
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(view.taskTips)
        attr.color(Color.e())
        attr.lines(1)
        attr.fontSize(view.scaleIntForView(16))
    }
}
