/*
 * Decides whether the NotPtBlock content is built. StockCellBodyBlock passes it to b together with
 * NotPtBlock.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.qqstock.kuikly.common.model.QSTypeToken
import com.tencent.qqstock.kuikly.common.model.isOfType

/** 非 BK 类型，或代码以 pt 开头 */
internal class NotPtCondition(private val ctx: SearchStockCellView) : () -> Boolean {
    override fun invoke(): Boolean {
        // attr.stock must be non-null here. For example, a BK stock whose code is "ab1" yields
        // false.
        return ctx.attr.stock!!.stockType.isOfType(QSTypeToken.BK) .not() ||
                ctx.attr.stock!!.stockCode.startsWith("pt")
    }
}
