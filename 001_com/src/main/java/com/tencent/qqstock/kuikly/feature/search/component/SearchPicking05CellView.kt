/*
 * Renders one search-result row for a stock-picking strategy, with all content read from
 * ctx.attr.strategy?.extraInfo. A flexible left column stacks the plate name (highlighted), a
 * two-line description, and a footer with the module name and rank. Each of these text blocks is
 * skipped when its field is null, while the fixed spacers stay. A right-hand card appears only
 * when fundsFlow is non-empty and its last entry has at least two elements. It shows that entry's
 * second element in 亿 and draws every entry's second element as a line chart over a dashed zero
 * axis.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.Canvas
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.demo.ChartPage
import com.tencent.qqstock.kuikly.feature.search.model.TextFontWeight
import com.tencent.qqstock.kuikly.widget.basic.addText
import kotlin.math.max
import kotlin.math.min
import com.tencent.qqstock.kuikly.demo.ChartPage.Companion.formatDouble

internal class SearchPicking05CellView : QSBaseComposeView<SearchPicking05CellViewAttr, SearchPicking05CellViewEvent>() {

    override fun createAttr() = SearchPicking05CellViewAttr()

    override fun createEvent() = SearchPicking05CellViewEvent()

    override fun body(): ViewContainer<*, *>.() -> Unit {
        // The view is captured as ctx so the nested builder lambdas, whose receivers are child
        // views, can still reach this view's attr, theme and density scaling.
        val ctx = this
        return {
            attr {
                backgroundColor(ctx.theme.contentLayer)
                // The 15 horizontal padding here matches the inset of the bottom divider, so the
                // divider lines up with the content.
                paddingLeft(ctx.scaleForDensity(15f))
                paddingRight(ctx.scaleForDensity(15f))
                paddingTop(ctx.scaleForDensity(14f))
                paddingBottom(ctx.scaleForDensity(14f))

                flexDirectionRow()
            }
            //left
            View {
                attr {
                    flex(1f)
                }
                // The plate name is drawn bold on one line, with the strategy's matchedWord passed
                // as the word to highlight; hitWord may be null.
                ctx.attr.strategy?.extraInfo?.plateName?.let {
                    //keyword highlight
                    SearchResultMultiHighlightText {
                        attr {
                            title = it
                            hitWord = ctx.attr.strategy?.matchedWord
                            lines = 1
                            fontSize = 16f
                            normalColor = ctx.theme.heavyGray
                            fontWeight = TextFontWeight.BOLD
                            accessibility("stock_pick_search_strategy_content_text")
                            debugName("stock_pick_search_strategy_content_text")
                        }
                    }
                }

                // This 10-high spacer is outside the let, so it is still added when plateName is
                // null.
                View {
                    attr {
                        height(ctx.scaleForDensity(10f))
                    }
                }

                // The description uses the same highlight word but allows two lines with 4 of
                // extra line spacing.
                ctx.attr.strategy?.extraInfo?.stockListDesc?.let {
                    SearchResultMultiHighlightText {
                        attr {
                            title = it
                            hitWord = ctx.attr.strategy?.matchedWord
                            lines = 2
                            lineSpace = 4f
                            fontSize = 15f
                            normalColor = ctx.theme.heavyGray
                        }
                    }
                }

                View {
                    attr {
                        height(ctx.scaleForDensity(10f))
                    }
                }

                View {
                    attr {
                        flexDirectionRow()
                        justifyContentFlexStart()
                        alignItemsCenter()
                    }

                    ctx.attr.strategy?.extraInfo?.moduleName?.let {
                        addText { attr {
                            text(it)
                            fontSize(ctx.scaleLimitedGear3(14f))
                            color(ctx.theme.lightGray)
                            lines(1)
                        } }
                    }

                    // The rank needs a non-null rank only, not a module name. A 16-wide box
                    // holding a centred 1×16 divider separates it from the module name text.
                    ctx.attr.strategy?.extraInfo?.rank?.let {
                        View {
                            attr {
                                width(ctx.scaleForDensity(16f))
                            }
                            View {
                                attr {
                                    alignSelfCenter()
                                    width(ctx.scaleForDensity(1f))
                                    height(ctx.scaleForDensity(16f))
                                    backgroundColor(ctx.theme.lightDivider)
                                }
                            }
                        }

                        addText { attr {
                            text("排名 $it")
                            fontSize(ctx.scaleLimitedGear3(14f))
                            color(ctx.theme.lightGray)
                            lines(1)
                        } }
                    }
                }
            }
            //right
            ctx.attr.strategy?.extraInfo?.fundsFlow?.let { fundsFlow ->
                vif({ fundsFlow.isNotEmpty() && fundsFlow.last().size >= 2 }) {
                    // This 12-wide spacer and the card below exist only when the vif check passes.
                    // Index 1 of the last entry is read directly, so that entry must have at least
                    // two elements.
                    View {
                        attr { width(ctx.scaleForDensity(12f)) }
                    }
                    View {
                        attr {
                            alignSelfCenter()
                            backgroundColor(ctx.theme.card)
                            borderRadius(ctx.scaleForDensity(4f))
                            size(ctx.scaleForDensity(90f), ctx.scaleForDensity(60f))
                            paddingLeft(ctx.scaleForDensity(6f))
                            paddingRight(ctx.scaleForDensity(6f))
                            paddingTop(ctx.scaleForDensity(4f))
                            paddingBottom(ctx.scaleForDensity(4f))
                        }

                        View {
                            attr {
                                alignSelfStretch()
                                height(ctx.scaleForDensity(20f))
                                allCenter()
                            }
                            addText {
                                attr {
                                    // The value is divided by 100000000 so it reads in 亿; for
                                    // example, 250000000 becomes 2.5 before formatDouble(1)
                                    // formats it.
                                    text("${(fundsFlow.last()[1].toDouble() / 100000000f).formatDouble(1)}亿")
                                    color(ctx.theme.red)
                                    fontSize(ctx.scaleLimitedGear3(12f))
                                }
                            }
                        }

                        // data.first() below relies on this non-empty check, because first()
                        // throws on an empty list.
                        vif({ fundsFlow.isNotEmpty() }) {
                            Canvas({
                                attr {
                                    alignSelfStretch()
                                    flex(1f)
                                }
                            }) { context, w, h ->
                                val data = fundsFlow.map { if (it.size >= 2) it[1].toFloat() else 0f }
                                // Entries with fewer than two elements map to 0. The range is
                                // seeded from the first value and widened by the loop.
                                var maxValue = data.first()
                                var minValue = data.first()
                                for (value in data) {
                                    maxValue = max(maxValue, value)
                                    minValue = min(minValue, value)
                                }
                                // Clamping makes the range include zero, so the zero axis falls
                                // inside the canvas. For example, values 5..20 give min 0, max 20,
                                // and a difference of 20.
                                maxValue = max(maxValue, 0f)
                                minValue = min(minValue, 0f)
                                val differenceValue = maxValue - minValue
                                val lineWidth = ctx.scaleForDensity(1f)
                                // The axis y follows the same top-down mapping as the series,
                                // shrunk by one line width so the dashes aren't clipped. With max
                                // 20, diff 20, h 40 and lineWidth 1, the result is 20/20*39+0.5 =
                                // 39.5. When every value is zero, diff is 0 and the axis sits at
                                // h/2.
                                val axisHeight = if (differenceValue != 0f) {
                                    maxValue / differenceValue * (h - lineWidth) + lineWidth / 2f
                                } else {
                                    h / 2f
                                }
                                // 零轴虚线
                                var axisX = 0f
                                // Each dash is its own path, 3 long, and dashes start every
                                // scaleIntForDensity(5), so the gap is about 2.
                                while (axisX < w) {
                                    context.beginPath()
                                    context.lineWidth(lineWidth)
                                    context.strokeStyle(ctx.theme.priceFlat)
                                    context.moveTo(axisX, axisHeight)
                                    context.lineTo(ctx.scaleForDensity(3f) + axisX, axisHeight)
                                    context.closePath()
                                    context.stroke()
                                    axisX += ctx.scaleIntForDensity(5)
                                }

                                // Points are spaced as if the series had 242 samples across the
                                // width, so a shorter series covers only the left part. For
                                // example, 121 points end at x = 120/241 of w.
                                val xDiff = w / (242f - 1) // 横向间隔
                                var x = 0f
                                val yData = data
                                context.beginPath()
                                // The empty dash list makes the series stroke solid.
                                context.setLineDash(arrayListOf())
                                context.lineWidth(lineWidth)
                                context.strokeStyle(ctx.theme.orange)
                                // Each y is mapped so that maxValue lands at the top and minValue
                                // at the bottom: y = (maxValue - price) / diff * h. With max 20,
                                // diff 20 and h 40, price 10 gives y 20. When diff is 0, the line
                                // is flat at h/2.
                                yData.forEachIndexed { index, price ->
                                    // 设置X值
                                    x = index * xDiff
                                    // 设置Y值
                                    val y = if (differenceValue != 0f) {
                                        (maxValue - price) / differenceValue * h
                                    } else {
                                        h / 2f
                                    }
                                    // The first point opens the polyline and later points extend
                                    // it, so one stroke draws the whole series.
                                    if (index == 0) {
                                        context.moveTo(x, y)
                                    } else {
                                        context.lineTo(x, y)
                                    }
                                }
                                context.stroke()
                            }
                        }
                    }
                }
            }

            // The divider is absolutely positioned 0.5 above the bottom edge and inset 15 on both
            // sides, so it doesn't take part in the row's flex layout.
            View {
                attr {
                    positionAbsolute()
                    left(ctx.scaleForDensity(15f))
                    right(ctx.scaleForDensity(15f))
                    bottom(ctx.scaleForDensity(0.5f))
                    height(ctx.scaleForDensity(0.5f))
                    backgroundColor(ctx.theme.lightDivider)
                }
            }
        }
    }
}

/**
 * This builder adds a new SearchPicking05CellView as a child of the receiver and applies init to
 * it, which is where callers set attr.strategy.
 */
internal fun ViewContainer<*, *>.SearchPicking05Cell(init: SearchPicking05CellView.() -> Unit) {
    addChild(SearchPicking05CellView(), init)
}
