/*
 * Records an input's view reference on the page twice: it is added to the shared collection and
 * stored under its field name.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.base.ViewRef

internal class PriceAlertInputRefHandler(
    private val page: QSStockDetailTipsConfigPage,
    private val fieldName: String,
) : (ViewRef<*>) -> Unit {
    override fun invoke(p1: ViewRef<*>) {
        page.inputRefs.add(p1)
        page.inputRefsByField[fieldName] = p1
    }
}
