/*
 * Makes the list fill the remaining space in its parent, stack its items vertically, and show the
 * scroll indicator unless pagerData.isOhOs is true.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.ListAttr

internal class HangqingListContentAttr(
    private val view: Lv2PankouModuleView,
) : (ListAttr) -> Unit {
    override fun invoke(attr: ListAttr) {
        attr.flex(1f)
        attr.flexDirectionColumn()
        attr.showScrollerIndicator(!view.pagerData.isOhOs)
    }
}
