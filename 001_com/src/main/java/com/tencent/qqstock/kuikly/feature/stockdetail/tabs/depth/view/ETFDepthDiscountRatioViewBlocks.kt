/*
 * Supplies the builders that ETFDepthDiscountRatioView's body applies as its sections, each taking
 * the view as ctx. Most blocks hand off to a named builder class, while the chart block and the
 * date axis are written out here. The chart block chooses between the drawn chart and a bordered
 * placeholder according to HasGraphItems. Tapping the placeholder reloads the data for the
 * selected period. Every block reads its state from ctx (theme, viewModel, selector) when it runs.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.pager.Pager
import com.tencent.kuikly.core.views.Canvas
import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.widget.basic.addRichText
import com.tencent.qqstock.kuikly.widget.basic.addSpan
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.widget.legend.QSNormalLegend

/**
 * Sections of ETFDepthDiscountRatioView's body, in the order body() adds them (child 2 is the title,
 * 3..9 the numbered body blocks, then the interpretation and the footer).
 */
internal fun tabTitleBlock(ctx: ETFDepthDiscountRatioView): StockDetailTabTitleView.() -> Unit = DiscountRatioTitle(ctx)

// Current ratio row with the period selector on its right
internal fun bodyBlock3(ctx: ETFDepthDiscountRatioView): DivView.() -> Unit = ETFDepthDiscountRatioViewBody13(ctx)

internal fun bodyBlock4(ctx: ETFDepthDiscountRatioView): DivView.() -> Unit = ETFDepthDiscountRatioViewBody14(ctx)

// Same-index ETF average ratio row
internal fun bodyBlock5(ctx: ETFDepthDiscountRatioView): DivView.() -> Unit = RatioDivBlock(ctx)

internal fun bodyBlock6(ctx: ETFDepthDiscountRatioView): DivView.() -> Unit = RatioSpacer(ctx)

// Chart: the ratio line with its last-point tag and long-press popup, or a placeholder that reloads
internal fun bodyBlock7(ctx: ETFDepthDiscountRatioView): DivView.() -> Unit = {
    attr(RatioChartAttr(ctx))
    vif(HasGraphItems(ctx)) {
        // The last-point tag, the long-press layer and the popup each appear only while their own
        // condition holds. They sit inside the has-items branch, so none of them can show over the
        // placeholder.
        Canvas(RatioCanvas(ctx), DiscountRatioCanvasDrawer(ctx))
        vif(HasCanvasLastPointContent(ctx), DiscountTagCondition(ctx))
        vif(HasLongPressTouchModel(ctx), LongPressLayer(ctx))
        vif(HasLongPressCondition(ctx)) {
            View {
                attr(LongPressPopupAttr(ctx))
                addText { LongPressDateText(ctx)(this) }
                View(LongPressRow(ctx))
            }
        }
    }
    velse {
        // The placeholder takes the chart's whole area and centres its text vertically. Its 0.5
        // border and radius of 4 keep the empty chart outlined.
        View {
            attr {
                flex(1f)
                alignSelfStretch()
                justifyContentCenter()
                borderRadius(4f)
                border(Border(0.5f, BorderStyle.SOLID, ctx.theme.lightDivider))
            }
            event {
                click {
                    // The reload uses the stock code and the tag of the selected period.
                    // selectorCurIndex must be a valid index into selectorItems, or the lookup
                    // throws.
                    ctx.viewModel.loadDataFromServer(
                        ctx.attr.stockCode,
                        ctx.selectorItems[ctx.selectorCurIndex].tag,
                        ctx.pager as Pager
                    )
                }
            }
            addText {
                attr {
                    alignSelfCenter()
                    // viewModel.requesting decides between the loading text and the empty text.
                    text(if (ctx.viewModel.requesting) "正在加载..." else "暂无数据")
                    fontSize(ctx.scaleWithGear3(12f))
                    color(ctx.theme.lightGray)
                }
            }
        }
    }
}

// Date axis under the chart: first and last trade day
internal fun bodyBlock8(ctx: ETFDepthDiscountRatioView): DivView.() -> Unit = {
    attr(RatioHeaderAttr(ctx))
    addText { RatioHeaderBlock(ctx)(this) }
    addText {
        // flex 1 with right alignment pushes the last date to the row's right end, opposite the
        // first date.
        attr {
            flex(1f)
            color(ctx.theme.lightGray)
            fontSize(ctx.scaleWithGear3(10f))
            textAlignRight()
            // Falls back to "--" when the graph model or its items are null or the list is empty.
            // For example, an empty items list gives lastOrNull() == null, so "--" is shown.
            text(ctx.viewModel.graphModel?.items?.lastOrNull()?.date ?: "--")
        }
    }
}

// Legend: 70 and 30 percentile values and the ratio line
internal fun bodyBlock9(ctx: ETFDepthDiscountRatioView): DivView.() -> Unit = ETFDepthDiscountRatioContentBuilder(ctx)

/**
 * The receiver is a ConditionView, so this rich text is built inside a condition branch.
 */
internal fun interpretationBlock(ctx: ETFDepthDiscountRatioView): ConditionView.() -> Unit = {
    addRichText {
        attr(DiscountRatioInterpretationAttr(ctx))
        // The label span and the text span run on in one rich text, label first.
        addSpan { DiscountRatioInterpretationLabelSpan(ctx)(this) }
        addSpan { DiscountRatioInterpretationTextSpan(ctx)(this) }
    }
}

internal fun footerBlock12(ctx: ETFDepthDiscountRatioView): DivView.() -> Unit = DiscountRatioSpacer(ctx)
