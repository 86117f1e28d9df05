/*
 * Tells whether the cell's stock status, parsed by QSStockStatus.fromName, is D or C.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.qqstock.kuikly.common.model.QSStockStatus

internal class SearchStockCellViewIsSpecialStatus(private val ctx : SearchStockCellView) : () -> Boolean {
    override fun invoke(): Boolean {
        // The status is parsed twice, and a null stock throws through !!.
        return QSStockStatus.fromName(getAttr(ctx).stock!!.status) == QSStockStatus.D || QSStockStatus.fromName(getAttr(ctx).stock!!.status) == QSStockStatus.C
    }
}
