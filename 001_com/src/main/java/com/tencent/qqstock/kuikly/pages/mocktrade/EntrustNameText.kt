/*
 * Builds the stock name text view by applying EntrustNameTextAttr, which supplies both the text
 * and the style.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextView

/**
 * 名称文字。
 */
internal class EntrustNameText(
    private val order: JSONObject,
    private val ctx: MockTradeHome
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(EntrustNameTextAttr(order, ctx))
    }
}
