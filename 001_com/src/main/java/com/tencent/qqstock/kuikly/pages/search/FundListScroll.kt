/*
 * Reacts to list scrolling: only while the user drags does it call d() on the input view, skipped
 * if inputRef or its view is null.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.ScrollParams
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

internal class FundListScroll(val view: CSearchFundView) : (ScrollParams) -> Unit {
    override fun invoke(scrollParams: ScrollParams) {
        if (scrollParams.isDragging) {
            view.attr.inputRef?.view?.d()
        }
    }
}
