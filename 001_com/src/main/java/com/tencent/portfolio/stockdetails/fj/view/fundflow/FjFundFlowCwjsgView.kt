/*
 * Draws a fund-flow chart with one bar per data item for the share change, a close-price polyline
 * over the same slots, five horizontal grid positions with share labels on the left and price
 * labels on the right, and boxed callouts for the newest share change and newest price. Each
 * onDraw checks for data, then initData sizes the border, the bar width and the value ranges, then
 * drawGraph paints in a fixed order. drawShareAndPriceLabelStr computes the vertical scales and
 * grid positions that drawVolume and drawPriceLine read. drawVolume records each bar's top and
 * bottom for the share callout. After painting, drawData is filled and the listener is notified.
 */
package com.tencent.portfolio.stockdetails.fj.view.fundflow

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.tencent.foundation.JarEnv
import com.tencent.portfolio.basegeneral.uiconfig.BaseUtilsRunningStatus
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.graphics.utils.CommonHelper
import com.tencent.portfolio.graphics.vertical.common.GraphicHelper
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import com.tencent.portfolio.stockdetails.fj.data.fundflow.CwjsgBean
import com.tencent.portfolio.stockdetails.fj.data.fundflow.CwjsgItem
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.properties.Delegates
import com.tencent.portfolio.utils.ValueUtils

class FjFundFlowCwjsgView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0, defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Source of every drawn value; a null bean, null list or empty list makes onDraw draw nothing.
     * Assigning it does not request a redraw, so the caller must invalidate the view.
     */
    var fundFlowData: CwjsgBean? = null

    private var borderMarginTop = 0f
    private var borderMarginBottom = 0f
    private val borderMarginLeft = JarEnv.dip2pix(15f).toFloat()
    private val borderMarginRight = JarEnv.dip2pix(15f).toFloat()
    /**
     * Horizontal inset, in pixels, between the inner edge of the border and the first bar, and
     * between the last bar and the far edge.
     */
    private val volumeBorderMarginX = 1f
    /**
     * Vertical space kept between the longest bar and the border, applied both above and below the
     * middle line when shareStepY is computed.
     */
    private val volumeBorderMarginY = JarEnv.dip2pix(10f)
    private var priceBorderMarginY = 0f
    private val borderStrokeWidth = 1f
    private val priceLabelCnt = 5

    // reference layout: 60 bars fill the chart width
    private val volumeCntInStdCase = 60
    private val volumeGapInStdCase = JarEnv.dip2pix(1.5f).toFloat()
    /**
     * The notNull delegates below throw if read before first assignment, so calculateVolumeWidth
     * and calculateStepY must run before any drawing code reads them.
     */
    private var volumeWidthInStdCase: Float by Delegates.notNull()
    private var volumeGap = JarEnv.dip2pix(1.5f).toFloat()
    private var volumeWidth: Float by Delegates.notNull()

    private val descTextSize = JarEnv.sp2px(10f).toFloat()
    /**
     * Uses a getter so the skin colour is fetched on every access, unlike redColor, greenColor and
     * pricePathLineColor, which are fetched once when the view is built.
     */
    private val descTextColor: Int
        get() = SkinResourcesUtils.getColor(R.color.tp_color_light_gray2)
    private val descTextRectBorderWidth = 1f
    private val borderColor: Int
        get() = SkinResourcesUtils.getColor(R.color.tp_color_light_divider)
    private val redColor = SkinResourcesUtils.getColor(R.color.tp_color_red)
    private val greenColor = SkinResourcesUtils.getColor(R.color.tp_color_green)
    private val pricePathLineColor = SkinResourcesUtils.getColor(R.color.tp_color_primary)
    private val pricePathLineWidth = JarEnv.dip2pix(1f)

    /**
     * Alpha out of 255 used for callout borders and dashed leader lines, so 102 gives about 40%
     * opacity.
     */
    private val latestVolumeTextRectBorderAlpha = 102
    private val latestVolumeDescPaddingX = JarEnv.dip2pix(4f)
    private val latestVolumeDescPaddingY = JarEnv.dip2pix(1f)
    private val latestVolumeDescDashLineWidth = JarEnv.dip2pix(1f).toFloat()
    private val lastVolumeDescDashLineHeight = JarEnv.dip2pix(20f)
    private val lastVolumeDescRadius = JarEnv.dip2pix(2f).toFloat()
    private val lastVolumeShareDescRect = RectF()
    private val lastVolumePriceDescMargin = JarEnv.dip2pix(5f)
    private val lastVolumePriceDescRect = RectF()
    private val lastPointCircleRadius = JarEnv.dip2pix(2.5f).toFloat()

    private var shareStepY: Float by Delegates.notNull()
    private var priceStepY: Float by Delegates.notNull()
    private var maxShareLabelVal: Float by Delegates.notNull()
    private var maxShareChg: Double by Delegates.notNull()
    private var minShareChg: Double by Delegates.notNull()
    private var maxPrice: Double by Delegates.notNull()
    private var minPrice: Double by Delegates.notNull()

    private val borderRect = RectF()
    private val labelTxtMarginY = JarEnv.dip2pix(2f)
    private val labelTxtMarginX = JarEnv.dip2pix(2f)
    /**
     * Y positions of the five grid lines, from top to bottom; index priceLabelCnt / 2 = 2 is the
     * zero line for the share bars.
     */
    private val labelLineY = FloatArray(priceLabelCnt)
    private val shareLabelStrs = ArrayList<String>()
    private val priceLabelStrs = ArrayList<String>()
    /**
     * Per-index top and bottom of each drawn bar, rebuilt by drawVolume on every draw and read by
     * drawLastVolumeDesc to keep the share callout clear of the most recent bars.
     */
    private val volumeTopList = ArrayList<Float>()
    private val volumeBottomList = ArrayList<Float>()

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Integer copy of the chart border, with coordinates truncated by toInt, updated on every draw
     * and exposed so other code can match touches to the chart area.
     */
    val mGuestureRect = Rect()
    /**
     * Reused on every draw: its list, bar width, gap and border width are overwritten before the
     * listener receives it.
     */
    var drawData = FjFundFlowCwjsgDrawData()
    var mDrawPolylineFinishListener: IDrawPolylineFinish? = null

    /**
     * The paints are shared by all draw routines, and most routines reset colour and stroke width
     * before use, so these are only starting values.
     */
    init {
        intStrokePaint()
        initFillPaint()
        initTextPaint()
    }

    private fun intStrokePaint() {
        strokePaint.style = Paint.Style.STROKE
        strokePaint.color = borderColor
        strokePaint.strokeWidth = borderStrokeWidth
    }

    private fun initFillPaint() {
        fillPaint.style = Paint.Style.FILL
    }

    private fun initTextPaint() {
        textPaint.style = Paint.Style.FILL
        textPaint.color = descTextColor
        textPaint.textSize = descTextSize
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With no data the view is left blank and the listener is not called.
        if (dataValid()) {
            initData()
            drawGraph(canvas)
        }
    }

    private fun dataValid(): Boolean {
        val data = fundFlowData?.data
        return data != null && data.isNotEmpty()
    }

    /**
     * The border is inset 15dp on the left and right and fills the full height, since the top and
     * bottom margins stay 0.
     */
    private fun initData() {
        borderRect.set(
            borderMarginLeft, borderMarginTop, width - borderMarginRight,
            height - borderMarginBottom
        )
        mGuestureRect.set(
            borderRect.left.toInt(), borderRect.top.toInt(),
            borderRect.right.toInt(), borderRect.bottom.toInt()
        )
        calculateVolumeWidth()
        calculateMaxMinValue()
    }

    private fun drawGraph(canvas: Canvas) {
        // The order matters: drawShareAndPriceLabelStr fills labelLineY and shareStepY, which
        // drawVolume needs, and drawVolume fills the top and bottom lists, which
        // drawLastVolumeDesc needs.
        val data = fundFlowData?.data ?: return
        drawBorder(canvas)
        drawShareAndPriceLabelStr(canvas)
        drawVolume(canvas, data)
        drawPriceLine(canvas, data)
        drawLastVolumeDesc(canvas, data)
        drawLastPriceDesc(canvas, data)
        val drawData = this.drawData
        drawData.cwjsgList = data
        drawData.volumeWidth = volumeWidth
        drawData.volumeGap = volumeGap
        drawData.borderWidth = borderStrokeWidth
        mDrawPolylineFinishListener?.onDrawPolylineFinish(this.drawData)
    }

    /**
     * Bars are first sized so that 60 bars with 1.5dp gaps fill the content width. For other
     * counts, the 60-bar step is scaled by 60 / size, and the bar keeps the same share of each
     * step. Example: content 600px and gap 3px give a standard width of (600 - 177) / 60 = 7.05
     * and a step of 10.05. With 30 items the bar becomes 10.05 / 0.5 × 0.7015 ≈ 14.1, and the gap
     * becomes (600 - 423) / 29 ≈ 6.1.
     */
    private fun calculateVolumeWidth() {
        val data = fundFlowData?.data ?: return
        val contentWidth = borderRect.width() - borderStrokeWidth * 2f - volumeBorderMarginX * 2f
        volumeWidthInStdCase =
            (contentWidth - volumeGapInStdCase * (volumeCntInStdCase - 1)) / volumeCntInStdCase
        val stdStep = volumeWidthInStdCase + volumeGapInStdCase
        val stdWidthRatio = volumeWidthInStdCase / stdStep
        if (data.size > 0 && data.size != volumeCntInStdCase) {
            // A single item fills the whole content width, which also avoids dividing the leftover
            // width by size - 1 = 0.
            if (data.size == 1) {
                volumeWidth = contentWidth
                volumeGap = 0f
            } else {
                volumeWidth = stdStep / (data.size.toFloat() / volumeCntInStdCase) * stdWidthRatio
                volumeGap = (contentWidth - volumeWidth * data.size) / (data.size - 1)
            }
        } else {
            volumeWidth = volumeWidthInStdCase
            volumeGap = volumeGapInStdCase
        }
    }

    /**
     * Only items whose value reports isNormal take part, so the range covers only values that are
     * actually drawn.
     */
    private fun calculateMaxMinValue() {
        val data = fundFlowData?.data ?: return
        maxShareChg = Double.MIN_VALUE
        minShareChg = Double.MAX_VALUE
        maxPrice = Double.MIN_VALUE
        minPrice = Double.MAX_VALUE
        for (item in data) {
            val afSharesChg = item.afSharesChg
            if (afSharesChg != null && afSharesChg.isNormal) {
                maxShareChg = max(afSharesChg.doubleValue, maxShareChg)
                minShareChg = min(afSharesChg.doubleValue, minShareChg)
            }
            val closePrice = item.closePrice
            if (closePrice != null && closePrice.isNormal) {
                maxPrice = max(closePrice.doubleValue, maxPrice)
                minPrice = min(closePrice.doubleValue, minPrice)
            }
        }
    }

    /**
     * The share scale is set by the larger absolute extreme, so the longest bar on either side of
     * the middle line reaches volumeBorderMarginY from the border. The price scale maps the price
     * range onto the content height, so maxPrice sits at the top.
     */
    private fun calculateStepY() {
        val maxAbsShare = max(abs(maxShareChg), abs(minShareChg))
        val maxAbsPrice = max(abs(maxPrice), abs(minPrice))
        val minAbsPrice = min(abs(maxPrice), abs(minPrice))
        val contentHeight = height - borderMarginTop - borderMarginBottom - borderStrokeWidth * 2f
        // shares are drawn symmetrically around the middle line
        shareStepY = ((contentHeight - volumeBorderMarginY * 2f) / (maxAbsShare * 2f)).toFloat()
        // When every price is the same, the range is zero and the scale is 0, so every price point
        // is drawn on the top border rather than dividing by zero. Example: a content height of
        // 200 with prices from 1.0 to 1.2 gives 1000px per unit of price.
        priceStepY = if (maxAbsPrice > minAbsPrice) {
            ((contentHeight - priceBorderMarginY * 2f) / (maxAbsPrice - minAbsPrice)).toFloat()
        } else {
            0f
        }
    }

    private fun drawBorder(canvas: Canvas) {
        strokePaint.color = borderColor
        strokePaint.strokeWidth = borderStrokeWidth
        canvas.drawRect(borderRect, strokePaint)
    }

    /**
     * Spaces the five lines evenly from the top edge of the border to its bottom edge, so the
     * first and last fall on the border itself.
     */
    private fun calculateHorizontalLineY() {
        val stepY = borderRect.height() / (priceLabelCnt - 1)
        for (i in 0 until priceLabelCnt) {
            labelLineY[i] = borderRect.top + i * stepY
        }
    }

    private fun drawHorizontalLine(canvas: Canvas) {
        strokePaint.color = borderColor
        strokePaint.strokeWidth = borderStrokeWidth
        // Only the three inner lines are drawn, because the outer two would overlap the border
        // rectangle.
        for (i in 1 until labelLineY.size - 1) {
            canvas.drawLine(borderRect.left, labelLineY[i], borderRect.right, labelLineY[i], strokePaint)
        }
    }

    /**
     * The top label is the share value that half the border height represents at shareStepY. It is
     * a little larger than the largest bar, because of the vertical margin. The step is that value
     * divided by (5 - 1) / 2 = 2, so a top value of 10 gives "10.00", "5.00", "0.00", "-5.00" and
     * "-10.00", which are symmetric about the zero line.
     */
    private fun calculateShareLabelStrs() {
        maxShareLabelVal = borderRect.height() / 2f / shareStepY
        val labelStep = maxShareLabelVal / ((priceLabelCnt - 1) / 2)
        shareLabelStrs.clear()
        for (i in 0 until priceLabelCnt) {
            shareLabelStrs.add(i, String.format("%.2f", maxShareLabelVal - i * labelStep))
        }
    }

    /**
     * Labels run evenly from maxPrice down to minPrice. Example: 1.2 and 1.0 give "1.200",
     * "1.150", "1.100", "1.050" and "1.000".
     */
    private fun calculatePriceLabelStrs() {
        val labelStep = (maxPrice - minPrice) / (priceLabelCnt - 1)
        priceLabelStrs.clear()
        for (i in 0 until priceLabelCnt) {
            priceLabelStrs.add(i, String.format("%.3f", maxPrice - i * labelStep))
        }
    }

    /**
     * The first label hangs below the top line, with its glyph tops clear of the line. Every other
     * label sits just above its line, with its glyph bottoms clear of it.
     */
    private fun labelTextBaseLine(isFirstLabel: Boolean, labelLineY: Float, marginY: Float): Float {
        textPaint.textSize = descTextSize
        return if (isFirstLabel) {
            labelLineY + marginY + abs(textPaint.fontMetrics.top)
        } else {
            labelLineY - marginY - abs(textPaint.fontMetrics.bottom)
        }
    }

    private fun drawShareAndPriceLabelStr(canvas: Canvas) {
        textPaint.textSize = descTextSize
        textPaint.color = descTextColor
        // The scales and label strings are recomputed on every draw, because they depend on the
        // current size and data range.
        calculateStepY()
        calculateHorizontalLineY()
        calculatePriceLabelStrs()
        calculateShareLabelStrs()
        drawHorizontalLine(canvas)
        for (i in 0 until priceLabelStrs.size) {
            val baseLine = labelTextBaseLine(i == 0, labelLineY[i], labelTxtMarginY.toFloat())
            canvas.drawText(shareLabelStrs[i], borderRect.left + labelTxtMarginX, baseLine, textPaint)
            canvas.drawText(
                priceLabelStrs[i],
                borderRect.right - labelTxtMarginX - textPaint.measureText(priceLabelStrs[i]),
                baseLine, textPaint
            )
        }
    }

    /**
     * Bars grow upward from the zero line for positive changes and downward otherwise, so a change
     * of exactly 0 gives a bar of zero height. Bar i starts at the border inset plus i steps of
     * width plus gap.
     */
    private fun drawVolume(canvas: Canvas, dataList: List<CwjsgItem>) {
        volumeTopList.clear()
        volumeBottomList.clear()
        for (i in dataList.indices) {
            val afSharesChg = dataList[i].afSharesChg
            if (afSharesChg != null && afSharesChg.isNormal) {
                val middleY = labelLineY[priceLabelCnt / 2]
                val left = borderRect.left + volumeBorderMarginX + (volumeWidth + volumeGap) * i
                val right = left + volumeWidth
                if (afSharesChg.doubleValue > 0.0) {
                    val top = middleY - (afSharesChg.doubleValue * shareStepY).toFloat()
                    fillPaint.color = riseColor
                    canvas.drawRect(left, top, right, middleY, fillPaint)
                    volumeTopList.add(top)
                    volumeBottomList.add(middleY)
                } else {
                    fillPaint.color = declineColor
                    val bottom = (abs(afSharesChg.doubleValue) * shareStepY).toFloat() + middleY
                    canvas.drawRect(left, middleY, right, bottom, fillPaint)
                    volumeTopList.add(middleY)
                    volumeBottomList.add(bottom)
                }
            } else {
                // keep the lists aligned with dataList indices
                volumeTopList.add(labelLineY[priceLabelCnt / 2])
                volumeBottomList.add(labelLineY[priceLabelCnt / 2])
            }
        }
    }

    /**
     * Each point sits at the horizontal centre of its item's bar. An item without a valid price
     * breaks the line, because the next valid point has no previous point to join.
     */
    private fun drawPriceLine(canvas: Canvas, dataList: List<CwjsgItem>) {
        strokePaint.color = pricePathLineColor
        strokePaint.strokeWidth = pricePathLineWidth.toFloat()
        var lastX = 0f
        var lastY = 0f
        var hasLastPoint = false
        for (i in dataList.indices) {
            if (priceItemValid(dataList[i])) {
                val pointX = borderRect.left + volumeBorderMarginX + (volumeWidth + volumeGap) * i +
                        volumeWidth / 2f
                val pointY = borderRect.top +
                        (maxPrice - dataList[i].closePrice!!.doubleValue).toFloat() * priceStepY
                if (hasLastPoint) {
                    canvas.drawLine(lastX, lastY, pointX, pointY, strokePaint)
                }
                // The end dot is drawn only when the final item has a valid price.
                if (i == dataList.size - 1) {
                    fillPaint.color = pricePathLineColor
                    canvas.drawCircle(pointX, pointY, lastPointCircleRadius, fillPaint)
                }
                hasLastPoint = true
                lastX = pointX
                lastY = pointY
            } else {
                hasLastPoint = false
            }
        }
    }

    /**
     * Shows the newest share change in a rounded box, with a unit suffix appended, and links the
     * box to its bar with a dashed line when there is room. The box's right edge is aligned to the
     * centre of the last bar, and it moves right if it would cross the left border.
     */
    private fun drawLastVolumeDesc(canvas: Canvas, dataList: List<CwjsgItem>) {
        val item = dataList[dataList.size - 1]
        if (!shareItemValid(item)) {
            return
        }
        val shareChg = item.afSharesChg!!.doubleValue
        val shareDesc = String.format("%s\u4e07\u4efd", FjFundFlowFormatTool.formatShareStr(shareChg))
        val descWidth = textPaint.measureText(shareDesc) + latestVolumeDescPaddingX * 2 + borderStrokeWidth * 2
        val descHeight = abs(textPaint.fontMetrics.descent) + abs(textPaint.fontMetrics.ascent) +
                latestVolumeDescPaddingY * 2
        // number of bars the label spans horizontally
        val coveredCnt = (descWidth / (volumeWidth + volumeGap)).roundToInt() + 1
        val lastVolumeRight = borderRect.left + volumeBorderMarginX +
                (volumeWidth + volumeGap) * (dataList.size - 1) + volumeWidth
        var descLeft = lastVolumeRight - volumeWidth / 2f - descWidth
        if (descLeft < borderRect.left) {
            descLeft = borderRect.left
        }
        // A value within 1e-6 of zero uses the neutral colour; otherwise the rise and decline
        // colours follow the show mode.
        val descColor = when {
            abs(shareChg) < 1.0E-6f -> noChangeColor
            shareChg > 0.0 -> riseColor
            else -> declineColor
        }
        // A zero or positive change puts the box above the bars. It is placed one dash length
        // above the tallest covered bar if it still fits inside the border; otherwise it is pinned
        // to the top border.
        if (shareChg >= 0.0) {
            var minTop = Float.MAX_VALUE
            for (index in dataList.size - 1 downTo max(0, dataList.size - coveredCnt)) {
                minTop = min(minTop, volumeTopList[index])
            }
            val descTop = minTop - lastVolumeDescDashLineHeight - descHeight
            if (borderRect.top < descTop) {
                lastVolumeShareDescRect.top = descTop
                lastVolumeShareDescRect.bottom = lastVolumeShareDescRect.top + descHeight
            } else if (borderRect.top < minTop - descHeight) {
                lastVolumeShareDescRect.top = borderRect.top
                lastVolumeShareDescRect.bottom = lastVolumeShareDescRect.top + descHeight
            } else {
                lastVolumeShareDescRect.top = borderRect.top
                lastVolumeShareDescRect.bottom = lastVolumeShareDescRect.top + descHeight
            }
            // The dashed leader is drawn only when the box ends above the last bar's top, so it
            // never runs backwards through the box.
            if (lastVolumeShareDescRect.bottom < volumeTopList[dataList.size - 1]) {
                strokePaint.strokeWidth = latestVolumeDescDashLineWidth
                strokePaint.color = ValueUtils.colorWithAlpha(latestVolumeTextRectBorderAlpha / 255f, descColor)
                GraphicHelper.drawDashedVertical(
                    canvas, strokePaint, lastVolumeRight - volumeWidth / 2f,
                    lastVolumeShareDescRect.bottom, volumeTopList[dataList.size - 1], 5f, 5f
                )
            }
        } else if (shareChg < 0.0) {
            // A negative change mirrors the positive case: the box goes below the deepest covered
            // bar, or is pinned to the bottom border when there is not enough room.
            var maxBottom = -Float.MAX_VALUE
            for (index in dataList.size - 1 downTo max(0, dataList.size - coveredCnt)) {
                maxBottom = max(maxBottom, volumeBottomList[index])
            }
            if (borderRect.bottom > lastVolumeDescDashLineHeight + maxBottom + descHeight) {
                lastVolumeShareDescRect.bottom = maxBottom + lastVolumeDescDashLineHeight + descHeight
                lastVolumeShareDescRect.top = lastVolumeShareDescRect.bottom - descHeight
            } else if (borderRect.bottom > maxBottom + descHeight) {
                lastVolumeShareDescRect.bottom = borderRect.bottom
                lastVolumeShareDescRect.top = lastVolumeShareDescRect.bottom - descHeight
            } else {
                lastVolumeShareDescRect.bottom = borderRect.bottom
                lastVolumeShareDescRect.top = lastVolumeShareDescRect.bottom - descHeight
            }
            if (lastVolumeShareDescRect.top > volumeBottomList[dataList.size - 1]) {
                strokePaint.strokeWidth = latestVolumeDescDashLineWidth
                strokePaint.color = ValueUtils.colorWithAlpha(latestVolumeTextRectBorderAlpha / 255f, descColor)
                GraphicHelper.drawDashedVertical(
                    canvas, strokePaint, lastVolumeRight - volumeWidth / 2f,
                    volumeBottomList[dataList.size - 1], lastVolumeShareDescRect.top, 5f, 5f
                )
            }
        }
        lastVolumeShareDescRect.left = descLeft
        lastVolumeShareDescRect.right = descLeft + descWidth
        // The box is filled at about 90% opacity (230 of 255) of the content layer colour, so the
        // bars stay faintly visible behind the text.
        fillPaint.color = ValueUtils.colorWithAlpha(230 / 255f, SkinResourcesUtils.getColor(R.color.tp_color_content_layer))
        canvas.drawRoundRect(lastVolumeShareDescRect, lastVolumeDescRadius, lastVolumeDescRadius, fillPaint)
        strokePaint.color = ValueUtils.colorWithAlpha(latestVolumeTextRectBorderAlpha / 255f, descColor)
        strokePaint.strokeWidth = descTextRectBorderWidth
        canvas.drawRoundRect(lastVolumeShareDescRect, lastVolumeDescRadius, lastVolumeDescRadius, strokePaint)
        textPaint.color = descColor
        CommonHelper.drawTextCenter(
            canvas, textPaint, descTextSize, descTextSize, shareDesc,
            lastVolumeShareDescRect, descColor
        )
    }

    /**
     * Shows the newest close price in a box whose right edge lines up with the last bar's right
     * edge, moved right if it would cross the left border. The point position is worked out the
     * same way as in drawPriceLine, so the box follows the end dot.
     */
    private fun drawLastPriceDesc(canvas: Canvas, dataList: List<CwjsgItem>) {
        val item = dataList[dataList.size - 1]
        if (!priceItemValid(item)) {
            return
        }
        val closePrice = item.closePrice!!.doubleValue
        val priceDesc = FjFundFlowFormatTool.formatEtfPriceStr(closePrice, "\u5143")
        val descWidth = textPaint.measureText(priceDesc) + latestVolumeDescPaddingX * 2 + borderStrokeWidth * 2
        val descHeight = abs(textPaint.fontMetrics.descent) + abs(textPaint.fontMetrics.ascent) +
                latestVolumeDescPaddingY * 2
        var descLeft = borderRect.left + volumeBorderMarginX +
                (volumeWidth + volumeGap) * (dataList.size - 1) + volumeWidth - descWidth
        if (descLeft < borderRect.left) {
            descLeft = borderRect.left
        }
        val lastPointX = borderRect.left + volumeBorderMarginX +
                (volumeWidth + volumeGap) * (dataList.size - 1) + volumeWidth / 2f
        val lastPointY = borderRect.top +
                (maxPrice - dataList[dataList.size - 1].closePrice!!.doubleValue).toFloat() * priceStepY
        // place the label above the last point, or below it when there is no room
        val descTop = if (lastPointY - lastVolumePriceDescMargin - descHeight < borderRect.top) {
            lastPointY + lastVolumePriceDescMargin
        } else {
            lastPointY - lastVolumePriceDescMargin - descHeight
        }
        lastVolumePriceDescRect.set(descLeft, descTop, descWidth + descLeft, descHeight + descTop)
        fillPaint.color = ValueUtils.colorWithAlpha(230 / 255f, SkinResourcesUtils.getColor(R.color.tp_color_content_layer))
        canvas.drawRoundRect(lastVolumePriceDescRect, lastVolumeDescRadius, lastVolumeDescRadius, fillPaint)
        strokePaint.color = ValueUtils.colorWithAlpha(latestVolumeTextRectBorderAlpha / 255f, pricePathLineColor)
        strokePaint.strokeWidth = descTextRectBorderWidth
        canvas.drawRoundRect(lastVolumePriceDescRect, lastVolumeDescRadius, lastVolumeDescRadius, strokePaint)
        textPaint.color = pricePathLineColor
        CommonHelper.drawTextCenter(
            canvas, textPaint, descTextSize, descTextSize, priceDesc,
            lastVolumePriceDescRect, pricePathLineColor
        )
    }

    /**
     * An item counts for the share series only when its share change is present and reports
     * isNormal; drawVolume and calculateMaxMinValue apply the same test inline.
     */
    private fun shareItemValid(dataItem: CwjsgItem?): Boolean {
        val afSharesChg = dataItem?.afSharesChg
        return afSharesChg != null && afSharesChg.isNormal
    }

    private fun priceItemValid(dataItem: CwjsgItem?): Boolean {
        val closePrice = dataItem?.closePrice
        return closePrice != null && closePrice.isNormal
    }

    private val noChangeColor: Int
        get() = SkinResourcesUtils.getColor(R.color.tp_color_heavy_gray)

    /**
     * Show mode 0 paints rises red and declines green, and any other mode swaps them. The mode is
     * read on every access, so a change shows on the next draw.
     */
    private val riseColor: Int
        get() = if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) redColor else greenColor

    private val declineColor: Int
        get() = if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) greenColor else redColor

    /**
     * Called at the end of every draw that has data, with the data list and bar geometry just
     * used, so other code can line up with the bars.
     */
    interface IDrawPolylineFinish {
        fun onDrawPolylineFinish(drawData: FjFundFlowCwjsgDrawData)
    }
}
