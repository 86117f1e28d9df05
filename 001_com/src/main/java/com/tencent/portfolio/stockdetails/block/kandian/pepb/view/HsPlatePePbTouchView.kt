/*
 * Draws the touch layer over the PE/PB chart. It maps the touch x to an entry of historySeq and
 * draws crosshair lines and a dot at that entry's value. A card beside the crosshair shows the
 * date, the PE or PB value and its percentile. The y scale comes from the board interval's upper
 * and lower bounds, and type chooses the PE or PB labels. Drawing is skipped unless data,
 * boardStat, interval and a non-empty historySeq are all present.
 */
package com.tencent.portfolio.stockdetails.block.kandian.pepb.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextUtils
import android.util.AttributeSet
import com.example.libinterfacemodule.MDMG
import com.bravitro.portfolio.graph.touch.QQStockBaseTouchView
import com.tencent.foundation.JarEnv
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.common.data.TNumber
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import com.tencent.portfolio.stockdetails.block.kandian.pepb.HsPlatePePbData
import com.tencent.portfolio.stockdetails.block.kandian.pepb.HsPlatePePbItem
import com.tencent.portfolio.stockdetails.block.kandian.pepb.util.HsPlatePePbGraphUtil
import java.util.ArrayList

class HsPlatePePbTouchView @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0) : QQStockBaseTouchView(context, attributeSet, defStyleAttr) {

    var data: HsPlatePePbData? = null

    /**
     * 类型, (
     * 0-PE, 1-PB
     * )
     */
    var type: Int = 0

    /**线宽*/
    private val lineWidth: Int = JarEnv.dip2pix(1f)

    /**点半径*/
    private val radius: Int = JarEnv.dip2pix(5f)

    /**连线画笔*/
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.color = SkinResourcesUtils.getColor(R.color.tp_color_primary)
        it.style = Paint.Style.STROKE
        it.strokeWidth = lineWidth.toFloat()
    }

    /**点画笔*/
    private val pointPaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.color = SkinResourcesUtils.getColor(R.color.tp_color_primary)
        it.style = Paint.Style.FILL
    }

    /**触控框画笔*/
    private val touchPanelPaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.style = Paint.Style.FILL
        it.textSize = JarEnv.sp2px(12f).toFloat()
        it.color = SkinResourcesUtils.getColor(R.color.tp_color_light_gray)
    }

    private val panelPaddingTopBottom = JarEnv.dip2pix(9f).toFloat()

    private val panelPaddingLeftRight = JarEnv.dip2pix(10f).toFloat()

    private val panelLineMargin = JarEnv.dip2pix(5f).toFloat()

    private val panelWidth = JarEnv.dip2pix(135f).toFloat()

    /**
     * One text row is the full ascent plus descent of the 12sp paint.
     */
    private val panelTxtHeight = Math.abs(touchPanelPaint.fontMetrics.ascent) + Math.abs(touchPanelPaint.fontMetrics.descent)

    /**
     * The card holds three text rows, padding at top and bottom, and a margin between each pair of
     * rows.
     */
    private val panelHeight = (panelTxtHeight * 3.0f) + (panelPaddingTopBottom * 2.0f) + (panelLineMargin * 2.0f)

    override fun drawTouchLines(canvas: Canvas) {
        data?.let { data ->
            val boardStat = data.boardStat ?: return
            val interval = boardStat.interval ?: return
            val historySeq = data.historySeq ?: return
            if (historySeq.isEmpty()) return
            drawTouchInfo(canvas, historySeq, interval.gaoguUpperBound, interval.diguLowerBound)
        }
    }

    override fun enterTouchMode() {
        // Reports an analytics event each time touch mode is entered.
        MDMG.getBossReportComponent().reportEvent("hq.bkdetail.highlight_analyze_touch_moved")
    }

    private fun drawTouchInfo(canvas: Canvas, historySeq: ArrayList<HsPlatePePbItem>, gaoguUpperBound: TNumber, diguLowerBound: TNumber) {
        // Horizontal step between points. For example, width 300, radius 10 and 30 items give (300
        // - 10) / 29 = 10 px.
        val offset = (measuredWidth.toFloat() - radius) / (historySeq.size - 1)
        // Pixels per value unit. For example, an upper bound of 30, a lower bound of 10 and a
        // height of 200 give 10 px per unit.
        val verticalPer = measuredHeight.toFloat() / (gaoguUpperBound.doubleValue - diguLowerBound.doubleValue)

        // 计算下标
        val index = calculatePosX(historySeq, offset)

        // The x slot is read from the end of historySeq, so the leftmost slot shows the last
        // element.
        val item = historySeq[historySeq.size - 1 - index]

        val startX = offset * index
        // 点在x上位置
        canvas.drawLine(startX, 0f, startX, measuredHeight.toFloat(), linePaint)
        // 点在y上位置
        if (HsPlatePePbGraphUtil.validValue(item.value)) {
            // y is measured down from the upper bound. With the numbers above, a value of 25 gives
            // (30 - 25) * 10 = 50 px.
            val startY = ((gaoguUpperBound.doubleValue - item.value.doubleValue) * verticalPer).toFloat()
            canvas.drawLine(0f, startY, measuredWidth.toFloat(), startY, linePaint)
            // 点
            canvas.drawCircle(startX, startY, radius.toFloat(), pointPaint)
        }
        // This is true in the right half. For example, with 30 items, index 15 is at least 15, so
        // the card goes to the left side and leaves the crosshair uncovered.
        val isInRight = index >= historySeq.size / 2.0f
        drawTouchPanel(canvas, item, isInRight)
    }

    /** 根据触摸横坐标计算所在的数据下标 */
    private fun calculatePosX(historySeq: ArrayList<HsPlatePePbItem>, offset: Float): Int {
        // Touches left of the view pick slot 0, and touches at or past the right edge pick the
        // last slot.
        if (mPosX <= 0f) {
            return 0
        }
        if (mPosX >= measuredWidth) {
            return historySeq.size - 1
        }
        // Slot i covers [i*offset, (i+1)*offset). For example, with offset 10, mPosX 37 gives slot
        // 3. A position past every slot falls through to the last one.
        for (i in 0 until historySeq.size) {
            if (mPosX >= i * offset && mPosX < (i + 1) * offset) {
                return i
            }
        }
        return historySeq.size - 1
    }

    private fun drawTouchPanel(canvas: Canvas, item: HsPlatePePbItem, isInRight: Boolean) {
        // Right-half touches put the card in the top-left corner, and left-half touches put it in
        // the top-right corner.
        val rectF = if (isInRight) {
            RectF(0f, 0f, panelWidth, panelHeight)
        } else {
            RectF(measuredWidth.toFloat() - panelWidth, 0f, measuredWidth.toFloat(), panelHeight)
        }
        // This paint is shared with the text and gets its color changed below, so the card color
        // must be set again on every draw.
        touchPanelPaint.color = SkinResourcesUtils.getColor(R.color.tp_color_card)
        canvas.drawRect(rectF, touchPanelPaint)

        val lightGay = SkinResourcesUtils.getColor(R.color.tp_color_light_gray)
        val heavyGray = SkinResourcesUtils.getColor(R.color.tp_color_heavy_gray)

        // Baseline of the first row: the top padding plus the ascent, so the glyph tops sit at the
        // padding line.
        var top = panelPaddingTopBottom + Math.abs(touchPanelPaint.fontMetrics.ascent)
        touchPanelPaint.color = lightGay
        canvas.drawText("时间", rectF.left + panelPaddingLeftRight, top, touchPanelPaint)
        touchPanelPaint.color = heavyGray
        val dateStr = formatDateStr(item.date)
        // Values are right-aligned: each is measured and placed so that it ends at the right
        // padding.
        canvas.drawText(dateStr, rectF.right - panelPaddingLeftRight - touchPanelPaint.measureText(dateStr), top, touchPanelPaint)

        val peLabel = if (type == 0) "PE" else "PB"
        // Move to the next baseline by one text row plus the row margin.
        top += panelTxtHeight + panelLineMargin
        touchPanelPaint.color = lightGay
        canvas.drawText(peLabel, rectF.left + panelPaddingLeftRight, top, touchPanelPaint)

        val peStr = if (HsPlatePePbGraphUtil.validValue(item.value)) item.value.toString() else "--"
        touchPanelPaint.color = heavyGray
        canvas.drawText(peStr, rectF.right - panelPaddingLeftRight - touchPanelPaint.measureText(peStr), top, touchPanelPaint)

        val pctLabel = if (type == 0) "PE百分位" else "PB百分位"
        top += panelTxtHeight + panelLineMargin
        touchPanelPaint.color = lightGay
        canvas.drawText(pctLabel, rectF.left + panelPaddingLeftRight, top, touchPanelPaint)
        var pctStr = "--"
        // The percentile is shown only when the value is valid and pct is not empty. Otherwise
        // "--" is shown.
        if (HsPlatePePbGraphUtil.validValue(item.value) && !HsPlatePePbGraphUtil.emptyValue(item.pct)) {
            pctStr = item.pct.toStringP()
        }
        touchPanelPaint.color = heavyGray
        canvas.drawText(pctStr, rectF.right - panelPaddingLeftRight - touchPanelPaint.measureText(pctStr), top, touchPanelPaint)
    }

    private fun formatDateStr(date: String?): String {
        // Null and empty dates both show "--".
        if (date == null || TextUtils.isEmpty(date)) {
            return "--"
        }
        // An eight-character date is split 4-2-2 and joined with hyphens. Dates of any other
        // length are shown as they are.
        return if (date.length == 8) {
            val y = date.substring(0, 4)
            val m = date.substring(4, 6)
            val d = date.substring(6, 8)
            "$y-$m-$d"
        } else {
            date
        }
    }

    override fun getCurrentTaskName(): String {
        return "hs_pt_kandian_pe_pb_touch_task"
    }
}
