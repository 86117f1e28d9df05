/*
 * Fills a ConditionView with a single text element that MoneyTipsText configures for the given
 * header.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class MoneyTipsCondition(private val header: UserCenterLoginHeader) : (ConditionView) -> Unit {
    override fun invoke(moneytipsText: ConditionView) {
        // Leading option is left at its default value
        moneytipsText.addText { MoneyTipsText(header)(this) }
    }

}
