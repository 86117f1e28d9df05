/*
 * Draws the touch feedback for the fund-share chart: a vertical line and a floating info panel.
 * drawTouchLines first clamps the touch X to the gesture rect, then finds the column whose range
 * [left, left + stepX) holds that X. It draws the line at that column's left edge and builds a
 * three-row panel with the date, the share count or fund size, and the close price. The panel is
 * pinned to the top of the rect, on the half away from the touch. Paints are shared between steps
 * and recoloured on each draw, so the order of the drawing calls matters.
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
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.common.data.TNumber
import com.tencent.portfolio.graphics.vertical.common.GraphicHelper
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import com.tencent.portfolio.stockdetails.fj.data.fundflow.JjfeItem
import kotlin.math.abs
import kotlin.math.max
import com.tencent.portfolio.utils.ValueUtils

class FjFundFlowJjfeTouchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : QQStockBaseTouchView(context, attrs, defStyleAttr) {
    // ================== 常量或固定值 ==================
    companion object {
        const val INFO_PANEL_BORDER_STROKE_WIDTH = 1.0f // 信息面板描边宽度
        private val PANEL_PADDING_LEFT = JarEnv.dip2pix(8f).toFloat() // 信息面板内侧边距
        private val PANEL_PADDING_TOP = JarEnv.dip2pix(8f).toFloat()
        private val PANEL_PADDING_RIGHT = JarEnv.dip2pix(8f).toFloat()
        private val PANEL_PADDING_BOTTOM = JarEnv.dip2pix(8f).toFloat()
        private val TEXT_MARGIN = JarEnv.dip2pix(4f).toFloat() // 文本之间间距
        private val INFO_PANEL_RADIUS = JarEnv.dip2pix(4f).toFloat()
        const val TOUCH_LINE_WIDTH = 1.0f // 触摸线宽度
        // 阴影
        private val SHADOW_RADIUS = JarEnv.dip2pix(4f).toFloat()
        private val SHADOW_DX = 0f
        private val SHADOW_DY = JarEnv.dip2pix(4f).toFloat()
        /**
         * Black at an alpha of 10/255, giving a faint drop shadow under the panel.
         */
        private val SHADOWN_COLOR = ValueUtils.colorWithAlpha(10 / 255f, Color.parseColor("#000000"))
        // ================== 获取颜色 ==================
        fun getHeavyDividerColor(): Int {
            return SkinResourcesUtils.getColor(R.color.tp_color_heavy_divider)
        }
        fun getShadowColor(): Int {
            return SkinResourcesUtils.getColor(R.color.tp_color_shadow8)
        }
    }
    // ================== Paint ==================
    val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG) // 实心
    val labelTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val valueTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        strokePaint.apply {
            style = Paint.Style.STROKE
            color = SkinResourcesUtils.getColor(R.color.tp_color_heavy_gray)
            strokeWidth = 1.0f
        }
        fillPaint.apply {
            style = Paint.Style.FILL
            color = SkinResourcesUtils.getColor(R.color.tp_color_content_layer)
            setShadowLayer(SHADOW_RADIUS,SHADOW_DX,SHADOW_DY,SHADOWN_COLOR)
        }
        labelTextPaint.apply {
            style = Paint.Style.FILL
            color = SkinResourcesUtils.getColor(R.color.tp_color_light_gray)
            textSize = JarEnv.sp2px(10f).toFloat()
        }
        valueTextPaint.apply {
            style = Paint.Style.FILL
            color = SkinResourcesUtils.getColor(R.color.tp_color_heavy_gray)
            textSize = JarEnv.sp2px(10f).toFloat()
        }
    }

    override fun drawTouchLines(canvas: Canvas) {
        // Returns early when no draw pass has delivered data yet, or when there is no rect to draw
        // in.
        if (mGestureRectCallback?.getGraphData() == null || mGestureRectCallback.getGestureRect() == null) {
            return
        }
        // Clamps the touch X into the rect. For example, with left=20 and right=300, a touch at 10
        // becomes 20 and a touch at 320 becomes 300.
        if (mPosX < mGestureRectCallback.getGestureRect().left) {
            mPosX = mGestureRectCallback.getGestureRect().left.toFloat()
        }
        if (mPosX > mGestureRectCallback.getGestureRect().right) {
            mPosX = mGestureRectCallback.getGestureRect().right.toFloat()
        }
        val guestureRect = mGestureRectCallback.getGestureRect()
        var drawData = mGestureRectCallback.getGraphData()
        // The callback declares the draw-data type, so this cast only narrows the nullable value
        // already checked above.
        drawData = drawData as FjFundFlowJjfeDrawData
        val dataList = drawData.dataList
        var left: Float
        var right: Float
        // 寻找交点位置
        dataList?.forEachIndexed { index, jjfeItem ->
            left = guestureRect.left + index * drawData.stepX
            right = left + drawData.stepX
            if (mPosX >= left && mPosX < right) {
                // 绘制触摸线
                strokePaint.color = FjFundFlowCwjsgTouhView.touchLineColor
                strokePaint.strokeWidth = TOUCH_LINE_WIDTH
                canvas.drawLine(left, guestureRect.top.toFloat(), left, guestureRect.bottom.toFloat(), strokePaint)
                // 绘制浮层框
                drawInfoPanel(canvas,drawData.graphType, dataList, guestureRect, index, left)
            }
        }
    }

    override fun enterTouchMode() {
        // Sends a report event named for the fund-share chart when touch mode starts.
        MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.etf_fundflow_jjfe_graph_touch_mode_triggered")
    }

    private fun drawInfoPanel(
        canvas: Canvas,
        type:Int,
        dataList: List<JjfeItem>,
        borderRect: Rect,
        idx:Int,
        lineX:Float
    ) {
        // 时间，基金份额，收盘价
        val shareStr =if(type==0) "基金份额" else "基金规模"
        val shareNumObj: TNumber?
        val dateStr:String
        val shareText:String
        val etfPriceText:String
        val unit:String
        shareNumObj= shareNumObj(dataList[idx],type)
        dateStr = dataList[idx].date ?: "--"
        unit= if(type==0) "亿份" else"亿元"
        shareText = FjFundFlowFormatTool.formatShareStr(shareNumObj,unit)
        etfPriceText = FjFundFlowFormatTool.formatEtfPriceStr(dataList[idx].closePrice, "元")
        // 最大宽度
        var maxWidth = -1f
        maxWidth = max(maxWidth, labelTextPaint.measureText("时间 $dateStr"))
        maxWidth = max(maxWidth, labelTextPaint.measureText("$shareStr $shareText"))
        maxWidth = max(maxWidth, labelTextPaint.measureText("收盘价 $etfPriceText"))
        // The line height spans the font's top to bottom, so every row fits its tallest glyphs.
        val textHeight = abs(labelTextPaint.fontMetrics.top) + abs(labelTextPaint.fontMetrics.bottom) // 这里只用 label 的就行
        // With 8dp padding above and below and 4dp between rows, height is 16dp + 3 × textHeight +
        // 8dp.
        val panelHeight = PANEL_PADDING_TOP + PANEL_PADDING_BOTTOM + textHeight * 3 + TEXT_MARGIN * 2
        val panelWidth = maxWidth + PANEL_PADDING_LEFT + PANEL_PADDING_RIGHT
        val panelRect = drawInfoPanelBorderAndBg(canvas, lineX, borderRect, panelWidth, panelHeight)
        drawInfoPanelContent(
            canvas,
            panelRect,
            listOf("时间",shareStr, "收盘价"),
            listOf(dateStr,shareText, etfPriceText),
            textHeight
        )
    }

    private fun drawInfoPanelBorderAndBg(
        canvas: Canvas,
        lineX: Float,
        guestureRect: Rect,
        panelWidth: Float,
        panelHeight: Float,
    ): RectF {
        val borderRect = RectF()
        // A touch left of the midpoint puts the panel at the right edge, and otherwise at the left
        // edge. With left=0 and right=300, a touch at 100 gives a panel ending at 300.
        if(lineX < (guestureRect.left+guestureRect.right)/2f){
            borderRect.set(
                (guestureRect.right - panelWidth),
                guestureRect.top + INFO_PANEL_BORDER_STROKE_WIDTH,
                guestureRect.right.toFloat(),
                guestureRect.top + INFO_PANEL_BORDER_STROKE_WIDTH + panelHeight)
        }else{
            borderRect.set( guestureRect.left.toFloat(),
                guestureRect.top + INFO_PANEL_BORDER_STROKE_WIDTH,
                guestureRect.left+panelWidth,
                guestureRect.top + INFO_PANEL_BORDER_STROKE_WIDTH + panelHeight)
        }
        // 绘制对应长方框
        strokePaint.color = getHeavyDividerColor()
        strokePaint.strokeWidth = INFO_PANEL_BORDER_STROKE_WIDTH
        // Replaces the content colour set in init with the shadow colour on each panel draw.
        fillPaint.color = getShadowColor()
        // The border is stroked first and the fill is drawn over the same rounded rect.
        canvas.drawRoundRect(borderRect, INFO_PANEL_RADIUS, INFO_PANEL_RADIUS, strokePaint)
        canvas.drawRoundRect(borderRect, INFO_PANEL_RADIUS, INFO_PANEL_RADIUS, fillPaint)
        return borderRect
    }

    private fun drawInfoPanelContent(
        canvas: Canvas,
        borderRect: RectF,
        keyStr: List<String>,
        valueStr: List<String>,
        textHeight: Float,
    ) {
        // Colours are reset on each call so that paint changes elsewhere do not carry into the
        // text.
        labelTextPaint.color = SkinResourcesUtils.getColor(R.color.tp_color_light_gray)
        valueTextPaint.color = SkinResourcesUtils.getColor(R.color.tp_color_heavy_gray)
        keyStr.forEachIndexed { index, labelStr ->
            val textX = borderRect.left + PANEL_PADDING_LEFT // label 左贴边
            // Subtracting the value's measured width right-aligns it inside the right padding.
            val valueX = borderRect.right - PANEL_PADDING_RIGHT - valueTextPaint.measureText(valueStr[index]) // value 右贴边
            // 基准行：按字体 top 对齐
            val baseY = (borderRect.top + PANEL_PADDING_TOP +  index * textHeight + (if (index > 0) TEXT_MARGIN * index  else 0f) + abs(labelTextPaint.fontMetrics.top))

            // 绘制文字
            canvas.drawText(labelStr, textX, baseY, labelTextPaint)
            canvas.drawText(valueStr[index], valueX, baseY, valueTextPaint)
        }
    }

    private fun shareNumObj(data: JjfeItem, type: Int): TNumber? {
        // Type 0 returns shares, and any other type returns fundSize. Either may be null, which
        // the formatter receives.
        return if (type == 0) data.shares else data.fundSize
    }

    /**
     * A fixed name for this view's touch task, separate from the analytics event name.
     */
    override fun getCurrentTaskName(): String {
        return "etf_fundflow_jjfe_touch_line_time"
    }


}
