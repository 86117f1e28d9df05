/*
 * Applies MoneyTipsTextAttr to the tips text view and adds no children or events.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.TextView

internal class MoneyTipsText(private val header: UserCenterLoginHeader) : (TextView) -> Unit {
    override fun invoke(moneytipsText: TextView) {
        moneytipsText.attr(MoneyTipsTextAttr(header))
    }

}
