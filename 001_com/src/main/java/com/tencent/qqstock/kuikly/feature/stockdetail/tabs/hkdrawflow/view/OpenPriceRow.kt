/*
 * Lays out the DivView passed to invoke as one row of the HKSellingView panel. The row shows the
 * fixed caption 开盘价 on the left and the host's coverOpen text on the right, and it reads its sizes
 * and colours from that host.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/**
 * HKDrawFlow 开盘价行
 */
internal class OpenPriceRow(private val ctx: HKSellingView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr {
            flexDirectionRow()
            // Space-between pushes the caption and the value to opposite edges, so the value stays
            // right-aligned whatever its length.
            justifyContentSpaceBetween()
            marginBottom(ctx.scaleForDensity(2f))
        }
        view.addText {
            attr {
                text("开盘价")
                fontSize(ctx.scaleLimitedGear5(10f))
                color(ctx.theme.color(0xFF141E32, 0xFFEFEFF4))
            }
        }
        view.addText {
            attr {
                text(ctx.coverOpen)
                fontSize(ctx.scaleLimitedGear5(10f))
                color(ctx.theme.heavyGray)
            }
        }
    }
}
