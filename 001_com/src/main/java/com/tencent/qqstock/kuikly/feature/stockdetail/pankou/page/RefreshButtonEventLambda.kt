/*
 * Wires the refresh click. Each call sets onRefreshClick to a new RefreshClick bound to the page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.qqstock.kuikly.widget.refresh.RefreshButtonEvent

internal class RefreshButtonEventLambda(private val page: FenJiaDaDanPage) :
    (RefreshButtonEvent) -> Unit {
    override fun invoke(p1: RefreshButtonEvent) {
        p1.onRefreshClick = RefreshClick(page)
    }
}
