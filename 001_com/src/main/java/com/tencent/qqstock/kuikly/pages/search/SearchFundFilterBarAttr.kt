/*
 * Styles the see-more bar as a full-width row 45 high, filled with the theme's content-layer
 * colour, with its label and icon centred on both axes.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

/**
 * SearchFundFilterBar的Attr内容块，传递view
 */
internal class SearchFundFilterBarAttr(
    val view: CSearchFundView
) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.alignSelfStretch()
        it.height(45f)
        it.backgroundColor(view.theme.contentLayer)
        it.flexDirectionRow()
        it.allCenter()
    }
}
