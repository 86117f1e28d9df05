/*
 * Click handler for the add button that ignores the click parameters and calls the page's
 * onAddButtonClick.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.base.event.ClickParams

internal class AddButtonClickHandler(private val ctx: QSStockTipsSettingPage) : ((ClickParams) -> Unit) {

    override fun invoke(it: ClickParams) {
        ctx.onAddButtonClick()
    }
}
