/*
 * Copies the page's sort column, sort direction and show-all flag into the sort header's
 * attributes, and stretches the header across the cross axis.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk.FenjiaSortHeaderViewAttr

// Sort header reflecting the page's current sort and show-all state.
class FenJiaDetailSortHeaderAttr(private val page: FenJiaDetailPage) : ((FenjiaSortHeaderViewAttr) -> Unit) {
    override fun invoke(attr: FenjiaSortHeaderViewAttr) {
        attr.alignSelfStretch()
        attr.sortBy = page.fenjiaSortBy
        attr.orderBy = page.fenjiaOrderBy
        attr.isShowAll = page.isShowAll
    }
}
