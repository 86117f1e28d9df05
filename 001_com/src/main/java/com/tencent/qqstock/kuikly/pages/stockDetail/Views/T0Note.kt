/*
 * Fills a TextView with the fixed T+0 explanation, styled like the fee note: 14f midGray text.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthBaseInfoView

// T+0 说明文字

private class T0Note(private val ctx: ETFDepthBaseInfoView) : (TextView) -> Unit {

    override fun invoke(view: TextView) {

        view.attr {

            text("当天买入后允许当天卖出，没有次数限制。部分ETF（如跨境ETF）支持T+0交易，对比 A 股 T+1 交易制度：当天买入后次日才能卖出，交易更自由。")

            fontSize(ctx.scaleWithGear3(14f))

            color(ctx.theme.midGray)

            // The 2f line spacing is scaled with scaleWithGear3 so it stays proportional to the
            // font size.
            lineSpacing(ctx.scaleWithGear3(2f))

        }

    }

}
