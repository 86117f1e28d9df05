/*
 * Builds the touch detail panel. It applies touchDetailAttr, draws a Canvas, then adds three
 * blocks, each shown only while its own touchCondition holds for the view. The third block is a
 * row made of a label, a left cell holding a label and a value, and a right cell showing
 * touchModel's title2 and value2 as a signed percentage.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.Canvas
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.demo.ChartPage
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView
/** 触摸详情面板 */
fun TouchDetailContent(performanceView: ETFDepthPerformanceView): DivView.() -> Unit = {
    attr(touchDetailAttr)
    Canvas(canvasContent(performanceView), canvasDraw(performanceView))
    vif(touchCondition1(performanceView), touchBlock1(performanceView))
    vif(touchCondition2(performanceView), touchBlock2(performanceView))
    vif(touchCondition3(performanceView)) {
        View {
            attr(touchRowAttr(performanceView))
            View(touchRowLabel(performanceView))
            View {
                attr(leftCellAttr)
                addText(init = leftCellLabel(performanceView))
                addText(init = leftCellValue(performanceView))
            }
            View {
                // The right cell takes one flex_2 share and pushes the title and the value to
                // opposite ends.
                attr { flex_2(1f); flexDirectionRow(); alignSelfStretch(); justifyContentSpaceBetween() }
                addText {
                    attr {
                        flex_2(1f); lines(1)
                        // touchModel must be non-null whenever this block renders, or the !!
                        // throws.
                        text(performanceView.touchModel!!.title2)
                        fontSize(performanceView.scaleWithGear3(10f))
                        alignSelfCenter()
                        color(performanceView.theme.lightGray)
                    }
                }
                addText {
                    attr {
                        // A "+" is added only when value2 is above zero. For example, 1.5 renders
                        // as "+" followed by formatNumber(1.5, 2) and "%". Zero and negative
                        // values get no added sign.
                        text("${if (performanceView.touchModel!!.value2 > 0.0) "+" else ""}${ChartPage.formatNumber(performanceView.touchModel!!.value2, 2)}%")
                        flex_2(1f); lines(1); textAlignRight()
                        fontSize(performanceView.scaleWithGear3(10f))
                        alignSelfCenter()
                        // The color follows the sign: priceUp above zero, priceDown below zero,
                        // and priceFlat at exactly 0.0.
                        if (performanceView.touchModel!!.value2 > 0.0) color(performanceView.theme.priceUp)
                        else if (performanceView.touchModel!!.value2 < 0.0) color(performanceView.theme.priceDown)
                        else color(performanceView.theme.priceFlat)
                        fontWeightMedium()
                    }
                }
            }
        }
    }
}
