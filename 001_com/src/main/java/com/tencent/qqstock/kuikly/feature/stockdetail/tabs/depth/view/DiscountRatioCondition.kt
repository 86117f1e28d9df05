/*
 * Fills a conditional block with a div styled by DiscountRatioConditionDivAttr, then a rich text
 * built by DiscountRatioRichTextContent, both bound to one view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addRichText

internal class DiscountRatioCondition(
    private val view: ETFDepthDiscountRatioView
) : ((ConditionView) -> Unit) {
    override fun invoke(conditionView: ConditionView) {
        // Added before the rich text, so the div comes first among the children.
        conditionView.View(DiscountRatioConditionDivAttr(view))
        conditionView.addRichText(DiscountRatioRichTextContent(view))
    }
}
