/*
 * Click handler for the popup's button; it ignores the click parameters and calls the page's
 * onDialogHide.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.event.ClickParams

internal class PopupBoxClick(private val home: MockTradeHome) : Function1<ClickParams, Unit> {
    override fun invoke(params: ClickParams) {
        home.onDialogHide()
    }
}
