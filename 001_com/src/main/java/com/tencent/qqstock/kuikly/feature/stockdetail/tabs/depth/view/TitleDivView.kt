/*
 * Builds the title row by styling a div with TitleDivAttr and then adding one text child
 * configured by TitleTextView.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class TitleDivView(private val ctx: ETFDepthHolderStructureView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(TitleDivAttr)

        view.addText(init = TitleTextView(ctx))
    }
}
