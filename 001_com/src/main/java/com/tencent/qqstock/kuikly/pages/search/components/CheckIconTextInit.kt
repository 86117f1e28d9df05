/*
 * Text-view initializer that applies CheckIconAttrInit to the text's attributes, for the icon
 * CheckIconVelse adds.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.search.component.SearchRelatedFundCellView

class CheckIconTextInit(private val view: SearchRelatedFundCellView): (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(CheckIconAttrInit(view))
    }
}
