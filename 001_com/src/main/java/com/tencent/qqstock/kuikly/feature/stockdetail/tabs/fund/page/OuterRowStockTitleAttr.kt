/*
 * Copies an ETF row's name, code and stockType onto a rank-list stock title attribute object.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListStockTitleAttr

/**
 * 基金页 — 外层行股票标题属性
 */
internal class OuterRowStockTitleAttr(private val item: ETFItem) : (QSRankListStockTitleAttr) -> Unit {

    /**
     * As a (QSRankListStockTitleAttr) -> Unit, an instance can be passed wherever a title attr
     * lambda is expected.
     */
    override operator fun invoke(qsRankListStockTitleAttr: QSRankListStockTitleAttr) {
        qsRankListStockTitleAttr.name = item.name
        qsRankListStockTitleAttr.code = item.code
        qsRankListStockTitleAttr.stockType = item.stockType
    }
}
