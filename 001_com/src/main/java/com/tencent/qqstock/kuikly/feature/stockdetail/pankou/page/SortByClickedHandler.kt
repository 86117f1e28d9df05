/*
 * Passes the index from a sort header click, unchanged, to the page's onFenjiaSortByClicked.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

/**
 * 排序点击事件
 */
internal class SortByClickedHandler(
    private val page: FenJiaDetailPage
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        page.onFenjiaSortByClicked(index)
    }
}
