/*
 * Applies PositionNameTextStyle to the name text, passing the same position and ctx through.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextView

internal class PositionNameText(
    private val position: JSONObject,
    private val ctx: MockTradeHome,
) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        it.attr(PositionNameTextStyle(position, ctx))
    }
}
