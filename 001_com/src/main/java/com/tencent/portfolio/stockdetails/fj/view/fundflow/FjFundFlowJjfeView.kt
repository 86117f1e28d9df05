/*
 * Draws a fund chart with two polylines on a shared x axis, each scaled to its own y range inside
 * an inset border: share count or fund size, chosen by graphType, and closing price. On each
 * onDraw with a non-empty fundFlowData, initData sizes borderRect and mGuestureRect and finds the
 * value extremes. drawGraph then draws, in order, the border, the grid and labels, the two lines,
 * and boxed captions for the last values. The three Paint objects are shared and recoloured by
 * every step, so each drawing method sets the colour and width it needs first. After drawing,
 * drawData gets the list, x step, type and border width and is handed to
 * mDrawPolylineFinishListener, so an overlay can reuse the same geometry.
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
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.common.data.TNumber
import com.tencent.portfolio.graphics.utils.CommonHelper
import com.tencent.portfolio.graphics.vertical.common.GraphicHelper
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import com.tencent.portfolio.stockdetails.fj.data.fundflow.JjfeBean
import com.tencent.portfolio.stockdetails.fj.data.fundflow.JjfeItem
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.properties.Delegates
import com.tencent.portfolio.utils.ValueUtils

/**
 * 公募基金(最新净值,份额)
 * 净值线
 * 份额折线  (实线, 拆股要画标记)
 */
class FjFundFlowJjfeView : View {
    /**
     * 图表数据
     */
    var fundFlowData: JjfeBean? = null

    /**
     * 工具尺
     */
    var mDrawPolylineFinishListener: IDrawPolylineFinish? = null

    // 0 最新份额 / 1 资金规模(幅宽和份额图 图表展示相同, 数据换了个字段)
    var graphType = 0

    //border * 线宽
    private val borderStrokeWidth = 1f
    /**
     * Horizontal insets of the chart box from the view edges; the top and bottom insets are 0 and
     * are not reassigned here, so the box spans the full height.
     */
    private val borderMarginLeft = JarEnv.dip2pix(15f).toFloat()
    private val borderMarginRight = JarEnv.dip2pix(15f).toFloat()
    private var borderMarginTop = 0f
    private var borderMarginBottom = 0f

    /**
     * Extra vertical padding in pixels between the data extremes and the box; at 0 the largest
     * value maps to the top edge, the smallest to the bottom, and label ranges equal data ranges.
     */
    private val shareBorderMarginY = JarEnv.dip2pix(0f)
    private val priceBorderMarginY = JarEnv.dip2pix(0f)

    // y轴 label数量
    private val priceLabelCnt = 5

    // 字号
    private val descTextSize = JarEnv.sp2px(10f).toFloat()

    /**
     * These three colours are getters, so the skin colour is read again on each use; the guimo and
     * price line colours below are read once, when the view is built.
     */
    private val descTextColor: Int
        get() = SkinResourcesUtils.getColor(R.color.tp_color_light_gray2)
    private val borderColor: Int
        get() = SkinResourcesUtils.getColor(R.color.tp_color_light_divider)
    private val feneLineColor: Int
        get() = SkinResourcesUtils.getColor(R.color.tp_color_orange)
    private val feneLineWidth = JarEnv.dip2pix(1f)
    private val guimoLineColor = SkinResourcesUtils.getColor(R.color.tp_color_red)
    private val guimoLineWidth = JarEnv.dip2pix(1f)
    private val pricePathLineColor = SkinResourcesUtils.getColor(R.color.tp_color_primary)
    private val pricePathLineWidth = JarEnv.dip2pix(1f)

    /**
     * Alpha out of 255 for the caption box outline; the paddings are pixels added around the
     * caption text.
     */
    private var descTxtRectBorderAlpha = 102
    private var descTxtBroderPaddingX = JarEnv.dip2pix(4f)
    private var descTxtBorderPaddingY = JarEnv.dip2pix(1f)
    private val descTxtRectStrokeWidth = 1f
    private val descTxtRectRadius = JarEnv.dip2pix(2f).toFloat()
    private val latestShareDescRect = RectF()
    private val latestPriceDescPointMargin = JarEnv.dip2pix(5f) //价格和份额与图表线之间的有一定间隔
    private val latestPriceDescRect = RectF()

    /**
     * 最后一个点增加圆点   指示作用
     */
    private val lastPointCircleRadius = JarEnv.dip2pix(2.5f).toFloat()

    /**
     * 数据->y轴换算
     */
    private var shareStepY: Float by Delegates.notNull()
    /**
     * Pixels per data unit, set by calculateStepY on each draw; reading a Delegates.notNull
     * property before assignment throws, so calculateStepY must run before any line or caption is
     * drawn.
     */
    private var priceStepY: Float by Delegates.notNull()

    /**
     * Y value max/min
     */
    private var maxShareVal: Double by Delegates.notNull()
    /**
     * Set by calculateMaxMinValue from items whose value isNormal; the maximum of each series maps
     * to the top of its own scale.
     */
    private var minShareVal: Double by Delegates.notNull()
    private var maxPrice: Double by Delegates.notNull()
    private var minPrice: Double by Delegates.notNull()

    /**
     * borderRect并不是全部都要绘制的
     * 大小: view本身 - 边框占位
     * 用于生成border左上右下,   图表线数据坐标变换等
     */
    private val borderRect = RectF()

    /**
     * y轴label相距顶部|底部的位置
     */
    private val labelTxtMarginY = JarEnv.dip2pix(2f) // 2pt
    private val labelTxtMarginX = JarEnv.dip2pix(2f) // 2pt
    /**
     * Y positions of the priceLabelCnt grid lines, shared by the share labels on the left and the
     * price labels on the right.
     */
    private val labelLineY = FloatArray(priceLabelCnt)
    private val shareLabelStrs = ArrayList<String>()
    private val priceLabelStrs = ArrayList<String>()
    /**
     * One stroke, one fill and one text paint are reused by every draw step; each step overwrites
     * colour and width, so no step can rely on a value left by an earlier one.
     */
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    // 画图结束后, 工具尺可能会滑动, 此时图表框区域传递给工具尺界面使用
    // 此处意味着, 所有用于生成border的数据坐标都要全局化
    val mGuestureRect = Rect()
    /**
     * Refreshed at the end of every drawGraph and passed to the listener.
     */
    var drawData = FjFundFlowJjfeDrawData()

    /**
     * Initial stroke setup; drawBorder and drawHorizontalLine set colour and width again because
     * other steps change them.
     */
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

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0, defStyleRes: Int = 0) : super(context, attrs, defStyle, defStyleRes) {
        intStrokePaint()
        initFillPaint()
        initTextPaint()
    }

    protected override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn for a null bean or a null or empty list, which also keeps the notNull
        // scale properties from being read unset.
        if (!dataValid()) {
            return
        }
        // initData must come before drawGraph: it sizes borderRect from the current width and
        // height and computes the extremes that every later scale uses.
        initData()
        drawGraph(canvas)
    }

    private fun dataValid(): Boolean {
        // True only when the bean exists and its data list is non-null and non-empty.
        return if (fundFlowData == null) false else fundFlowData!!.data?.isNotEmpty() ?: false
    }

    private fun initData() {
        //变为向内一圈的矩形
        borderRect[borderMarginLeft, borderMarginTop, width - borderMarginRight] = height - borderMarginBottom
        // Integer copy of the chart box for the ruler; the float edges are truncated toward zero,
        // so 15.7 becomes 15.
        mGuestureRect[borderRect.left.toInt(), borderRect.top.toInt(), borderRect.right.toInt()] = borderRect.bottom.toInt()
        // 最大最小值计算
        calculateMaxMinValue()
    }

    private fun drawGraph(canvas: Canvas) {
        if (fundFlowData == null) {
            return
        }
        // The steps below run in a fixed order: the label step computes the y scales that the
        // lines and captions need, and the captions come last so they sit over the lines.
        val dataList = fundFlowData!!.data ?: return
        // 边框
        drawBorder(canvas)
        // 标签
        drawShareAndPriceLabelStr(canvas)
        // 份额线
        drawShareLine(canvas, dataList)
        // 价格线
        drawPriceLine(canvas, dataList)
        // 份额文本
        drawLastShareDesc(canvas, dataList)
        // 价格文本
        drawLastPriceDesc(canvas, dataList)
        // Published after drawing so the listener sees this frame's geometry; stepX is the same
        // value both lines used.
        drawData.dataList = dataList
        drawData.stepX = calculateStepX(dataList)
        drawData.graphType = graphType
        drawData.borderWidth = borderStrokeWidth
        if (mDrawPolylineFinishListener != null) {
            mDrawPolylineFinishListener!!.onDrawPolylineFinish(drawData)
        }
    }

    private fun calculateMaxMinValue() {
        if (fundFlowData == null) {
            return
        }
        val dataList = fundFlowData!!.data ?: return

        val DBL_MIN = java.lang.Double.MIN_VALUE
        val DBL_MAX = java.lang.Double.MAX_VALUE
        maxShareVal = DBL_MIN
        minShareVal = DBL_MAX
        maxPrice = DBL_MIN
        minPrice = DBL_MAX
        // Each series keeps its own extremes, and items with a null or not-normal value are
        // skipped so gaps do not affect the range. Example: shares 8, 10, 9 give max 10 and min 8.
        for (item in dataList) {
            // 份额或规模
            val shareNumberObj = if (graphType == GRAPH_TYPE_FENE) item.shares else item.fundSize
            if (shareNumberObj != null && shareNumberObj.isNormal) {
                maxShareVal = max(shareNumberObj.doubleValue, maxShareVal)
                minShareVal = min(shareNumberObj.doubleValue, minShareVal)
            }
            // 价格
            val closePrice = item.closePrice
            if (closePrice != null && closePrice.isNormal) {
                maxPrice = max(closePrice.doubleValue, maxPrice)
                minPrice = min(closePrice.doubleValue, minPrice)
            }
        }
    }

    private fun drawBorder(canvas: Canvas) {
        strokePaint.color = borderColor
        strokePaint.strokeWidth = borderStrokeWidth
        // The rectangle is inset by half the stroke width, so the whole stroke falls inside
        // borderRect instead of half of it outside.
        canvas.drawRect(borderRect.left + strokePaint.strokeWidth / 2, borderRect.top + strokePaint.strokeWidth / 2,
                borderRect.right - strokePaint.strokeWidth / 2, borderRect.bottom - strokePaint.strokeWidth / 2, strokePaint)
    }

    private fun calculateHorizontalLineY() {
        // Example: a box 200 px tall with 5 labels gives a step of 50 and lines at top, +50, +100,
        // +150 and +200, so the first and last lines lie on the border.
        val stepY = borderRect.height() / (priceLabelCnt - 1) // y轴按照label的数量将面积均分
        for (i in 0 until priceLabelCnt) {
            labelLineY[i] = borderRect.top + i * stepY
        }
    }

    private fun drawHorizontalLine(canvas: Canvas) {
        strokePaint.color = borderColor //图表下面的几条线
        strokePaint.strokeWidth = borderStrokeWidth
        // 省略首尾画线
        for (i in 1 until labelLineY.size - 1) {
            canvas.drawLine(borderRect.left, labelLineY[i], borderRect.right, labelLineY[i], strokePaint)
        }
    }

    private fun calculateStepY() {
        // Difference between the absolute values of the price extremes; for the positive prices
        // 1.2 and 1.0 it is 0.2, the same as max minus min.
        val priceGap = max(abs(maxPrice), abs(minPrice)) - min(abs(maxPrice), abs(minPrice))
        // Usable height excludes the border stroke at top and bottom; for example, a height of 202
        // gives 200.
        val chartH = height - borderMarginTop - borderMarginBottom - borderStrokeWidth * 2
        // A flat series (max equals min) divides by 1.0 instead of 0, so every point lands on the
        // top edge. Example: values from 8 to 10 over 200 px give 100 px per unit.
        shareStepY = ((chartH - 2 * shareBorderMarginY) / (maxShareVal - minShareVal).let { if (it == 0.0) 1.0 else it }).toFloat()
        // Example: prices from 1.0 to 1.2 over 200 px give 1000 px per price unit.
        priceStepY = ((chartH - 2 * priceBorderMarginY) / (if (priceGap == 0.0) 1.0 else priceGap)).toFloat() //z计算步长的时候需要用绝对值吧,不然是负数
    }

    private fun calculateShareLabelStrs() {
        // The pixel padding is turned back into data units by dividing by the step, so the labels
        // cover the padded range; with zero padding maxY equals maxShareVal.
        val maxY = maxShareVal + shareBorderMarginY / shareStepY
        val minY = minShareVal - shareBorderMarginY / shareStepY
        // Labels run from top to bottom in equal value steps. Example: a range of 10 to 8 gives
        // 10.00, 9.50, 9.00, 8.50, 8.00.
        val gapPerY = (maxY - minY) / (priceLabelCnt - 1)
        shareLabelStrs.clear()
        for (i in 0 until priceLabelCnt) {
            shareLabelStrs.add(i, String.format("%.2f", maxY - i * gapPerY))
        }
    }

    private fun calculatePriceLabelStrs() {
        val maxY = maxPrice + priceBorderMarginY / priceStepY
        val minY = minPrice - priceBorderMarginY / priceStepY
        val gapPerY = (maxY - minY) / (priceLabelCnt - 1)
        priceLabelStrs.clear()
        for (i in 0 until priceLabelCnt) {
            // Prices use three decimals; a range of 1.2 to 1.0 gives 1.200, 1.150, 1.100, 1.050,
            // 1.000.
            priceLabelStrs.add(i, String.format("%.3f", maxY - i * gapPerY))
        }
    }

    /**
     * Picks the text baseline so each label stays inside the box: the top label hangs below its
     * line, and every other label sits above its line.
     */
    private fun labelTextBaseLine(isFirstLabel: Boolean, labelLineY: Float, marginY: Float): Float {
        textPaint.textSize = descTextSize
        return if (isFirstLabel) { // 第一个label, 文字画到线的下方
            // fontMetrics.top is negative, so its absolute value is the distance from the baseline
            // to the top of the tallest glyph; adding it puts the text's top marginY below the
            // line.
            labelLineY + marginY + abs(textPaint.fontMetrics.top)
        } else {
            // Subtracting the bottom metric keeps descenders marginY above the line, which lets
            // the last label sit above the bottom border.
            labelLineY - marginY - abs(textPaint.fontMetrics.bottom)
        }
    }

    private fun drawShareAndPriceLabelStr(canvas: Canvas) {
        textPaint.textSize = descTextSize
        textPaint.color = descTextColor
        // Order matters: the label values divide by the y steps, so calculateStepY runs first, and
        // the grid y positions must exist before lines or labels use them.
        calculateStepY()
        calculateHorizontalLineY() //标签线.
        calculatePriceLabelStrs() //右侧价格标签.
        calculateShareLabelStrs() //左侧份额标签.
        drawHorizontalLine(canvas) //把标签线画出来.
        for (i in priceLabelStrs.indices) { //画上份额描述和价格描述
            val labelLineBaseY = labelTextBaseLine(i == 0, labelLineY[i], labelTxtMarginY.toFloat())
            canvas.drawText(shareLabelStrs[i], borderRect.left + labelTxtMarginX, labelLineBaseY, textPaint)
            // Price labels are right-aligned by measuring each string and subtracting its width
            // from the right edge.
            canvas.drawText(priceLabelStrs[i], borderRect.right - labelTxtMarginX - textPaint.measureText(priceLabelStrs[i]), labelLineBaseY, textPaint)
        }
    }

    private fun drawShareLine(canvas: Canvas, dataList: List<JjfeItem>) {
        strokePaint.color = if (graphType == GRAPH_TYPE_FENE) feneLineColor else guimoLineColor
        strokePaint.strokeWidth = if (graphType == GRAPH_TYPE_FENE) feneLineWidth.toFloat() else guimoLineWidth.toFloat()
        // Point spacing across the inner width; with one item the whole width is used, but only
        // index 0, at the left edge, is ever drawn.
        val node_x_step_len = if (dataList.size > 1) (width - borderMarginLeft - borderMarginRight - borderStrokeWidth * 2) / (dataList.size - 1) else (width - borderMarginLeft - borderMarginRight - borderStrokeWidth * 2)
        var preDrawNodeX = 0.0f
        var preDrawNodeY = 0.0f
        // 上一个节点有效时才连线
        var hasPreNode = false
        for (i in dataList.indices) {
            val item = dataList[i]
            val shareNumberObj = shareNumberObj(item)
            // A null or not-normal value leaves a gap: the point is skipped and hasPreNode is
            // cleared, so the next valid point starts a new segment instead of joining across the
            // gap.
            if (shareNumberObj == null || !shareNumberObj.isNormal) {
                hasPreNode = false
                continue
            }

            // 计算本次节点位置
            val drawNodeX = borderRect.left + i * node_x_step_len
            // The maximum maps to the box top and smaller values fall downwards. Example: max 10,
            // step 100 and value 9 give top + 100.
            val drawNodeY = borderRect.top + ((maxShareVal - shareNumberObj.doubleValue)).toFloat() * shareStepY
            if (hasPreNode) {
                canvas.drawLine(preDrawNodeX, preDrawNodeY, drawNodeX, drawNodeY, strokePaint)
            }
            // 标记最后一个点
            if (i == dataList.size - 1) {
                // The end dot is drawn only when the last item is itself valid; a skipped last
                // item gets no dot.
                fillPaint.color = if (graphType == GRAPH_TYPE_FENE) feneLineColor else guimoLineColor
                canvas.drawCircle(drawNodeX, drawNodeY, lastPointCircleRadius, fillPaint)
            }

            // 标记份额拆分
            if (this.graphType == GRAPH_TYPE_FENE && item.splitRatio != null) {
                val splitRatio = item.splitRatio
                // The tag is drawn only in share mode, and only for a split ratio that is present
                // and isNormal.
                if (splitRatio != null && splitRatio.isNormal) {
                    drawFenESplitTag(canvas, drawNodeX)
                }
            }
            // This point becomes the start of the next segment.
            hasPreNode = true
            preDrawNodeX = drawNodeX
            preDrawNodeY = drawNodeY
        }
    }

    /**
     * Draws a boxed tag just above the bottom border at anchorX, plus a dashed vertical line from
     * the chart top down to the box.
     */
    private fun drawFenESplitTag(canvas: Canvas, anchorX: Float) {
        val textWidth = textPaint.measureText("份额拆分")
        // Box height is ascent plus descent at the current text size, with padding added above and
        // below.
        val textHeight = abs(textPaint.fontMetrics.ascent) + abs(textPaint.fontMetrics.descent)
        val rectWidth = textWidth + descTxtBroderPaddingX * 2
        val rectHeight = textHeight + descTxtBorderPaddingY * 2
        // 文本框贴着底边
        val rectBottom = borderRect.bottom - 1
        val rectTop = rectBottom - rectHeight
        // 防止超出左边界
        var rectLeft = anchorX - rectWidth / 2f
        // The box is centred on the anchor, but a box that would reach the left edge is moved to
        // start one pixel inside it.
        if (rectLeft <= borderRect.left) {
            rectLeft = borderRect.left + 1
        }
        val rectRight = rectLeft + rectWidth
        val rect = RectF(rectLeft, rectTop, rectRight, rectBottom)
        // The stroke paint is also in use for the share line, so its width and colour are saved
        // here and restored at the end; the text paint colour is left changed.
        val origin_stroke_w = strokePaint.strokeWidth
        val origin_stroke_c = strokePaint.color
        strokePaint.color = ValueUtils.colorWithAlpha(102 / 255f, feneLineColor)
        strokePaint.strokeWidth = descTxtRectStrokeWidth
        canvas.drawRoundRect(rect, descTxtRectRadius, descTxtRectRadius, strokePaint)
        textPaint.color = feneLineColor
        CommonHelper.drawTextCenter(canvas, textPaint, descTextSize, descTextSize, "份额拆分", rect, feneLineColor)
        // 分割线
        strokePaint.color = ValueUtils.colorWithAlpha(102 / 255f, feneLineColor)
        strokePaint.strokeWidth = JarEnv.dip2pix(1f).toFloat()
        // The dashed line stops at the box top so it does not cross the tag; the two 6f values are
        // passed through to GraphicHelper.
        GraphicHelper.drawDashedVertical(canvas, strokePaint, anchorX, borderRect.top, rectTop, 6f, 6f)
        strokePaint.color = origin_stroke_c
        strokePaint.strokeWidth = origin_stroke_w
    }

    /**
     * Same formula drawShareLine uses inline, so both lines and drawData share one x step.
     * Example: width 330, 15 px side margins, a 1 px border and 11 items give (330 - 30 - 2) / 10
     * = 29.8.
     */
    private fun calculateStepX(dataList: List<JjfeItem>): Float {
        return if (dataList.size > 1) {
            ((width - borderMarginLeft - borderMarginRight - borderStrokeWidth * 2) / (dataList.size - 1)).toFloat()
        } else (width - borderMarginLeft - borderMarginRight - borderStrokeWidth * 2).toFloat()
    }

    /**
     * x 步长需要和份额线对齐
     *
     * @param canvas
     * @param dataList
     */
    private fun drawPriceLine(canvas: Canvas, dataList: List<JjfeItem>) {
        strokePaint.color = pricePathLineColor
        strokePaint.strokeWidth = pricePathLineWidth.toFloat()
        val node_x_step_len = calculateStepX(dataList)
        var preDrawNodeX = 0.0f
        var preDrawNodeY = 0.0f
        // 上一个节点有效时才连线
        var hasPreNode = false
        for (i in dataList.indices) {
            val item = dataList[i]
            // Invalid prices break the line in the same way invalid shares do.
            if (!priceItemValid(item)) {
                hasPreNode = false
                continue
            }

            // 计算本次节点位置
            val drawNodeX = borderRect.left + i * node_x_step_len
            // closePrice is non-null here because priceItemValid passed; the price maximum maps to
            // the box top on its own scale, independent of the share scale.
            val drawNodeY = borderRect.top + ((maxPrice - item.closePrice!!.doubleValue)).toFloat() * priceStepY
            if (hasPreNode) {
                canvas.drawLine(preDrawNodeX, preDrawNodeY, drawNodeX, drawNodeY, strokePaint)
            }
            // 标记最后一个点
            if (i == dataList.size - 1) {
                fillPaint.color = pricePathLineColor
                canvas.drawCircle(drawNodeX, drawNodeY, lastPointCircleRadius, fillPaint)
            }
            hasPreNode = true
            preDrawNodeX = drawNodeX
            preDrawNodeY = drawNodeY
        }
    }

    /**
     * 最右侧份额数值
     *
     * @param canvas
     * @param dataList
     */
    private fun drawLastShareDesc(canvas: Canvas, dataList: List<JjfeItem>) {
        // An empty list has no last item; the caption is also skipped when the last value is null
        // or not normal.
        if (dataList.isEmpty()) {
            return
        }
        val shareNumberObj = shareNumberObj(dataList[dataList.size - 1])
        if (shareNumberObj == null || !shareNumberObj.isNormal) {
            return
        }
        val latestShare = shareNumberObj.doubleValue
        // The unit suffix follows graphType: 亿份 in share mode, 亿元 for fund size.
        val topAnchor = if (graphType == GRAPH_TYPE_FENE) "亿份" else "亿元" // 规模or份额
        val descTxt = String.format("%s", FjFundFlowFormatTool.formatShareStr(latestShare)) + topAnchor

        // 倾向画到右侧, 但是处理在左侧的长度溢出
        val descTxtWidth = textPaint.measureText(descTxt) + descTxtBroderPaddingX * 2 + borderStrokeWidth * 2
        val descTxtHeight = abs(textPaint.fontMetrics.top) + abs(textPaint.fontMetrics.bottom) + descTxtBorderPaddingY * 2

        // Y of the last point on the share scale, with the padding converted to data units; with
        // zero padding it equals the line's y for that point.
        val descTxtTop: Float = (maxShareVal + shareBorderMarginY / shareStepY - shareNumberObj.doubleValue).toFloat() * shareStepY + borderRect.top

        // With a single item the caption starts at the left edge, where that lone point is drawn;
        // otherwise it is right-aligned to the border.
        val descTxtLeft = if (dataList.size == 1)
            borderRect.left
        // 数据刚刚开始
        else
            borderRect.right - descTxtWidth

        // The box goes above the point with a gap, unless that would cross the top border; then it
        // goes below. Example: a point at top + 10, a 20 px box and a 5 px gap would overflow, so
        // the box starts at top + 15.
        val descTxtTop2 =
                if (descTxtTop - latestPriceDescPointMargin - descTxtHeight < borderRect.top) descTxtTop + latestPriceDescPointMargin else descTxtTop - latestPriceDescPointMargin - descTxtHeight

        latestShareDescRect.set(descTxtLeft, descTxtTop2, descTxtLeft + descTxtWidth, descTxtTop2 + descTxtHeight)

        // A mostly opaque background (alpha 230 of 255) covers the lines under the caption, then a
        // faint outline and centred text in the series colour are drawn on top.
        fillPaint.color = ValueUtils.colorWithAlpha(230 / 255f, SkinResourcesUtils.getColor(R.color.tp_color_content_layer))
        canvas.drawRoundRect(latestShareDescRect, descTxtRectRadius, descTxtRectRadius, fillPaint)
        val shareLineColor = shareLineColor()
        strokePaint.strokeWidth = descTxtRectStrokeWidth
        strokePaint.color = ValueUtils.colorWithAlpha(descTxtRectBorderAlpha / 255f, shareLineColor)
        canvas.drawRoundRect(latestShareDescRect, descTxtRectRadius, descTxtRectRadius, strokePaint)

        textPaint.color = shareLineColor
        CommonHelper.drawTextCenter(canvas, textPaint, descTextSize, descTextSize, descTxt, latestShareDescRect, shareLineColor)
    }

    /**
     * 最右侧价格数值
     *
     * @param canvas
     * @param dataList
     */
    private fun drawLastPriceDesc(canvas: Canvas, dataList: List<JjfeItem>) {
        if (dataList.isEmpty()) {
            return
        }
        val dataItem = dataList[dataList.size - 1]
        if (!priceItemValid(dataItem)) {
            return
        }
        // closePrice is non-null here because priceItemValid returned true.
        val latestPrice = dataItem.closePrice!!.doubleValue
        val descTxt = FjFundFlowFormatTool.formatEtfPriceStr(latestPrice, "元")

        // 倾向画到右侧, 但是处理在左侧的长度溢出
        val descTxtWidth = textPaint.measureText(descTxt) + descTxtBroderPaddingX * 2 + borderStrokeWidth * 2
        val descTxtHeight = abs(textPaint.fontMetrics.top) + abs(textPaint.fontMetrics.bottom) + descTxtBorderPaddingY * 2

        // Same placement as the share caption: left edge for a single item, right-aligned
        // otherwise, then above or below the point depending on room at the top.
        val descTxtLeft = if (dataList.size == 1)
            borderRect.left
        // 数据刚刚开始
        else
            borderRect.right - descTxtWidth

        // Y of the last price point on the price scale.
        val descTxtTop: Float = borderRect.top + ((maxPrice + priceBorderMarginY / priceStepY) - dataItem.closePrice!!.doubleValue).toFloat() * priceStepY

        val descTxtTop2 =
                if (descTxtTop - latestPriceDescPointMargin - descTxtHeight < borderRect.top) descTxtTop + latestPriceDescPointMargin else descTxtTop - latestPriceDescPointMargin - descTxtHeight

        latestPriceDescRect.set(descTxtLeft, descTxtTop2, descTxtLeft + descTxtWidth, descTxtTop2 + descTxtHeight)
        fillPaint.color = ValueUtils.colorWithAlpha(230 / 255f, SkinResourcesUtils.getColor(R.color.tp_color_content_layer))
        canvas.drawRoundRect(latestPriceDescRect, descTxtRectRadius, descTxtRectRadius, fillPaint)
        strokePaint.strokeWidth = descTxtRectStrokeWidth
        strokePaint.color = ValueUtils.colorWithAlpha(descTxtRectBorderAlpha / 255f, pricePathLineColor)
        canvas.drawRoundRect(latestPriceDescRect, descTxtRectRadius, descTxtRectRadius, strokePaint)

        textPaint.color = pricePathLineColor
        CommonHelper.drawTextCenter(canvas, textPaint, descTextSize, descTextSize, descTxt, latestPriceDescRect, pricePathLineColor)
    }

    private fun shareItemValid(dataItem: JjfeItem?): Boolean {
        if (dataItem != null) {
            val shareNumberObj = shareNumberObj(dataItem)
            if (shareNumberObj != null && shareNumberObj.isNormal) {
                return true
            }
        }
        return false
    }

    /**
     * False for a null item, a null closePrice or a price that is not isNormal; drawPriceLine and
     * drawLastPriceDesc rely on it before unwrapping closePrice.
     */
    private fun priceItemValid(dataItem: JjfeItem?): Boolean { //通用条件下本方法可以拿出来公用
        return if (dataItem == null || dataItem.closePrice == null || !dataItem.closePrice!!.isNormal) {
            false
        } else true
    }

    /**
     * The one place that picks the left series field: shares in share mode, fundSize otherwise.
     */
    private fun shareNumberObj(dataItem: JjfeItem): TNumber? {
        // 份额或规模
        return if (graphType == GRAPH_TYPE_FENE) dataItem.shares else dataItem.fundSize
    }

    /**
     * Colour of the left series, matching the colour drawShareLine picks.
     */
    private fun shareLineColor(): Int {
        return if (graphType == GRAPH_TYPE_FENE) feneLineColor else guimoLineColor
    }

    /**
     * Notified at the end of every drawGraph with drawData; it is not called when the data is null
     * or empty, because nothing is drawn then.
     */
    interface IDrawPolylineFinish {
        fun onDrawPolylineFinish(drawData: FjFundFlowJjfeDrawData?)
    }

    /**
     * graphType values; the code compares only against GRAPH_TYPE_FENE, so any other value behaves
     * like GRAPH_TYPE_GUIMO.
     */
    companion object {
        /**
         * 最新份额
         */
        const val GRAPH_TYPE_FENE = 0

        /**
         * 资金规模
         */
        const val GRAPH_TYPE_GUIMO = 1
    }
}
