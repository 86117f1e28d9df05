/*
 * Applies EmptyTextAttr to the message text view inside the empty state.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.TextView

internal class EmptyTextBlock(private val ctx: UserCenterMarketList) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.run { attr(EmptyTextAttr(ctx)) }
    }
}
