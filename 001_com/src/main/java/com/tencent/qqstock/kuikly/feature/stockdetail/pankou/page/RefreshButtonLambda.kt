/*
 * Sets up the refresh button. It is stored on the page as refreshButtonRef before its size and
 * click handler are applied.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.qqstock.kuikly.widget.refresh.RefreshButton

internal class RefreshButtonLambda(private val page: FenJiaDaDanPage) :
    (RefreshButton) -> Unit {
    override fun invoke(p1: RefreshButton) {
        p1.apply {
            page.refreshButtonRef = this
            attr(RefreshButtonSizeAttr(page))
            event(RefreshButtonEventLambda(page))
        }
    }
}
