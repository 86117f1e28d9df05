/*
 * Applies LoginTextAttr to the login prompt's text view, which is where its text and styling are
 * set.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.TextView

internal class LoginText(private val ctx: USBriefShortSellingView) : Function1<TextView, Unit> {
    override fun invoke(text: TextView) {
        text.attr(LoginTextAttr(ctx))
    }
}
