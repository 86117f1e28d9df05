/*
 * Adds the sort header inside the list's conditional branch, so the header is built only when that
 * branch's condition holds. SortHeaderBlock sets the header up.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk.addSortHeader

/**
 * 渲染排序头部（条件内）
 */
internal class SortHeaderCondition(
    private val page: FenJiaDetailPage
) : (ConditionView) -> Unit {
    override fun invoke(view: ConditionView) {
        view.addSortHeader(SortHeaderBlock(page))
    }
}
