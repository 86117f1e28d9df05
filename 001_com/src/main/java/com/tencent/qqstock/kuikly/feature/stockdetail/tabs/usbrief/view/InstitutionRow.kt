/*
 * Builds a horizontal row of three texts: a label, the latest item's jgs count, and its jgsChange
 * in parentheses. The change text takes its color from the holder view's getChangeColor when it
 * parses as a number, and otherwise falls back to a gray placeholder.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.basic.qsText

internal fun ViewContainer<*, *>.institutionRow(ctx: USBriefStockHolderView) = View {
    attr {
        flexDirectionRow()
        alignItemsCenter()
        flex(1f)
    }

    qsText {
        attr {
            text("机构数")
            fontSize(ctx.scaleForDensity(12f))
            color(ctx.theme.lightGray)
        }
    }
    qsText {
        attr {
            text("${ctx.latestJgccItem?.jgs ?: "--"}家")
            fontSize(ctx.scaleForDensity(12f))
            color(ctx.theme.midGray)
            marginLeft(3f)
        }
    }
    qsText {
        attr {
            val values = ctx.latestJgccItem?.jgsChange
            // Parsing only picks the branch; the raw string, not the parsed number, is what gets
            // shown.
            val number = values?.toDoubleOrNull()
            if (number != null) {
                // Only positive values get an added plus: "5" shows "(+5家)", "-2" keeps its own
                // minus as "(-2家)", and "0" shows "(0家)".
                val sign = if (number > 0.0) "+" else ""
                text("(${sign}${values}家)")
                color(ctx.getChangeColor(number))
            } else {
                text("(--家)")
                color(ctx.theme.lightGray)
            }
            fontSize(ctx.scaleForDensity(12f))
            marginLeft(1f)
        }
    }
}
