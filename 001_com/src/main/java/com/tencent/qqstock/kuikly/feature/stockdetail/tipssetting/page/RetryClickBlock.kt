/*
 * Registers RetryClickHandler, bound to the same page, as the click callback in the given event
 * block.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.views.DivEvent

internal class RetryClickBlock(
    private val page: QSStockTipsSettingPage
) : Function1<DivEvent, Unit> {
    override fun invoke(event: DivEvent) {
        event.click(RetryClickHandler(page))
    }
}
