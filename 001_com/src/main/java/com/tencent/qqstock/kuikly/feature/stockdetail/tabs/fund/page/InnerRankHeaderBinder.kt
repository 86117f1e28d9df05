/*
 * This binder sits between InnerRankHeaderSection and InnerRankHeaderAttr. Sort changes reach the
 * page through InnerRankHeaderEventBinder and InnerSortChangedHandler.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListHeaderView

/**
 * 设置表头属性，仅在允许排序时绑定排序事件。
 */
internal class InnerRankHeaderBinder(private val page: BaseFundTabPage) : (QSRankListHeaderView) -> Unit {
    override fun invoke(it: QSRankListHeaderView) {
        it.attr(InnerRankHeaderAttr(page))
        if (page.innerSortEnabled) {
            it.event(InnerRankHeaderEventBinder(page))
        }
    }
}
