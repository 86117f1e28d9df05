/*
 * Fills the row's column with two stacked texts: the position name first, then its value or
 * cleared label. The layout comes from PositionNameColumnStyle.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class PositionNameColumn(
    private val ctx: MockTradeHome,
    private val position: JSONObject,
) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(PositionNameColumnStyle(ctx))
        // The name is added before the value, so in the column direction it renders above it.
        it.addText(init = PositionNameText(position, ctx))
        it.addText(init = PositionValueText(position, ctx))
    }
}
