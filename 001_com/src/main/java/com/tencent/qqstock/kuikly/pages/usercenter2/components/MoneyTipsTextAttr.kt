/*
 * Styles the tips text with weight 500 and takes its colour and text from the header.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class MoneyTipsTextAttr(private val header: UserCenterLoginHeader) : (TextAttr) -> Unit {
    override fun invoke(moneytipsText: TextAttr) {
        // Flex 1 lets the text take the free space along the parent's main axis.
        moneytipsText.flex(1f)
        moneytipsText.fontSize(header.scaleForDensity(12f))
        moneytipsText.fontWeight500()
        moneytipsText.color(header.moneyTextColor)
        moneytipsText.text(header.moneyTips)
    }

}
