/*
 * Wires the rank-list header: HeaderAttrAction sets its size, scroll sync and columns, and
 * HeaderEventAction hooks its sort changes.
 */
package com.tencent.qqstock.kuikly.demo

import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListHeaderView

internal class HeaderAction(
    private val page: QSRankListDemoPage
) : (QSRankListHeaderView) -> Unit {
    override fun invoke(header: QSRankListHeaderView) {
        header.attr(HeaderAttrAction(page))
        header.event(HeaderEventAction(page))
    }
}
