/*
 * Click handler for the footer: it ignores the click parameters and calls the page's save action
 * every time it fires.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.base.event.ClickParams

internal class SaveClickHandler(
    private val page: QSStockDetailTipsConfigPage
) : Function1<ClickParams, Unit> {
    override fun invoke(clickParams: ClickParams) {
        page.onSaveClick()
    }
}
