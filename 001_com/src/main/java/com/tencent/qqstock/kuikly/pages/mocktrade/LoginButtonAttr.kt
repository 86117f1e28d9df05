/*
 * Styles the login button as a row that centres its content on both axes, with a fixed background
 * colour and a corner radius of 4 passed through home.scaleForDensity.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class LoginButtonAttr(
    private val home: MockTradeHome
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.apply {
            flexDirectionRow()
            backgroundColor(Color(0xFF3077EC))
            borderRadius(home.scaleForDensity(4f))
            justifyContentCenter()
            alignItemsCenter()
        }
    }
}
