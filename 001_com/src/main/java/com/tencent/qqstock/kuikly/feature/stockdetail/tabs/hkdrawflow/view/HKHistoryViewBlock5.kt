/*
 * Fills a DivView with a drawn chart and, when a condition holds, a stacked panel of rows under
 * it. Every part gets its settings and data from the shared HKHistoryView passed in as ctx.
 * Children are added in call order, so the canvas always comes before the panel.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.Canvas
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.common.util.ChartUtils
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class HKHistoryViewBlock5(private val ctx: HKHistoryView) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        with(it) {
            attr(HKHistoryViewBlock5Attr(ctx))
            // The first argument sets the canvas attributes and the second does the drawing, and
            // both get the same ctx.
            Canvas(HKHistoryViewBlock5Canvas(ctx), HKHistoryViewBlock5Draw(ctx))
            // The panel and all of its rows are built only when HKHistoryViewBlock5Condition
            // returns true.
            vif(HKHistoryViewBlock5Condition(ctx)) {
                View {
                    attr(HKHistoryViewBlock5ConditionAttr(ctx))
                    View(HKHistoryViewBlock5ConditionPart2(ctx))
                    View(HKHistoryViewBlock5ConditionPart3(ctx))
                    View(HKHistoryViewBlock5ConditionPart4(ctx))
                    View(HKHistoryViewBlock5ConditionPart5(ctx))
                    // 行业平均行
                    View {
                        attr {
                            // The label and the value sit at the two ends of the row.
                            flexDirectionRow()
                            justifyContentSpaceBetween()
                            marginBottom(ctx.scaleForDensity(2f))
                        }
                        addText {
                            attr {
                                text("行业平均")
                                fontSize(ctx.scaleLimitedGear5(10f))
                                color(ctx.theme.color(0xFF141E32, 0xFFEFEFF4))
                            }
                        }
                        addText {
                            attr {
                                text(ctx.coverAverage)
                                fontSize(ctx.scaleLimitedGear5(10f))
                                fontWeightMedium()
                                // The shown text comes from the formatted coverAverage, but the
                                // color is picked by getValueColor from the raw number, using the
                                // theme's priceUp, priceDown and midGray colors.
                                color(ChartUtils.getValueColor(
                                    ctx.coverAverageRaw,
                                    ctx.theme.priceUp, ctx.theme.priceDown, ctx.theme.midGray))
                            }
                        }
                    }
                }
            }
        }
    }
}
