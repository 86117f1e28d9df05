/*
 * Draws over the chart a vertical line at the bar under the touch point, plus a floating box with
 * that bar's date, daily net subscription and closing price. Touch tracking comes from the base
 * class. Bar geometry and the gesture rect come from the callback set by the parent panel.
 * drawTouchLines clamps the touch x into the rect, finds the matching bar slot, draws the line and
 * calls drawInfoPanel. drawInfoPanel sizes the box from the measured text, places it on the half
 * away from the touch and fills in the rows. The stroke and value paints are shared between steps,
 * so each step resets the colours it needs.
 */
package com.tencent.portfolio.stockdetails.fj.view.fundflow

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import com.example.libinterfacemodule.MDMG
import com.bravitro.portfolio.graph.touch.QQStockBaseTouchView
import com.tencent.foundation.JarEnv
import com.tencent.portfolio.basegeneral.uiconfig.ColorFontStyle
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.graphics.vertical.common.GraphicHelper
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import com.tencent.portfolio.stockdetails.fj.data.fundflow.CwjsgItem
import kotlin.math.abs
import kotlin.math.max
import com.tencent.portfolio.utils.ValueUtils

/**
 * ETF 成交净申购 + 触摸层
 */
class FjFundFlowCwjsgTouhView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
): QQStockBaseTouchView(context, attrs, defStyleAttr) {

    companion object {
        const val TOUCH_LINE_WIDTH = 1f

        const val INFO_PANEL_BORDER_STROKE_WIDTH = 1f

        private val SHADOW_DX: Float = 0f

        private val PANEL_PADDING_LEFT: Float = JarEnv.dip2pix(8f).toFloat()

        private val PANEL_PADDING_TOP: Float = JarEnv.dip2pix(8f).toFloat()

        private val PANEL_PADDING_RIGHT: Float = JarEnv.dip2pix(8f).toFloat()

        private val PANEL_PADDING_BOTTOM: Float = JarEnv.dip2pix(8f).toFloat()

        private val TEXT_MARGIN: Float = JarEnv.dip2pix(4f).toFloat()

        private val INFO_PANEL_RADIUS: Float = JarEnv.dip2pix(4f).toFloat()

        private val SHADOW_RADIUS: Float = JarEnv.dip2pix(4f).toFloat()

        private val SHADOW_DY: Float = JarEnv.dip2pix(4f).toFloat()

        /**
         * Black with alpha 10/255, giving a faint drop shadow under the info box.
         */
        private val SHADOWN_COLOR: Int = ValueUtils.colorWithAlpha(10 / 255f, Color.parseColor("#000000"))


        /**
         * These getters look up the skin colour on every access, so a skin change takes effect on
         * the next draw.
         */
        val touchLineColor: Int
            get() = SkinResourcesUtils.getColor(R.color.tp_color_heavy_gray)

        val infoPanelBorderColor: Int
            get() = SkinResourcesUtils.getColor(R.color.tp_color_heavy_divider)

        val infoPanelFillColor: Int
            get() = SkinResourcesUtils.getColor(R.color.tp_color_shadow8)
    }

    /**
     * Shared by the touch line and the info box border; the box step changes its colour and width,
     * so drawTouchLines sets them again before drawing the line.
     */
    val strokePaint = Paint (Paint.ANTI_ALIAS_FLAG)

    /**
     * The colour set in init is overwritten with infoPanelFillColor before every box fill; only
     * the shadow layer set here persists.
     */
    val fillPaint = Paint (Paint.ANTI_ALIAS_FLAG)

    /**
     * Also used to measure every "key value" string when sizing the box, and for the row height.
     */
    val labelTextPaint = Paint( Paint.ANTI_ALIAS_FLAG)

    val valueTextPaint = Paint( Paint.ANTI_ALIAS_FLAG)


    init {
        strokePaint.apply {
            style = Paint.Style.STROKE
            color = touchLineColor
            strokeWidth = TOUCH_LINE_WIDTH
        }

        fillPaint.apply {
            style = Paint.Style.FILL
            color = SkinResourcesUtils.getColor(R.color.tp_color_content_layer)
            setShadowLayer(SHADOW_RADIUS, SHADOW_DX, SHADOW_DY, SHADOWN_COLOR)
        }

        labelTextPaint.apply {
            style = Paint.Style.FILL
            color = SkinResourcesUtils.getColor(R.color.tp_color_light_gray)
            textSize = JarEnv.sp2px(10f)
        }

        valueTextPaint.apply {
            style = Paint.Style.FILL
            color = SkinResourcesUtils.getColor(R.color.tp_color_heavy_gray)
            textSize = JarEnv.sp2px(10f)
        }
    }

    override fun getCurrentTaskName(): String {
        return "etf_fundflow_cwjsg_touch_line_time"
    }

    override fun enterTouchMode() {
        MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.etf_fundflow_zjlx_graph_touch_mode_triggered")
    }

    override fun drawTouchLines(canvas: Canvas) {
        // Needs the callback, its draw data and its rect; with the panel's initial callback the
        // draw data is null, so nothing is drawn.
        if (mGestureRectCallback == null
            || mGestureRectCallback.getGraphData() == null
            || mGestureRectCallback.getGestureRect() == null) return

        // Clamps the touch x into the rect, e.g. left 10, right 300: x 5 becomes 10, x 320 becomes
        // 300.
        if (mPosX < mGestureRectCallback.getGestureRect().left) {
            mPosX = mGestureRectCallback.getGestureRect().left.toFloat()
        }
        if (mPosX > mGestureRectCallback.getGestureRect().right) {
            mPosX = mGestureRectCallback.getGestureRect().right.toFloat()
        }

        val borderRect = mGestureRectCallback.getGestureRect()
        val data = mGestureRectCallback.getGraphData() as FjFundFlowCwjsgDrawData

        val cwjsgList = data.cwjsgList ?: return
        val size = cwjsgList.size

        // Slot i starts at left + i*(volumeWidth + volumeGap) and spans one bar plus one gap, e.g.
        // left 0, width 6, gap 2: x 13 falls in slot 1 (8..16) and the line goes at 8 + 3 = 11.
        for (i in 0 until size) {
            val left = borderRect.left + i * (data.volumeWidth + data.volumeGap)
            val right = left + data.volumeWidth + data.volumeGap

            if (left <= mPosX && mPosX <= right) {
                // Half a bar width into the slot, which is the bar's centre when the bar occupies
                // the start of its slot.
                val lineX = left + data.volumeWidth / 2f

                // Restores the line look, since drawInfoPanelBorderAndBg left the border colour
                // and width on this paint.
                strokePaint.apply {
                    color = touchLineColor
                    strokeWidth = TOUCH_LINE_WIDTH
                }

                canvas.drawLine(lineX, borderRect.top.toFloat(), lineX, borderRect.bottom.toFloat(), strokePaint)
                drawInfoPanel(canvas, cwjsgList, borderRect, i, lineX)
            }
        }
    }

    private fun drawInfoPanel(
        canvas: Canvas,
        dataList: List<CwjsgItem>,
        borderRect: Rect,
        idx: Int,
        lineX: Float,
    ) {
        // A null date shows "--"; the formatters also return "--" for null or non-normal numbers.
        val timeStr = dataList[idx].date ?: "--"
        val shareNumStr = FjFundFlowFormatTool.formatShareStr(dataList[idx].afSharesChg, "万份")
        val priceStr = FjFundFlowFormatTool.formatEtfPriceStr(dataList[idx].closePrice, "元")

        val keyStr = listOf("时间", "每日净申购", "收盘价")
        val valueStr = listOf(timeStr, shareNumStr, priceStr)

        // Box content width is the widest "key value" string, measured with the label paint, which
        // has the same 10sp size as the value paint.
        var max = -1f
        keyStr.forEachIndexed { i, key ->
            val text = "$key ${valueStr[i]}"
            max = max(max, labelTextPaint.measureText(text))
        }

        val width = max + PANEL_PADDING_LEFT + PANEL_PADDING_RIGHT
        // fontMetrics.top is negative (above the baseline), so the absolute values add up to the
        // full line height.
        val textHeight = abs(labelTextPaint.fontMetrics.top) + abs(labelTextPaint.fontMetrics.bottom)
        // Height is the top and bottom padding, three row heights and two TEXT_MARGIN gaps between
        // the three rows.
        val height = PANEL_PADDING_TOP + PANEL_PADDING_BOTTOM + textHeight * keyStr.size + TEXT_MARGIN * 2

        // 绘制信息框的边框和背景图
        val infoPanelRect = drawInfoPanelBorderAndBg(canvas, lineX, borderRect, width, height)
        drawInfoPanelContent(canvas, infoPanelRect, keyStr, valueStr, textHeight)
    }

    private fun drawInfoPanelBorderAndBg(
        canvas: Canvas,
        lineX: Float,
        borderRect: Rect,
        infoPanelWidth: Float,
        infoPanelHeight: Float
    ): RectF {
        val rect = RectF()
        // Puts the box on the half away from the touch line, e.g. rect 0..300 and lineX 100 (<
        // 150): the box sits flush with the right edge, from 300 - width to 300.
        if (lineX < (borderRect.left + borderRect.right) / 2f) {
            rect.set(
                borderRect.right - infoPanelWidth,
                borderRect.top + 1f,
                borderRect.right.toFloat(),
                borderRect.top + 1f + infoPanelHeight
            )
        } else {
            rect.set(
                borderRect.left.toFloat(),
                borderRect.top + 1f,
                borderRect.left + infoPanelWidth,
                borderRect.top + 1f + infoPanelHeight
            )
        }

        strokePaint.apply {
            color = infoPanelBorderColor
            strokeWidth = INFO_PANEL_BORDER_STROKE_WIDTH
        }
        fillPaint.color = infoPanelFillColor

        canvas.drawRoundRect(rect, INFO_PANEL_RADIUS, INFO_PANEL_RADIUS, strokePaint)
        canvas.drawRoundRect(rect, INFO_PANEL_RADIUS, INFO_PANEL_RADIUS, fillPaint)
        return rect
    }

    private fun drawInfoPanelContent(
        canvas: Canvas,
        borderRect: RectF,
        keyStr: List<String>,
        valueStr: List<String>,
        textHeight: Float
    ) {
        // Resets the label colour before drawing the key column.
        labelTextPaint.color = SkinResourcesUtils.getColor(R.color.tp_color_light_gray)

        keyStr.size.also { stepSize ->
            for (i in 0 until stepSize) {
                val textOffYOffset = if (i > 0) TEXT_MARGIN * i else 0f
                // Baseline of row i is the panel top, plus the top padding, plus i row heights, plus
                // i margins, plus |fontMetrics.top| to step from the row top down to the baseline.
                val textOffY = borderRect.top + PANEL_PADDING_TOP + i * textHeight + textOffYOffset + abs(labelTextPaint.fontMetrics.top)

                val keyOffX = borderRect.left + PANEL_PADDING_LEFT
                canvas.drawText(keyStr[i], keyOffX, textOffY, labelTextPaint)

                // Right-aligns each value to the box's inner right edge.
                val valueOffX = borderRect.right - PANEL_PADDING_RIGHT - valueTextPaint.measureText(valueStr[i])
                // Only the net subscription row is coloured: exactly "0万份" (what 0.0 formats to)
                // stays gray, a leading "-" uses the down colour, anything else uses the up
                // colour.
                val valueTextColor = when {
                    keyStr[i] == "每日净申购" -> {
                        if (valueStr[i] == "0万份") {
                            SkinResourcesUtils.getColor(R.color.tp_color_heavy_gray)
                        } else {
                            if (valueStr[i].startsWith("-")) {
                                ColorFontStyle.getDownColor()
                            } else {
                                ColorFontStyle.getUpColor()
                            }
                        }
                    }
                    else -> SkinResourcesUtils.getColor(R.color.tp_color_heavy_gray)
                }

                valueTextPaint.color = valueTextColor
                canvas.drawText(valueStr[i], valueOffX, textOffY, valueTextPaint)

                if (keyStr[i] == "每日净申购") {
                    valueTextPaint.color = SkinResourcesUtils.getColor(R.color.tp_color_heavy_gray)
                }
            }
        }
    }
}
