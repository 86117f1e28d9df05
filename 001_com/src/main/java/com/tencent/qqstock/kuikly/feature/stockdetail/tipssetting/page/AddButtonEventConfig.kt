/*
 * Registers the add button's click listener, creating a new AddButtonClickHandler bound to this
 * page each time it runs.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.views.DivEvent

internal class AddButtonEventConfig(private val ctx: QSStockTipsSettingPage) : ((DivEvent) -> Unit) {

    override fun invoke(event: DivEvent) {
        event.click(AddButtonClickHandler(ctx))
    }
}
