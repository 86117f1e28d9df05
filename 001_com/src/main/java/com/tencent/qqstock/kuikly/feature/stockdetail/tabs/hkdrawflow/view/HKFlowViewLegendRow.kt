/*
 * Builds the legend row: a title text followed by a small tappable info icon. Tapping the icon
 * sets showInfoDialog, which alertAttr reads to show the dialog and alertEvent clears to hide it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

internal fun HKFlowView.legendRow(): DivView.() -> Unit = {
    attr {
        flexDirectionRow()
        alignItemsCenter()
    }

    addText {
        attr {
            text("\u4eca\u65e5\u8d44\u91d1\u6d41\u5411(\u4e07\u5143)")
            // Font sizes go through scaleLimitedGear5, while spacing and box sizes go through
            // scaleForDensity.
            fontSize(scaleLimitedGear5(16f))
            fontWeightMedium()
            color(theme.heavyGray)
        }
    }

    View {
        attr {
            marginLeft(scaleForDensity(4f))
            // The whole 30 by 20 box, with the glyph centred in it, takes the click, not just the
            // glyph.
            size(scaleForDensity(30f), scaleForDensity(20f))
            justifyContentCenter()
            alignItemsCenter()
        }
        addText {
            attr {
                text("\ue62a")
                fontFamily(iconFontFamily)
                fontSize(scaleLimitedGear5(13f))
                color(theme.icon2)
            }
        }
        event {
            click {
                showInfoDialog = true
            }
        }
    }
}
