/*
 * Forwards every click to home.onDialogHide and ignores the click parameters.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.event.ClickParams

internal class DialogHideClick(private val home: MockTradeHome) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        home.onDialogHide()
    }
}
