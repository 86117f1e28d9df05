/*
 * Click callback for a sortable column. It ignores the click parameters and passes its fixed sort
 * key to the page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.base.event.ClickParams

internal class SortClickHandler(
    private val page: FenJiaDaDanPage,
    private val targetSortBy: Int,
) : (ClickParams) -> Unit {
    override fun invoke(params: ClickParams) {
        page.onFenjiaSortByClicked(targetSortBy)
    }
}
