/*
 * Builds the card's header row. The row holds a bold title text that takes the free width and a
 * trailing glyph drawn from the icon font, and a tap on the row goes to the view event's
 * onMoreClick callback.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class DisclosureRowBuilder(private val view: USEarningsDisclosureView) : (DivView) -> Unit {
    override fun invoke(row: DivView) {
        row.attr {
            flexDirectionRow()
            alignItemsCenter()
            paddingLeft(15f)
            paddingRight(10f)
            paddingTop(10f)
            paddingBottom(10f)
        }
        row.event {
            click {
                // Because of ?.invoke, a tap does nothing when onMoreClick is null.
                USEarningsDisclosureView.eventOf(view).onMoreClick?.invoke()
            }
        }
        row.addText {
            attr {
                text("财报披露")
                fontSize(view.scaleForDensity(15f))
                fontWeightBold()
                color(view.theme.heavyGray)
                // flex(1f) lets the title take the leftover space, which pushes the glyph to the
                // right edge.
                flex(1f)
            }
        }
        row.addText {
            attr {
                text("\ue603")
                fontFamily(iconFontFamily)
                fontSize(view.scaleForDensity(12f))
                color(view.theme.icon2)
            }
        }
    }
}
