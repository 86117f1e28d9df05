/*
 * Builds the summary row for today's money flow: one horizontal container holding a net-inflow
 * text, an inflow column and an outflow column. Every value string and the rise/fall colors are
 * read from ctx each time the builder runs. Font sizes go through scaleLimitedGear5 and margins
 * through scaleForDensity.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 今日资金摘要行：主力净流入 / 流入 / 流出。
 *
 * @param ctx  PlateMoneyFlowTodayView 引用
 */
internal fun ViewContainer<*, *>.MoneyFlowSummaryBlock(ctx: PlateMoneyFlowTodayView) {
    View {
        attr {
            flexDirectionRow()
            // The three children align to the bottom edge, so the one-line net-inflow text sits
            // level with the bottom captions of the two-line columns.
            justifyContentSpaceBetween()
            alignItemsFlexEnd()
        }
        // 主力净流入 + 数值
        View {
            attr {
                flexDirectionRow()
                alignItemsCenter()
                justifyContentCenter()
            }
            addText {
                attr {
                    // The label and the formatted value are joined with a space into one string,
                    // so they share a single font, color and weight.
                    text("主力净流入 " + ctx.formatNetInflow())
                    fontSize(ctx.scaleLimitedGear5(12f))
                    color(COLOR_VALUE_GREY)
                    fontWeight500()
                }
            }
        }
        // 流入列
        View {
            attr {
                // Each column has flex 1, so the inflow and outflow columns split the width left
                // over after the net-inflow block equally.
                flex(1f)
                flexDirectionColumn()
            }
            addText {
                attr {
                    text(ctx.formatInflow())
                    fontSize(ctx.scaleLimitedGear5(16f))
                    fontWeight500()
                    color(ctx.theme.priceUp)
                }
            }
            addText {
                attr {
                    text("流入")
                    fontSize(ctx.scaleLimitedGear5(14f))
                    fontWeight500()
                    color(COLOR_SUB_TITLE)
                    marginTop(ctx.scaleForDensity(2f))
                }
            }
        }
        // 流出列
        View {
            attr {
                flex(1f)
                flexDirectionColumn()
            }
            addText {
                attr {
                    text(ctx.formatOutflow())
                    fontSize(ctx.scaleLimitedGear5(16f))
                    color(ctx.theme.priceDown)
                }
            }
            addText {
                attr {
                    text("流出")
                    fontSize(ctx.scaleLimitedGear5(14f))
                    color(COLOR_SUB_TITLE)
                    marginTop(ctx.scaleForDensity(2f))
                }
            }
        }
    }
}
