package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.qqstock.kuikly.common.model.QSTypeToken
import unnamed.matchesType
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellView

/**
 * Throws if the cell has no stock. For example, a BK stock coded "pt123" shows, while a BK stock
 * with any other prefix stays hidden.
 */
internal class ShowForStockType(private val cell: SearchStockCellView) : () -> Boolean {
    // BK-type stocks are only shown when their code starts with "pt"
    override fun invoke(): Boolean {
        return !cell.attr.stock!!.stockType.matchesType(QSTypeToken.BK)
            || cell.attr.stock!!.stockCode.startsWith("pt")
    }
}
