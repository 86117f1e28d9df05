package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.a as scaledSize
import com.tencent.qqstock.kuikly.base.screen.g as scaledFontSize
import com.tencent.qqstock.kuikly.widget.basic.a as QSText

/**
 * HKDrawFlow 开盘价行
 */
internal class OpenPriceRow(private val ctx: HKSellingView) : (DivView) -> Unit {
    /**
     * This has the same layout as the short-selling rows. Only the label text and the ctx field
     * shown differ.
     */
    override fun invoke(view: DivView) {
        view.attr {
            flexDirectionRow()
            justifyContentSpaceBetween()
            marginBottom(ctx.scaledSize(2f))
        }
        com.tencent.qqstock.kuikly.widget.basic.QSText {
            attr {
                text("开盘价")
                fontSize(ctx.scaledFontSize(10f))
                color(ctx.theme.color(0xFF141E32, 0xFFEFEFF4))
            }
        }
        com.tencent.qqstock.kuikly.widget.basic.QSText {
            attr {
                // ctx.coverOpen is shown unchanged, so any formatting or placeholder for missing
                // data has to come from ctx.
                text(ctx.coverOpen)
                fontSize(ctx.scaledFontSize(10f))
                color(ctx.theme.heavyGray)
            }
        }
    }
}
