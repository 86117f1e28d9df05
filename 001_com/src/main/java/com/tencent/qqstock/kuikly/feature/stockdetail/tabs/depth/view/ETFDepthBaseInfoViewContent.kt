/*
 * Lays out the ETF depth info panel as one vertical run of texts inside the given DivView. A
 * styled lead text comes first, then the T+0 trading note, an operating-fee heading and the fee
 * explanation, with fixed-height blank Views as gaps between them.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * ctx supplies the theme colors and gear scaling for every text, and it also styles the container
 * and the lead text.
 */
internal class ETFDepthBaseInfoViewContent(private val ctx: ETFDepthBaseInfoView) : ViewBuilder<DivView> {

    override fun build(view: DivView) {
        with(view) {
            attr {
                depthBaseInfoAttr(ctx)
            }

            addText {
                attr { depthBaseInfoTextAttr(ctx) }
            }

            // Gap heights (8, 16, 8, 20) bypass scaleWithGear3, so they stay fixed while font
            // sizes and line spacing scale.
            View {
                attr {
                    height(8f)
                }
            }

            addText {
                attr {
                    text("当天买入后允许当天卖出，没有次数限制。部分ETF（如跨境ETF）支持T+0交易，对比 A 股 T+1 交易制度：当天买入后次日才能卖出，交易更自由。")
                    fontSize(ctx.scaleWithGear3(14f))
                    color(ctx.theme.midGray)
                    lineSpacing(ctx.scaleWithGear3(2f))
                }
            }

            View {
                attr {
                    height(16f)
                }
            }

            // Heading uses 18 at weight 600 in heavyGray, against 14 midGray body text.
            addText {
                attr {
                    text("运作费率")
                    fontSize(ctx.scaleWithGear3(18f))
                    fontWeight600()
                    color(ctx.theme.heavyGray)
                }
            }

            View {
                attr {
                    height(8f)
                }
            }

            addText {
                attr {
                    text("运作费用包括基金管理费、托管费、销售服务费，从基金资产中每日计提，每个工作日公告的基金净值已扣除相应费用，无需投资者在每笔交易中另行支付。运作费用详情信息请参考基金招募说明书。")
                    fontSize(ctx.scaleWithGear3(14f))
                    color(ctx.theme.midGray)
                    lineSpacing(ctx.scaleWithGear3(2f))
                }
            }

            // Trailing gap pads the panel's bottom.
            View {
                attr {
                    height(20f)
                }
            }
        }
    }

}
