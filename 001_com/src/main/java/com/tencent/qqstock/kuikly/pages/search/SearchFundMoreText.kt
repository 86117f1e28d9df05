/*
 * Builds the label text for the see-more bar; it only applies SearchFundMoreTextAttr, which sets
 * the text, colour and size.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

/**
 * 查看更多text的内容块，传递view
 */
internal class SearchFundMoreText(val view: CSearchFundView) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        it.attr(SearchFundMoreTextAttr(view))
    }
}
