/*
 * Builds a cell from shared attribute helpers: a row holding a label and a clickable text, then a
 * centered percentage below that row. The caller's valid flag decides whether value is shown.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.demo.ChartPage
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.demo.ChartPage.Companion.formatFloat

internal fun valueCell(
    infoView: ETFDepthBaseInfoView,
    valid: Boolean,
    value: Float,
): DivView.() -> Unit = {
    attr(valueCellAttr(infoView))
    View {
        attr(valueRowAttr())
        addText {
            attr(valueRowLabel(infoView))
        }
        addText {
            attr(valueRowTextAttr(infoView))
            event {
                click(valueRowClick(infoView))
            }
        }
    }
    addText {
        attr {
            alignSelfCenter()
            fontSize(infoView.scaleWithGear3(14f))
            color(infoView.theme.heavyGray)
            if (valid) {
                // Value is treated as already being a percentage: formatFloat(2) is asked for two
                // decimals and "%" is appended, with no multiplication by 100. When valid is
                // false, value is ignored and "--" is shown instead.
                text(value.formatFloat(2) + "%")
            } else {
                text("--")
            }
        }
    }
}
