/*
 * Click handler for the confirm cell; each click calls home.signAgreement, and the click
 * parameters are not used.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.event.ClickParams
import kotlin.jvm.internal.Lambda

internal class PopupConfirmClick(private val home: MockTradeHome) : Lambda<Unit>(1), (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        home.signAgreement()
    }
}
