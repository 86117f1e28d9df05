/*
 * Builds the order type text view by applying EntrustTypeTextAttr, which reads the label and the
 * colour from the same order.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextView

/**
 * 委托类型文字。
 */
internal class EntrustTypeText(
    private val order: JSONObject,
    private val ctx: MockTradeHome
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(EntrustTypeTextAttr(order, ctx))
    }
}
