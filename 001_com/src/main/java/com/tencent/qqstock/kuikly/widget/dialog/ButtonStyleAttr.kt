/*
 * Sets a dialog button's layout and look: a 48 height scaled by density, centered content, a 10%
 * black press highlight, and a title styled by ButtonTitleAttr. The isVertical flag chooses how
 * the button fills its row.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.compose.ButtonAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ButtonStyleAttr(
    private val ctx: QSUIAlertView,
    private val isVertical: Boolean,
    private val config: QSAlertButtonConfig
) : (ButtonAttr) -> Unit {

    override fun invoke(attr: ButtonAttr) {
        attr.height(ctx.scaleForDensity(48f))
        if (isVertical) {
            // In a vertical stack, each button stretches across the cross axis to the full row
            // width.
            attr.alignSelfStretch()
        } else {
            // 水平分布时，每个按钮均分宽度
            attr.flex(1f)
        }
        attr.allCenter()
        attr.titleAttr(ButtonTitleAttr(ctx, config))
        attr.highlightBackgroundColor(Color(0, 0, 0, 0.1f))
    }
}
