package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.dp
import com.tencent.qqstock.kuikly.base.screen.sp

internal class CellCodeText(private val ctx: TipsItemCellView) : (TextView) -> Unit {

    override fun invoke(textView: TextView) {
        textView.attr {
            // Shows displayStockCode, while the raw stockCode is used only for the badge lookup.
            text(TipsItemCellView.attrOf(ctx).displayStockCode)
            fontSize(ctx.sp(12f))
            color(ctx.theme.lightGray)
            marginLeft(ctx.dp(6f))
        }
    }

}
