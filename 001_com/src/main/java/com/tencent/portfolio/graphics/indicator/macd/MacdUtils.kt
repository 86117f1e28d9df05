/*
 * Finds where the DIF and DEA segments of one bar step cross, and sets the cross as golden or
 * death by which value is larger at the later bar. It then checks the cross against the previous
 * cross of the same type for bottom or top divergence. calculateMacdCrossPoint drives the flow:
 * the create helpers scan back for the price extreme of the preceding MACD-bar run, and the
 * divergence helpers compare with the latest matching entry of the caller's crossPointList. The
 * draw helpers then render either a labelled divergence marker or a small cross icon. Crosses must
 * reach the caller-owned list in increasing bar order, because each lookup takes the last matching
 * entry.
 */
package com.tencent.portfolio.graphics.indicator.macd

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

import com.tencent.foundation.JarEnv
import com.tencent.portfolio.basegeneral.uiconfig.ColorFontStyle
import com.tencent.portfolio.graphics.data.GKlinesData
import com.tencent.portfolio.graphics.utils.LineEquationTool
import com.tencent.portfolio.graphics.vertical.common.GraphicHelper
import com.tencent.portfolio.widget.svgcanvas.DeathCross
import com.tencent.portfolio.widget.svgcanvas.GoldenCross

import kotlin.jvm.JvmStatic
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * MACD计算交叉点, 和绘制出金&死叉
 */
object MacdUtils {
    /**
     * Sizes are converted to pixels once, when the object is first accessed; icon width and height
     * are the bounds passed to the cross vector icons.
     */
    private val MACD_CROSS_ICON_WIDTH = JarEnv.dip2pix(7f)
    private val MACD_CROSS_ICON_HEIGHT = JarEnv.dip2pix(4.5f)
    private val DIVERGENCE_TEXT_SIZE = JarEnv.sp2px(9f).toFloat()
    private val DIVERGENCE_TEXT_RECT_PADDING_LEFT_RIGHT = JarEnv.dip2pix(3f)
    private val DIVERGENCE_TEXT_RECT_PADDING_TOP_BOTTOM = JarEnv.dip2pix(2f)
    private val CROSS_POINT_RADIUS = JarEnv.dip2pix(2f).toFloat()
    /**
     * Gap kept between a divergence label and its cross point when there is room; the dashed line
     * then has exactly this length.
     */
    private val DIVERGENCE_TEXT_RECT_DASH_LINE_MAX_LENGTH = JarEnv.dip2pix(13f)
    /**
     * Border alpha out of 255, about half opacity.
     */
    private const val DIVERGENCE_TEXT_RECT_BORDER_COLOR_ALPHA = 127

    /**
     * These three paints are shared by every call, so each draw method sets their color or text
     * size right before using them.
     */
    private val descPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    private val dashLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 1f
    }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    /**
     * 计算MACD金叉死叉
     * @param canvas 绘制的画布
     * @param zhibiaoRect RectF, 绘制矩形
     * @param klineData K线数据
     * @param startIdx 绘制数据的起始位置
     * @param matchedPos 匹配到的位置
     * @param diffLine dif的画图线段, 线上索引为0的点和索引为1的点
     * @param deaLine dea的画图线段, 线上索引为0的点和索引为1的点
     */
    @JvmStatic
    fun calculateMacdCrossPoint(canvas: Canvas, zhibiaoRect: RectF, klineData: GKlinesData, startIdx: Int, matchedPos: Int,
                                indicatorZoneIndex: Int, vertical: Boolean, crossPointList: MutableList<BaseMacdCrossPointBean>,
                                diffLine: LineEquationTool.Line, deaLine: LineEquationTool.Line, doDraw: Boolean) {
        // The cross is attributed to the bar after the segment start, and that bar's DIF (A) and
        // DEA (B) values decide its direction.
        val curCrossPointItem = klineData.klines.get(startIdx + matchedPos + 1)
        // Null when the two segments do not intersect.
        val curCrossPoint = LineEquationTool.getIntersectPointForLineSegments(diffLine, deaLine)

        // This return comes before canvas.save, so no restore is owed, and nothing is added to the
        // list.
        if (curCrossPoint == null || curCrossPointItem == null || !curCrossPointItem.hasValueA(indicatorZoneIndex) || !curCrossPointItem.hasValueB(indicatorZoneIndex)) {
            return
        }

        // Clipping keeps labels and icons inside the indicator rectangle; the restore at the end
        // undoes it.
        canvas.save()
        canvas.clipRect(zhibiaoRect)

        // 索引0: DIF, 索引1: DEA
        if (curCrossPointItem.getValueA(indicatorZoneIndex) > curCrossPointItem.getValueB(indicatorZoneIndex)) {
            //金叉
            val curGoldenCrossPointBean = createGoldenCrossPointBean(klineData, startIdx + matchedPos + 1, curCrossPoint.x.toDouble(), curCrossPoint.y.toDouble(), indicatorZoneIndex)

            //判断是否底背离
            if (isBottomDivergence(crossPointList, curGoldenCrossPointBean)) {
                //底背离
                if (doDraw) {
                    // A divergence replaces the plain golden-cross icon with a label, a dashed
                    // line and a dot.
                    drawBottomDivergence(canvas, zhibiaoRect, curGoldenCrossPointBean)
                }

                // 这里就筛MACD副图的底背离信号
                if (indicatorZoneIndex == 1 && !vertical) {
                    // Never null here, because the divergence test already required a previous
                    // golden cross; the pair is stored under the cross bar index.
                    val lastDivergenceCrossBean = lastGoldenCrossBean(crossPointList)
                    if (lastDivergenceCrossBean != null) {
                        klineData.putDivergencePointPair(startIdx + matchedPos + 1, DivergencePointPair(curGoldenCrossPointBean, lastDivergenceCrossBean))
                    }
                }
            } else {
                //不是底背离
                if (doDraw) {
                    // Plain icon only; the bean is still recorded below.
                    drawMacdGoldenCross(canvas, curCrossPoint, zhibiaoRect)
                }
            }

            // The bean is added after the divergence test so it is not compared with itself. It is
            // added even when doDraw is false, so the next golden cross still finds it as the
            // previous one.
            crossPointList.add(curGoldenCrossPointBean)

        } else if (curCrossPointItem.getValueA(indicatorZoneIndex) < curCrossPointItem.getValueB(indicatorZoneIndex)) {
            //死叉
            val curDeathCrossPointBean = createDeathCrossPointBean(klineData, startIdx + matchedPos + 1, curCrossPoint.x.toDouble(), curCrossPoint.y.toDouble(), indicatorZoneIndex)

            //判断是否顶背离
            if (isTopDivergence(crossPointList, curDeathCrossPointBean)) {
                //顶背离
                if (doDraw) {
                    drawTopDivergence(canvas, zhibiaoRect, curDeathCrossPointBean)
                }

                // 这里就筛MACD副图的顶背离信号
                if (indicatorZoneIndex == 1 && !vertical) {
                    val lastDivergenceCrossBean = lastDeathCrossBean(crossPointList)
                    if (lastDivergenceCrossBean != null) {
                        // Mirror of the golden branch: the pair is keyed by the cross bar index.
                        klineData.putDivergencePointPair(startIdx + matchedPos + 1, DivergencePointPair(curDeathCrossPointBean, lastDivergenceCrossBean))
                    }
                }
            } else {
                //不是顶背离
                if (doDraw) {
                    drawMacdDeathCross(canvas, curCrossPoint, zhibiaoRect)
                }
            }

            // Recorded whether or not it was drawn or found to be a divergence.
            crossPointList.add(curDeathCrossPointBean)
        }

        // Also reached when DIF equals DEA at that bar: neither branch ran, so nothing was drawn
        // or recorded.
        canvas.restore()
    }

    /**
     * Draws the bottom-divergence label in the up color. The box goes below the cross point when
     * the gap below is strictly greater than the box height, and otherwise above it. A dashed line
     * joins the point to the box edge facing it, and a dot marks the point.
     */
    private fun drawBottomDivergence(canvas: Canvas, zhibiaoRect: RectF, crossPointBean: BaseMacdCrossPointBean) {
        //底背离
        descPaint.textSize = DIVERGENCE_TEXT_SIZE
        val text1 = "底背离"
        val contentWidth = descPaint.measureText(text1)
        // Box height is the text's ascent plus descent plus top and bottom padding; width is the
        // measured text plus side padding.
        val contentHeight = abs(descPaint.fontMetrics.ascent) + abs(descPaint.fontMetrics.descent)
        val textRectWidth = contentWidth + 2 * DIVERGENCE_TEXT_RECT_PADDING_LEFT_RIGHT
        val textRectHeight = contentHeight + 2 * DIVERGENCE_TEXT_RECT_PADDING_TOP_BOTTOM
        val gapTop = crossPointBean.y - zhibiaoRect.top
        val gapBottom = zhibiaoRect.bottom - crossPointBean.y

        // Centers the box on the cross x but shifts it to stay inside the zone, e.g. x=5, width 30
        // and zone left 0 give left 0 instead of -10.
        var textRectLeft = when {
            crossPointBean.x - textRectWidth / 2 < zhibiaoRect.left -> zhibiaoRect.left
            crossPointBean.x + textRectWidth / 2 > zhibiaoRect.right -> zhibiaoRect.right - textRectWidth
            else -> crossPointBean.x - textRectWidth / 2
        }

        var textRect = RectF()
        // The box edge facing the cross point, where the dashed line ends.
        var borderVerticalFarY = 0f
        if (gapBottom > textRectHeight) {
            //优先在交叉点下方绘制
            setTextRectBelowCrossPoint(zhibiaoRect, textRect, gapBottom.toFloat(), textRectWidth, textRectHeight, crossPointBean, textRectLeft.toFloat())
            borderVerticalFarY = textRect.top
        } else {
            //下方空间不够, 在交叉点上方绘制
            setTextRectAboveCrossPoint(zhibiaoRect, textRect, gapTop.toFloat(), textRectWidth, textRectHeight, crossPointBean, textRectLeft.toFloat())
            // The box is above, so its bottom edge faces the point.
            borderVerticalFarY = textRect.bottom
        }

        //画框 + 文字
        val colorRed = ColorFontStyle.getUpColor()
        GraphicHelper.drawTextInRect(canvas, descPaint, GraphicHelper.getColorWithAlpha(colorRed, DIVERGENCE_TEXT_RECT_BORDER_COLOR_ALPHA), 0,
                colorRed, textRect, DIVERGENCE_TEXT_SIZE, DIVERGENCE_TEXT_SIZE, text1)

        dashLinePaint.color = colorRed
        // The ends are ordered with min and max so the line runs top to bottom, whichever side the
        // box is on.
        GraphicHelper.drawDashedVertical(canvas, dashLinePaint, crossPointBean.x.toFloat(), min(crossPointBean.y.toFloat(), borderVerticalFarY),
                max(crossPointBean.y.toFloat(), borderVerticalFarY), 6f, 6f)

        // Dot at the cross point, drawn at alpha 204 of 255.
        fillPaint.color = GraphicHelper.getColorWithAlpha(colorRed, 204)
        canvas.drawCircle(crossPointBean.x.toFloat(), crossPointBean.y.toFloat(), CROSS_POINT_RADIUS, fillPaint)
    }

    /**
     * Mirror of drawBottomDivergence in the down color. It prefers the box above the cross point
     * when the gap above is strictly greater than the box height, and otherwise places it below.
     */
    private fun drawTopDivergence(canvas: Canvas, zhibiaoRect: RectF, crossPointBean: BaseMacdCrossPointBean) {
        //顶背离
        descPaint.textSize = DIVERGENCE_TEXT_SIZE
        val text1 = "顶背离"
        val contentWidth = descPaint.measureText(text1)
        val contentHeight = abs(descPaint.fontMetrics.ascent) + abs(descPaint.fontMetrics.descent)
        val textRectWidth = contentWidth + 2 * DIVERGENCE_TEXT_RECT_PADDING_LEFT_RIGHT
        val textRectHeight = contentHeight + 2 * DIVERGENCE_TEXT_RECT_PADDING_TOP_BOTTOM

        val gapTop = crossPointBean.y - zhibiaoRect.top
        val gapBottom = zhibiaoRect.bottom - crossPointBean.y

        var textRectLeft = when {
            crossPointBean.x - textRectWidth / 2 < zhibiaoRect.left -> zhibiaoRect.left
            crossPointBean.x + textRectWidth / 2 > zhibiaoRect.right -> zhibiaoRect.right - textRectWidth
            else -> crossPointBean.x - textRectWidth / 2
        }

        var textRect = RectF()
        var borderVerticalFarY = 0f
        if (gapTop > textRectHeight) {
            setTextRectAboveCrossPoint(zhibiaoRect, textRect, gapTop.toFloat(), textRectWidth, textRectHeight, crossPointBean, textRectLeft.toFloat())
            borderVerticalFarY = textRect.bottom
        } else {
            //上方空间不够, 在交叉点下方绘制
            setTextRectBelowCrossPoint(zhibiaoRect, textRect, gapBottom.toFloat(), textRectWidth, textRectHeight, crossPointBean, textRectLeft.toFloat())
            borderVerticalFarY = textRect.top
        }

        //画框 + 文字
        val colorGreen = ColorFontStyle.getDownColor()
        GraphicHelper.drawTextInRect(canvas, descPaint, GraphicHelper.getColorWithAlpha(colorGreen, DIVERGENCE_TEXT_RECT_BORDER_COLOR_ALPHA), 0,
                colorGreen, textRect, DIVERGENCE_TEXT_SIZE, DIVERGENCE_TEXT_SIZE, text1)


        dashLinePaint.color = colorGreen
        GraphicHelper.drawDashedVertical(canvas, dashLinePaint, crossPointBean.x.toFloat(), min(crossPointBean.y.toFloat(), borderVerticalFarY),
                max(crossPointBean.y.toFloat(), borderVerticalFarY), 6f, 6f)

        fillPaint.color = GraphicHelper.getColorWithAlpha(colorGreen, 204)
        canvas.drawCircle(crossPointBean.x.toFloat(), crossPointBean.y.toFloat(), CROSS_POINT_RADIUS, fillPaint)
    }

    /**
     * Fills textRectF in place. With room for the box plus the full dash length, the box sits that
     * distance above the point; otherwise it is pinned to the zone top and the line gets shorter.
     * Example with a 20 px box and 26 px dash length: y=100 and zone top 0 give box 54..74, while
     * y=40 gives box 0..20.
     */
    private fun setTextRectAboveCrossPoint(zhibiaoRect: RectF, textRectF: RectF, gapTop: Float, textRectWidth: Float, textRectHeight: Float, crossPointBean: BaseMacdCrossPointBean, textRectLeft: Float) {
        if (gapTop > textRectHeight + DIVERGENCE_TEXT_RECT_DASH_LINE_MAX_LENGTH) {
            //与交叉点拉开
            textRectF.set(textRectLeft, crossPointBean.y.toFloat() - DIVERGENCE_TEXT_RECT_DASH_LINE_MAX_LENGTH - textRectHeight,
                    textRectLeft + textRectWidth, crossPointBean.y.toFloat() - DIVERGENCE_TEXT_RECT_DASH_LINE_MAX_LENGTH)
        } else {
            //紧贴主图上方
            textRectF.set(textRectLeft, zhibiaoRect.top, textRectLeft + textRectWidth, zhibiaoRect.top + textRectHeight)
        }
    }

    /**
     * Mirror of setTextRectAboveCrossPoint: the box goes the full dash length below the point if
     * the gap below allows it, and otherwise is pinned to the zone bottom.
     */
    private fun setTextRectBelowCrossPoint(zhibiaoRect: RectF, textRectF: RectF, gapBottom: Float, textRectWidth: Float, textRectHeight: Float, crossPointBean: BaseMacdCrossPointBean, textRectLeft: Float) {
        if (gapBottom > textRectHeight + DIVERGENCE_TEXT_RECT_DASH_LINE_MAX_LENGTH) {
            //与交叉点拉开
            textRectF.set(textRectLeft, crossPointBean.y.toFloat() + DIVERGENCE_TEXT_RECT_DASH_LINE_MAX_LENGTH,
                    textRectLeft + textRectWidth, crossPointBean.y.toFloat() + DIVERGENCE_TEXT_RECT_DASH_LINE_MAX_LENGTH + textRectHeight)
        } else {
            //紧贴主图下方
            textRectF.set(textRectLeft, zhibiaoRect.bottom - textRectHeight,
                    textRectLeft + textRectWidth, zhibiaoRect.bottom)
        }
    }

    /**
     * Walks back from the bar before the cross while the MACD bar value C is negative, keeping the
     * lowest low and its index. Strict < keeps the bar nearest the cross on ties. With no such
     * run, the index stays -1 and the price Double.MAX_VALUE, which the divergence tests reject.
     * Example: cross at 10, C of bars 9..6 = -0.05, -0.2, -0.1, 0.3 and lows 9.7, 9.5, 9.8 give
     * index 8, price 9.5.
     */
    private fun createGoldenCrossPointBean(klineData: GKlinesData, crossIdx: Int, x: Double, y: Double, indicatorZoneIndex: Int): DivergencePointBean {
        /**
         * 当前金叉信号之前, H线在0轴下方(H<0)期间的最低价
         * 从金叉前一根向前遍历, 遇到H>=0或到达数据起始位置时停止
         */
        var tmpIdx = crossIdx - 1
        var minPriceIdx = -1
        var minPriceOfIdxAbove0 = Double.MAX_VALUE
        val startIdxOfData = klineData.klines.currentIndex() + 1
        // Skips the scan when the bar before the cross lies before klines.currentIndex() + 1.
        if (startIdxOfData <= tmpIdx) {
            while (true) {
                // A missing bar ends the walk the same way as a non-negative C.
                val dataItem = klineData.klines.get(tmpIdx) ?: break
                // 索引2: MACD柱(H线)
                if (!dataItem.hasValueC(indicatorZoneIndex) || !(dataItem.getValueC(indicatorZoneIndex) < 0)) {
                    break
                }

                if (dataItem.lowPrice < minPriceOfIdxAbove0) {
                    minPriceOfIdxAbove0 = dataItem.lowPrice.toDouble()
                    minPriceIdx = tmpIdx
                }

                // Inclusive lower bound: the start bar itself is examined before the loop stops.
                if (tmpIdx == startIdxOfData) {
                    break
                }

                tmpIdx--
            }
        }
        return DivergencePointBean(MacdCrossPointType.GOLDEN_CROSS, crossIdx, x, y, minPriceIdx, minPriceOfIdxAbove0)
    }

    /**
     * Mirror of createGoldenCrossPointBean over the run of positive C values, keeping the highest
     * high; with no such run, the index is -1 and the price -Double.MAX_VALUE.
     */
    private fun createDeathCrossPointBean(klineData: GKlinesData, crossIdx: Int, x: Double, y: Double, indicatorZoneIndex: Int): DivergencePointBean {
        /**
         * 当前死叉信号之前, H线在0轴上方(H>0)期间的最高价
         * 从死叉前一根向前遍历, 遇到H<=0或到达数据起始位置时停止
         */
        var tmpIdx = crossIdx - 1
        var minPriceIdx = -1
        var minPriceOfIdxAbove0 = -Double.MAX_VALUE
        val startIdxOfData = klineData.klines.currentIndex() + 1
        if (startIdxOfData <= tmpIdx) {
            while (true) {
                val dataItem = klineData.klines.get(tmpIdx) ?: break
                // 索引2: MACD柱(H线)
                if (!dataItem.hasValueC(indicatorZoneIndex) || !(dataItem.getValueC(indicatorZoneIndex) > 0)) {
                    break
                }

                if (dataItem.highPrice > minPriceOfIdxAbove0) {
                    minPriceOfIdxAbove0 = dataItem.highPrice.toDouble()
                    minPriceIdx = tmpIdx
                }

                if (tmpIdx == startIdxOfData) {
                    break
                }

                tmpIdx--
            }
        }
        return DivergencePointBean(MacdCrossPointType.DEATH_CROSS, crossIdx, x, y, minPriceIdx, minPriceOfIdxAbove0)
    }

    /**
     * Compares with the most recent golden cross in the list; with none, the result is false.
     * Canvas y grows downward, so cur.y <= last.y means the current cross is drawn no lower than
     * the previous one while its preceding low is strictly lower. Example: last y=120 with low
     * 10.0 and current y=110 with low 9.6 give true; equal lows give false.
     */
    private fun isBottomDivergence(crossPointList: List<BaseMacdCrossPointBean>, curGoldenCrossPointBean: DivergencePointBean): Boolean {
        //判断金叉是否底背离
        /**
         * 底背离：
         * 1. 当前金叉的Y不大于前一个金叉的Y
         * 2. 前一个金叉和当前金叉的极值价格索引都有效
         * 3. 当前金叉的极值价格 < 前一个金叉的极值价格
         */
        val lastGoldenCrossPointBean = lastGoldenCrossBean(crossPointList) ?: return false

        if(curGoldenCrossPointBean.y > lastGoldenCrossPointBean.y) {
            //不满足条件1
            return false
        }

        if (curGoldenCrossPointBean.extremePriceIdx < 0 || lastGoldenCrossPointBean.extremePriceIdx < 0) {
            //不满足条件2
            return false
        }

        if (curGoldenCrossPointBean.extremePrice < lastGoldenCrossPointBean.extremePrice) {
            //满足条件3
            return true
        }

        return false
    }

    /**
     * Mirror test against the most recent death cross: the current cross must be drawn no higher
     * (y not smaller), and its preceding high must be strictly above the previous one's.
     */
    private fun isTopDivergence(crossPointList: List<BaseMacdCrossPointBean>, curDeathCrossPointBean: DivergencePointBean): Boolean {
        //判断死叉是否顶背离
        /**
         * 顶背离：
         * 1. 当前死叉的Y不小于前一个死叉的Y
         * 2. 前一个死叉和当前死叉的极值价格索引都有效
         * 3. 当前死叉的极值价格 > 前一个死叉的极值价格
         */
        val lastDeathCrossPointBean = lastDeathCrossBean(crossPointList) ?: return false

        if(curDeathCrossPointBean.y < lastDeathCrossPointBean.y) {
            //不满足条件1
            return false
        }

        if (curDeathCrossPointBean.extremePriceIdx < 0 || lastDeathCrossPointBean.extremePriceIdx < 0) {
            //不满足条件2
            return false
        }

        if (curDeathCrossPointBean.extremePrice > lastDeathCrossPointBean.extremePrice) {
            //满足条件3
            return true
        }

        return false
    }

    /**
     * Scans from the end so the latest golden cross wins. The cast requires golden entries to be
     * DivergencePointBean, which holds for every bean this object adds; any other subclass would
     * throw ClassCastException.
     */
    private fun lastGoldenCrossBean(crossPointList: List<BaseMacdCrossPointBean>): DivergencePointBean? {
        for (i in crossPointList.size - 1 downTo 0) {
            if (crossPointList[i].type == MacdCrossPointType.GOLDEN_CROSS) {
                return crossPointList[i] as DivergencePointBean
            }
        }
        return null
    }

    /**
     * Same backward search for the latest death cross, with the same cast requirement.
     */
    private fun lastDeathCrossBean(crossPointList: List<BaseMacdCrossPointBean>): DivergencePointBean? {
        for (i in crossPointList.size - 1 downTo 0) {
            if (crossPointList[i].type == MacdCrossPointType.DEATH_CROSS) {
                return crossPointList[i] as DivergencePointBean
            }
        }
        return null
    }

    /**
     * 绘制MACD的金叉
     * @param canvas 画布
     * @param crossPoint 交叉点的坐标
     * @param zhibiaoRect 图形被绘制的矩形
     */
    @JvmStatic
    fun drawMacdGoldenCross(canvas: Canvas, crossPoint: LineEquationTool.Point, zhibiaoRect: RectF) {
        // The icon is centered on the cross x and placed 2 px below the point, but its top is
        // capped at the zone bottom minus the icon height so it stays inside. Example: y=95,
        // bottom 100 and height 9 give top min(97, 91) = 91.
        GoldenCross().apply {
            setColorTint(ColorFontStyle.getUpColor())
        }.paint(canvas, MACD_CROSS_ICON_WIDTH, MACD_CROSS_ICON_HEIGHT, (crossPoint.x - MACD_CROSS_ICON_WIDTH / 2f).toInt(), Math.min((crossPoint.y + 2).toInt(), (zhibiaoRect.bottom - MACD_CROSS_ICON_HEIGHT).toInt()))
    }

    /**
     * 绘制MACD的死叉
     * @param canvas 画布
     * @param crossPoint 交叉点的坐标
     * @param zhibiaoRect 图形被绘制的矩形
     */
    @JvmStatic
    fun drawMacdDeathCross(canvas: Canvas, crossPoint: LineEquationTool.Point, zhibiaoRect: RectF) {
        // The icon sits 2 px above the point, and its top is never raised past the zone top: top =
        // max(y - 2 - height, zone top).
        DeathCross().apply {
            setColorTint(ColorFontStyle.getDownColor())
        }.paint(canvas, MACD_CROSS_ICON_WIDTH, MACD_CROSS_ICON_HEIGHT, (crossPoint.x - MACD_CROSS_ICON_WIDTH / 2f).toInt(), Math.max((crossPoint.y - 2 - MACD_CROSS_ICON_HEIGHT).toInt(), zhibiaoRect.top.toInt()))
    }
}
