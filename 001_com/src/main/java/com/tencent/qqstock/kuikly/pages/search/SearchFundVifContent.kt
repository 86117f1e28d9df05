/*
 * Sets up the View inside that condition block only by applying SearchFundVifContentAttr with the
 * view; it adds no children or events.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

/**
 * vif条件块内View的内容块，设置其attr，传递view成员
 */
internal class SearchFundVifContent(
    val view: CSearchFundView
) : (DivView) -> Unit {
    override fun invoke(vif: DivView) {
        vif.attr(SearchFundVifContentAttr(view))
    }
}
