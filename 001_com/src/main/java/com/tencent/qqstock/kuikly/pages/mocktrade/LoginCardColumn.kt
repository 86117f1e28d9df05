/*
 * Builds a column that applies LoginCardColumnAttr, puts the title text first and then the heading
 * row from LoginCardRow below it, in call order.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class LoginCardColumn(
    private val home: MockTradeHome
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(LoginCardColumnAttr)
        view.addText(init = LoginCardTitleText(home))
        view.View(LoginCardRow(home))
    }
}
