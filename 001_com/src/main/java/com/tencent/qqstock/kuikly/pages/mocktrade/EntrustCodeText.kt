/*
 * Builds the text view that shows the order's code by applying EntrustCodeTextAttr to it with the
 * same order.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextView

/**
 * 代码文字。
 */
internal class EntrustCodeText(
    private val order: JSONObject,
    private val ctx: MockTradeHome
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(EntrustCodeTextAttr(order, ctx))
    }
}
