/*
 * Fills the empty-result tip's outer div in a fixed order: its attributes first, then an image,
 * then a nested row View. All three pieces share the page passed in.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addImage

class EmptyTipContainer(private val page: ImporterResultPage) : ((DivView) -> Unit){
    override fun invoke(p1: DivView) {
        p1.attr(EmptyTipContainerAttr(page))
        p1.addImage(EmptyTipContainerImage(page))
        p1.View(EmptyTipRow(page))
    }
}
