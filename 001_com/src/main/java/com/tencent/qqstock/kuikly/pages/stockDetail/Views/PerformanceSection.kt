/*
 * Builds a two-topic explanatory panel inside a ETFDepthPerformanceView page: a "return rate"
 * heading and description, then a "maximum drawdown" heading and description, followed by a bottom
 * block assembled by other builder objects. The class is itself a function from DivView to Unit,
 * so the caller passes it wherever a view-building lambda is expected. Text sizes and colours come
 * from ctx, so the panel follows that page's font scaling and theme.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView
internal class PerformanceSection(
    private val ctx: ETFDepthPerformanceView,
) : (DivView) -> Unit {

    override fun invoke(view: DivView) {
        // Container attributes are applied first, through PerformanceSectionAttr, before any child
        // is added.
        view.attr { PerformanceSectionAttr(ctx)(this) }
        view.run {
            addText {
                attr {
                    text("收益率")
                    // Font sizes and line spacing pass through ctx.scaleWithGear3, but spacer
                    // heights such as 8f stay fixed.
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
                    // The text explains that the fund's return is compared against the CSI 300
                    // index.
                    text("基金收益率是反映投资者在该基金上的投资回报，通过该基金收益率和沪深300进行对比，可以了解该基金的收益表现。")
                    fontSize(ctx.scaleWithGear3(14f))
                    color(ctx.theme.midGray)
                    lineSpacing(ctx.scaleWithGear3(2f)) }
            }
            View { attr { height(16f) } }
            addText {
                attr {
                    text("最大回撤率")
                    fontSize(ctx.scaleWithGear3(18f))
                    fontWeight600()
                    color(ctx.theme.heavyGray)
                }
            }
            View { attr { height(8f) } }
            addText {
                attr {
                    text("最大回撤率是用来衡量基金风险的指标，帮助我们了解可能面临的最大亏损。最大回撤率越小，表明基金的风险控制能力越强，投资者可能遭受的损失也越小。")
                    fontSize(ctx.scaleWithGear3(14f))
                    color(ctx.theme.midGray)
                    lineSpacing(ctx.scaleWithGear3(2f))
                }
            }
            View { attr { height(12f) } }
            // ✅ 声明式子视图
            View { BottomSectionView(ctx)(this) }
            View { BottomSpacerView(this) }
            addText { BottomTextView(ctx)(this) }
            View { BottomFooterSpacerView(this) }
        }

    }
}
