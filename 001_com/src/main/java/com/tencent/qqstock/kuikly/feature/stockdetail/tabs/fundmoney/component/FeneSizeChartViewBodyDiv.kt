/*
 * Builds the chart body as a column that holds one box of chart.canvasHeight, in which every layer
 * is stacked. The layers are a canvas that hands drawing to the chart, a view the chart fills with
 * Y-axis labels, a cover view shown only during a long press, and the tags. When the chart has no
 * split tags, one tag is pinned to the top-left corner. Otherwise there is one tag per split tag
 * plus a view pinned to the top-right corner. The conditions and the tag list are passed to vif
 * and vfor as lambdas that read the chart's current state.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.Canvas
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

/**
 * Content of the outer container in the body of [FeneSizeChartView].
 */
internal class FeneSizeChartViewBodyDiv(
    private val chart: FeneSizeChartView,
) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr {
            flexDirectionColumn()
        }
        divView.View {
            attr {
                height(chart.canvasHeight)
            }
            // Zero offsets on all sides stretch the canvas over the whole box, so the width and
            // height it reports to drawChart are the box's size.
            Canvas(
                {
                    attr {
                        absolutePositionAllZero()
                    }
                },
            ) { context, width, height ->
                chart.drawChart(context, width, height)
            }
            // Later siblings in this box are declared after the canvas, so they are placed over
            // the drawing.
            View {
                chart.drawYAxisLabels(this)
            }
            // An empty view that covers the whole box and exists only while chart.isLongPressing
            // is true.
            vif({ chart.isLongPressing }) {
                View {
                    attr {
                        absolutePositionAllZero()
                    }
                }
            }
            // This condition and the one below are opposites, so exactly one of the top-left tag
            // or the top-right view is present.
            vif({ chart.splitTags.isEmpty() }) {
                TagView {
                    attr {
                        positionAbsolute()
                        left(0f)
                        top(0f)
                    }
                }
            }
            // One tag per split point of the chart.
            vfor({ chart.splitTags }) { data ->
                TagView {
                    attr {
                        // isLeft decides whether the horizontal margin is taken from the left side
                        // (10) or from the right side (5).
                        if (data.isLeft) {
                            marginLeft(10f)
                        } else {
                            marginRight(5f)
                        }
                        marginTop(10f)
                    }
                }
            }
            vif({ chart.splitTags.isNotEmpty() }) {
                View {
                    attr {
                        positionAbsolute()
                        right(0f)
                        top(0f)
                    }
                }
            }
        }
    }
}
