/*
 * Assembles the tip row in child order: leading icon, tip text, then close button, with container
 * styling from SquareComposeViewTipRowAttr; every part is built from the same view.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class SquareComposeViewTipRow(
    private val view: SquareComposeView
) : (DivView) -> Unit {
    override fun invoke(row: DivView) {
        row.attr(SquareComposeViewTipRowAttr(view))
        row.addImage(SquareComposeViewIconImage(view))
        row.addText(init = SquareComposeViewTipText(view))
        row.View(SquareComposeViewCloseButton(view))
    }
}
