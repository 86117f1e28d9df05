/*
 * Builds the icon text for the see-more bar; it only applies SearchFundIconAttr, which holds all
 * of the icon's styling.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

/**
 * icon text的内容块，传递view
 */
internal class SearchFundIconText(
    val view: CSearchFundView
) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        it.attr(SearchFundIconAttr(view))
    }
}
