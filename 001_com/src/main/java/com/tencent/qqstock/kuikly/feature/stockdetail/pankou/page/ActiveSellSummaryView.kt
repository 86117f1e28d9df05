/*
 * Builds one summary row inside a DivView supplied by the page. It applies the shared row style,
 * then appends four children in order. Sizes come from the page's density and view scaling, and
 * colors come from its theme. The volume is read from page.summarySellVolume each time invoke
 * runs.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.widget.basic.addText

/** Summary row for active sells: colored dot, label, spacer and the sell volume. */
internal class ActiveSellSummaryView(
    private val page: FenJiaDaDanPage,
) : (DivView) -> Unit {
    override fun invoke(root: DivView) {
        root.attr(ActiveSellRowAttr)
        // A square marker, six density-scaled units per side, filled with the theme's price-down
        // color.
        root.View {
            attr {
                width(page.scaleForDensity(6f))
                height(page.scaleForDensity(6f))
                backgroundColor(page.theme.priceDown)
            }
        }
        root.addText {
            attr {
                marginLeft(page.scaleForDensity(6f))
                text("主动卖出")
                fontSize(page.scaleForView(12f))
                color(page.theme.lightGray)
            }
        }
        // FlexOneAttr gives this empty view flex 1, so it takes the spare width and pushes the
        // volume text to the far end.
        root.View {
            attr(FlexOneAttr)
        }
        root.addText {
            attr {
                // The raw volume goes through page.formatVolumeHeader first, and then the unit
                // character is appended.
                text(page.formatVolumeHeader(page.summarySellVolume) + "手")
                fontSize(page.scaleForView(12f))
                color(page.theme.heavyGray)
            }
        }
    }
}
