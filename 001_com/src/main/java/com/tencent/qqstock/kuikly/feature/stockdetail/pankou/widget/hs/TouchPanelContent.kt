/*
 * Fills one touch-panel row: the 量 label, a flexible spacer, then the model's volume string, both
 * texts at scaled 10f in the theme's heavyGray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.widget.basic.addText
import kotlin.jvm.internal.Lambda

internal class TouchPanelContent(
    private val view: Lv2AllHqGraphView,
    private val model: Lv2AllHqGraphView.TouchModel
) : Lambda<Unit>(1), Function1<DivView, Unit> {
    override operator fun invoke(root: DivView) {
        root.attr(TouchRowStyle)
        root.addText {
            attr {
                text("量")
                fontSize(view.scaleForView(10f))
                color(view.theme.heavyGray)
            }
        }
        // The flex(1f) spacer takes all leftover width, so the volume text sits against the row's
        // right edge.
        root.View {
            attr {
                flex(1f)
            }
        }
        root.addText {
            attr {
                text(model.volStr)
                fontSize(view.scaleForView(10f))
                color(view.theme.heavyGray)
            }
        }
    }
}
