/*
 * Sets up a text view by applying ClaimNowTextAttr, built from the same page context.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.TextView

/**
 * 立即领取文本
 */
internal class ClaimNowText(private val ctx: MockTradeHome) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(ClaimNowTextAttr(ctx))
    }
}
