/*
 * Renders a profit chart card that compares real and estimated values per period. body() builds a
 * header with the analyst count and unit, a fixed-height chart box, a divider and a two-entry
 * legend; everything reads attr.chartModel. The chart box holds a Canvas only when the model has
 * at least one non-empty real or estimate string, otherwise it shows "暂无数据". The canvas callback
 * calls drawChart, which re-reads the model, scales every parseable number into the padded plot
 * area, and draws dashed estimate lines, solid real lines, point markers with value labels, and
 * end-time labels along the bottom.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.component

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.Canvas
import com.tencent.kuikly.core.views.CanvasContext
import com.tencent.kuikly.core.views.TextAlign
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.common.util.CanvasUtil
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.drawDashLine
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.drawLine
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.fillCircle
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.fillText

/**
 * Holds no drawing state between frames: each drawChart call rebuilds its point lists from
 * attr.chartModel.
 */
class StockNewsProfitPredictionChartComposeView :
    QSBaseComposeView<ProfitPredictionChartAttr, ComposeEvent>() {

    companion object {
        /**
         * Also the height of the chart box; the canvas is absolutely positioned to fill that box,
         * so canvasHeight usually equals this value.
         */
        private const val CHART_HEIGHT = 180f
        
        private const val PAD_TOP = 30f
        /**
         * Of the 44, LABEL_GAP plus LABEL_AREA use 40; the date labels are centred 24 + 16 / 2 =
         * 32 below the plot's bottom edge.
         */
        private const val PAD_BOTTOM = 44f   // 留出底部标签区
        private const val PAD_LEFT = 21f
        private const val PAD_RIGHT = 21f
        
        private const val LABEL_GAP = 24f    // 折线到底部标签的间距
        private const val LABEL_AREA = 16f    // 底部下方标签区域的留白
        
        
        /**
         * These fixed colours are used only on the canvas; the legend swatches use theme.primary
         * and theme.orange.
         */
        private val REAL_LINE_COLOR = Color(0xFF3077EC)
        private val PREDICT_LINE_COLOR = Color(0xFFFF891E)
    }

    // 图表中的一个数据点
    private data class ChartPoint(val x: Float, val y: Float, val value: Float, val idx: Int, val originalValue: String)

    override fun createAttr(): ProfitPredictionChartAttr = ProfitPredictionChartAttr()
    override fun createEvent(): ComposeEvent = ComposeEvent()

    override fun body(): ViewBuilder = {
        View {
            attr {
                flexDirectionColumn()
                backgroundColor(this@StockNewsProfitPredictionChartComposeView.theme.contentLayer)
                paddingTop(20f)
            }

            // The model is read once when the tree is built. hasData is true only if some item has
            // a non-empty real or estimate string; it does not check that the string parses as a
            // number.
            val chartModel = this@StockNewsProfitPredictionChartComposeView.attr.chartModel

            // 至少有一项真实值或预测值时才算有数据
            val hasData = chartModel != null && chartModel.value?.let { list ->
                list.isNotEmpty() && list.any { it.real.isNotEmpty() || it.estimate.isNotEmpty() }
            } ?: false

            //数据来源和单位
            if (hasData) {
                View {
                    attr {
                        flexDirectionRow()
                        justifyContentSpaceBetween()
                        paddingLeft(15f)
                        paddingRight(15f)
                    }

                    addText {
                        attr {
                            // Inside the hasData branch the model is non-null, so the empty-string
                            // fallback is not reached here.
                            val model = this@StockNewsProfitPredictionChartComposeView.attr.chartModel
                            val dataSource = if (model != null) {
                                "数据来源：${model.num}名分析师（Factset）"
                            } else {
                                ""
                            }
                            text(dataSource)
                            fontSize(this@StockNewsProfitPredictionChartComposeView.scaleLimitedGear5(10f))
                            color(this@StockNewsProfitPredictionChartComposeView.theme.lightGray2)
                        }
                    }

                    addText {
                        attr {
                            // Both parts set gives unit followed by currency, currency alone gives
                            // only the currency, and a unit with no currency leaves the text
                            // empty.
                            var unit = ""
                            this@StockNewsProfitPredictionChartComposeView.attr.chartModel?.let { m ->
                                if (m.unit.isNotEmpty() && m.currency.isNotEmpty()) {
                                    unit = "单位：${m.unit}${m.currency}"
                                } else if (m.currency.isNotEmpty()) {
                                    unit = "单位：${m.currency}"
                                }
                            }
                            text(unit)
                            fontSize(this@StockNewsProfitPredictionChartComposeView.scaleLimitedGear5(10f))
                            color(this@StockNewsProfitPredictionChartComposeView.theme.lightGray2)
                        }
                    }
                }
            }

            // 图表区域
            View {
                attr {
                    marginTop(10f)
                    marginLeft(15f)
                    marginRight(15f)
                    height(CHART_HEIGHT)
                    justifyContentCenter()
                    alignItemsCenter()
                }

                if (hasData) {
                    // The Canvas exists only when hasData is true, so drawChart runs only for a
                    // non-null model with at least one non-empty value string.
                    Canvas(
                        {
                            attr {
                                positionAbsolute()
                                absolutePositionAllZero()
                            }
                        }
                    ) { canvasCtx, width, height ->
                        this@StockNewsProfitPredictionChartComposeView.drawChart(canvasCtx, width, height)
                    }
                } else {
                    addText {
                        attr {
                            text("暂无数据")
                            fontSize(this@StockNewsProfitPredictionChartComposeView.scaleLimitedGear5(14f))
                            color(this@StockNewsProfitPredictionChartComposeView.theme.lightGray)
                        }
                    }
                }
            }

            // 分割线
            View {
                attr {
                    height(0.5f)
                    backgroundColor(this@StockNewsProfitPredictionChartComposeView.theme.lightDivider)
                    marginLeft(15f)
                    marginRight(15f)
                    marginTop(4f)
                }
            }

            // 图例
            View {
                attr {
                    flexDirectionRow()
                    alignItemsCenter()
                    justifyContentCenter()
                    paddingTop(12f)
                    paddingBottom(16f)
                }

                // The legend is always shown, even when the chart area shows the no-data text.
                View {
                    attr {
                        flexDirectionRow()
                        alignItemsCenter()
                    }
                    View {
                        attr {
                            width(10f)
                            height(2f)
                            backgroundColor(this@StockNewsProfitPredictionChartComposeView.theme.primary)
                        }
                    }
                    addText {
                        attr {
                            text("真实值")
                            fontSize(this@StockNewsProfitPredictionChartComposeView.scaleLimitedGear5(10f))
                            color(this@StockNewsProfitPredictionChartComposeView.theme.lightGray)
                            marginLeft(4f)
                        }
                    }
                }

                // Fixed 40-wide gap between the two legend entries.
                View {
                    attr {
                        width(40f)
                    }
                }

                View {
                    attr {
                        flexDirectionRow()
                        alignItemsCenter()
                    }
                    View {
                        attr {
                            width(10f)
                            height(2f)
                            backgroundColor(this@StockNewsProfitPredictionChartComposeView.theme.orange)
                        }
                    }
                    addText {
                        attr {
                            text("预测值")
                            fontSize(this@StockNewsProfitPredictionChartComposeView.scaleLimitedGear5(10f))
                            color(this@StockNewsProfitPredictionChartComposeView.theme.lightGray)
                            marginLeft(4f)
                        }
                    }
                }
            }
        }
    }

    fun drawChart(ctx: CanvasContext, canvasWidth: Float, canvasHeight: Float) {
        // Returns without drawing when the model is null or has no items.
        val model = attr.chartModel ?: return
        val valueList = model.value
        if (valueList.isEmpty()) return

        // Collects only values that parse as Float. If none parse, the method returns and the
        // canvas stays blank, because hasData tested only for non-empty strings.
        val allNums = mutableListOf<Float>()
        valueList.forEach {
            if (it.real.isNotEmpty()) it.real.toFloatOrNull()?.let { v -> allNums.add(v) }
            it.estimate.toFloatOrNull()?.let { v -> allNums.add(v) }
        }
        if (allNums.isEmpty()) return

        val minVal = allNums.min()
        val maxVal = allNums.max()
        // A zero span is replaced with 1 so chartY never divides by zero; every point then maps to
        // the bottom of the plot, because v - minVal is 0.
        val valueRange = (maxVal - minVal).let { if (it == 0f) 1f else it }

        // Example: canvasWidth 345 gives chartW = 345 - 21 - 21 = 303.
        val chartW = canvasWidth - PAD_LEFT - PAD_RIGHT
        val chartH = canvasHeight - PAD_TOP - PAD_BOTTOM

        val count = valueList.size

        // X坐标映射：等比例分布
        fun chartX(i: Int): Float = if (count <= 1) {
            // With a single item the point is centred. Otherwise items are spread evenly: with
            // count 5 and chartW 303, i = 2 gives 21 + 0.5 * 303 = 172.5.
            PAD_LEFT + chartW / 2
        } else {
            PAD_LEFT + (i.toFloat() / (count - 1)) * chartW
        }

        // Y坐标映射
        fun chartY(v: Float): Float {
            // Larger values map to smaller y. Example: chartH = 180 - 30 - 44 = 106, min 10, max
            // 30: v = 20 gives 30 + 106 - 53 = 83, max gives 30, min gives 136.
            return PAD_TOP + chartH - ((v - minVal) / valueRange) * chartH
        }

        // 数据点集合
        val realPoints = mutableListOf<ChartPoint>()
        // A point keeps its item index so the real and estimate points of the same period can be
        // paired, and it keeps the original string so labels show the source text unchanged.
        val predictPoints = mutableListOf<ChartPoint>()

        // Every item's x comes from its position in valueList, so an item with no parseable value
        // still uses up a slot on the axis.
        valueList.forEachIndexed { i, item ->
            val x = chartX(i)
            if (item.real.isNotEmpty()) {
                item.real.toFloatOrNull()?.let {
                    realPoints.add(ChartPoint(x, chartY(it), it, i, item.real))
                }
            }
            item.estimate.toFloatOrNull()?.let {
                predictPoints.add(ChartPoint(x, chartY(it), it, i, item.estimate))
            }
        }

        // 背景色，用于空心圆点
        val bgColor = theme.contentLayer

        // 预测线
        if (predictPoints.size > 1) {
            // Joins consecutive estimate points even when items between them had no estimate; a
            // single point draws no segment.
            for (i in 0 until predictPoints.size - 1) {
                // 虚线
                ctx.drawDashLine(
                    predictPoints[i].x, predictPoints[i].y,
                    predictPoints[i + 1].x, predictPoints[i + 1].y,
                    listOf(5f, 5f),
                    CanvasUtil.ShapeOption().apply {
                        color = PREDICT_LINE_COLOR
                        lineWidth = 1f
                    }
                )
            }
        }

        // 真实线
        if (realPoints.size > 1) {
            // Real lines are drawn after the estimate lines, so they sit on top where the two
            // cross.
            for (i in 0 until realPoints.size - 1) {
                ctx.drawLine(
                    realPoints[i].x, realPoints[i].y,
                    realPoints[i + 1].x, realPoints[i + 1].y,
                    CanvasUtil.ShapeOption().apply {
                        color = REAL_LINE_COLOR
                        lineWidth = 1f
                    }
                )
            }
        }

        // 预测点，先画圆点再画文字，避免被圆点挡住
        predictPoints.forEach { pt ->
            ctx.fillCircle(pt.x, pt.y, 3f, CanvasUtil.ShapeOption().apply { color = PREDICT_LINE_COLOR })
            // The inner circle in the card's background colour over the 3f dot leaves a ring,
            // which marks estimate points as hollow; real points stay solid.
            ctx.fillCircle(pt.x, pt.y, 1.5f, CanvasUtil.ShapeOption().apply { color = bgColor })
            
            val realPt = realPoints.find { it.idx == pt.idx }
            // 无真实值或预测值 >= 真实值时显示在上方，否则显示在下方
            val textY = if (realPt == null || pt.value >= realPt.value) {
                // For example, real 12 and estimate 15 in one period put the estimate label 8
                // above its point. If the estimate is lower, the label moves 14 below the point.
                pt.y - 8f
            } else {
                pt.y + 14f
            }
            
            val align = when {
                pt.idx == 0 -> TextAlign.LEFT          // 第一个点文字左起
                // The idx == 0 test comes first, so with a single item the label is left-aligned
                // from the centred x.
                pt.idx == count - 1 -> TextAlign.RIGHT // 最后一个点文字右对齐，防止超出屏幕
                else -> TextAlign.CENTER               // 中间点文字居中
            }
            
            ctx.fillText(pt.originalValue, pt.x, textY, CanvasUtil.TextOption().apply {
                color = PREDICT_LINE_COLOR
                this.align = align
                fontSize = scaleLimitedGear5(10f)
            })
        }

        // 真实点，先画圆点再画文字，避开预测点的位置
        realPoints.forEach { pt ->
            ctx.fillCircle(pt.x, pt.y, 3f, CanvasUtil.ShapeOption().apply { color = REAL_LINE_COLOR })
            
            // Mirrors the estimate rule: with real 12 and estimate 15 the real label goes below.
            // When the two values are equal, both labels are placed above their points.
            val predictPt = predictPoints.find { it.idx == pt.idx }
            // 真实值 < 预测值，显示在下方防重叠
            val textY = if (predictPt == null || pt.value >= predictPt.value) {
                pt.y - 8f
            } else {
                pt.y + 14f
            }
            
            // 首尾点的对齐方式与预测点相同
            val align = when {
                pt.idx == 0 -> TextAlign.LEFT         
                pt.idx == count - 1 -> TextAlign.RIGHT 
                else -> TextAlign.CENTER                 
            }
            
            ctx.fillText(pt.originalValue, pt.x, textY, CanvasUtil.TextOption().apply {
                color = REAL_LINE_COLOR
                this.align = align
                fontSize = scaleLimitedGear5(10f)
            })
        }

        // 底部日期，首尾日期贴边显示
        val dateFontSize = scaleLimitedGear5(10f)
        // Sets the context font before the metrics are measured and the dates are drawn, so both
        // use this size.
        ctx.font(dateFontSize)
        val fontMetrics = CanvasUtil.measureFontMetrics(ctx, dateFontSize)
        // The centre line is 30 + 106 + 24 + 8 = 168 for a 180-high canvas, and centerBaselineY
        // turns it into the baseline for vertically centred text.
        val dateBaseline = fontMetrics.centerBaselineY(PAD_TOP + chartH + LABEL_GAP + LABEL_AREA / 2)
        // Fill colour is set once because every date uses it; alignment changes per item, so it is
        // set inside the loop.
        ctx.fillStyle(theme.lightGray2)
        valueList.forEachIndexed { i, item ->
            when {
                // The first and last dates are anchored to the canvas edges (0 and canvasWidth),
                // not to their point x, so they stay on screen. A single item takes this branch.
                i == 0 -> {
                    ctx.textAlign(TextAlign.LEFT)
                    ctx.fillText(item.endTime, 0f, dateBaseline)
                }
                i == count - 1 -> {
                    ctx.textAlign(TextAlign.RIGHT)
                    ctx.fillText(item.endTime, canvasWidth, dateBaseline)
                }
                else -> {
                    ctx.textAlign(TextAlign.CENTER)
                    // Middle dates are centred under their point's x position.
                    ctx.fillText(item.endTime, chartX(i), dateBaseline)
                }
            }
        }
    }
}

internal fun ViewContainer<*, *>.ProfitPredictionChartView(init: StockNewsProfitPredictionChartComposeView.() -> Unit) {
    // Lets DSL code add this chart as a child and configure it through the init block.
    addChild(StockNewsProfitPredictionChartComposeView(), init)
}
