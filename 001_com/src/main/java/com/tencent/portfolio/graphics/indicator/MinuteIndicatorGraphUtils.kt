/*
 * Renders the indicator pane under a minute chart: MACD bars and lines, three RSI lines, or a net
 * fund-flow line. It also draws the one-row label strip and gives the value at a touched height.
 * Each draw entry point null-checks its inputs, reserves the left axis strip when that axis is
 * visible, and derives a value range from the points or from fund-flow samples. It then hands each
 * pair of adjacent values to drawKLineIndicatorCommonLine, which maps them into the pane. The
 * label and touch text depend on the indicator type held by StockPageRunningStatus, and fund-flow
 * data is read from GGraphDataRegister by stock code.
 */
package com.tencent.portfolio.graphics.indicator

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import com.tencent.appconfig.PConfigurationCore
import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.basegeneral.uiconfig.ColorFontStyle
import com.tencent.portfolio.common.control.TextViewUtil
import com.tencent.portfolio.common.utils.NumberUtil
import com.tencent.portfolio.func_GraphicModule.R
import com.tencent.portfolio.graphics.data.GGraphDataRegister
import com.tencent.portfolio.graphics.data.GKlineItem
import com.tencent.portfolio.graphics.data.GMinuteData
import com.tencent.portfolio.graphics.data.GMinutePoint
import com.tencent.portfolio.graphics.indicator.fundflow.minute.MinuteFundFlowResp
import com.tencent.portfolio.graphics.indicator.fundflow.minute.MinuteFundFlowResp.FundFlowFsItem
import com.tencent.portfolio.graphics.indicator.fundflow.minute.MinuteFundFlowResp.FundFlowFsList
import com.tencent.portfolio.graphics.indicator.fundflow.util.FundFlowUtils
import com.tencent.portfolio.graphics.utils.GraphViewHelper
import com.tencent.portfolio.graphics.vertical.common.GraphicHelper
import com.tencent.portfolio.graphics.view.GraphGestureCallback
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import com.tencent.portfolio.stockpage.data.StockPageRunningStatus
import com.tencent.portfolio.stockpage.util.StockPageUtils
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Holds no mutable state of its own. Every entry point draws with the caller's canvas and paint
 * and changes the paint's colour, style, stroke width or text size while doing so.
 */
object MinuteIndicatorGraphUtils {

    private const val s_min_y_px = 1f

    private const val EPSILON = 0.000001f

    /**
     * Draws the MACD pane: a zero line across the middle, one vertical bar per point for the MACD
     * value, and DIFF and DEA polylines joining adjacent points. The range is symmetric about
     * zero, so the middle is value 0 and ±scaleMax map to the pane's bottom and top. Any exception
     * while drawing is logged with the point count and swallowed, so a failure stops the rest of
     * the pane but does not reach the caller.
     */
    @JvmStatic
    fun drawVerticalIndicatorMACD(canvas: Canvas?, paint: Paint?, zhibiaoRect: RectF?, minuteData: GMinuteData?) {
        val canvasNow = canvas ?: return
        val paintNow = paint ?: return
        val zhibiaoRectNow = zhibiaoRect ?: return
        val minuteDataNow = minuteData ?: return
        // rectIndicator is a copy, so narrowing its left edge for the axis strip leaves the
        // caller's rect untouched. All plotting then starts to the right of the strip.
        val rectIndicator = RectF(zhibiaoRectNow)
        if (minuteDataNow.leftAxis.isVisible()) {
            val rectBorder = RectF(zhibiaoRectNow)
            rectBorder.right = rectBorder.left + minuteDataNow.leftAxis.width
            GraphicHelper.drawAxisBackground(canvas, paint, rectBorder)
            rectIndicator.left = rectBorder.right
        }

        //指标边框（用于画分隔线）
        val indicatorRectLeft = rectIndicator.left
        val indicatorRectTop = rectIndicator.top
        val indicatorRectRight = rectIndicator.right
        val indicatorRectBottom = rectIndicator.bottom

        //边框高度、宽度、坐标开始位置
        val startX: Float = indicatorRectLeft
        val spaceIndicator = indicatorRectBottom - indicatorRectTop
        val wKline = indicatorRectRight - indicatorRectLeft

        //常用数据
        val size = minuteDataNow.pointCount
        // The value from getMarketCode is used as the total number of slots across the width, not
        // as the number of loaded points, so a partly filled session covers only the left part.
        // Example: a 400 px width with 241 slots gives w = 400 / 240 ≈ 1.67 px per slot.
        val fullPoints = StockPageUtils.getMarketCode(minuteDataNow.stockData)
        val w = wKline / (fullPoints - 1)
        var y: Float
        // Both extremes scan the diff, dea and macd fields of the first size points; typeCount 3
        // selects those three fields.
        val yMax: Float = getIndicatorDatasMax(minuteDataNow, 3, size) //获取最大值
        val yMin: Float = getIndicatorDatasMin(minuteDataNow, 3, size) //获取最小值

        //计算最大最小值
        var scaleMax: Float = if (checkInvalid(yMax)) 0f else yMax
        val scaleMin: Float = if (checkInvalid(yMin)) 0f else yMin
        // Taking the larger magnitude keeps zero at the centre. Example: yMax 1.2 and yMin -3 give
        // scaleMax 3, so the plot spans -3 to 3.
        if (scaleMax < abs(scaleMin)) {
            scaleMax = abs(scaleMin)
        }
        //防止除0
        if (abs(scaleMax - scaleMin) < 0.0001) scaleMax += 0.01f
        // y is the vertical middle of the pane. It serves as the zero line and as the base of
        // every bar.
        y = indicatorRectBottom - spaceIndicator / 2
        try {
            // -1 marks the flat colour as not yet loaded. It is fetched from skin resources at
            // most once per call, on the first zero MACD value.
            var colorFlat = -1
            paintNow.color = ColorFontStyle.lightDividerColor
            canvasNow.drawLine(startX, y, indicatorRectRight, y, paintNow)
            if (size > 1) {
                val strokeWidth = paintNow.strokeWidth
                // Bars are drawn as thick lines half a slot wide. The original stroke width is
                // restored after the loop, so the DIFF and DEA lines use it.
                paintNow.strokeWidth = w * 0.5f
                for (i in 0 until size) {
                    // A null point returns from the method, so no later bars or lines are drawn.
                    val loopItem = minuteDataNow.points[i] ?: return
                    if (!loopItem.hasMacd()) {
                        continue
                    }
                    // --- 画MACD柱
                    //value=0时，使用平盘颜色
                    var colorMacdBlockLoop: Int
                    if (loopItem.macd() > 0f) { //起始轴线之上
                        colorMacdBlockLoop = ColorFontStyle.upColor
                    } else if (loopItem.macd() < 0f) { //起始轴线之下
                        colorMacdBlockLoop = ColorFontStyle.downColor
                    } else {
                        if (colorFlat < 0) {
                            colorFlat = SkinResourcesUtils.getColor(R.color.com_white_txt_color)
                        }
                        colorMacdBlockLoop = colorFlat
                    }
                    paintNow.color = colorMacdBlockLoop
                    paintNow.style = Paint.Style.FILL
                    // Bars sit at startX + i * w, while the lines in drawKLineIndicatorCommonLine
                    // are offset by a quarter slot.
                    val xMacdBlockLeft = startX + i * w
                    var yMacdBlockTop = y - (0f)
                    val heightOfBlockMacd = loopItem.macd()
                    val halfSpaceIndicator = yMacdBlockTop - indicatorRectTop
                    // --- 根据Max和Min缩放为实际Y坐标
                    yMacdBlockTop -= heightOfBlockMacd / scaleMax * halfSpaceIndicator
                    if (scaleMax == 0f || halfSpaceIndicator == 0f) { //防止除0
                        continue
                    }
                    // A bar that would reach below the pane is clamped to end one pixel above the
                    // pane's bottom.
                    if (yMacdBlockTop > zhibiaoRectNow.bottom) {
                        yMacdBlockTop = zhibiaoRectNow.bottom - 0f - 1f
                    }
                    //--- 画MACD线
                    canvasNow.drawLine(xMacdBlockLeft, yMacdBlockTop, xMacdBlockLeft, y, paintNow)
                }
                paintNow.strokeWidth = strokeWidth
            }
            // --- 画DIFF
            val colorLineDiff = SkinResourcesUtils.getColor(R.color.stock_graph_zhibiao_diff_color)
            val colorLineDea = ColorFontStyle.yellowColor // Dea是黄色
            // Each segment joins point i to point i + 1, so the loop stops one point short, and
            // only the current point's has-flag is checked. Passing Float bounds selects the Float
            // overload, which does not nudge points lying on the border.
            for (i in 0 until size - 1) {
                val curGMinuteItem: GMinutePoint = minuteDataNow.points[i]
                val nextGMinuteItem: GMinutePoint = minuteDataNow.points[i + 1]
                if (curGMinuteItem.hasDiff()) {
                    drawKLineIndicatorCommonLine(
                        canvasNow, paintNow, rectIndicator, colorLineDiff,
                        curGMinuteItem.diff().toDouble(),
                        nextGMinuteItem.diff().toDouble(),
                        scaleMax,
                        -scaleMax, fullPoints, i, indicatorRectLeft
                    )
                }
                // --- 画Dea
                if (curGMinuteItem.hasDea()) {
                    drawKLineIndicatorCommonLine(
                        canvasNow, paintNow, rectIndicator, colorLineDea,
                        curGMinuteItem.dea().toDouble(), nextGMinuteItem.dea().toDouble(),
                        scaleMax,
                        -scaleMax, fullPoints, i, indicatorRectLeft
                    )
                }
            }
        } catch (e: Exception) {
            QLog.e("drawVerticalIndicatorMACD", "size：$size; message:$e")
            e.printStackTrace()
        }
    }

    /**
     * Draws the RSI pane as up to three polylines, reading the three series from each point's
     * diff, dea and macd fields. Unlike MACD, the range runs from the raw minimum to the raw
     * maximum of those fields, not symmetrically about zero. There is no middle line and there are
     * no bars. A null point at i or i + 1 ends the loop, leaving later segments undrawn.
     */
    @JvmStatic
    fun drawVerticalIndicatorRSI(canvas: Canvas?, paint: Paint?, zhibiaoRect: RectF?, gMinuteData: GMinuteData?) {
        val canvasNow = canvas ?: return
        val paintNow = paint ?: return
        val zhibiaoRectNow = zhibiaoRect ?: return
        val gMinuteItemNow = gMinuteData ?: return

        val rectIndicator = RectF(zhibiaoRectNow)
        if (gMinuteItemNow.leftAxis.isVisible()) {
            val rectBorder = RectF(zhibiaoRectNow)
            rectBorder.right = rectBorder.left + gMinuteItemNow.leftAxis.width
            GraphicHelper.drawAxisBackground(canvas, paint, rectBorder)
            rectIndicator.left = rectBorder.right
        }
        val fullPoints = StockPageUtils.getMarketCode(gMinuteItemNow.stockData)
        val dataCount = gMinuteItemNow.pointCount
        var maxValue = getIndicatorDatasMax(
            gMinuteItemNow, 3,
            dataCount
        )
        var minValue = getIndicatorDatasMin(
            gMinuteItemNow, 3,
            dataCount
        )
        // Values matching the invalid markers fall back to 0, so the range stays finite.
        if (IndicatorGraphUtils.isInvalidValue(maxValue)) {
            maxValue = 0f
        }
        if (IndicatorGraphUtils.isInvalidValue(minValue)) {
            minValue = 0f
        }

        //防止除0
        if (abs(maxValue - minValue) < 0.0001) maxValue += 0.01f
        // The same three colours are used for the RSI values in getIndicatorShowStr, so the label
        // text matches the lines.
        val colorLineRsi1 = SkinResourcesUtils.getColor(R.color.stock_graph_zhibiao_diff_color)
        val colorLineRsi2 = ColorFontStyle.yellowColor
        val colorLineRsi3 = -0x27ff01
        var i = 0
        val len = dataCount - 1
        while (i < len) {
            val curGMinuteItem = gMinuteItemNow.points[i] ?: break
            val nextGMinuteItem = gMinuteItemNow.points[i + 1] ?: break

            // --- 画RSI1
            if (curGMinuteItem.hasDiff()) {
                drawKLineIndicatorCommonLine(
                    canvasNow, paintNow, rectIndicator,
                    colorLineRsi1, curGMinuteItem.diff().toDouble(),
                    nextGMinuteItem.diff().toDouble(),
                    maxValue, minValue, fullPoints, i, rectIndicator.left
                )
            }

            // --- 画RSI2
            if (curGMinuteItem.hasDea()) {
                drawKLineIndicatorCommonLine(
                    canvasNow, paintNow, rectIndicator,
                    colorLineRsi2, curGMinuteItem.dea().toDouble(),
                    nextGMinuteItem.dea().toDouble(),
                    maxValue, minValue, fullPoints, i, rectIndicator.left
                )
            }

            // --- 画RSI3
            if (curGMinuteItem.hasMacd()) {
                drawKLineIndicatorCommonLine(
                    canvasNow, paintNow, rectIndicator,
                    colorLineRsi3, curGMinuteItem.macd().toDouble(),
                    nextGMinuteItem.macd().toDouble(),
                    maxValue, minValue, fullPoints, i, rectIndicator.left
                )
            }
            i++
        }
    }

    /**
     * Widens minMaxArr in place, with index 0 as the minimum and index 1 as the maximum, using
     * every item whose netIn is present and isNormal. An array of any other length is left
     * unchanged, and if no item qualifies the starting values remain. Example: starting from
     * (Double.MAX_VALUE, -Double.MAX_VALUE), netIn values 5, -3 and 8 end at (-3, 8).
     */
    private fun getMftMinMaxValue(fsList: List<MinuteFundFlowResp.FundFlowFsItem>, minMaxArr: Array<Double>) {
        if (minMaxArr.size != 2) {
            return
        }
        for (fsItem in fsList) {
            if (fsItem.netIn != null && fsItem.netIn!!.isNormal) {
                minMaxArr[0] = min(minMaxArr[0], fsItem.netIn!!.doubleValue)
                minMaxArr[1] = max(minMaxArr[1], fsItem.netIn!!.doubleValue)
            }
        }
    }

    /**
     * Draws the fund-flow pane as a single line of netIn values. A stock that does not support
     * fund flow gets the empty-indicator placeholder instead. The data must be a FundFlowFsList
     * with a non-null list; otherwise nothing is drawn beyond the axis strip.
     */
    @JvmStatic
    fun drawVerticalIndicatorMFT(canvas: Canvas?, paint: Paint?, zhibiaoRect: RectF?, gMinuteData: GMinuteData?) {
        val canvasNow = canvas ?: return
        val paintNow = paint ?: return
        val zhibiaoRectNow = zhibiaoRect ?: return
        val gMinuteItemNow = gMinuteData ?: return

        // 判断是否有资金流向指标
        if (!GraphViewHelper.isFundFlowSupported(gMinuteItemNow.stockData)) {
            GraphicHelper.drawEmptyIndicator(canvasNow, paintNow, zhibiaoRectNow)
            return
        }
        val rectIndicator = RectF(zhibiaoRectNow)
        if (gMinuteItemNow.leftAxis.isVisible()) {
            val rectBorder = RectF(zhibiaoRectNow)
            rectBorder.right = rectBorder.left + gMinuteItemNow.leftAxis.width
            GraphicHelper.drawAxisBackground(canvas, paint, rectBorder)
            rectIndicator.left = rectBorder.right
        }

        // 内容数据绘制
        val fullPoints = StockPageUtils.getMarketCode(gMinuteItemNow.stockData)
        val dataCount = gMinuteItemNow.pointCount
        // The lookup result is type-checked rather than cast, so a missing or different object
        // ends drawing quietly.
        val dataObj = GGraphDataRegister.lookup(
            gMinuteItemNow.stockData.mStockCode,
            36
        )
        val mftData = if (dataObj is FundFlowFsList) dataObj else null
        val fsListItem = mftData?.fsList ?: return
        // The minimum starts at the largest double and the maximum at its negative, so the first
        // valid netIn replaces both.
        val minMaxArr = arrayOf(Double.MAX_VALUE, -Double.MAX_VALUE)
        getMftMinMaxValue(fsListItem, minMaxArr)
        var minValue = minMaxArr[0]
        var maxValue = minMaxArr[1]
        // 展示值容错
        if (IndicatorGraphUtils.isInvalidValue(maxValue)) {
            maxValue = 0.0
        }
        if (IndicatorGraphUtils.isInvalidValue(minValue)) {
            minValue = 0.0
        }
        //防止除0
        if (abs(maxValue - minValue) < 0.0001) maxValue += 0.01f
        // 分时资金流向指标只有一条线
        val colorLineMft = SkinResourcesUtils.getColor(R.color.tp_color_orange)
        // 已经有数据返回
        for (i in 0 until fsListItem.size - 1) {
            // A segment is drawn only when both of its ends have a normal netIn, so a gap appears
            // around any bad sample. Double bounds select the overload that moves points lying
            // exactly on the top or bottom edge one pixel inward.
            val curMftItem = fsListItem[i]
            val nextMftItem = fsListItem[i + 1]
            if (curMftItem.netIn == null || !curMftItem.netIn!!.isNormal) {
                continue
            }
            if (nextMftItem.netIn == null || !nextMftItem.netIn!!.isNormal) {
                continue
            }
            drawKLineIndicatorCommonLine(
                canvasNow, paintNow, rectIndicator,
                colorLineMft, curMftItem.netIn!!.doubleValue,
                nextMftItem.netIn!!.doubleValue, maxValue,
                minValue, fullPoints, i, rectIndicator.left
            )
        }
        // 绘制剩下的点
        if (fsListItem.isNotEmpty() && fsListItem.size < dataCount && fsListItem[fsListItem.size - 1].netIn != null) {
            // When there are fewer fund-flow samples than chart points, the line continues flat at
            // the last sample up to the last point. Example: 100 samples with pointCount 241 add
            // flat segments for i = 99 through 239. This extension checks only that the last netIn
            // is non-null.
            val lastSampleIdItem = fsListItem[fsListItem.size - 1]
            for (i in fsListItem.size - 1 until dataCount - 1) {
                drawKLineIndicatorCommonLine(
                    canvasNow, paintNow, rectIndicator,
                    colorLineMft, lastSampleIdItem.netIn!!.doubleValue,
                    lastSampleIdItem.netIn!!.doubleValue, maxValue,
                    minValue, fullPoints, i, rectIndicator.left
                )
            }
        }
    }

    /**
     * Labels the newest point, at index pointCount - 1. That point is used only when pointCount
     * lies between 1 and the size of the points array.
     */
    @JvmStatic
    fun drawIndicatorStaticLabel(
        canvas: Canvas?,
        paint: Paint?,
        gminuteData: GMinuteData?,
        rect: RectF?,
        lastPriceMode: Boolean,
        isPortrait: Boolean
    ) {
        val minuteData = gminuteData ?: return
        if (minuteData.points == null || minuteData.points.size <= 0) {
            return
        }
        val rectNow = RectF(rect)
        if (minuteData.pointCount > 0 && minuteData.pointCount <= minuteData.points.size) {
            val minuteItem = minuteData.points[minuteData.pointCount - 1]
            drawIndicatorStaticLabel(
                canvas, paint, minuteData,
                minuteItem, minuteData.pointCount - 1, rectNow,
                lastPriceMode, isPortrait
            )
        }
    }

    /**
     * Draws one row: the indicator title, then the coloured parts from getIndicatorShowStr. The
     * font shrinks until the row fits the rect width. The paint is reset at the start, so
     * afterwards it keeps only anti-aliasing, the base text size and the last colour used.
     */
    @JvmStatic
    fun drawIndicatorStaticLabel(
        canvas: Canvas?,
        paint: Paint?,
        gminuteData: GMinuteData?,
        item: GMinutePoint?,
        indexInList: Int,
        rect: RectF?,
        lastPriceMode: Boolean,
        isPortrait: Boolean
    ) {
        val canvasNow = canvas ?: return
        val paintNow = paint ?: return
        val minuteData = gminuteData ?: return
        val itemNow = item ?: return
        val rectNow = rect ?: return
        val indicatorType = StockPageRunningStatus.getInstance().indicatorType()
        // With type 284 selected on a stock without fund flow, no label is drawn, which matches
        // the empty pane drawn by drawVerticalIndicatorMFT.
        if (indicatorType == 284 && !GraphViewHelper.isFundFlowSupported(minuteData.stockData)) {
            // 不支持资金流向指标，不绘制指标数值
            return
        }
        // The base size comes from a dimension resource read through the application context, not
        // from the paint passed in.
        val fontSize = PConfigurationCore.sApplicationContext.resources
            .getDimensionPixelSize(R.dimen.vertical_graph_grid_rect_textsize).toFloat()
        paintNow.reset()
        paintNow.isAntiAlias = true
        paintNow.textSize = fontSize
        paintNow.color = -7761512


        val label = getIndicatorShowStr(minuteData, itemNow, indexInList, lastPriceMode, isPortrait)
        val fm = paintNow.fontMetrics
        // This baseline centres the text vertically. Example: height 40, ascent -22 and descent 6
        // give a text height of 28, so y = top + 6 + 22 = top + 28.
        var y = rectNow.top + (rectNow.height() - (fm.descent - fm.ascent)) / 2 - fm.ascent
        // The dot's centre is a fixed 10 pixels below the rect top, whatever the font size.
        val ymacdDot = rectNow.top.toInt() + 10
        var x = rectNow.left

        // 单独字体大小，防止出指标界
        val textSize = paintNow.textSize
        // Two trailing spaces separate the title from the values, and they are included in every
        // width measurement.
        var indicatorTitle: String = IndicatorGraphUtils.getIndicatorTitle(indicatorType, !isPortrait)
        indicatorTitle = "$indicatorTitle  "
        var labelWidth: Int = IndicatorGraphUtils.measureLabelWidth(paintNow, indicatorTitle, label)
        var textSizeLoop = textSize
        // Shrinks the font in 2-pixel steps until the title and parts fit the width or the size
        // reaches 0 or below. Example: a row too wide at 30 and at 28 but fitting at 26 stops at
        // 26. The smaller size stays in effect for drawing.
        while (labelWidth > rectNow.width() && textSizeLoop > 0) {
            textSizeLoop -= 2f
            paintNow.textSize = textSizeLoop
            labelWidth = IndicatorGraphUtils.measureLabelWidth(paintNow, indicatorTitle, label)
        }
        paintNow.color = -7761512
        canvasNow.drawText(indicatorTitle, x, y, paintNow)
        val widthIndicatorTitle = paintNow.measureText(indicatorTitle)
        x += widthIndicatorTitle
        if (label != null) {
            for (pairsNow in label) {
                paintNow.color = pairsNow.color
                // A type 1000 part is text drawn after its spacing, and it advances x by the
                // spacing plus the text width. A type 1001 part draws a dot of radius 4 and
                // advances x by the spacing only. Other types are skipped without moving x.
                if (pairsNow.type == 1000) {
                    canvasNow.drawText(pairsNow.text, x + pairsNow.spacing, y, paintNow)
                    val width = paintNow.measureText(pairsNow.text)
                    x += pairsNow.spacing + width
                } else if (pairsNow.type == 1001) {
                    // macd小圆点
                    canvasNow.drawCircle(
                        x + pairsNow.spacing,
                        ymacdDot.toFloat(),
                        4f,
                        paintNow
                    )
                    x += pairsNow.spacing.toFloat()
                }
            }
        }
        // Restores the text size read before the shrink loop.
        paintNow.textSize = textSize
        paintNow.style = paintNow.style
    }

    /**
     * Builds the coloured parts shown after the title, chosen by the current indicator type from
     * StockPageRunningStatus. An unknown type returns an empty list. MACD and RSI values are
     * formatted to 3 places, using the same colours as the DIFF, DEA and RSI lines.
     */
    @JvmStatic
    fun getIndicatorShowStr(
        minuteData: GMinuteData,
        minuteItem: GMinutePoint,
        indexInList: Int,
        lastPriceMode: Boolean,
        isPortrait: Boolean
    ): ArrayList<CommonPairs> {
        val minuteDataNow = minuteData
        val minuteItemNow = minuteItem
        val label = ArrayList<CommonPairs>()
        val colorLabelDiff = SkinResourcesUtils.getColor(R.color.stock_graph_zhibiao_diff_color)
        val colorLabelMacd = ColorFontStyle.yellowColor
        val colorLabelMacdBlock = -0x27ff01
        val indicatorType = StockPageRunningStatus.getInstance().indicatorType()
        when (indicatorType) {
            // Volume text is the point's volume scaled by getUnitString, followed by the unit word
            // for cjlUnit.
            256 -> { // 成交量
                label.add(
                    CommonPairs(
                        getMinuteCjlStr(minuteItemNow.volume, minuteDataNow.cjlUnit), -7761512
                    )
                )
            }
            257 -> { // MACD
                label.add(
                    CommonPairs(
                        "DIFF:" + IndicatorGraphUtils.formatIndicatorValue(minuteItemNow.diff(), 3),
                        colorLabelDiff
                    )
                )
                label.add(
                    CommonPairs(
                        " DEA:" + IndicatorGraphUtils.formatIndicatorValue(minuteItemNow.dea(), 3),
                        colorLabelMacd
                    )
                )
                label.add(
                    CommonPairs(
                        " MACD:" + IndicatorGraphUtils.formatIndicatorValue(minuteItemNow.macd(), 3),
                        colorLabelMacdBlock
                    )
                )
            }
            263 -> { // RSI
                // Each RSI part is prefixed by the period from IndicatorSettingUtils, in the same
                // order as the diff, dea and macd series drawn in the pane.
                label.add(
                    CommonPairs(
                        IndicatorSettingUtils.getRsiPeriod1().toString() + ":" + IndicatorGraphUtils.formatIndicatorValue(
                            minuteItemNow.diff(),
                            3
                        ), colorLabelDiff
                    )
                )
                label.add(
                    CommonPairs(
                        " " + IndicatorSettingUtils.getRsiPeriod2().toString() + ":" + IndicatorGraphUtils.formatIndicatorValue(
                            minuteItemNow.dea(),
                            3
                        ), colorLabelMacd
                    )
                )
                label.add(
                    CommonPairs(
                        " " + IndicatorSettingUtils.getRsiPeriod3().toString() + ":" + IndicatorGraphUtils.formatIndicatorValue(
                            minuteItemNow.macd(),
                            3
                        ), colorLabelMacdBlock
                    )
                )
            }
            // Uses the same register lookup as the pane. A missing or empty list yields a single
            // "--" part.
            284 -> { // 资金流向
                val gDataObj = GGraphDataRegister.lookup(
                    minuteDataNow.stockData.mStockCode,
                    36
                )
                val mftData = if (gDataObj is FundFlowFsList) gDataObj else null
                val fsListItem = mftData?.fsList
                if (fsListItem == null) {
                    label.add(
                        CommonPairs(
                            "--", -7761512
                        )
                    )
                    return label
                }
                if (fsListItem.isEmpty()) {
                    label.add(
                        CommonPairs(
                            "--", -7761512
                        )
                    )
                    return label
                }

                var currentItem: FundFlowFsItem? = null
                // An index past the fund-flow samples but still below pointCount shows the last
                // sample, matching the line's flat extension. An index at or beyond pointCount
                // leaves currentItem null, which yields "--". Example: with 100 samples and
                // pointCount 241, index 150 shows sample 99.
                if (indexInList < fsListItem.size) {
                    currentItem = fsListItem[indexInList]
                } else if (indexInList < minuteDataNow.pointCount) {
                    // 超出资金流数据长度时，展示最后一个点
                    currentItem = fsListItem[fsListItem.size - 1]
                }

                if (currentItem == null || currentItem.netIn == null || !currentItem.netIn!!.isNormal) {
                    label.add(
                        CommonPairs(
                            "--", -7761512
                        )
                    )
                    return label
                }
                // Parentheses wrap the value when lastPriceMode is on or the chart is not
                // portrait.
                if (lastPriceMode || !isPortrait) {
                    label.add(
                        CommonPairs(
                            "(", -7761512, 0
                        )
                    )
                }
                label.add(
                    CommonPairs(
                        "净买额 ", -7761512, 0
                    )
                )
                // The amount is formatted by FundFlowUtils with the 万 suffix, and its colour comes
                // from TextViewUtil.getColorByValue on the same value.
                val strNetIn = FundFlowUtils.formatMoney(currentItem.netIn!!.doubleValue, true) + "万"
                label.add(
                    CommonPairs(
                        strNetIn, TextViewUtil.getColorByValue(currentItem.netIn!!.doubleValue.toDouble(), true), 0
                    )
                )
                if (lastPriceMode || !isPortrait) {
                    label.add(
                        CommonPairs(
                            ")", -7761512, 0
                        )
                    )
                }
            }
            else -> {}
        }
        return label
    }

    /**
     * Float-range overload, used by the MACD and RSI panes. It maps two adjacent values into the
     * rect and draws the segment from slot i to slot i + 1 in colour i1. Both values must lie
     * within [min, max] inclusive; otherwise nothing is drawn.
     */
    private fun drawKLineIndicatorCommonLine(
        canvas: Canvas?, paint: Paint?, zhibiaoRect: RectF?, i1: Int,
        preMa: Double, ma: Double, max: Float, min: Float, fullPoints: Int, i: Int, startX: Float
    ) {
        val canvasNow = canvas ?: return
        val paintNow = paint ?: return
        val zhibiaoRectNow = zhibiaoRect ?: return
        if (!isFloatBetween(preMa, max, min) || !isFloatBetween(ma, max, min)) {
            return
        }
        val indicatorRectLeft = zhibiaoRectNow.left
        val indicatorRectTop = zhibiaoRectNow.top
        val indicatorRectRight = zhibiaoRectNow.right
        val indicatorRectBottom = zhibiaoRectNow.bottom

        val spaceIndicator = indicatorRectBottom - indicatorRectTop
        val wKline = indicatorRectRight - indicatorRectLeft
        // With a single slot, w is 0 and both ends of the segment share the same x.
        val w = if (fullPoints == 1) 0f else wKline / (fullPoints - 1)
        // Each x sits a quarter slot into its slot. Example: w = 2 and i = 10 give x0 = startX +
        // 20.5 and x1 = startX + 22.5.
        val x0: Float = startX + (i + 0.25f) * w
        var y0 = indicatorRectTop
        // Maps linearly, with min at the bottom and max at the top. When max is not above min,
        // both ends sit on the top edge. Example: min -2, max 2, top 0, bottom 100 and a value of
        // 1 give 100 - 3 * 100 / 4 = 25.
        if (max > min) {
            // 根据Max和Min缩放为实际Y坐标
            val spaceValue = max - min
            y0 = (indicatorRectBottom - (preMa - min) * spaceIndicator / spaceValue).toFloat()
        }
        val x1: Float = startX + (i + 1 + 0.25f) * w
        var y1 = indicatorRectTop
        if (max > min) {
            // 根据Max和Min缩放为实际Y坐标
            val spaceValue = max - min
            y1 = (indicatorRectBottom - (ma - min) * spaceIndicator / spaceValue).toFloat()
        }
        paintNow.color = i1
        canvasNow.drawLine(x0, y0, x1, y1, paintNow)
    }

    /**
     * Double-range overload, used by the fund-flow pane. It applies the same range check and
     * mapping as the Float version. After scaling, it also moves points that land exactly on the
     * top or bottom edge one pixel inward.
     */
    private fun drawKLineIndicatorCommonLine(
        canvas: Canvas?,
        paint: Paint?,
        zhibiaoRect: RectF?,
        i1: Int,
        preMa: Double,
        ma: Double,
        max: Double,
        min: Double,
        fullPoints: Int,
        i: Int,
        startX: Float
    ) {
        val canvasNow = canvas ?: return
        val paintNow = paint ?: return
        val zhibiaoRectNow = zhibiaoRect ?: return
        if (!isFloatBetween(preMa, max, min) || !isFloatBetween(ma, max, min)) {
            return
        }
        val indicatorRectLeft = zhibiaoRectNow.left
        val indicatorRectTop = zhibiaoRectNow.top
        val indicatorRectRight = zhibiaoRectNow.right
        val indicatorRectBottom = zhibiaoRectNow.bottom

        val spaceIndicator = indicatorRectBottom - indicatorRectTop
        val wKline = indicatorRectRight - indicatorRectLeft
        val w = if (fullPoints == 1) 0f else wKline / (fullPoints - 1)
        val x0: Float = startX + (i + 0.25f) * w
        var y0 = indicatorRectTop
        if (max > min) {
            // 根据Max和Min缩放为实际Y坐标
            val spaceValue = max - min
            y0 = (indicatorRectBottom - (preMa - min) * spaceIndicator / spaceValue).toFloat()
        }
        val x1: Float = startX + (i + 1 + 0.25f) * w
        var y1 = indicatorRectTop
        if (max > min) {
            // 根据Max和Min缩放为实际Y坐标
            val spaceValue = max - min
            y1 = (indicatorRectBottom - (ma - min) * spaceIndicator / spaceValue).toFloat()
        }
        y0 = adjustPyWhenInBorder(y0, zhibiaoRectNow)
        y1 = adjustPyWhenInBorder(y1, zhibiaoRectNow)
        paintNow.color = i1
        canvasNow.drawLine(x0, y0, x1, y1, paintNow)
    }

    // 贴在边框上时向内移动1像素
    private fun adjustPyWhenInBorder(py: Float, rectIndicator: RectF): Float {
        // Example: with top 0 and bottom 100, py 0 becomes 1 and py 100 becomes 99. Within a 1e-6
        // tolerance only exact edge hits move; every other value is returned unchanged.
        if (abs(py - rectIndicator.top) < 1e-6) {
            return py + 1
        }
        return if (abs(py - rectIndicator.bottom) < 1e-6) {
            py - 1
        } else py
    }

    /**
     * 返回前count个分时点中几项指标的最大值
     *
     * @param count     计算个数
     * @param typeCount 计算项总数
     * @return 最大值
     */
    private fun getIndicatorDatasMax(gminuteData: GMinuteData?, typeCount: Int, count: Int): Float {
        // Starts from GMinutePoint.INITIAL_MAX, and only a valid value larger than the current
        // maximum replaces it. Null entries are skipped. typeCount sets how many of diff, dea,
        // macd and fourth are compared, in that order; any other count keeps the start value.
        // count must not exceed the length of the points array.
        val minuteData = gminuteData ?: return 0f
        val array = minuteData.points ?: return 0f
        if (count == 0) {
            return 0f
        }
        var max = GMinutePoint.INITIAL_MAX
        for (i in 0 until count) {
            val item = array[i] ?: continue
            when (typeCount) {
                1 -> {
                    max = getIndicatorDataMax(max, item.diff())
                }
                2 -> {
                    max = getIndicatorDataMax(max, item.diff())
                    max = getIndicatorDataMax(max, item.dea())
                }
                3 -> {
                    max = getIndicatorDataMax(max, item.diff())
                    max = getIndicatorDataMax(max, item.dea())
                    max = getIndicatorDataMax(max, item.macd())
                }
                4 -> {
                    max = getIndicatorDataMax(max, item.diff())
                    max = getIndicatorDataMax(max, item.dea())
                    max = getIndicatorDataMax(max, item.macd())
                    max = getIndicatorDataMax(max, item.fourth())
                }
                else -> {}
            }
        }
        return max
    }

    /**
     * 返回前count个分时点中几项指标的最小值
     *
     * @param count     计算个数
     * @param typeCount 计算项总数
     * @return 最小值
     */
    private fun getIndicatorDatasMin(gMinuteData: GMinuteData?, typeCount: Int, count: Int): Float {
        val gMinute = gMinuteData ?: return 0f
        val array = gMinute.points ?: return 0f
        if (count == 0) {
            return 0f
        }
        var min: Float
        // The minimum is seeded with the first point's diff without an invalid check, and point 0
        // contributes only that field. Later points add the fields chosen by typeCount. Unlike the
        // maximum, a null point ends the scan and returns the minimum found so far.
        val item = array[0] ?: return 0f
        min = item.diff()
        for (i in 1 until count) {
            val itemLoop = array[i] ?: return min
            when (typeCount) {
                1 -> {
                    min = getIndicatorDataMin(min, itemLoop.diff())
                }
                2 -> {
                    min = getIndicatorDataMin(min, itemLoop.diff())
                    min = getIndicatorDataMin(min, itemLoop.dea())
                }
                3 -> {
                    min = getIndicatorDataMin(min, itemLoop.diff())
                    min = getIndicatorDataMin(min, itemLoop.dea())
                    min = getIndicatorDataMin(min, itemLoop.macd())
                }
                4 -> {
                    min = getIndicatorDataMin(min, itemLoop.diff())
                    min = getIndicatorDataMin(min, itemLoop.dea())
                    min = getIndicatorDataMin(min, itemLoop.macd())
                    min = getIndicatorDataMin(min, itemLoop.fourth())
                }
                else -> {}
            }
        }
        return min
    }

    /**
     * Rejects values with checkInvalid (the GKlineItem markers), while the minimum helper uses
     * IndicatorGraphUtils.isInvalidValue.
     */
    private fun getIndicatorDataMax(max: Float, newValue: Float): Float {
        return if (max < newValue && !checkInvalid(newValue)) newValue else max
    }

    private fun getIndicatorDataMin(min: Float, newValue: Float): Float {
        return if (min > newValue && !IndicatorGraphUtils.isInvalidValue(newValue)) newValue else min
    }

    /**
     * 检查是否为无效值
     */
    private fun checkInvalid(fValue: Float): Boolean {
        // True when the value matches either GKlineItem invalid marker within 0.00001.
        return abs(fValue - GKlineItem.INVALID_MIN) < 0.00001 || abs(fValue - GKlineItem.INVALID_MAX) < 0.00001
    }

    /**
     * Converts a touch height inside an indicator pane to the value text at that height: max -
     * (max - min) * (moveY - headerHeight - rect.top) / rect.height. Example: max 10, min 0,
     * header 20, top 0, height 100 and moveY 45 give 10 - 10 * 25 / 100 = 7.5. Returns null if the
     * data, rect or gesture callback is null.
     */
    @JvmStatic
    fun getIndicatorShowText(
        zhibiaoIndex: Int,
        gMinuteData: GMinuteData?,
        rect: Rect?,
        moveY: Float,
        headerHeight: Float,
        gesture: GraphGestureCallback?
    ): String? {
        val minuteData = gMinuteData ?: return null
        val rectNow = rect ?: return null
        val listenerNow = gesture ?: return null
        val size = minuteData.pointCount
        var measureMax = 0f
        var measureMin = 0f
        var decimalNum = 0
        val showValueHeight = rectNow.height().toFloat()
        var showValueMainString: String? = null
        // The running indicator type is used only when headerHeight is positive and the chart type
        // is neither 1 nor 2. Otherwise the status stays 256, the volume case.
        var currentShowStatus = 256
        val pChartType = minuteData.chartType()
        if (headerHeight > 0 && pChartType != 1
            && pChartType != 2
        ) {
            currentShowStatus = StockPageRunningStatus.getInstance().indicatorType()
        }
        var mftData: List<FundFlowFsItem>? = null
        if (currentShowStatus == 284) {
            val gDataObj = GGraphDataRegister.lookup(
                minuteData.stockData.mStockCode,
                36
            )
            mftData = if (gDataObj is FundFlowFsList) {
                gDataObj.fsList
            } else {
                null
            }
        }
        // Uses the same symmetric ±max range as the MACD pane, so the value lines up with the
        // drawn zero line.
        if (currentShowStatus == 257) { // macd时，取乖离的最大值范围
            measureMax = getIndicatorDatasMax(minuteData, 3, size)
            measureMin = getIndicatorDatasMin(minuteData, 3, size)
            if (measureMax < abs(measureMin)) {
                measureMax = abs(measureMin)
            }
            measureMin = -measureMax
            decimalNum = 3
        } else if (currentShowStatus == 263) {
            measureMax = getIndicatorDatasMax(minuteData, 3, size) //获取最大值
            measureMin = getIndicatorDatasMin(minuteData, 3, size) //获取最小值
            decimalNum = 3
        } else if (currentShowStatus == 284 && mftData != null) {
            // Repeats the netIn range and corrections of drawVerticalIndicatorMFT, formatting with
            // the 万 suffix. If type 284 has no data, no branch runs, the range stays 0 to 0 and
            // the fallback formats that with 0 decimals.
            val minMaxArr = arrayOf(Double.MAX_VALUE, -Double.MAX_VALUE)
            getMftMinMaxValue(mftData, minMaxArr)
            measureMin = minMaxArr[0].toFloat()
            measureMax = minMaxArr[1].toFloat()
            // 展示值容错
            if (IndicatorGraphUtils.isInvalidValue(measureMax)) {
                measureMax = 0f
            }
            if (IndicatorGraphUtils.isInvalidValue(measureMin)) {
                measureMin = 0f
            }
            //防止除0
            if (abs(measureMax - measureMin) < 0.0001) measureMax += 0.01f
            showValueMainString = FundFlowUtils.formatMoney(
                (measureMax - (measureMax - measureMin) * (
                        moveY - headerHeight - rectNow.top) / showValueHeight).toDouble(), true
            ) + "万"
        } else if (currentShowStatus == 256
            || currentShowStatus == 273
        ) {
            // 取图表回调中各指标区的最大最小值
            val indicatorMaxs = listenerNow.maxValues
            val indicatorMins = listenerNow.minValues
            // zhibiaoIndex is a 1-based index into the callback's per-pane arrays. An index beyond
            // an array leaves that bound at 0.
            if (indicatorMaxs != null && zhibiaoIndex <= indicatorMaxs.size) {
                measureMax = indicatorMaxs[zhibiaoIndex - 1]
            }
            if (indicatorMins != null && zhibiaoIndex <= indicatorMins.size) {
                measureMin = indicatorMins[zhibiaoIndex - 1]
            }
            decimalNum = 2
            showValueMainString = IndicatorGraphUtils.formatIndicatorValueByBase(
                measureMax - (measureMax - measureMin) * (
                        moveY - headerHeight - rectNow.top) / showValueHeight, measureMax
            )
        }
        // Covers MACD, RSI and every case that set no text, formatting a plain number with
        // decimalNum places: 3 for MACD and RSI, 0 otherwise.
        showValueMainString = showValueMainString ?: NumberUtil.getScaleNumber(
            measureMax - (measureMax - measureMin) * (
                    moveY - headerHeight - rectNow.top) / showValueHeight, decimalNum
        )
        return showValueMainString
    }

    /**
     * 成交量文本：数值按万、亿等换算后加上成交量单位
     *
     * @param cjl     成交量
     * @param cjlUnit 成交量单位
     */
    private fun getMinuteCjlStr(cjl: Float, cjlUnit: Int): String {
        // cjlUnit 2, 3 and 4 add 股, 手 and 元; any other unit adds no word. Example: 123456 with
        // unit 3 gives "12.35万手".
        val unitShowStr = when (cjlUnit) {
            2 -> {
                "股"
            }
            3 -> {
                "手"
            }
            4 -> {
                "元"
            }
            else -> {
                ""
            }
        }
        return getUnitString(cjl) + unitShowStr
    }

    /**
     * 数值按万、亿、万亿、兆亿换算为文本
     */
    private fun getUnitString(unit: Float): String {
        // Each tier divides by its power of ten and keeps two decimals, while values below 10000,
        // negatives included, are truncated to a whole number. Example: 9999.7 gives "9999",
        // 123456 gives "12.35万" and 5e8 gives "5.00亿".
        return when {
            unit < 10000 -> {
                String.format("%d", unit.toInt())
            }
            unit < 100000000f -> {
                String.format("%.2f万", unit / 10000)
            }
            unit < 1000000000000f -> {
                String.format("%.2f亿", unit / 100000000f)
            }
            unit < 10000000000000000f -> {
                String.format("%.2f万亿", unit / 1000000000000f)
            }
            else -> {
                String.format("%.2f兆亿", unit / 10000000000000000f)
            }
        }
    }

    /**
     * 判断value值是否在max和min之间
     */
    private fun isFloatBetween(value: Double, max: Double, min: Double): Boolean {
        // Inclusive at both ends. A value outside the range, or NaN, gives false, so the segment
        // is skipped.
        return min <= value && value <= max
    }

    /**
     * 判断value值是否在max和min之间
     */
    private fun isFloatBetween(value: Double, max: Float, min: Float): Boolean {
        return min <= value && value <= max
    }
}
