/*
 * Sets a tag's text to the item's name at the cell's tag font size, centered.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextAttr

internal class LabelTextAttr(
    private val item: JSONObject,
    private val cell: SearchStockCellView
) : Function1<TextAttr, Unit> {
    override fun invoke(textAttr: TextAttr) {
        textAttr.text(item.optString("name"))
        // Id 58 gets orange and every other id gets primary, which matches the border color
        // LabelBorderAttr picks for the same item.
        textAttr.color(if (item.optInt("id") == 58) cell.theme.orange else cell.theme.primary)
        textAttr.fontSize(cell.tagFontSize)
        textAttr.textAlignCenter()
    }
}
