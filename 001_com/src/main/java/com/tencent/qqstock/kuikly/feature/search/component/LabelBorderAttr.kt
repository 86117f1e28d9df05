package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.theme.withAlpha

/**
 * Styles one label tag: padding, centering in the row, rounded corners and a half-point solid
 * border.
 */
internal class LabelBorderAttr(
    private val cell: SearchStockCellView,
    private val item: JSONObject
) : Function1<DivAttr, Unit> {
    override fun invoke(divAttr: DivAttr) {
        divAttr.paddingLeft(scaleForDensity(cell, 4f))
        divAttr.paddingRight(scaleForDensity(cell, 4f))
        divAttr.paddingTop(scaleForDensity(cell, 2f))
        divAttr.paddingBottom(scaleForDensity(cell, 2f))
        // The tag centers itself vertically inside the row instead of stretching to the row's
        // height.
        divAttr.alignSelfCenter()
        divAttr.borderRadius(scaleForDensity(cell, 2f))
        // label id 58 is drawn in orange, all others in the primary color
        divAttr.border(Border(
            0.5f,
            BorderStyle.SOLID,
            if (item.optInt("id") == 58) cell.theme.orange.withAlpha(0.5) else cell.theme.primary.withAlpha(0.5)
        ))
    }
}
