/*
 * Styles one label tag's container with padding and corner radius scaled for density, centers it
 * on the cross axis, and adds a thin border at half alpha whose color depends on the label's id.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.theme.withAlpha

internal class LabelBorderAttr(
    private val cell: SearchStockCellView,
    private val item: JSONObject
) : Function1<DivAttr, Unit> {
    override fun invoke(divAttr: DivAttr) {
        // Horizontal padding is 4 and vertical padding is 2 before scaling, so the tag is wider
        // than it is tall around its text.
        divAttr.paddingLeft(cell.scaleForDensity(4f))
        divAttr.paddingRight(cell.scaleForDensity(4f))
        divAttr.paddingTop(cell.scaleForDensity(2f))
        divAttr.paddingBottom(cell.scaleForDensity(2f))
        divAttr.alignSelfCenter()
        // The border that follows is 0.5 wide and uses the same id test as LabelTextAttr, so
        // border and text share one hue.
        divAttr.borderRadius(cell.scaleForDensity(2f))
        // label id 58 is drawn in orange, all others in the primary color
        divAttr.border(Border(
            0.5f,
            BorderStyle.SOLID,
            if (item.optInt("id") == 58) withAlpha(cell.theme.orange, 0.5) else withAlpha(cell.theme.primary, 0.5)
        ))
    }
}
