/*
 * Lays out one label and value pair on a single row, with the label on the left in light gray and
 * the value on the right in heavier medium-weight text.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

/** 键值对文本块 */
internal fun ViewContainer<*, *>.QSAlertTextPair(label: String, value: String) {
    val ctx = this
    val theme = (pager as BasePager).theme
    View {
        attr {
            flexDirectionRow()
            justifyContentSpaceBetween()
            alignItemsCenter()
        }
        // The label is capped at 120 scaled units plus a 10-unit right margin, so a long label
        // cannot push the value off the row.
        addText(true) {
            attr {
                text(label)
                color(theme.lightGray)
                fontSize(ctx.scaleLimitedGear5(14f))
                fontWeight400()
                marginRight(ctx.scaleForDensity(10f))
                maxWidth(ctx.scaleForDensity(120f))
            }
        }
        // flex(1f) gives the value all remaining width, and textAlignRight keeps its text against
        // the row's right edge inside that space.
        addText(true) {
            attr {
                text(value)
                color(theme.heavyGray)
                fontSize(ctx.scaleLimitedGear5(14f))
                fontWeight500()
                textAlignRight()
                flex(1f)
            }
        }
    }
}
