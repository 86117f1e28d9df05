/*
 * Wraps a single small gray text in a rounded box filled with the theme card color. The box has 12
 * units of horizontal and 8 units of vertical padding, with all lengths passed through
 * scaleForDensity.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

/** 带背景的文本块 */
internal fun ViewContainer<*, *>.QSAlertTextWithBg(text: String) {
    val ctx = this
    val theme = (pager as BasePager).theme
    View {
        attr {
            backgroundColor(theme.card)
            borderRadius(ctx.scaleForDensity(4f))
            paddingLeft(ctx.scaleForDensity(12f))
            paddingRight(ctx.scaleForDensity(12f))
            paddingTop(ctx.scaleForDensity(8f))
            paddingBottom(ctx.scaleForDensity(8f))
        }
        // The text sits directly inside the padded box, so its width is the box width minus 24
        // scaled units of horizontal padding.
        addText {
            attr {
                this.text(text)
                color(theme.lightGray)
                fontSize(ctx.scaleLimitedGear5(12f))
                lines(0)
            }
        }
    }
}
