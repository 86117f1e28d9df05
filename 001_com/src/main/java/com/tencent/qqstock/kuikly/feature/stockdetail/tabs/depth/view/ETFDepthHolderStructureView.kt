/*
 * Draws a holder-structure chart for an ETF and a long-press popup with the figures for the
 * touched bar. The chart shows up to MAX_VOLUME_NUM recent holder entries as stacked bars, split
 * into individual and institution shares, with an orange line of holder counts over a four-band
 * grid whose left labels show the count in units of 10000. The Canvas callback must run drawGrid
 * before drawGraph, because drawGrid fills horizontalLineY and drawLeftLabel reads it. On a long
 * press, the press position and state are stored in observables. drawTouchLayer then maps that x
 * to a bar index and copies the bar's data into touchModel, which the popup Text views read.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.Canvas
import com.tencent.kuikly.core.views.CanvasContext
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.TextAlign
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.common.util.CanvasUtil
import com.tencent.qqstock.kuikly.common.util.TNumber
import com.tencent.qqstock.kuikly.demo.ChartPage
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.data.EtfDepthTabModel
import com.tencent.qqstock.kuikly.module.TPReportModule
import kotlin.math.abs
import kotlin.math.min
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.drawLine
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.fillCircle
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.fillRect
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.fillText
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.strokeRect
import com.tencent.qqstock.kuikly.demo.ChartPage.Companion.formatFloat

/**
 * Attr and event types come from createAttr and createEvent; attr.model supplies the holder list,
 * and attr.tabTitle and attr.stockCode supply the header and the report parameter.
 */
class ETFDepthHolderStructureView : QSBaseComposeView<ETFDepthHolderStructureViewAttr, ETFDepthHolderStructureViewEvent>() {

    companion object {

        const val GRAPH_AREA_HEIGHT = 180f // 图形区域的总高度
        const val SEASON_STR_FONT_SIZE = 10f
        const val SEASON_STR_MRGIN_TOP = 4f // 季度字符串的上边距（起始点就是背景区域的底部）
        const val BORDER_VOLUME_MARGIN = 16f // 边缘的量比柱子的边距

        const val LEFT_LABEL_FONT_SIZE = 9f
        const val LEFT_LABEL_WIDTH = 25f
        const val LFET_LABEL_MARGIN_X = 2f // 左边标签距离左边的边距
        const val LFET_LABEL_MARGIN_Y = 2f // 左边标签距离上下刻度线的边距

        const val VOLUME_WIDTH = 24f // 量比柱子的宽度
        /**
         * Bar height before scaleLimitedGear1. With the 180 graph area this leaves 18 units below
         * the bars for season labels when the scale is 1.
         */
        const val VOLUME_HEIGHT = 162f // 量比柱子的高度

        const val GRID_LINE_WIDTH = 1f

        const val HOLDER_CNT_LINE_WIDTH = 1f
        const val HOLDER_CNT_CIRCLE_RADIUS = 2.5f

        /**
         * Fixes both the maximum number of bars drawn and the slot count used for spacing, so
         * fewer entries still use five-slot spacing, aligned from the left.
         */
        const val MAX_VOLUME_NUM = 5

        const val PADDING_LEFT_RHGHT = 0F
        /**
         * Head-room added above the largest holder count. For example, a maximum of 1000 gives a
         * top label value of 1100, so the highest point sits below the top border.
         */
        const val HOLDER_MAX_CNT_BUFFER_RATIO = 0.1f
    }

    var canvasWidth = 0f
    var canvasHeight = 0f
    /**
     * Slots 0 and 4 are the border's top and bottom lines and slots 1 to 3 are the inner lines.
     * drawLeftLabel reads them, so they are stale until drawGrid has run once.
     */
    private val horizontalLineY = Array(5) { 0f }// 表格里用于绘制标签的所有横线的y坐标
    /**
     * Set to -1 by drawTouchLayer when the press x lies right of every bar's hit zone.
     */
    internal var touchedVolIndex by observable(0) // 触摸到的量比柱子的索引
    /**
     * Stays null until the first long press, so drawTouchLayer's apply block has nothing to fill
     * before then.
     */
    var touchModel by observable<TouchModel?>(null)
    var longPressXPos by observable(0.0f)
    /**
     * Any value other than "end" keeps the touch line drawn and the popup shown.
     */
    var longPressState by observable("end")
    var showDialog by observable(false)

    override fun createEvent(): ETFDepthHolderStructureViewEvent {
        return ETFDepthHolderStructureViewEvent()
    }

    override fun createAttr(): ETFDepthHolderStructureViewAttr {
        return ETFDepthHolderStructureViewAttr()
    }

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            // 自定义的弹窗，展示持有数、个人持有、机构持有
            vif({ ctx.showDialog }) {
                View {
                    attr {
                        positionAbsolute()
                        top(0f)
                        // The popup's left edge follows the press x directly, with no clamping to
                        // the view width.
                        left(ctx.longPressXPos)
                        padding(6f, 8f, 6f, 8f)
                        backgroundColor(Color.WHITE)
                        borderRadius(3f)
                        zIndex(1)
                    }
                    Text {
                        attr {
                            // A null touchModel shows 0 here and empty strings in the other rows.
                            text((ctx.touchModel?.holdingCnt ?: 0).toString())
                            fontSize(10f)
                            color(ctx.theme.orange)
                            lines(1)
                        }
                    }
                    Text {
                        attr {
                            text(ctx.touchModel?.season ?: "")
                            fontSize(10f)
                            color(ctx.theme.lightGray)
                        }
                    }
                    Text {
                        attr {
                            text("个人持有" + (ctx.touchModel?.individualHolding?.toString() ?: "") + "份")
                            fontSize(10f)
                            color(Color.BLACK)
                            lines(1)
                        }
                    }
                    Text {
                        attr {
                            text("机构持有" + (ctx.touchModel?.institutionHolding?.toString() ?: "") + "份")
                            fontSize(10f)
                            color(Color.BLACK)
                            lines(1)
                        }
                    }
                }
            }

            StockDetailTabTitle {
                attr {
                    ctx.attr.tabTitle?.let { title = it }
                }
            }

            // 量比图柱子和坐标轴
            View {
                attr {
                    height(GRAPH_AREA_HEIGHT)
                }
                event {
                    // Each long-press callback updates x and state; the popup hides only when the
                    // state is exactly "end".
                    longPress { params ->
                        if (ctx.touchModel == null) {
                            ctx.touchModel = TouchModel()
                        }
                        ctx.longPressXPos = params.x
                        ctx.longPressState = params.state
                        ctx.showDialog = params.state != "end"
                    }
                }
                // The draw lambda also records the canvas size, so canvasWidth and canvasHeight
                // hold the last drawn size rather than a measured one.
                Canvas({
                    attr {
                        absolutePositionAllZero()
                    }
                }) { context, width, height ->
                    ctx.canvasWidth = width
                    ctx.canvasHeight = height
                    // Order matters: drawGrid writes horizontalLineY, which drawGraph reads
                    // through drawLeftLabel.
                    ctx.drawGrid(context, width)
                    ctx.drawGraph(context, width)
                    // Touch data in touchModel is refreshed only here, during a redraw while the
                    // press is active.
                    if (ctx.longPressState != "end") {
                        ctx.drawTouchLayer(context, width)
                    }
                }
            }

            // 底部的图例，持有数量、个人持有、机构持有
            View {
                attr {
                    flexDirectionRow()
                    justifyContentSpaceAround()
                    alignItemsCenter()
                    height(48f)
                }
                // The legend colours come from the same when-branches as the chart: orange for the
                // count line, 0xFF87B4FF for individual and the theme primary for institution.
                listOf("总持有数", "个人持有", "机构持有").forEach { title ->
                    View {
                        attr {
                            flexDirectionRow()
                            alignItemsCenter()
                        }
                        View {
                            attr {
                                size(8f, 6f)
                                backgroundColor(
                                    when (title) {
                                        "总持有数" -> ctx.theme.orange
                                        "个人持有" -> Color(0xFF87B4FF)
                                        else -> ctx.theme.primary
                                    },
                                )
                                marginRight(4f)
                            }
                        }
                        Text {
                            attr {
                                text(title)
                                fontSize(10f)
                                color(ctx.theme.lightGray)
                            }
                        }
                    }
                }
            }

            // 底部留白
            View {
                attr {
                    height(12f)
                }
            }
        }
    }

    /**
     * 获取左右padding
     */
    private fun leftRightPadding() = scaleForDensity(PADDING_LEFT_RHGHT)

    /**
     * 绘制坐标轴表格
     */
    internal fun drawGrid(context: CanvasContext, width: Float) {

        // 1 axises of grid
        val leftX = leftRightPadding() + GRID_LINE_WIDTH / 2
        // Passed as the rectangle width rather than as an end x, so the border spans from leftX to
        // about width minus the padding.
        val rightX = width - leftRightPadding() * 2 - GRID_LINE_WIDTH

        // border
        context.strokeRect(
            x = leftX,
            y = 0f + GRID_LINE_WIDTH / 2,
            width = rightX,
            height = scaleLimitedGear1(VOLUME_HEIGHT) - GRID_LINE_WIDTH,
            option = CanvasUtil.ShapeOption().also { option ->
                option.color = theme.lightDivider
                option.lineWidth = GRID_LINE_WIDTH
            },
        )
        // border
        horizontalLineY[0] = GRID_LINE_WIDTH / 2
        // Inner lines sit at quarter steps of the scaled height. At 162 that gives 40.5, 81 and
        // 121.5.
        horizontalLineY[4] = scaleLimitedGear1(VOLUME_HEIGHT) - GRID_LINE_WIDTH

        // inner area
        val delta = (scaleLimitedGear1(VOLUME_HEIGHT)) / 4
        (1..3).forEach { index ->
            val y = 0f + delta * index
            context.drawLine(
                x1 = leftX,
                y1 = y,
                x2 = width - leftRightPadding() * 2 - GRID_LINE_WIDTH,
                y2 = y,
                option = CanvasUtil.ShapeOption().also { option ->
                    option.color = theme.lightDivider
                    option.lineWidth = GRID_LINE_WIDTH
                },
            )
            horizontalLineY[index] = y
        }
    }

    /**
     * 绘制图形区域
     */
    internal fun drawGraph(context: CanvasContext, width: Float) {
        // Returns before drawing anything, left labels included, when there is no holder list; the
        // grid is already drawn.
        val holderModel = attr.model?.data?.holder

        if (holderModel == null) {
            return
        }

        val holderItems =
            attr.model?.data?.holder ?: return

        // Space between bars, shared with drawTouchLayer so hit-testing matches what is drawn.
        val gapVolume = marginBetweenVolumes(width)
        // Fewer than five entries draw that many bars; an empty list draws none, and maxHolderCnt
        // then gives 0.
        val showCnt = min(holderItems.size, MAX_VOLUME_NUM) // 显示几天的数据
        val beginX = leftRightPadding() + scaleForDensity(LEFT_LABEL_WIDTH) +
            scaleForDensity(BORDER_VOLUME_MARGIN)
        // Scales the largest count in the shown window by 1.1 and truncates to Int. This value is
        // the top of the left axis and the divisor for the line's y positions.
        val maxHolderLabelInt = (maxHolderCnt(holderItems, showCnt) * (1 + HOLDER_MAX_CNT_BUFFER_RATIO)).toInt()
        val volumeWidth = scaleForDensity(VOLUME_WIDTH)
        val volumeHeight = scaleLimitedGear1(VOLUME_HEIGHT)
        val marginBetweenVolume = gapVolume

        // Labels depend on horizontalLineY, so this relies on drawGrid having run earlier in the
        // same draw pass.
        drawLeftLabel(context, maxHolderLabelInt)

        // 上一个持有数点的坐标
        var lastHolderCountCircleX = Float.NaN
        // NaN marks that no previous point exists, so drawHolderCntLine draws a circle but no
        // segment for the first bar.
        var lastHolderCountCircleY = Float.NaN
        for (volumeIndex: Int in 0 until showCnt) {
            // Takes the last showCnt entries in list order, so bar 0 is the oldest of the window
            // shown.
            val holderItem = holderItems[holderItems.size - showCnt + volumeIndex]
            val dAllHoldCnt =
                holderItem.individual.doubleValue() + holderItem.institution.doubleValue() // 总持有数量
            // A bar whose two shares sum to about zero is skipped entirely. Because the last-point
            // coordinates are not updated, the line joins the previous point straight to the next
            // drawn bar.
            if (abs(dAllHoldCnt) < 1.0e-6) { // 所有数都是0则不绘制
                continue
            }

            // 个人持有数据
            val personHoldingCnt = holderItem.individual

            // 上半部分为个人持有，下半部分为机构持有
            val personHoldingHeight = dAllHoldCnt.let { volumeHeight.toDouble() * personHoldingCnt.doubleValue() / it } // 个人持有的高度
            // Shares split the fixed bar height by ratio. For example, individual 30 and
            // institution 70 at height 162 give 48.6 on top and 113.4 below.
            val institutionHoldingHeight = volumeHeight.toDouble() - personHoldingHeight // 机构持有的高度

            // 柱子的X坐标
            val volumeX = beginX + volumeIndex * (volumeWidth + marginBetweenVolume)

            // 个人持有数，浅蓝色
            context.fillRect(
                x = volumeX,
                y = 0f,
                width = volumeWidth,
                height = personHoldingHeight.toFloat(),
                option = CanvasUtil.ShapeOption().also { option ->
                    option.color = Color(0xFF87B4FF)
                },
            )
            // 机构持有数，主题色
            context.fillRect(
                x = volumeX,
                y = personHoldingHeight.toFloat(),
                width = volumeWidth,
                height = institutionHoldingHeight.toFloat(),
                option = CanvasUtil.ShapeOption().also { option ->
                    option.color = theme.primary
                },
            )
            // 持有数线，橙色
            val volumeStartCoordinateX = volumeX + volumeWidth / 2
            // The returned y and the x set just below become the start of the next bar's segment.
            lastHolderCountCircleY = drawHolderCntLine(
                context,
                lastHolderCountCircleX,
                lastHolderCountCircleY,
                volumeStartCoordinateX,
                holderItem.holderCount,
                maxHolderLabelInt,
            )

            // The circle, the season label and the touch line all use the bar's centre x.
            lastHolderCountCircleX = volumeStartCoordinateX

            // 季度
            drawSeasonLabel(context, volumeStartCoordinateX, formatDate(holderItem.date))
        }
    }

    /**
     * 绘制左侧的持有数刻度标签
     */
    private fun drawLeftLabel(context: CanvasContext, maxHolderLabelInt: Int) {
        // A maximum of 0 draws no labels, which happens when every shown holder count is 0.
        if (maxHolderLabelInt <= 0) {
            return
        }
        val labels = Array(5) { "" }
        // Integer step. For a maximum of 1100 the step is 275, so the values before formatFloat(2)
        // are 0.11, 0.0825, 0.055, 0.0275 and the fixed "0.00".
        val holderHoldingCntInterval = maxHolderLabelInt / 4

        // 从上到下，持有股份数
        labels[0] = (maxHolderLabelInt / 10000.0f).formatFloat(2)
        labels[4] = "0.00"
        repeat(3) { num ->
            labels[num + 1] = ((maxHolderLabelInt - holderHoldingCntInterval * (num + 1)) / 10000.0f).formatFloat(2)
        }

        val offset = scaleForDensity(LFET_LABEL_MARGIN_X)
        val textHeightOffset = scaleForDensity(LFET_LABEL_MARGIN_Y)
        // label 绘制区域从左到右依次为： margin + paddingLeft+ offset + text + offset
        val textFontSize = scaleWithGear3(LEFT_LABEL_FONT_SIZE)
        context.font(textFontSize)
        // Ascent of "0" at the label font is used only to push the top label below the border
        // line.
        val textWidthInfo = context.measureText("0")
        labels.forEachIndexed { index, labelStr ->
            val labelX = leftRightPadding() + offset
            // The top label hangs below its line by ascent plus margin; every other label sits
            // with its baseline a margin above its line, so the bottom one stays inside the grid.
            val labelY = if (index == 0) {
                horizontalLineY[index] + abs(textWidthInfo.actualBoundingBoxAscent) + textHeightOffset
            } else {
                horizontalLineY[index] - textHeightOffset
            }
            val option = CanvasUtil.TextOption().also { option ->
                option.color = theme.lightGray
                option.align = TextAlign.LEFT
                option.fontSize = textFontSize
            }
            context.fillText(
                text = labelStr,
                x = labelX,
                y = labelY,
                option = option,
            )
        }
    }

    /**
     * 绘制每个柱子下方的季度标签
     */
    private fun drawSeasonLabel(context: CanvasContext, centerX: Float, seasonString: String) {
        context.font(scaleWithGear3(SEASON_STR_FONT_SIZE))
        val seasonStrSize = context.measureText(seasonString)

        val seasonStrText = seasonString
        // The baseline is placed below the bars by the unscaled top margin plus the measured
        // ascent of the label itself.
        val seasonStrY = scaleLimitedGear1(VOLUME_HEIGHT) + SEASON_STR_MRGIN_TOP + abs(seasonStrSize.actualBoundingBoxAscent)
        val option = CanvasUtil.TextOption().also { option ->
            option.color = theme.lightGray
            option.align = TextAlign.CENTER
        }
        context.fillText(
            text = seasonStrText,
            x = centerX,
            y = seasonStrY,
            option = option,
        )
    }

    /**
     * 绘制持有数折线图
     * @return 本次持有数的y坐标
     */
    private fun drawHolderCntLine(
        context: CanvasContext,
        lastX: Float,
        lastY: Float,
        centerX: Float,
        holderCnt: Int,
        maxHolderCnt: Int,
    ): Float {
        // y grows downward, so a count equal to the maximum maps to 0 and half the maximum maps to
        // the middle. For example, 550 of 1100 at height 162 gives 81.
        val circleY = (1 - holderCnt.toFloat() / maxHolderCnt) * scaleLimitedGear1(VOLUME_HEIGHT)
        val radius = scaleForDensity(HOLDER_CNT_CIRCLE_RADIUS)
        context.fillCircle(
            x = centerX,
            y = circleY,
            radius = radius,
            option = CanvasUtil.ShapeOption().also { option ->
                option.color = theme.orange
            },
        )
        // Either coordinate being NaN means no earlier point exists in this pass.
        if (!lastX.isNaN() && !lastY.isNaN()) {
            val lineY2 = circleY
            context.drawLine(
                x1 = lastX,
                y1 = lastY,
                x2 = centerX,
                y2 = lineY2,
                option = CanvasUtil.ShapeOption().also { option ->
                    option.color = theme.orange
                    option.lineWidth = scaleForDensity(HOLDER_CNT_LINE_WIDTH)
                },
            )
        }
        return circleY
    }

    /**
     * 获取序列中holder最大值
     * @param showCnt 展示几天的数据
     */
    private fun maxHolderCnt(holder: List<EtfDepthTabModel.HolderItem>, showCnt: Int): Int {
        // The call from drawGraph always passes min(size, MAX_VOLUME_NUM), so neither check can
        // fail on that path.
        return if (showCnt < 0) {
            throw IllegalArgumentException("showCnt必须大于等于0")
        } else if (holder.size < showCnt) {
            throw IllegalArgumentException("holder列表长度不能小于showCnt")
        } else {
            // Uses the same trailing window as the bars, so older entries outside the chart do not
            // affect the scale.
            holder.takeLast(showCnt).maxOfOrNull { it.holderCount } ?: 0
        }
    }

    /**
     * Strings that do not split into exactly three dash-separated parts, and null, give an empty
     * label.
     */
    private fun formatDate(date: String?): String {
        return date?.let { dateStr ->
            val splits = dateStr.split("-")
            // This return exits formatDate itself from inside let. A value such as "Y-05-D" yields
            // "Y" followed by "Q2".
            return if (splits.size == 3) {
                splits[0] + formatMonth(splits[1])
            } else {
                ""
            }
        } ?: ""
    }

    /**
     * Only two-digit month strings are matched; "5" or "13" give an empty quarter.
     */
    private fun formatMonth(monthStr: String): String {
        return when (monthStr) {
            "01", "02", "03" -> "Q1"
            "04", "05", "06" -> "Q2"
            "07", "08", "09" -> "Q3"
            "10", "11", "12" -> "Q4"
            else -> ""
        }
    }

    /**
     * Width left after the label column, two border margins and five bars, divided into four gaps.
     * If scaleForDensity returns its input, a width of 375 gives (375 − 25 − 32 − 120) / 4 = 49.5.
     */
    private fun marginBetweenVolumes(canvasWidth: Float) = (canvasWidth - scaleForDensity(LEFT_LABEL_WIDTH) - scaleForDensity(BORDER_VOLUME_MARGIN) * 2 - scaleForDensity(VOLUME_WIDTH) * MAX_VOLUME_NUM) / (MAX_VOLUME_NUM - 1)

    /**
     * 绘制触摸层，包括标识线和数据
     */
    internal fun drawTouchLayer(context: CanvasContext, width: Float) {
        // Works out the same window and spacing as drawGraph, so the index chosen here matches a
        // drawn bar.
        val holderItems = attr.model?.data?.holder ?: return

        val gapVolume = marginBetweenVolumes(width)
        val showCnt = min(holderItems.size, MAX_VOLUME_NUM) // 显示几天的数据

        // 获取当前触摸的是第几个量比柱子
        touchedVolIndex = touchedVolIndex(longPressXPos, gapVolume, showCnt)

        // 未触摸到任何量比柱子
        if (touchedVolIndex < 0) {
            return
        }

        // 绘制垂直线
        val xPos = (scaleForDensity(LEFT_LABEL_WIDTH) + scaleForDensity(BORDER_VOLUME_MARGIN)) +
            touchedVolIndex * (gapVolume + scaleForDensity(VOLUME_WIDTH)) + scaleForDensity(VOLUME_WIDTH) / 2
        val volRectHeight = scaleLimitedGear1(VOLUME_HEIGHT)
        // Vertical marker through the touched bar's centre, spanning only the bar area and not the
        // season labels.
        context.drawLine(
            x1 = xPos,
            y1 = 0f,
            x2 = xPos,
            y2 = volRectHeight,
            option = CanvasUtil.ShapeOption().also { option ->
                option.color = theme.heavyGray
                option.lineWidth = scaleForDensity(0.5f)
            },
        )

        // Copied to a local value so the same instance is used for all four assignments.
        val touchModel = touchModel

        touchModel?.apply {
            // Same index formula as drawGraph, so the popup shows the entry under the marker. Each
            // assignment goes to an observable that the popup Text views read.
            season = formatDate(holderItems[holderItems.size - showCnt + touchedVolIndex].date)
            holdingCnt = holderItems[holderItems.size - showCnt + touchedVolIndex].holderCount
            institutionHolding = holderItems[holderItems.size - showCnt + touchedVolIndex].institution
            individualHolding = holderItems[holderItems.size - showCnt + touchedVolIndex].individual
        }
    }

    /**
     * @param x 触摸的x坐标
     * @param marginBetweenVolumes 量比之间的间隔
     * @param showCnt 展示的量比柱子个数
     */
    private fun touchedVolIndex(x: Float, marginBetweenVolumes: Float, showCnt: Int): Int {
        // Hit zones run from the left edge up to each bar's right edge plus half a gap. Anything
        // left of the first bar counts as bar 0.
        var volLeftX = scaleForDensity(LEFT_LABEL_WIDTH) + scaleForDensity(BORDER_VOLUME_MARGIN)
        for (i in 0 until showCnt) {
            // With left 41, bar 24 and gap 49.5, the first boundary is 89.75 and the second is
            // 163.25. So x = 100 gives index 1.
            if (x <= volLeftX + scaleForDensity(VOLUME_WIDTH) + marginBetweenVolumes / 2) {
                return i
            }
            volLeftX += scaleForDensity(VOLUME_WIDTH) + marginBetweenVolumes
        }
        // Reached for presses right of the last bar's zone, and always when showCnt is 0.
        return -1
    }

    /**
     * Sends one custom tracking event tagged with the stock code through the bridge report module
     * obtained by name.
     */
    fun reportBrowEvent() {
        val reportModule = this.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
        val params = JSONObject().also {
            it.put("stockid", attr.stockCode)
        }
        reportModule.trackCustomEvent("hq.gegu_xiangqingye.etf_depth_holderstructure_brow", params)
    }

    /**
     * Each field is observable, so writes made during drawTouchLayer update the popup text.
     */
    class TouchModel {
        var season: String by observable("")
        var institutionHolding: TNumber? by observable<TNumber?>(null)
        var individualHolding: TNumber? by observable<TNumber?>(null)
        var holdingCnt by observable(0)
    }
}

/**
 * DSL entry point that adds a new instance as a child and runs init on it for attr and event
 * setup.
 */
fun ViewContainer<*, *>.etfDepthHolderStructure(init: ETFDepthHolderStructureView.() -> Unit) {
    addChild(ETFDepthHolderStructureView(), init)
}
