/*
 * Builds the summary column into a DivView: a caption, the formatted net inflow, a flexible
 * spacer, then a rank row with a down-arrow marker. The rank row's attributes, click handler and
 * visibility condition are fields read inside invoke, while text, colors and scaled sizes come
 * from the PlateMoneyFlowTodayView passed in.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

// 摘要 DivView 构建
internal class FlowSummaryBuilder(private val ctx: PlateMoneyFlowTodayView) : (DivView) -> Unit {

    // 排名行属性
    val RankDivAttr: DivAttr.() -> Unit = {
        flexDirectionRow()
        alignItemsCenter()
        marginTop(ctx.scaleForDensity(6f))
    }

    // 排名点击
    val RankClickAction: () -> Unit = {
    }

    // 有排名时才显示排名行
    val SummaryCondition = { ctx.attr.todayFundFlow?.rank?.isNotEmpty() ?: false }

    override fun invoke(v: DivView) {
        v.attr {
            // flex(0f) keeps the column at its content size rather than sharing the row's free
            // space.
            flex(0f)
            flexDirectionColumn()
            justifyContentCenter()
        }
        v.addText {
            attr {
                text("主力净流入")
                fontSize(ctx.scaleLimitedGear5(14f))
                color(COLOR_SUB_TITLE)
            }
        }
        v.View {
            addText {
                attr {
                    text(ctx.formatNetInflow())
                    fontWeight500()
                    color(ctx.netInflowColor())
                }
            }
        }
        // This empty view takes the column's leftover height, pushing the rank row to the bottom.
        v.View {
            attr {
                flex(1f)
            }
        }
        // SummaryCondition is false when todayFundFlow or its rank is null or the rank is empty,
        // so the row is skipped.
        v.vif(SummaryCondition) {
            View {
                attr(RankDivAttr)
                event {
                    click { RankClickAction() }
                }
                addText {
                    attr {
                        text(ctx.attr.todayFundFlow?.rank ?: "")
                        fontSize(ctx.scaleLimitedGear5(10f))
                        color(COLOR_RANK_BLUE)
                    }
                }
                addText {
                    attr {
                        text(" ▼")
                        fontSize(ctx.scaleLimitedGear5(8f))
                        color(COLOR_RANK_BLUE)
                    }
                }
            }
        }
    }
}
