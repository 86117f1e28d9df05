/*
 * Registers the column's click listener, binding the page and the target sort key into a
 * SortClickHandler.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivEvent

internal class SortColumnEvent(
    private val page: FenJiaDaDanPage,
    private val targetSortBy: Int,
) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(SortClickHandler(page, targetSortBy))
    }
}
