/*
 * Fills the tip's inner row in this order: attributes, an image, a nested div, and last the hint
 * text. Each piece is set up by its own class, and every one of them gets the same page.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

class EmptyTipRow(private val page: ImporterResultPage) : (DivView)->Unit{
    override fun invoke(p1: DivView) {
        p1.attr(EmptyTipRowAttr(page))
        p1.addImage(EmptyTipRowImage(page))
        p1.View(EmptyTipRowDiv(page))
        p1.addText(init = EmptyTipText(page))
    }
}
