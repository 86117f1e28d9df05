/*
 * Configures the sort header. Attributes come first from FenJiaDetailSortHeaderAttr, then event
 * callbacks from FenjiaSortHeaderEventBlock, both bound to the same page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk.FenjiaSortHeaderView

/**
 * 排序头部视图
 */
internal class SortHeaderBlock(
    private val page: FenJiaDetailPage
) : (FenjiaSortHeaderView) -> Unit {
    override fun invoke(header: FenjiaSortHeaderView) {
        header.attr(FenJiaDetailSortHeaderAttr(page))
        header.event(FenjiaSortHeaderEventBlock(page))
    }
}
