/*
 * Draws a plate temperature gauge: a canvas bar whose filled length and color come from the attr's
 * temperatureValue, with three fixed divider marks and four level captions under it, followed by a
 * right-aligned trend row. The canvas paints in a set order (background, fill, dividers, text), so
 * each later layer sits on top of the earlier ones. Both the canvas lambda and the trend row read
 * the attr through attrOf. The trend row chooses a color, an arrow and a caption by looking for
 * substrings in the trend attr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.base.Attr
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.event.Event
import com.tencent.kuikly.core.views.Canvas
import com.tencent.kuikly.core.views.TextAlign
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntLimitedGear5
import com.tencent.qqstock.kuikly.common.util.CanvasUtil
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data.TemperatureLevel
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.fillRect
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.fillText

/**
 * 温度进度条视图
 * Canvas 绘制按温度等级着色的进度条 + 分割线 + 4级标签，下方显示趋势标签
 */
class PlateTemperatureProgressBarView : QSBaseComposeView<PlateTemperatureProgressBarAttr, PlateTemperatureProgressBarEvent>() {
    /**
     * Both overrides delegate to newAttr and newEvent, which return fresh instances of this view's
     * own attr and event types.
     */
    override fun createAttr(): PlateTemperatureProgressBarAttr = newAttr()
    override fun createEvent(): PlateTemperatureProgressBarEvent = newEvent()

    fun newAttr(): PlateTemperatureProgressBarAttr = PlateTemperatureProgressBarAttr()
    fun newEvent(): PlateTemperatureProgressBarEvent = PlateTemperatureProgressBarEvent()

    /**
     * Casts view.attr to this view's attr type, which createAttr above supplies.
     */
    private fun attrOf(view: PlateTemperatureProgressBarView): PlateTemperatureProgressBarAttr = view.attr as PlateTemperatureProgressBarAttr

    override fun body(): ViewContainer<*, *>.() -> Unit {
        return {
            View {
                attr { flexDirectionColumn() }
                Canvas(
                    {
                        attr {
                            height(this@PlateTemperatureProgressBarView.scaleForDensity(30f))
                        }
                    },
                    { ctx, width, height ->
                        val barHeight = 14f
                        val barY = 8f

                        // 背景条
                        val bgOpt = CanvasUtil.ShapeOption().apply {
                            color = this@PlateTemperatureProgressBarView.theme.card2
                        }
                        ctx.fillRect(0f, barY, width, barHeight, bgOpt)

                        // 按温度等级颜色填充
                        val fillWidth = (attrOf(this@PlateTemperatureProgressBarView).temperatureValue / 100f).coerceIn(0f, 1f) * width
                        // The color follows the level findLevel returns for the same value. The
                        // when names COLD, PRE_COLD, PRE_HOT and HOT with no else branch, so it
                        // must be exhaustive over those results.
                        val levelColor = when (TemperatureLevel.findLevel(attrOf(this@PlateTemperatureProgressBarView).temperatureValue.toDouble())) {
                            TemperatureLevel.COLD -> Color(0xFF4A90D9)
                            TemperatureLevel.PRE_COLD -> Color(0xFFE8913A)
                            TemperatureLevel.PRE_HOT -> Color(0xFFE86B3A)
                            TemperatureLevel.HOT -> Color(0xFFE8413A)
                        }
                        val fillOpt = CanvasUtil.ShapeOption().apply {
                            this.color = levelColor
                        }
                        // Drawn after the background, so the colored part overlays it starting
                        // from the left edge.
                        ctx.fillRect(0f, barY, fillWidth, barHeight, fillOpt)

                        // 分割线
                        val div1 = width * 0.15f
                        val div2 = width * 0.5f
                        val div3 = width * 0.85f
                        ctx.fillRect(div1, barY - 2, 1f, barHeight + 4, CanvasUtil.ShapeOption().apply {
                            color = this@PlateTemperatureProgressBarView.theme.card
                        })
                        ctx.fillRect(div2, barY - 2, 1f, barHeight + 4, CanvasUtil.ShapeOption().apply {
                            color = this@PlateTemperatureProgressBarView.theme.card
                        })
                        ctx.fillRect(div3, barY - 2, 1f, barHeight + 4, CanvasUtil.ShapeOption().apply {
                            color = this@PlateTemperatureProgressBarView.theme.card
                        })

                        // 4级标签（底部）
                        ctx.font(this@PlateTemperatureProgressBarView.scaleIntLimitedGear5(10))
                        // Captions sit at y 28 (8 + 14 + 6), which is 6 units below the bar's
                        // bottom edge.
                        val labelY = barY + barHeight + 6f
                        val leftOpt = CanvasUtil.TextOption().apply {
                            color = this@PlateTemperatureProgressBarView.theme.midGray
                            align = TextAlign.LEFT
                        }
                        // Left-aligned at x 0 so the first caption starts at the canvas edge
                        // instead of being centered on it.
                        ctx.fillText("过冷", 0f, labelY, leftOpt)

                        val leftMidOpt = CanvasUtil.TextOption().apply {
                            color = this@PlateTemperatureProgressBarView.theme.midGray
                            align = TextAlign.CENTER
                        }
                        // Centered halfway between the first two dividers, at 32.5% of the width;
                        // for a width of 200 that is x 65.
                        ctx.fillText("适中偏冷", div1 + (div2 - div1) / 2f, labelY, leftMidOpt)

                        val rightMidOpt = CanvasUtil.TextOption().apply {
                            color = this@PlateTemperatureProgressBarView.theme.midGray
                            align = TextAlign.CENTER
                        }
                        // Centered between the second and third dividers, at 67.5% of the width,
                        // so x 135 when the width is 200.
                        ctx.fillText("适中偏热", div2 + (div3 - div2) / 2f, labelY, rightMidOpt)

                        val rightOpt = CanvasUtil.TextOption().apply {
                            color = this@PlateTemperatureProgressBarView.theme.midGray
                            align = TextAlign.RIGHT
                        }
                        // Right-aligned at x = width so the last caption ends flush with the
                        // canvas edge.
                        ctx.fillText("过热", width, labelY, rightOpt)
                    }
                )

                // 趋势标签（右对齐）
                View {
                    attr {
                        flexDirectionRow()
                        justifyContentFlexEnd()
                        alignItemsCenter()
                        marginTop(this@PlateTemperatureProgressBarView.scaleForDensity(8f))
                    }
                    // The trend is read once each time the row is built.
                    val trend = attrOf(this@PlateTemperatureProgressBarView).trend
                    val trendColor: Color
                    val trendText: String
                    val trendSymbol: String

                    // Order matters: a trend containing both 下降 and 上升 takes the falling branch
                    // because that check runs first. Matching is by substring, so any text that
                    // includes either word qualifies.
                    when {
                        trend.contains("下降") -> {
                            trendColor = this@PlateTemperatureProgressBarView.theme.priceDown
                            trendText = "下降趋势"
                            trendSymbol = "↓"
                        }
                        trend.contains("上升") -> {
                            trendColor = this@PlateTemperatureProgressBarView.theme.priceUp
                            trendText = "上升趋势"
                            trendSymbol = "↑"
                        }
                        else -> {
                            trendColor = this@PlateTemperatureProgressBarView.theme.orange
                            // Any other trend keeps its own text in orange with no arrow, and an
                            // empty string shows 持平 instead.
                            trendText = trend.ifEmpty { "持平" }
                            trendSymbol = ""
                        }
                    }

                    // The symbol text is added in every branch, even when trendSymbol is empty in
                    // the fallback case.
                    addText {
                        attr {
                            text(trendSymbol)
                            fontSize(this@PlateTemperatureProgressBarView.scaleIntLimitedGear5(12))
                            color(trendColor)
                        }
                    }
                    addText {
                        attr {
                            text(trendText)
                            fontSize(this@PlateTemperatureProgressBarView.scaleIntLimitedGear5(12))
                            color(trendColor)
                            // A small scaled gap separates the arrow from the caption; both share
                            // the same size and color.
                            marginLeft(this@PlateTemperatureProgressBarView.scaleForDensity(2f))
                        }
                    }
                }
            }
        }
    }
}
