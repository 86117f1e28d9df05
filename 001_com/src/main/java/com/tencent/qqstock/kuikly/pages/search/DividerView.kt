/*
 * Builds the divider div by applying DividerAttr, passing on the same CSearchFundView so the
 * colour comes from its theme.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView
import com.tencent.qqstock.kuikly.feature.search.page.DividerAttr

internal class DividerView(val view: CSearchFundView) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(DividerAttr(view))
    }
}
