/*
 * Lays the heading texts out in a row, centred vertically, with a top padding of 10 through
 * home.scaleForDensity that separates them from the title above.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 标题行样式块。
 */
internal class LoginCardRowAttr(
    private val home: MockTradeHome
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.apply {
            flexDirectionRow()
            alignItemsCenter()
            paddingTop(home.scaleForDensity(10f))
        }
    }
}
