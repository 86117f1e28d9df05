/*
 * Builds the empty-state block by applying centred container attributes, then adding an image
 * followed by a label, each configured by its own helper.
 */
package com.tencent.qqstock.kuikly.feature.news.industry.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class EmptyStateView(
    private val view: HangYePageView
) : (DivView) -> Unit {
    override fun invoke(div: DivView) {
        div.attr(EmptyStateAttr(view))
        div.addImage(EmptyStateImage(view))
        div.addText(init = EmptyStateText(view))
    }
}
