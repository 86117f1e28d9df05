package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.dp
import com.tencent.qqstock.kuikly.base.screen.sp
import com.tencent.qqstock.kuikly.widget.basic.QSText

/**
 * Lays out the title and the info icon in a row, vertically centered.
 */
internal fun HKFlowView.legendRow(): DivView.() -> Unit = {
    attr {
        flexDirectionRow()
        alignItemsCenter()
    }

    QSText {
        attr {
            text("\u4eca\u65e5\u8d44\u91d1\u6d41\u5411(\u4e07\u5143)")
            fontSize(sp(16f))
            fontWeightMedium()
            color(theme.heavyGray)
        }
    }

    View {
        attr {
            marginLeft(dp(4f))
            // This 30x20 dp box holds the click handler, so the tap area is larger than the 13 sp
            // glyph.
            size(dp(30f), dp(20f))
            justifyContentCenter()
            alignItemsCenter()
        }
        QSText {
            attr {
                text("\ue62a")
                // The glyph renders only with the icon font.
                fontFamily(iconFontFamily)
                fontSize(sp(13f))
                color(theme.icon2)
            }
        }
        event {
            click {
                // Opens the dialog, since alertAttr binds its visibility to this flag.
                showInfoDialog = true
            }
        }
    }
}
