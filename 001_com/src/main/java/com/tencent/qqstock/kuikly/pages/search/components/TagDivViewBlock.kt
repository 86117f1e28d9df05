/*
 * Builds the tag: it styles the div with TagDivAttrBlock, then adds a single text child configured
 * by TagTextViewBlock, so the label sits inside the padded, bordered box.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.search.component.SearchRelatedFundCellView
internal class TagDivViewBlock(
    private val ctx: SearchRelatedFundCellView,
) : Function1<DivView, Unit> {
    override fun invoke(divView: DivView) {
        divView.attr(TagDivAttrBlock(ctx))
        val container = divView as ViewContainer<*, *>
        divView.addText(init = TagTextViewBlock(ctx))
    }
}
