package com.tencent.qqstock.kuikly.widget.ranklist

import com.tencent.kuikly.core.base.ViewContainer

// Builders that add the rank-list views to a container, in the form the pages call them.

internal fun ViewContainer<*, *>.QSRankListHeader(init: QSRankListHeaderView.() -> Unit) {
    addChild(QSRankListHeaderView(), init)
}

fun ViewContainer<*, *>.QSRankListRow(init: QSRankListRowView.() -> Unit) {
    addChild(QSRankListRowView(), init)
}

fun ViewContainer<*, *>.QSRankListStockTitle(init: QSRankListStockTitleView.() -> Unit) {
    addChild(QSRankListStockTitleView(), init)
}

internal fun ViewContainer<*, *>.QSRankListValue(init: QSRankListValueView.() -> Unit) {
    addChild(QSRankListValueView(), init)
}

internal fun qsRankListValue(container: ViewContainer<*, *>, init: QSRankListValueView.() -> Unit) {
    container.QSRankListValue(init)
}
