/*
 * Builds one panel cell. The DivView gets PanelCellFlexAttr, then two text children are added: a
 * value text in the caller's colour, followed by a label text. The four constructor values are
 * only passed on to PanelValueText and PanelLabelText, which build the attribute objects that
 * style each text.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.kuikly.core.views.DivEvent
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * Cell（flex=1，居中）：上方数值，下方标签。
 */
internal class PanelCell(
    private val valueText: String,
    private val view: PlateMoneyFlowNorthboundView,
    private val valueColor: Color,
    private val labelText: String,
) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(PanelCellFlexAttr)
        val c: ViewContainer<DivAttr, DivEvent> = divView

        // 上方数值
        c.addText {
            // This is added first, so in the column layout from PanelCellFlexAttr it sits above
            // the label.
            PanelValueText(
                valueText = valueText,
                view = view,
                valueColor = valueColor,
            ).invoke(this)
        }
        // 下方标签
        c.addText {
            PanelLabelText(
                labelText = labelText,
                view = view,
            ).invoke(this)
        }
    }
}
