/*
 * Fills the error modal's attributes with the page's current error message and button label, read
 * each time it runs.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.qqstock.kuikly.pages.mocktrade.components.ErrorModalAttr

internal class ErrorPopupAttrBuilder(private val home: MockTradeHome) : Function1<ErrorModalAttr, Unit> {
    override fun invoke(attr: ErrorModalAttr) {
        attr.msg(home.errorMsg)
        attr.btnText(home.errorBtnText)
    }
}
