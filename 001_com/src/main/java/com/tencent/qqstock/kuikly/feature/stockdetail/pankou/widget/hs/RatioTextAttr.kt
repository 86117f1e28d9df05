/*
 * Builds the big-order text: a percentage followed by the big-order volume in 手 in parentheses,
 * styled as an 11-unit heavy-gray font.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.demo.ChartPage
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.util.FormatCjlUtil
import com.tencent.qqstock.kuikly.demo.ChartPage.Companion.formatDouble

/** 大单占比文本样式 */
internal class RatioTextAttr(
    private val view: Lv2DelegateQueueCardView
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        val orderQueue = view.attr.orderQueue
        val bigOrderVolume = orderQueue?.bigOrderVolume ?: 0L
        val totalVolume = orderQueue?.totalVolume ?: 0.0
        // This is a percentage, not a fraction: 300 of 1200.0 gives 25.0. A null queue or a total
        // at or below 1e-6 gives 0.
        val ratio = if (totalVolume > 1e-6) (bigOrderVolume * 100.0) / totalVolume else 0.0
        val bigOrderCjl = if (bigOrderVolume > 0L) FormatCjlUtil.getWuDangCjl(bigOrderVolume.toDouble().toString()) + "手" else "0手"
        // Only a positive ratio goes through formatDouble(2). Zero uses the literal 0.00%.
        val ratioText = if (ratio > 0) "${ratio.formatDouble(2)}%($bigOrderCjl)" else "0.00%($bigOrderCjl)"
        attr.text(ratioText)
        attr.fontSize(view.scaleForView(11f))
        attr.color(view.theme.heavyGray)
    }
}
