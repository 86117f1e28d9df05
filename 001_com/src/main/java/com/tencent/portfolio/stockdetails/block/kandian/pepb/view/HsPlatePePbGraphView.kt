/*
 * Draws the history values as a line chart over three coloured horizontal bands taken from the
 * board stat's interval. onDraw validates the interval, paints the bands with drawBg, traces the
 * line, then calls drawLabel with the min and max it collected, and finally records mGestureRect.
 * The vertical scale maps gaoguUpperBound to the top and diguLowerBound to the bottom. Columns are
 * spaced evenly, with the list read in reverse. Nothing is drawn unless data has an interval
 * passing dataValid and at least one valid history value.
 */
package com.tencent.portfolio.stockdetails.block.kandian.pepb.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.tencent.foundation.JarEnv
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import com.tencent.portfolio.stockdetails.block.kandian.pepb.HsPlatePePbData
import com.tencent.portfolio.stockdetails.block.kandian.pepb.HsPlatePePbStat
import com.tencent.portfolio.stockdetails.block.kandian.pepb.util.HsPlatePePbGraphUtil
import kotlin.math.absoluteValue

class HsPlatePePbGraphView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Read only in onDraw; it is a plain property, so assigning it does not redraw the view by
     * itself.
     */
    var data: HsPlatePePbData? = null
    var type: Int = 0

    private val lineWidth: Int
    private val radius: Int

    private val linePaint: Paint
    private val pointPaint: Paint
    private val bgPaint: Paint
    private val labelPaint: Paint

    /**
     * Set to the full view bounds at the end of a complete onDraw, and left unchanged when drawing
     * returns early.
     */
    val mGestureRect = Rect()

    init {

        this.lineWidth = JarEnv.dip2pix(1F)
        this.radius = JarEnv.dip2pix(3F)

        this.linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = SkinResourcesUtils.getColor(R.color.tp_color_primary)
            this.style = Paint.Style.STROKE
            this.strokeWidth = this@HsPlatePePbGraphView.lineWidth.toFloat()
        }

        this.pointPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = SkinResourcesUtils.getColor(R.color.tp_color_primary)
            this.style = Paint.Style.FILL
        }

        this.bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.style = Paint.Style.FILL
        }

        this.labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.style = Paint.Style.FILL
            this.textSize = JarEnv.sp2px(10F).toFloat()
            this.color = SkinResourcesUtils.getColor(R.color.tp_color_light_gray)
        }
    }

    /**
     * Fills three stacked bands: the gaogu band from the top, the middle band down to the digu
     * upper bound, and the digu band to the bottom. Example: digu 10..15, gaogu 25..30, totalDiff
     * 20 and a 200 px view give bands at 0-50, 50-150 and 150-200 px.
     */
    private fun drawBg(canvas: Canvas, interval: HsPlatePePbStat.Interval, totalDiff: Double) {
        val gaoguHeight = interval.gaoguUpperBound.doubleValue - interval.gaoguLowerBound.doubleValue
        val normalHeight = interval.gaoguLowerBound.doubleValue - interval.diguUpperBound.doubleValue

        // Skips all three bands when the bounds are out of order, allowing a 1e-6 rounding
        // tolerance.
        if (gaoguHeight < -1e-6F || normalHeight < -1e-6F) {
            return
        }

        val gaoguHeightPx = measuredHeight * (gaoguHeight / totalDiff)
        val normalHeightPx = measuredHeight * ((gaoguHeight + normalHeight) / totalDiff)

        // bgPaint is shared by the three bands, so each colour is set just before its rectangle is
        // drawn.
        bgPaint.color = SkinResourcesUtils.getColor(R.color.stock_detail_hs_pt_kandian_gaogu_bg_color)
        canvas.drawRect(0F, 0F, measuredWidth.toFloat(), gaoguHeightPx.toFloat(), bgPaint)

        bgPaint.color = SkinResourcesUtils.getColor(R.color.stock_detail_hs_pt_kandian_normal_bg_color)
        canvas.drawRect(0F, gaoguHeightPx.toFloat(), measuredWidth.toFloat(), normalHeightPx.toFloat(), bgPaint)

        bgPaint.color = SkinResourcesUtils.getColor(R.color.stock_detail_hs_pt_kandian_digu_bg_color)
        canvas.drawRect(0F, normalHeightPx.toFloat(), measuredWidth.toFloat(), measuredHeight.toFloat(), bgPaint)
    }

    /**
     * Draws five evenly spaced value labels, from minVal at the bottom to maxVal at the top.
     * Nothing is drawn when the two are equal, as with a single valid point. Example: min 10 and
     * max 18 give 10.00, 12.00, 14.00, 16.00 and 18.00.
     */
    private fun drawLabel(canvas: Canvas, minVal: Float, maxVal: Float) {
        val valueDiff = maxVal - minVal
        if (valueDiff.absoluteValue < 1e-6F) {
            return
        }

        val paddingLeftPx = JarEnv.dip2pix(5F).toFloat()
        val paddingVerPx = JarEnv.dip2pix(2F).toFloat()
        val step = measuredHeight / 4F

        val mYPosMap = mutableListOf<Float>()
        for (i in 0..3) {
            // The first four baselines sit at quarter heights up from the bottom, each lifted by
            // the vertical padding.
            mYPosMap.add(measuredHeight - step * i - paddingVerPx)
        }

        val textHeight = labelPaint.fontMetrics.ascent.absoluteValue + labelPaint.fontMetrics.descent.absoluteValue
        // The top label is placed one text height below the top edge instead of at y 0, so its
        // glyphs stay inside the view.
        mYPosMap.add(textHeight + paddingVerPx)

        val valueStep = valueDiff / 4

        for (i in 0..4) {
            val yLabelPos = valueStep * i + minVal
            val labelStr = String.format("%.2f", yLabelPos)
            canvas.drawText(labelStr, paddingLeftPx, mYPosMap[i], labelPaint)
        }
    }

    override fun onDraw(canvas: Canvas) {
        val boardStat = data?.boardStat ?: return
        val interval = boardStat.interval ?: return

        if (!interval.dataValid()) {
            return
        }

        // A zero span between gaoguUpperBound and diguLowerBound would make the scale divide by
        // zero, so nothing is drawn in that case.
        val diffValue = interval.gaoguUpperBound.doubleValue - interval.diguLowerBound.doubleValue
        if (diffValue.absoluteValue < 1e-6F) {
            return
        }

        drawBg(canvas, interval, diffValue)

        var minValue: Float = Float.MAX_VALUE
        var maxValue: Float = -Float.MAX_VALUE
        val historySeq = data?.historySeq ?: return
        // Columns are spaced evenly across the width less the point radius. Example: a width of
        // 310, a radius of 10 and 31 items give 10 px per step.
        val interX = (measuredWidth.toFloat() - radius) / ((historySeq.size) - 1)
        val ratio = measuredHeight / diffValue

        var cX = 0.0
        var cY = 0.0

        var startIdx = -1
        // Column i plots historySeq[size - 1 - i], so the last list element sits at x 0 and the
        // first at the right edge. This loop finds the leftmost valid item, which starts the line
        // and seeds the min and max.
        for (i in historySeq.indices) {
            val item = historySeq[historySeq.size - 1 - i]
            if (HsPlatePePbGraphUtil.validValue(item.value)) {
                startIdx = i
                minValue = minValue.coerceAtMost(item.value.doubleValue.toFloat())
                maxValue = maxValue.coerceAtLeast(item.value.doubleValue.toFloat())
                cY = ratio * (interval.gaoguUpperBound.doubleValue - item.value.doubleValue)
                break
            }
        }

        if (startIdx < 0 || startIdx >= historySeq.size) {
            return
        }

        // Zero-valued (error) items are skipped without drawing a segment into them, which leaves
        // a gap. Empty items keep the previous y, so the line runs flat through them.
        for (i in startIdx + 1..<historySeq.size) {
            val item = historySeq[historySeq.size - 1 - i]
            if (HsPlatePePbGraphUtil.errorValue(item.value)) {
                continue
            }

            cX = i * interX.toDouble()

            val prevY = cY
            if (HsPlatePePbGraphUtil.validValue(item.value)) {
                cY = ratio * (interval.gaoguUpperBound.doubleValue - item.value.doubleValue)
            }

            // lastIdx equals size - i, the index of the previous column's item. Because i runs
            // from at least 1 up to size - 1, it stays within bounds.
            val lastIdx = historySeq.lastIndex - i + 1
            if (lastIdx >= 0 && lastIdx < historySeq.size) {
                val lastX = (i - 1) * interX.toDouble()
                val lastItem = historySeq[historySeq.size - i]

                // 让无效点的起点跟线保持连贯

                var lastY = prevY
                // When the previous column was skipped or empty, the segment starts at that
                // column's x but at the last drawn height.
                if (HsPlatePePbGraphUtil.validValue(lastItem.value)) {
                    lastY = ratio * (interval.gaoguUpperBound.doubleValue - lastItem.value.doubleValue)
                }

                canvas.drawLine(lastX.toFloat(), lastY.toFloat(), cX.toFloat(), cY.toFloat(), linePaint)
            }

            // The filled marker is drawn only on the rightmost column, and only if that column's
            // value is valid.
            if (i == historySeq.size - 1) {
                if (HsPlatePePbGraphUtil.validValue(item.value)) {
                    canvas.drawCircle(cX.toFloat(), cY.toFloat(), radius.toFloat(), pointPaint)
                }
            }

            // Min and max cover only the valid plotted values, so the labels show the data's range
            // rather than the interval bounds.
            if (HsPlatePePbGraphUtil.validValue(item.value)) {
                minValue = minValue.coerceAtMost(item.value.doubleValue.toFloat())
                maxValue = maxValue.coerceAtLeast(item.value.doubleValue.toFloat())
            }
        }

        drawLabel(canvas, minValue, maxValue)

        mGestureRect.left = 0
        mGestureRect.right = measuredWidth
        mGestureRect.top = 0
        mGestureRect.bottom = measuredHeight
    }
}
