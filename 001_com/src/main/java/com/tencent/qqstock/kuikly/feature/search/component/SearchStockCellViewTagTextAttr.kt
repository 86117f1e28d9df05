/*
 * Sets the tag label to the display text of the stock's status from QSStockStatus.fromName, in
 * light gray at the cell's tag font size, centred.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.common.model.QSStockStatus

internal class SearchStockCellViewTagTextAttr(private val ctx : SearchStockCellView) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        // Throws if the cell has no stock.
        it.text(QSStockStatus.fromName(getAttr(ctx).stock!!.status).text)
        it.color(ctx.theme.lightGray)
        it.fontSize(ctx.tagFontSize)
        it.textAlignCenter()
    }
}
