/*
 * Passes a clicked dialog button index to page.dialogHandler, ignoring it when null.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

internal class AlertDialogActionHandler(
    private val page: QSStockTipsSettingPage
) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        page.dialogHandler?.invoke(index)
    }
}
