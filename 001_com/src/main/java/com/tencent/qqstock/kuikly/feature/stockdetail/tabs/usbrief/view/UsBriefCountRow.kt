package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.a
import com.tencent.qqstock.kuikly.base.screen.g
import com.tencent.qqstock.kuikly.widget.basic.QSText

/**
 * 机构数 Row（布局 + 点击数据）
 */
internal class UsBriefCountRow(private val ctx: USBriefStockHolderView) : (DivView) -> Unit {
    /**
     * Equal flex on both texts keeps this value column in line with the period and ratio rows.
     */
    override fun invoke(row: DivView) {
        row.attr {
            flexDirectionRow()
            justifyContentSpaceBetween()
            alignSelfStretch()
            // Adds a small gap above this row; the period row sets none.
            marginTop(ctx.a(2))
        }

        com.tencent.qqstock.kuikly.widget.basic.QSText {
            attr {
                text("机构数")
                fontSize(ctx.g(10f))
                color(ctx.theme.lightGray)
                flex(1f)
            }
        }

        com.tencent.qqstock.kuikly.widget.basic.QSText {
            attr {
                // jgs is displayed as-is; "--" appears when touchModel or jgs is null.
                text(ctx.touchModel?.jgs ?: "--")
                fontSize(ctx.g(10f))
                color(ctx.theme.heavyGray)
                fontWeight500()
                textAlignRight()
                flex(1f)
            }
        }
    }
}
