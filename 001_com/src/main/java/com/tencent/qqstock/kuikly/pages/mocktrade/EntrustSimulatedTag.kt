/*
 * Builds the fixed "(模拟)" tag text view; it takes no order data, so each row shows the same tag.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.TextView

/**
 * "模拟" 标识文字。
 */
internal class EntrustSimulatedTag(
    private val ctx: MockTradeHome
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(EntrustSimulatedTagAttr(ctx))
    }
}
