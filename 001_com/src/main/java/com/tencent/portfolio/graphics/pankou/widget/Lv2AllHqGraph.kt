/*
 * Draws an order-book depth chart. At the top are two summary rows: total volume, the price with
 * the highest volume and its amount, for the buy side and then the sell side. Below them is a
 * bordered bar area: valid buy items fill the left slots in reverse list order, and valid sell
 * items follow in list order. The area also has volume-axis labels, a tag on each side's tallest
 * bar, and the end prices under the border. Each onDraw with data rebuilds buyData, sellData,
 * volWidth and gapWidth, and drawTouchLines and the draw helpers read those fields. The setters
 * only store values, so callers must request the redraw.
 */
package com.tencent.portfolio.graphics.pankou.widget

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet

import com.example.libinterfacemodule.MDMG
import com.bravitro.portfolio.graph.touch.ICommonGraphGestureCallback
import com.bravitro.portfolio.graph.touch.QQStockBaseTouchView
import com.tencent.foundation.JarEnv
import com.tencent.portfolio.basegeneral.uiconfig.ColorFontStyle
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.common.data.TNumber
import com.tencent.portfolio.common.utils.TouchModeListener
import com.tencent.portfolio.func_GraphicModule.R
import com.tencent.portfolio.graphics.pankou.data.GetPositionData
import com.tencent.portfolio.graphics.pankou.data.PankouDealData
import com.tencent.portfolio.graphics.pankou.util.FormatCjlUtil
import com.tencent.portfolio.graphics.vertical.common.GraphicHelper
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import com.tencent.portfolio.stockdetails.stockquotezone.StockQuoteZoneTextUtil

import java.util.Locale
import kotlin.math.abs
import kotlin.math.absoluteValue

/**
 * The JvmOverloads constructor gives the one-, two- and three-argument forms a view needs, so it
 * can be inflated from layout XML or built in code.
 */
class Lv2AllHqGraph @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : QQStockBaseTouchView(context, attrs, defStyleAttr) {

    /**
     * Full order book input. When it is null, onDraw skips all graph drawing and drawTouchLines
     * returns at once.
     */
    private var dealData: GetPositionData? = null
    private var stockData: BaseStockData? = null
    /**
     * Target for the enterTouchMode and onTouchLineDisappear forwards below. When it is null, both
     * forwards are simply dropped.
     */
    var touchModeListener: TouchModeListener? = null
    /**
     * Reference price for the touch panel's change percentage and colour. If it is null when the
     * touch line is drawn, the panel is not drawn at all.
     */
    private var yesterdayPrice: TNumber? = null

    /**
     * Paint for the summary keys. drawSummary also takes its ascent to place the first baseline,
     * so changing this text size moves both summary rows.
     */
    private val summaryKeyPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = SkinResourcesUtils.getColor(R.color.tp_color_light_gray)
        textSize = JarEnv.sp2px(12f).toFloat()
    }
    /**
     * Paint for the right-aligned summary values. drawSummaryValue switches its colour per column
     * on every draw.
     */
    private val summaryValuePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = SkinResourcesUtils.getColor(R.color.tp_color_heavy_gray)
        textSize = JarEnv.sp2px(12f).toFloat()
    }
    /**
     * Its stroke width and colour are set again in drawBorder before each use.
     */
    private val borderPaint =  Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = SkinResourcesUtils.getColor(R.color.tp_color_heavy_divider)
    }
    /**
     * Bar paint. drawBuyVol sets the up colour and drawSellVol the down colour, so each side
     * depends on its own colour being set right before its loop.
     */
    private val volPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    /**
     * Shared by the volume-axis labels and the bottom price labels. Both helpers set colour and a
     * 10sp text size before drawing, so neither relies on the other's leftovers.
     */
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = SkinResourcesUtils.getColor(R.color.tp_color_light_gray2)
    }
    /**
     * Tag paint. drawMaxVolTag resets its size to 9sp, and the tag helpers switch its style
     * between FILL_AND_STROKE for the dash and FILL for the dot and text.
     */
    private val tagPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = SkinResourcesUtils.getColor(R.color.tp_color_light_gray)
        textSize = JarEnv.sp2px(9f).toFloat()
    }
    /**
     * Reused for the touch line and the touch panel. Style, stroke width, colour, text size and
     * mask filter are reset on each use, because the panel's shadow step leaves a blur filter on
     * it until it is cleared.
     */
    private val touchPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        textSize = TOUCH_PANEL_FONT_SIZE
    }

    /**
     * 按一档买卖数据计算一档买的累计成交量
     */
    private var buyData: DealVolumeData? = null
    /**
     * 按一档买卖数据计算一档卖的累计成交量
     */
    private var sellData: DealVolumeData? = null
    /**
     * [成交量画笔宽度]
     */
    private var volWidth: Float = 0f
    /**
     * [相邻两根成交量之间间隔宽度]
     */
    private var gapWidth: Float = 0f

    /**
     * The gesture rect equals the border rectangle, so touches on the summary rows or the bottom
     * price labels fall outside it. The data handed to the base view is the raw dealData.
     */
    init {
        setGraphGestureRectCallback(object : ICommonGraphGestureCallback {
            override fun getGestureRect(): Rect {
                return Rect(
                    getBorderLeft().toInt(), getBorderTop().toInt(),
                    getBorderRight(width).toInt(), getBorderBottom().toInt()
                )
            }

            override fun getGraphData(): Any? {
                return dealData
            }

            // Taps inside the graph have no action here.
            override fun onGestureClick(x: Float, y: Float) {}
        })
    }

    /**
     * Only stores the value. No invalidate is issued.
     */
    fun setStockData(stockData: BaseStockData?) {
        this.stockData = stockData
    }

    /**
     * Only stores the order book. buyData, sellData and the bar sizes are derived from it on the
     * next onDraw, not here.
     */
    fun setDealData(dealData: GetPositionData?) {
        this.dealData = dealData
    }

    /**
     * Read only by drawTouchPanel, for the change percentage and the colour.
     */
    fun setYesterdayPrice(yesterdayPrice: TNumber?) {
        this.yesterdayPrice = yesterdayPrice
    }

    /**
     * Rebuilds the per-side summaries first, then the bar width and gap, because every draw helper
     * below reads volWidth and gapWidth. The calls are ordered so later layers (bars, tags,
     * labels) paint over the border.
     */
    override fun onDraw(canvas: Canvas) {
        val data = dealData
        if (data != null) {
            processDealData(data)

            val bVolData = buyData
            val sVolData = sellData

            // A summary is null only when its quote list is null. In that case nothing of the
            // graph is painted, not even the summary rows or the border.
            if (bVolData != null && sVolData != null) {
                doCalculationForDraw(width, bVolData, sVolData)
                // Both sides share one vertical scale, the larger of their highest volumes, so a
                // buy bar and a sell bar of equal volume get equal heights.
                val maxVolNum = bVolData.highestVolNum.coerceAtLeast(sVolData.highestVolNum)
                drawSummary(width, canvas, summaryKeyPaint, summaryValuePaint)
                drawBorder(width, canvas, borderPaint)
                drawLeftVolumeAxisLabel(getMaxVolHeight(), maxVolNum, canvas, labelPaint)
                drawBuyVol(data, getMaxVolHeight(), maxVolNum, canvas, volPaint)
                drawSellVol(data, bVolData, getMaxVolHeight(), maxVolNum, canvas, volPaint)
                drawBuyMaxVolTag(data, bVolData, getMaxVolHeight(), maxVolNum, canvas, tagPaint)
                drawSellMaxVolTag(data, bVolData, sVolData, getMaxVolHeight(), maxVolNum, canvas, tagPaint)
                drawBottomPriceLabel(width, data, canvas, labelPaint)
            }
        }

        // The base draw runs after the graph, so anything it paints appears on top of the bars and
        // labels.
        super.onDraw(canvas)
    }

    /**
     * The width is computed before the gap because the gap formula subtracts it. Example: a 300 px
     * area with 10 bars, if the width comes out at 4 px, leaves gaps of (300 − 40) / 9 ≈ 28.9 px,
     * and the last bar's right edge lands exactly at the area's end.
     */
    private fun doCalculationForDraw(viewWidth: Int, bVolData: DealVolumeData, sVolData: DealVolumeData) {
        val volAreaMaxWidth = getVolAreaMaxWidth(viewWidth)
        this.volWidth = calculateVolumeWidth(bVolData, sVolData, volAreaMaxWidth)
        this.gapWidth = calculateGapWidth(bVolData, sVolData, volAreaMaxWidth, volWidth)
    }

    /**
     * True only when the down point lies strictly inside the gesture rect. A point on the rect's
     * edge, or a missing callback, counts as outside.
     */
    override fun isGraphicValidRect(): Boolean {
        val rect = if (mGestureRectCallback != null) {
             mGestureRectCallback.getGestureRect()
        } else null
        return rect?.let {
            if (mDownPosX > it.left && mDownPosX < it.right && mDownPosY > it.top && mDownPosY < it.bottom) {
                true
            } else false
        } ?: false
    }

    /**
     * Relies on the summaries and widths left by the last onDraw. It returns without drawing when
     * any is missing or when neither side has a valid item.
     */
    override fun drawTouchLines(canvas: Canvas) {
        val data = dealData ?: return
        val bVolData = buyData ?: return
        val sVolData = sellData ?: return

        var indexPos = 0
        var touchLineX: Float
        // Slots run buy then sell from left to right, so the slot count is the sum of both valid
        // counts.
        val numPos = bVolData.volCnt + sVolData.volCnt
        if (numPos == 0) {
            return
        }

        // touchX到达左边预留空隙，按第一个item绘制
        if (mPosX <= getFirstVolX()) {
            // 据第一根画分时竖线
            indexPos = 0
        } else if (mPosX >= getBorderRight(width) - BORDER_PADDING_RIGHT) {
            // touch中心点X坐标绘制在末根柱子上，而不是在末根与右border的中间
            indexPos = numPos - 1
        } else {
            // touchX在柱子范围内
            for (i in 0 until numPos) {
                // Slot i spans from first + i·step to first + (i+1)·step, where step = volWidth +
                // gapWidth. For example, with first 48, step 30 and a touch at 100, the touch lies
                // in (78, 108), so i = 1. A touch exactly on a slot boundary matches no slot and
                // keeps index 0.
                if (mPosX > getFirstVolX() + (volWidth + gapWidth) * i) {
                    // touchX落在第i根柱子所在区间内
                    if (mPosX < getFirstVolX() + (volWidth + gapWidth) * (i + 1)) {
                        indexPos = i
                        break
                    }
                }
            }
            // 判断坐标是否在绘制范围内，防止x轴画到最右侧的空隙(touchX在最后一跟柱子右侧)
            if (indexPos >= numPos) {
                indexPos = numPos - 1
            }
        }

        // 计算touchX
        touchLineX = getFirstVolX() + indexPos * (volWidth + gapWidth) + volWidth / 2
        // 绘制分时竖线
        touchPaint.style = Paint.Style.FILL_AND_STROKE
        touchPaint.strokeWidth = 1f
        touchPaint.color = SkinResourcesUtils.getColor(R.color.tp_color_heavy_gray)
        // The line runs from border top to bottom at the slot centre, first + index·step +
        // volWidth/2, not at the raw touch x, so it snaps onto a bar.
        canvas.drawLine(touchLineX, getBorderTop(), touchLineX, getBorderBottom(), touchPaint)

        // 绘制TouchLine的TouchPan
        drawTouchPanel(data, bVolData, sVolData, indexPos, touchLineX, canvas, touchPaint)
    }

    /**
     * [在量图边框左/右侧绘制touch面板]
     * - 面板依据touchX在border的右半侧/左半侧绘制在左/右侧
     * - 面板展示内容：对应档位PankouDealData的价、幅、量
     *
     * @param data 盘口全档数据
     * @param bVolData 一挡买数据
     * @param sVolData 一挡卖数据
     * @param idx touch线对应的成交量item index
     * @param volCenterX touch线x坐标
     */
    private fun drawTouchPanel(
        data: GetPositionData,
        bVolData: DealVolumeData,
        sVolData: DealVolumeData,
        idx: Int,
        volCenterX: Float,
        canvas: Canvas,
        paint: Paint
    ) {
        // touchX在左半段/右半段
        val isTouchXInRightHalf = volCenterX >= (getBorderLeft() + getBorderRight(width)) / 2

        // 按idx(0,1,2...)获取dealData
        val dealData: PankouDealData? =
            if (idx >= bVolData.volCnt) {
                // 卖
                data.sellQuote?.filter { q -> q.dataValid() }?.get(idx - bVolData.volCnt)
            } else {
                // 买
                var resultData: PankouDealData? = null
                // The buy list is drawn from its end, skipping invalid items. So the idx-th valid
                // item counted from the end is the bar at position idx. The sell side above counts
                // only valid items in list order, matching drawSellVol.
                data.buyQuote?.apply {
                    // Walks from the list's end and counts only valid items. If fewer than idx + 1
                    // valid items exist, resultData stays null and no panel is drawn.
                    var validDataIdx = 0
                    for (i in 0 until size) {
                        if (this[size - 1 - i].dataValid()) {
                            if (validDataIdx == idx) {
                                resultData = this[size - 1 - i]
                                break
                            }
                            validDataIdx++
                        }
                    }
                }
                resultData
            }

        // The panel needs both a price on the item and the yesterday price. If either is missing,
        // the whole panel is skipped but the touch line stays.
        dealData?.let {
            val curPrice = it.price ?: return@let
            val yesPrice = yesterdayPrice ?: return@let

            // 内容
            // 价
            val priceString = curPrice.toString()
            // 幅
            val rangeString: String
            (100 * (curPrice.doubleValue - yesPrice.doubleValue) / yesPrice.doubleValue).run {
                // Percent change from the yesterday price. For example, 10.50 against 10.00 gives
                // 5.0 and "+5.00%". A fall keeps its own minus sign, and zero prints "0.00%". The
                // quotient is computed before this test, but a non-normal or near-zero yesterday
                // price replaces it with the placeholder.
                rangeString = if (yesPrice.isNormal && abs(yesPrice.doubleValue) > 1e-6) {
                    if (this > 0.0) "+%.2f%%".format(this)
                    else "%.2f%%".format(this)
                } else {
                    INVALID_STR
                }
            }
            // 量
            val volString = it.numberBuySell?.let { formatCjlStr(it.toDouble()) } ?: INVALID_STR

            // 字体大小
            paint.textSize = TOUCH_PANEL_FONT_SIZE
            // 字体高度
            val textHeight =
                paint.fontMetrics.ascent.absoluteValue + paint.fontMetrics.descent.absoluteValue
            // 内容长度
            val priceStringLength =
                paint.measureText("价") + JarEnv.dp2px(4f) + paint.measureText(priceString)
            val rangeStringLength =
                paint.measureText("幅") + JarEnv.dp2px(4f) + paint.measureText(rangeString)
            val volStringLength =
                paint.measureText("量") + JarEnv.dp2px(4f) + paint.measureText(volString)
            // Each row is its label, a 4dp gap and its value. The widest of the three rows sets
            // the content width.
            val contentLength = maxOf(priceStringLength, rangeStringLength, volStringLength)
            // 面板大小
            val width = maxOf(
                contentLength + TOUCH_PANEL_PADDING * 2,
                TOUCH_PANEL_DEFAULT_WIDTH
            )
            // Width is the widest row plus padding on both sides, but never less than the default
            // width. Height holds three text lines, top and bottom padding, and two line gaps.
            val height = 3 * textHeight + 2 * TOUCH_PANEL_PADDING + 2 * TOUCH_PANEL_LINE_GAP
            // 面板坐标
            val panelLeft =
                if (isTouchXInRightHalf) {
                    // 面板绘制在左侧
                    getBorderLeft()
                } else {
                    // 面板绘制在右侧
                    getBorderRight(this@Lv2AllHqGraph.width) - width
                }
            // The panel goes to the side opposite the touch. A touch in the right half puts it
            // flush with the border's left edge; otherwise its right edge meets the border's right
            // edge. Either way its top aligns with the border top.
            val panelTop = getBorderTop()
            val panelRight = panelLeft + width
            val panelBottom = panelTop + height

            // 绘制面板下阴影
            paint.style = Paint.Style.FILL
            // The shadow is drawn first: a faint fill, blurred and shifted down by the blur
            // offset. The body drawn next covers its upper part, so the shadow shows mainly below
            // the panel.
            paint.color = Color.parseColor("#0A000000")
            paint.maskFilter = BlurMaskFilter(TOUCH_PANEL_BLUR_RADIUS, BlurMaskFilter.Blur.NORMAL)
            canvas.drawRoundRect(
                panelLeft, panelTop + TOUCH_PANEL_BLUR_DY,
                panelRight, panelBottom + TOUCH_PANEL_BLUR_DY,
                TOUCH_PANEL_RADIUS, TOUCH_PANEL_RADIUS, paint
            )
            // 绘制面板
            paint.style = Paint.Style.FILL
            paint.color = SkinResourcesUtils.getColor(R.color.tp_color_content_layer)
            // The blur filter must be cleared before the body, outline and text, or they would be
            // blurred too.
            paint.maskFilter = null
            canvas.drawRoundRect(
                panelLeft, panelTop, panelRight, panelBottom,
                TOUCH_PANEL_RADIUS, TOUCH_PANEL_RADIUS, paint
            )
            // 绘制面板描边
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 1f
            paint.color = SkinResourcesUtils.getColor(R.color.tp_color_heavy_divider)
            // The outline uses the same rect and corner radius as the body, so it traces the
            // panel's edge.
            canvas.drawRoundRect(
                panelLeft, panelTop, panelRight, panelBottom,
                TOUCH_PANEL_RADIUS, TOUCH_PANEL_RADIUS, paint
            )

            // 绘制面板内容
            // y
            val priceY = panelTop + TOUCH_PANEL_PADDING + paint.fontMetrics.ascent.absoluteValue
            // Baselines: the first sits one ascent below the padded top, and each next one is a
            // text height plus a line gap lower.
            val rangeY = priceY + textHeight + TOUCH_PANEL_LINE_GAP
            val volY = rangeY + textHeight + TOUCH_PANEL_LINE_GAP
            // 档位
            paint.style = Paint.Style.FILL
            paint.color = SkinResourcesUtils.getColor(R.color.tp_color_heavy_gray)
            // Labels start at the left padding, while the values below are right-aligned by
            // subtracting their measured width from the right padding.
            canvas.drawText("价", panelLeft + TOUCH_PANEL_PADDING, priceY, paint)
            canvas.drawText("幅", panelLeft + TOUCH_PANEL_PADDING, rangeY, paint)
            canvas.drawText("量", panelLeft + TOUCH_PANEL_PADDING, volY, paint)
            // 内容
            // 颜色
            val color = if (!yesPrice.isNormal || abs(curPrice.doubleValue - yesPrice.doubleValue) < 1E-6) {
                ColorFontStyle.getNoChangeColor()
            } else if (curPrice.doubleValue > yesPrice.doubleValue) {
                ColorFontStyle.getUpColor()
            } else {
                ColorFontStyle.getDownColor()
            }
            // 价
            paint.color = color
            canvas.drawText(
                priceString,
                panelRight - paint.measureText(priceString) - TOUCH_PANEL_PADDING,
                priceY,
                paint
            )
            // 幅
            paint.color = color
            canvas.drawText(
                rangeString,
                panelRight - paint.measureText(rangeString) - TOUCH_PANEL_PADDING,
                rangeY,
                paint
            )
            // 量
            paint.color = SkinResourcesUtils.getColor(R.color.tp_color_heavy_gray)
            // Volume stays in the neutral colour whatever the price direction.
            canvas.drawText(
                volString,
                panelRight - paint.measureText(volString) - TOUCH_PANEL_PADDING,
                volY,
                paint
            )
        }
    }

    /**
     * Reports an event through the component accessor, then forwards to the listener if one is
     * set.
     */
    override fun enterTouchMode() {
        MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.dee_quote_thousand_kankou_touch")
        touchModeListener?.enterTouchMode()
    }

    /**
     * Pure forward to the listener; nothing happens when it is null.
     */
    override fun onTouchLineDisappear() {
        touchModeListener?.onTouchLineDisappear()
    }

    /**
     * Fixed name handed back to the base view.
     */
    override fun getCurrentTaskName(): String {
        return "level2_all_hq_pankou_graph_touch_line_time"
    }

    /**
     * Splits the width into three equal columns separated by two column margins. For example, a
     * 1080 px width with 45 px margins gives 330 px columns ending at 330, 705 and 1080. The
     * second row sits one line height plus the line margin below the first.
     */
    private fun drawSummary(viewWidth: Int, canvas: Canvas, keyPaint: Paint, valuePaint: Paint) {
        val columnWidth = (getSummaryRight(viewWidth) - getSummaryLeft() - 2 * PANKOU_DETAIL_COLUMN_MARGIN) / 3

        val firstLineBaseline = getSummaryTop() + summaryKeyPaint.fontMetrics.ascent.absoluteValue
        val secondLineBaseline = firstLineBaseline + PANKOU_DETAIL_LINE_HEIGHT + PANKOU_DETAIL_LINE_MARGIN

        // 画key
        drawSummaryKey(columnWidth, firstLineBaseline, summaryLineOneKeyArray, canvas, keyPaint)
        drawSummaryKey(columnWidth, secondLineBaseline, summaryLineTwoKeyArray, canvas, keyPaint)
        // 画value
        drawSummaryValue(true, buyData, columnWidth, firstLineBaseline, canvas, valuePaint)
        drawSummaryValue(false, sellData, columnWidth, secondLineBaseline, canvas, valuePaint)
    }

    private fun drawSummaryKey(
        columnWidth: Float,
        baseline: Float,
        summaryLineKeyArray: Array<String>,
        canvas: Canvas,
        paint: Paint
    ) {
        paint.color = SkinResourcesUtils.getColor(R.color.tp_color_light_gray)
        // Keys are left-aligned at each column's start, left + i·(column + margin).
        for (i in 0 until summaryLineKeyArray.size) {
            canvas.drawText(
                summaryLineKeyArray[i],
                getSummaryLeft() + i * (columnWidth + PANKOU_DETAIL_COLUMN_MARGIN),
                baseline,
                paint
            )
        }
    }

    private fun drawSummaryValue(
        lineOne: Boolean,
        dealVolumeData: DealVolumeData?,
        columnWidth: Float,
        baseline: Float,
        canvas: Canvas,
        paint: Paint
    ) {
        // 总买/总卖
        paint.color = SkinResourcesUtils.getColor(R.color.tp_color_heavy_gray)
        // Each value is right-aligned to its column's end by subtracting its measured width. The
        // ends are left + column, left + 2·column + margin and left + 3·column + 2·margin.
        val totalCjlStr = formatTotalCjlStr(dealVolumeData)
        canvas.drawText(
            totalCjlStr,
            getSummaryLeft() + 1 * columnWidth - paint.measureText(totalCjlStr),
            baseline,
            paint
        )

        // 支撑价/压力价
        val highVolPriceStr = formatHighestVolPriceStr(dealVolumeData)
        // The price is up-coloured on the buy row and down-coloured on the sell row, while the
        // placeholder stays neutral.
        paint.color = if (INVALID_STR == highVolPriceStr) {
            SkinResourcesUtils.getColor(R.color.tp_color_heavy_gray)
        } else if (lineOne){
            ColorFontStyle.getUpColor()
        } else {
            ColorFontStyle.getDownColor()
        }
        canvas.drawText(
            highVolPriceStr,
            getSummaryLeft() + 2 * columnWidth + PANKOU_DETAIL_COLUMN_MARGIN - paint.measureText(highVolPriceStr),
            baseline,
            paint
        )

        // 支撑额/压力额
        paint.color = SkinResourcesUtils.getColor(R.color.tp_color_heavy_gray)
        val highVolAmountStr = formatHighestVolAmountStr(dealVolumeData)
        canvas.drawText(
            highVolAmountStr,
            getSummaryLeft() + 3 * columnWidth + 2 * PANKOU_DETAIL_COLUMN_MARGIN - paint.measureText(highVolAmountStr),
            baseline,
            paint
        )
    }

    /**
     *  格式化成交量，单位为手
     */
    private fun formatCjlStr(cjl: Double): String {
        // 单位设定为'手'
        val unitString = "手"
        // Appends the unit character to the amount text produced by FormatCjlUtil.
        return FormatCjlUtil.formatAmount(cjl) + unitString
    }

    /**
     * 总买/总卖 格式化
     */
    private fun formatTotalCjlStr(dealData: DealVolumeData?): String {
        // A null summary or a total of zero or less shows the placeholder.
        if (dealData != null && dealData.totalCjl > 0) {
            return formatCjlStr(dealData.totalCjl.toDouble())
        }
        return INVALID_STR
    }

    /**
     * 支撑价/压力价 格式化
     *
     * @param dealData 支撑价/压力价所在item的买卖数据
     * @return 支撑价/压力价String
     */
    private fun formatHighestVolPriceStr(dealData: DealVolumeData?): String {
        // Shows the placeholder when there is no summary, no highest-volume price (no valid item
        // with a normal price and a volume), or a price that is not normal.
        var result: String? = null
        if (dealData != null) {
            val price = dealData.highestVolPrice
            if (price != null) {
                result = if (price.isNormal) {
                    price.toString()
                } else {
                    INVALID_STR
                }
            }
        }
        return result ?: INVALID_STR
    }

    /**
     * 格式化: 支撑额/压力额 格式化
     *
     * @param dealData 支撑额/压力额所在item的买卖数据
     * @return 支撑额/压力额
     */
    private fun formatHighestVolAmountStr(dealData: DealVolumeData?): String {
        var result: String? = null
        if (dealData != null) {
            val price = dealData.highestVolPrice
            if (price != null) {
                result = if (price.isNormal) {
                    // The amount is price × highest volume × 100. For example, price 12.00 with
                    // volume 500 gives 600000, which is then formatted by formatCje.
                    formatCje(price.doubleValue * dealData.highestVolNum * 100)
                } else {
                    INVALID_STR
                }
            }
        }
        return result ?: INVALID_STR
    }

    private fun formatCje(cje: Double): String {
        // Tiers: below 1e-6 in magnitude prints "0"; below 100, negatives included, rounds to an
        // integer; below 10000 prints the value divided by 10000 with two decimals and the suffix,
        // e.g. 5000 gives "0.50万". Larger values go to formatCjlNumber as the Double's string. The
        // default locale can change the decimal separator.
        return if (abs(cje) < 1E-6) {
            "0"
        } else if (cje < 100) {
            Math.rint(cje).toInt().toString()
        } else if (cje < 10000) {
            String.format(Locale.getDefault(), "%.2f万", cje / 10000)
        } else {
            StockQuoteZoneTextUtil.getInstance().formatCjlNumber(cje.toString())
        }
    }

    /**
     * Uses getBorderRight, which pulls the right edge in by one stroke width.
     */
    private fun drawBorder(viewWidth: Int, canvas: Canvas, paint: Paint) {
        paint.style = Paint.Style.STROKE
        paint.color = SkinResourcesUtils.getColor(R.color.tp_color_heavy_divider)
        paint.strokeWidth = BORDER_STROKE_WIDTH
        canvas.drawRect(getBorderLeft(), getBorderTop(), getBorderRight(viewWidth), getBorderBottom(), paint)
    }

    private fun isKcb(): Boolean {
        return stockData != null && stockData!!.isHSGP_A_KCB()
    }

    private fun getSummaryTop(): Float {
        return PANKOU_DETAIL_AREA_MARGIN_TOP
    }

    private fun getSummaryLeft(): Float {
        return BORDER_MARGIN_LEFT
    }

    private fun getSummaryRight(viewWidth: Int): Float {
        return viewWidth - BORDER_MARGIN_RIGHT
    }

    /**
     * The border top sits below both summary rows: summary top, two line heights, the line margin
     * and the border margin. Every vertical position in the bar area derives from it.
     */
    private fun getBorderTop(): Float {
        return getSummaryTop() + 2 * PANKOU_DETAIL_LINE_HEIGHT + PANKOU_DETAIL_LINE_MARGIN + BORDER_MARGIN_TOP
    }

    private fun getBorderLeft(): Float {
        return BORDER_MARGIN_LEFT
    }

    /**
     * Both margins are 0, so the border spans the full view width minus one stroke width.
     */
    private fun getBorderRight(viewWidth: Int): Float {
        return viewWidth - BORDER_MARGIN_RIGHT - BORDER_STROKE_WIDTH
    }

    private fun getBorderBottom(): Float {
        return getBorderTop() + GRID_HEIGHT
    }

    /**
     * Width available to bars: the view width minus both margins, both inner paddings and both
     * strokes.
     */
    private fun getVolAreaMaxWidth(viewWidth: Int): Float {
        return viewWidth - BORDER_MARGIN_LEFT - BORDER_PADDING_LEFT - BORDER_PADDING_RIGHT - BORDER_MARGIN_RIGHT - 2 * BORDER_STROKE_WIDTH
    }

    /**
     * The tallest bar leaves the top padding free above it, since bars grow up from the border
     * bottom.
     */
    private fun getMaxVolHeight(): Float {
        return GRID_HEIGHT - BORDER_PADDING_TOP
    }

    /**
     * 得到第一根成交量的左边界位置
     */
    private fun getFirstVolX(): Float {
        // When isJingJiaTime holds, bars start a quarter of the area in. Combined with the
        // half-area step from calculateGapWidth, the two bars sit at one quarter and three
        // quarters of the area.
        return if (isJingJiaTime(dealData)) {
            getBorderLeft() + BORDER_STROKE_WIDTH + BORDER_PADDING_LEFT + getVolAreaMaxWidth(width) / 4
        } else {
            getBorderLeft() + BORDER_STROKE_WIDTH + BORDER_PADDING_LEFT
        }
    }

    /**
     * Sell bars start right after the buy slots: the first bar's x plus the buy valid count times
     * the step.
     */
    private fun getLeftSellVolX(buyData: DealVolumeData): Float {
        return dealData?.let {
            if (it.buyQuote != null) {
                getFirstVolX() + buyData.volCnt * (volWidth + gapWidth)
            } else {
                getFirstVolX()
            }
        } ?: getFirstVolX()
    }

    /**
     * All bars share the border bottom as their baseline.
     */
    private fun getVolBaseY(): Float {
        return getBorderBottom()
    }

    /**
     * 判断是否为集合竞价时段
     * @param dealData  买卖数据
     * @return          买卖均只有首档有效且首档价格相同时返回true, 其他返回false
     */
    private fun isJingJiaTime(dealData: GetPositionData?): Boolean {
        // Finds the last valid index on each side. The result is true only when both indices are
        // 0, meaning no valid item after the first, and both first prices are normal and equal
        // within 1e-6. A side with no valid item gives −1 and therefore false.
        dealData?.let {
            val buyQuoteList = it.buyQuote
            val sellQuoteList = it.sellQuote

            if (buyQuoteList == null || sellQuoteList == null) {
                return false
            }

            var b1 = -1
            var n1 = buyQuoteList.size - 1
            while (n1 >= 0) {
                if (buyQuoteList[n1].dataValid()) {
                    b1 = n1
                    break
                }
                n1--
            }

            var s1 = -1
            var n2 = sellQuoteList.size - 1
            while (n2 >= 0) {
                if (sellQuoteList[n2].dataValid()) {
                    s1 = n2
                    break
                }
                n2--
            }

            if (b1 == 0 && b1 == s1
                && buyQuoteList[0].price?.isNormal == true
                && sellQuoteList[0].price?.isNormal == true
                && abs(buyQuoteList[0].price!!.doubleValue - sellQuoteList[0].price!!.doubleValue) < 1e-6) {
                return true
            }
        }
        return false
    }

    /**
     * 预处理，计算买卖一档成交量Summary数据
     */
    private fun processDealData(data: GetPositionData) {
        // Runs on every onDraw with data. A null list yields a null summary, which stops onDraw
        // from drawing.
        buyData = calculateBuyVolumeData(data.buyQuote)
        sellData = calculateSellVolumeData(data.sellQuote)
    }

    /**
     * [计算买盘一档成交量Summary数据]
     * - 价格（最高成交量对应价格）
     * - 最高成交量
     * - 档位数量
     * - 累计成交量
     */
    private fun calculateBuyVolumeData(quote: List<PankouDealData>?): DealVolumeData? {
        // volCnt counts every valid item, including those without a price or volume. totalCjl sums
        // the volumes of valid items that have a price. The highest volume is taken only among
        // normal prices, and ties keep the earliest index. With no qualifying item, highestVolNum
        // stays Int.MIN_VALUE and the price stays null.
        var result: DealVolumeData? = null
        quote?.let {
            var maxVolPrice: TNumber? = null
            var maxVolNum = Int.MIN_VALUE
            var validVolCount = 0
            var summaryVolNum = 0
            for (i in it.indices) {
                if (it[i].dataValid()) {
                    validVolCount++

                    val price = it[i].price
                    price?.let { p ->
                        val volume = it[i].numberBuySell
                        volume?.let { v ->
                            summaryVolNum += v.toInt()
                            if (v.toInt() > maxVolNum && p.isNormal) {
                                maxVolNum = v.toInt()
                                maxVolPrice = p
                            }
                        }
                    }
                }
            }
            result = DealVolumeData(maxVolPrice, maxVolNum, validVolCount, summaryVolNum)
        }
        return result
    }

    /**
     * [计算卖盘一档成交量Summary数据]
     * - 价格（最高成交量对应价格）
     * - 最高成交量
     * - 档位数量
     * - 累计成交量
     */
    private fun calculateSellVolumeData(quote: List<PankouDealData>?): DealVolumeData? {
        var result: DealVolumeData? = null
        quote?.let {
            var maxVolPrice: TNumber? = null
            var maxVolNum = Int.MIN_VALUE
            var validVolCount = 0
            var summaryVolNum = 0
            // Same rules as the buy side, but walked from the end, so on equal volumes the item
            // with the highest index wins. drawSellMaxVolTag walks in the same direction when
            // looking for its match.
            for (i in it.indices.reversed()) {
                if (it[i].dataValid()) {
                    validVolCount++

                    val price = it[i].price
                    price?.let { p ->
                        val volume = it[i].numberBuySell
                        volume?.let { v ->
                            summaryVolNum += v.toInt()
                            if (v.toInt() > maxVolNum && p.isNormal) {
                                maxVolNum = v.toInt()
                                maxVolPrice = p
                            }
                        }
                    }
                }
            }
            result = DealVolumeData(maxVolPrice, maxVolNum, validVolCount, summaryVolNum)
        }
        return result
    }

    private fun drawLeftVolumeAxisLabel(highestVolHeight: Float, highestVolNum: Int, canvas: Canvas, paint: Paint) {
        // The top label is the volume at the border's top, not at the tallest bar. Bars reach only
        // grid height minus the top padding, so the maximum is scaled by grid height over that.
        // For example, grid 432 px, padding 36 px and maximum 1000 give about 1091. Int.MIN_VALUE
        // shows the placeholder.
        val topVolHeight = if (highestVolNum == Int.MIN_VALUE) {
            -1f
        } else {
            highestVolNum * (getBorderBottom() - getBorderTop()) / highestVolHeight
        }

        paint.let {
            it.color = SkinResourcesUtils.getColor(R.color.tp_color_light_gray2)
            it.textSize = JarEnv.sp2px(10f).toFloat()
            val textMarginStart = JarEnv.dp2px(2f).toFloat()
            val fontMetrics = paint.fontMetrics

            // 最高成交量label显示在上侧
            val topVolMarginTop = JarEnv.dp2px(2f).toFloat()
            val topVolBaseline = getBorderTop() + topVolMarginTop + fontMetrics.ascent.absoluteValue
            canvas.drawText(if (topVolHeight < 0) INVALID_STR else formatCjlStr(topVolHeight.toDouble()), textMarginStart, topVolBaseline, it)

            // 0 label显示在下侧
            val bottomVolMarginBottom = JarEnv.dp2px(2f).toFloat()
            val bottomVolBaseline = getBorderBottom() - bottomVolMarginBottom - fontMetrics.descent.absoluteValue
            // The bottom label is always zero with the unit, set 2dp plus one descent above the
            // border bottom.
            canvas.drawText("0" + "手", textMarginStart, bottomVolBaseline, it)
        }
    }

    /**
     * 画买单成交量
     */
    private fun drawBuyVol(data: GetPositionData, maxHeight: Float, maxVolNum: Int, canvas: Canvas, paint: Paint) {
        // Iterates from the list end, so the last item takes slot 0 at the left and item 0 ends up
        // next to the sell side. Invalid items are skipped by drawCurVol and do not advance the
        // slot.
        data.buyQuote?.let {
            paint.color = ColorFontStyle.getUpColor()
            var indexNum = 0
            for (i in it.indices) {
                // 有效数据倒序绘制
                drawCurVol(it[it.size - i - 1], maxHeight, maxVolNum, indexNum, getFirstVolX(), canvas, paint)

                if (it[it.size - i - 1].dataValid()) {
                    indexNum++
                }
            }
        }
    }

    /**
     * 画卖单成交量
     */
    private fun drawSellVol(data: GetPositionData, buyData: DealVolumeData, maxHeight: Float, maxVolNum: Int, canvas: Canvas, paint: Paint) {
        // Sell item 0 takes the first slot after the buy slots, and later valid items move right.
        data.sellQuote?.let {
            paint.color = ColorFontStyle.getDownColor()
            var indexNum = 0
            for (i in it.indices) {
                // Sell bars take a slot only for valid items, so an invalid item leaves no
                // empty slot.
                drawCurVol(it[i], maxHeight, maxVolNum, indexNum, getLeftSellVolX(buyData), canvas, paint)
                if (it[i].dataValid()) {
                    indexNum++
                }
            }
        }
    }

    /**
     * 画最大买单成交量tag vol:100000 price:1200.00
     */
    private fun drawBuyMaxVolTag(data: GetPositionData, buyData: DealVolumeData, maxVolHeight: Float, maxVolNum: Int, canvas: Canvas, paint: Paint) {
        // Counts valid items from the start. The k-th valid buy item sits in slot volCnt − k
        // because buy bars are drawn reversed; for example, 5 valid items with a match on the 2nd
        // gives slot 3. Only the first match gets a tag.
        data.buyQuote?.let {
            var indexNum = 0
            for (i in it.indices) {
                if (it[i].dataValid()) {
                    indexNum++
                    it[i].numberBuySell.let { volume ->
                        if (buyData.highestVolNum == volume?.toInt()) {
                            drawMaxVolTag(
                                isBuy = true,
                                volIdx = buyData.volCnt - indexNum,
                                firstVolLeft = getFirstVolX(),
                                dealVolumeData = buyData,
                                highestVolHeight = maxVolHeight,
                                highestVolNum = maxVolNum,
                                canvas = canvas,
                                paint = paint
                            )
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * 画卖单成交量tag vol:100000 price:1200.00
     */
    private fun drawSellMaxVolTag(data: GetPositionData, buyData: DealVolumeData, sellData: DealVolumeData, maxHeight: Float, maxVolNum: Int, canvas: Canvas, paint: Paint) {
        data.sellQuote?.let {
            // Walks from the end and tags only the first match. Its slot is the number of valid
            // items before it, which matches the slot drawSellVol gives it.
            for (i in it.indices.reversed()) {
                if (it[i].dataValid()) {
                    it[i].numberBuySell.let { volume ->
                        if (sellData.highestVolNum == volume?.toInt()) {
                            drawMaxVolTag(
                                isBuy = false,
                                volIdx = it.subList(0, i).count { q -> q.dataValid() },
                                firstVolLeft = getLeftSellVolX(buyData),
                                dealVolumeData = sellData,
                                highestVolHeight = maxHeight,
                                highestVolNum = maxVolNum,
                                canvas = canvas,
                                paint = paint
                            )
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * 在最大成交量的顶端绘制成交量tag
     * 显示一档最大的成交量 value and price
     * 买单最大值以及卖单最大值tag绘制
     */
    private fun drawMaxVolTag(
        isBuy: Boolean,
        volIdx: Int,
        firstVolLeft: Float,
        dealVolumeData: DealVolumeData,
        highestVolHeight: Float,
        highestVolNum: Int,
        canvas: Canvas,
        paint: Paint
    ) {
        // 字体9sp大小
        paint.textSize = JarEnv.sp2px(9f).toFloat()
        // Both lines reuse the summary formatters, so a price that is not normal shows the
        // placeholder.
        val priceMaxVolText = "价: ${formatHighestVolPriceStr(dealVolumeData)}"
        val volMaxVolText = "量: ${formatCjlStr(dealVolumeData.highestVolNum.toDouble())}"

        // 计算标签总长度: 虚线、端点、间距以及文字宽度
        val textHeight =
            paint.fontMetrics.ascent.absoluteValue + paint.fontMetrics.descent.absoluteValue
        val priceMaxVolTextLength = paint.measureText(priceMaxVolText)
        val volMaxVolTextLength = paint.measureText(volMaxVolText)
        // Full tag width: dash length, the dot's diameter, the gap to the text and the wider of
        // the two text lines. It decides whether the preferred side fits.
        val durationTotalLength =
            TAG_DASH_LINE_LENGTH + 2 * TAG_DASH_LINE_END_POINT_RADIUS + TAG_DASH_LINE_END_POINT_MARGIN + maxOf(
                priceMaxVolTextLength,
                volMaxVolTextLength
            )

        // The anchor is the bar's left edge at the tallest bar's top on the shared scale, so the
        // dash starts at the side's tallest bar.
        val maxVolBottomX = firstVolLeft + volIdx * (volWidth + gapWidth)
        val maxVolTopY = getVolBaseY() - dealVolumeData.highestVolNum * highestVolHeight / highestVolNum
        /*
            买单标签优先绘制在左侧, 卖单标签优先绘制在右侧,
            超出边框时绘制在另一侧
        */
        if (isBuy) {
            // 左侧空间足够时绘制在左侧
            if (maxVolBottomX - durationTotalLength > getBorderLeft()) {
                // Text starts at the anchor minus the full tag width, which puts its right end one
                // end-point margin before the dot.
                drawMaxVolTagOnLeft(priceMaxVolText, volMaxVolText, maxVolBottomX, maxVolTopY, durationTotalLength, textHeight, canvas, paint)
            } else {
                // The right layout passes only the dash, dot and gap as its offset, so the text
                // starts just past the dot.
                drawMaxVolTagOnRight(priceMaxVolText, volMaxVolText, maxVolBottomX, maxVolTopY, TAG_DASH_LINE_END_POINT_MARGIN + 2 * TAG_DASH_LINE_END_POINT_RADIUS + TAG_DASH_LINE_LENGTH, textHeight, canvas, paint)
            }
        } else {
            // 右侧空间足够时绘制在右侧
            if (maxVolBottomX + durationTotalLength < getBorderRight(width)) {
                // The sell tag goes right unless its full width would reach the border's right
                // edge; otherwise it mirrors to the left.
                drawMaxVolTagOnRight(priceMaxVolText, volMaxVolText, maxVolBottomX, maxVolTopY, TAG_DASH_LINE_END_POINT_MARGIN + 2 * TAG_DASH_LINE_END_POINT_RADIUS + TAG_DASH_LINE_LENGTH, textHeight, canvas, paint)
            } else {
                drawMaxVolTagOnLeft(priceMaxVolText, volMaxVolText, maxVolBottomX, maxVolTopY, durationTotalLength, textHeight, canvas, paint)
            }
        }
    }

    /**
     * 绘制左侧标签
     * @param priceMaxVolText 最大挂单价格
     * @param volMaxVolText 最大挂单量
     * @param maxVolBottomX 量绘制左下X坐标
     * @param maxVolTopY 量绘制右上Y坐标
     * @param tagTotalLength 绘制标签总宽
     * @param priceStrHeight 每个标签高度
     * @param canvas 画板
     * @param paint 画笔
     */
    private fun drawMaxVolTagOnLeft(
        priceMaxVolText: String,
        volMaxVolText: String,
        maxVolBottomX: Float,
        maxVolTopY: Float,
        tagTotalLength: Float,
        priceStrHeight: Float,
        canvas: Canvas,
        paint: Paint
    ) {
        // 绘制分割线
        paint.style = Paint.Style.FILL_AND_STROKE
        // The dash ends at the bar's left edge and extends the dash length to the left. The dot is
        // centred one radius beyond its far end.
        GraphicHelper.drawDashedHorizontal(
            canvas, paint, maxVolBottomX - TAG_DASH_LINE_LENGTH, maxVolBottomX, maxVolTopY, 5f, 5f
        )
        // 绘制端点
        paint.style = Paint.Style.FILL
        canvas.drawCircle(maxVolBottomX - TAG_DASH_LINE_LENGTH - TAG_DASH_LINE_END_POINT_RADIUS, maxVolTopY, TAG_DASH_LINE_END_POINT_RADIUS, paint)
        // 绘制字符串
        drawMaxVolTagStr(
            priceMaxVolText,
            volMaxVolText,
            maxVolBottomX - tagTotalLength,
            maxVolTopY,
            priceStrHeight,
            canvas,
            paint
        )
    }

    /**
     * 绘制右侧标签
     * @param priceMaxVolText 最大挂单价格
     * @param volMaxVolText 最大挂单量
     * @param maxVolBottomX 量绘制左下X坐标
     * @param maxVolTopY 量绘制右上Y坐标
     * @param dashlineLength 虚线长度
     * @param priceStrHeight 每个标签高度
     * @param canvas 画板
     * @param paint 画笔
     */
    private fun drawMaxVolTagOnRight(
        priceMaxVolText: String,
        volMaxVolText: String,
        maxVolBottomX: Float,
        maxVolTopY: Float,
        dashlineLength: Float,
        priceStrHeight: Float,
        canvas: Canvas,
        paint: Paint
    ) {
        // 绘制分割线
        paint.style = Paint.Style.FILL_AND_STROKE
        // Mirror of the left layout: the dash extends right from the bar's left edge, with the dot
        // one radius past its end.
        GraphicHelper.drawDashedHorizontal(canvas, paint, maxVolBottomX, maxVolBottomX + TAG_DASH_LINE_LENGTH, maxVolTopY, 5f, 5f)
        // 绘制端点
        paint.style = Paint.Style.FILL
        canvas.drawCircle(maxVolBottomX + TAG_DASH_LINE_LENGTH + TAG_DASH_LINE_END_POINT_RADIUS, maxVolTopY, TAG_DASH_LINE_END_POINT_RADIUS, paint)
        // 绘制字符
        drawMaxVolTagStr(
            priceMaxVolText,
            volMaxVolText,
            maxVolBottomX + dashlineLength,
            maxVolTopY,
            priceStrHeight,
            canvas,
            paint
        )
    }

    /**
     * 绘制指标(最高买价/买量)
     * @param priceMaxVolText 最大挂单价格
     * @param volMaxVolText 最大挂单量
     * @param canvas 画板
     * @param paint 画笔
     * @param strLeft 标签左下X坐标
     * @param maxVolTopY 量绘制右上Y坐标
     * @param priceStrHeight 字符串高度
     */
    private fun drawMaxVolTagStr(
        priceMaxVolText: String,
        volMaxVolText: String,
        strLeft: Float,
        maxVolTopY: Float,
        priceStrHeight: Float,
        canvas: Canvas,
        paint: Paint
    ) {
        // 防止绘制超过底边, 判断依据：价格标签左下侧Y坐标
        val maxVolStrTop = if (maxVolTopY + priceStrHeight + TAG_STR_LINE_MARGIN / 2 + TAG_STR_LINE_PADDING > getBorderBottom()) {
            // 买价/量绘制在下侧
            getBorderBottom() - TAG_STR_LINE_PADDING - priceStrHeight - TAG_STR_LINE_MARGIN - paint.fontMetrics.descent.absoluteValue
        } else {
            // 买价/量绘制在上侧
            // 防止绘制超过上边
            if (maxVolTopY - priceStrHeight - TAG_STR_LINE_MARGIN / 2 - TAG_STR_LINE_PADDING < getBorderTop()) {
                // If the two-line block would pass the border bottom, it is lifted so the second
                // baseline sits the padding plus one descent above the bottom. Otherwise, if it
                // would pass the top, the first line is pinned here, the padding below the border
                // top.
                getBorderTop() + TAG_STR_LINE_PADDING + paint.fontMetrics.ascent.absoluteValue
            } else {
                // Normal case: the two lines are centred on the dash. The first line's top is at
                // topY − height − margin/2, and the second line's bottom at topY + height +
                // margin/2.
                maxVolTopY - priceStrHeight - TAG_STR_LINE_MARGIN / 2 + paint.fontMetrics.ascent.absoluteValue
            }
        }

        // 绘制买价
        canvas.drawText(priceMaxVolText, strLeft, maxVolStrTop, paint)
        // 绘制买量
        canvas.drawText(volMaxVolText, strLeft, maxVolStrTop + priceStrHeight + TAG_STR_LINE_MARGIN, paint)
    }

    /**
     * 在边框的最底部绘制最高/最低买卖价
     */
    private fun drawBottomPriceLabel(viewWidth: Int, dealData: GetPositionData, canvas: Canvas, paint: Paint) {
        // The left label is the leftmost bar's price (the last valid buy item, since buy bars are
        // reversed), falling back to the first valid sell item. The right label is the last valid
        // sell item, falling back to the first valid buy item. A missing price leaves an empty
        // string.
        paint.let {
            it.color = SkinResourcesUtils.getColor(R.color.tp_color_light_gray2)
            it.textSize = JarEnv.sp2px(10f).toFloat()
            // The baseline starts 1 px for the border stroke plus the margin below the border
            // bottom, then drops one ascent further.
            val gapFromBorderBottom = 1 + BOTTOM_PRICE_LABEL_MARGIN_TOP  // 边框宽度加上margin距离是离边框的距离
            val baseline = getBorderBottom() + gapFromBorderBottom + paint.fontMetrics.ascent.absoluteValue

            // 最低买价
            var firstValidPankouDealData = lastValidDealData(dealData.buyQuote)
            if (firstValidPankouDealData == null) {
                firstValidPankouDealData = firstValidDealData(dealData.sellQuote)
            }

            // 最高卖价
            var lastValidPankouDealData = lastValidDealData(dealData.sellQuote)
            if (lastValidPankouDealData == null) {
                lastValidPankouDealData = firstValidDealData(dealData.buyQuote)
            }

            var lowValidPrice = ""
            var highValidPrice = ""
            firstValidPankouDealData?.let { data ->
                data.price?.let { price ->
                    lowValidPrice = price.toString()
                }
            }
            canvas.drawText(lowValidPrice, getBorderLeft(), baseline, it)

            lastValidPankouDealData?.let { data ->
                data.price?.let { price ->
                    highValidPrice = price.toString()
                }
            }
            // The right label is right-aligned against the border's right edge by its measured
            // width.
            val textWidth = it.measureText(highValidPrice)
            lastValidPankouDealData?.let { data ->
                data.price?.let { price ->
                    highValidPrice = price.toString()
                }
            }
            canvas.drawText(highValidPrice, getBorderRight(viewWidth) - textWidth, baseline, it)
        }
    }

    /**
     * Returns null when the list is null or holds no valid item; lastValidDealData below does the
     * same from the end.
     */
    private fun firstValidDealData(dealDataList: List<PankouDealData>?): PankouDealData? {
        dealDataList?.let {
            for (i in it.indices) {
                if (it[i].dataValid()) {
                    return it[i]
                }
            }
        }
        return null
    }

    private fun lastValidDealData(dealDataList: List<PankouDealData>?): PankouDealData? {
        dealDataList?.let {
            for (i in it.indices.reversed()) {
                if (it[i].dataValid()) {
                    return it[i]
                }
            }
        }
        return null
    }

    /**
     * 画某根成交量
     */
    private fun drawCurVol(quoteItem: PankouDealData, maxVolHeight: Float, maxVolNum: Int, curNum: Int, startX: Float, canvas: Canvas, paint: Paint) {
        // Invalid items and null volumes draw nothing. Height is maxVolHeight scaled by the volume
        // over the shared maximum; for example, height 396, volume 250 and maximum 1000 give 99
        // px, rising from the border bottom in slot curNum.
        if (!quoteItem.dataValid()) {
            return
        }
        quoteItem.numberBuySell?.let {
            val curVolNum = it.toInt()
            val curLineHeight = (maxVolHeight * curVolNum) / maxVolNum
            val left = startX + curNum.toFloat() * (volWidth + gapWidth)
            val top = getVolBaseY() - curLineHeight
            val right = left + volWidth
            val bottom = getVolBaseY()
            canvas.drawRect(left, top, right, bottom, paint)
        }
    }

    /**
     * The width is the smaller of MAX_VOLUME_WIDTH and an even share of the area. With no items,
     * the maximum is used.
     */
    private fun calculateVolumeWidth(buyData: DealVolumeData, sellData: DealVolumeData, volAreaMaxWidth: Float): Float {
        return if (buyData.volCnt + sellData.volCnt == 0) {
            MAX_VOLUME_WIDTH
        } else {
            minOf(MAX_VOLUME_WIDTH, volAreaMaxWidth / (buyData.volCnt + sellData.volCnt))
        }
    }

    private fun calculateGapWidth(buyData: DealVolumeData, sellData: DealVolumeData, volAreaMaxWidth: Float, volumeWidth: Float): Float {
        // Zero or one item needs no gap. When isJingJiaTime holds, the step becomes half the area.
        // Otherwise the spare width is spread evenly, so the bars span the area exactly.
        val itemCount = buyData.volCnt + sellData.volCnt
        return if (itemCount <= 1) {
            0f
        } else if (isJingJiaTime(dealData)) {
            volAreaMaxWidth / 2 - volumeWidth
        } else {
            (volAreaMaxWidth - volumeWidth * itemCount) / (itemCount - 1)
        }
    }

    /**
     * 买卖档位成交量数据
     * @param volCnt    挂单档位总数
     * @param totalCjl  挂单成交量
     */
    data class DealVolumeData(
        var highestVolPrice: TNumber? = null,
        val highestVolNum: Int = 0,
        var volCnt: Int = 0,
        var totalCjl: Int = 0
    )

    /**
     * Sizes are converted to pixels once, through JarEnv, when the companion is initialised.
     */
    companion object {
        /**
         * Serves both as the border's stroke width and as an inset in the bar-area and
         * border-right math.
         */
        private const val BORDER_STROKE_WIDTH = 1f                        // 外边框宽度
        private val PANKOU_DETAIL_AREA_MARGIN_TOP = JarEnv.dp2px(16f).toFloat()                         // 盘口详细信息区域首行距离顶部的距离
        private val PANKOU_DETAIL_LINE_HEIGHT = JarEnv.dp2px(17f).toFloat()                             // 盘口详述区域文字行高
        private val PANKOU_DETAIL_LINE_MARGIN = JarEnv.dp2px(4f).toFloat()                              // 盘口详述区域两行文字间距
        private val PANKOU_DETAIL_COLUMN_MARGIN = JarEnv.dp2px(15f).toFloat()                           // 盘口详述区域列间距
        private val summaryLineOneKeyArray = arrayOf("总买", "支撑价", "支撑额")                                      // 盘口详述区域第一行key
        private val summaryLineTwoKeyArray = arrayOf("总卖", "压力价", "压力额")                                      // 盘口详述区域第二行key

        /**
         * Zero margins make the summary and the border flush with the view's sides.
         */
        private const val BORDER_MARGIN_LEFT = 0f                          // 量图边框左侧外边距
        private const val BORDER_MARGIN_RIGHT = 0f                         // 量图边框右侧外边距
        private val BORDER_MARGIN_TOP = JarEnv.dp2px(16f).toFloat()                          // 量图边框距离盘口详述区域的距离
        /**
         * Space kept above the tallest bar. It is also what makes the axis top label larger than
         * the highest volume.
         */
        private val BORDER_PADDING_TOP = JarEnv.dp2px(12.0f).toFloat()                       // 量图成交量距离边框顶部的最短距离
        private val BORDER_PADDING_LEFT = JarEnv.dp2px(16.0f).toFloat()                      // 量图股票边框距离成交量左侧的距离
        private val BORDER_PADDING_RIGHT = JarEnv.dp2px(16.0f).toFloat()                     // 量图股票边框距离成交量右侧的距离
        /**
         * Upper limit on bar width; bars get thinner when the area cannot fit this many at full
         * width.
         */
        private val MAX_VOLUME_WIDTH = JarEnv.dp2px(1.5f).toFloat()                          // 量图成交量最大的宽度
        private val BOTTOM_PRICE_LABEL_MARGIN_TOP = JarEnv.dp2px(4f).toFloat()                          // 底部最低/最高买卖价文字距离border的距离
        private val GRID_HEIGHT = JarEnv.dp2px(144f).toFloat()                                          // 量图整体的网格体框的高度
        private val TAG_DASH_LINE_LENGTH = JarEnv.dp2px(19.0f).toFloat()                                     // 量图每根最高值的成交量最高值tag虚拟线的长度
        private val TAG_DASH_LINE_END_POINT_RADIUS = JarEnv.dp2px(1f).toFloat()                         // 量图每根最高值的成交量最高值tag虚拟线的终点的半径
        private val TAG_DASH_LINE_END_POINT_MARGIN = JarEnv.dp2px(2f).toFloat()                         // 量图每根最高值的成交量最高值tag虚拟线终点到首次绘制文字的距离
        private val TAG_STR_LINE_MARGIN = JarEnv.dp2px(2f).toFloat()                                    // 量图每根最高值的成交量tag绘制的两行字符串之间相隔的距离
        private val TAG_STR_LINE_PADDING = JarEnv.dp2px(7f).toFloat()                                   // 成交量tag文字距离border边框的最小距离
        private val TOUCH_PANEL_DEFAULT_WIDTH = JarEnv.dp2px(67.0f).toFloat()                                // 量图touch面板默认宽度
        private val TOUCH_PANEL_PADDING = JarEnv.dp2px(8.0f).toFloat()                                       // 量图touch面板Padding
        private val TOUCH_PANEL_LINE_GAP = JarEnv.dp2px(4.0f).toFloat()                                      // 量图touch面板行间距
        private val TOUCH_PANEL_FONT_SIZE =  JarEnv.sp2px(10f).toFloat()                                // 量图touch面板字体大小
        private val TOUCH_PANEL_RADIUS = JarEnv.dp2px(2.0f).toFloat()                                        // 量图touch面板圆角大小
        private val TOUCH_PANEL_BLUR_DY = JarEnv.dp2px(4.0f).toFloat()                                       // 量图touch面板投影Dy
        private val TOUCH_PANEL_BLUR_RADIUS = JarEnv.dp2px(4.0f).toFloat()                                   // 量图touch面板投影大小

        /**
         * Shown for any value that cannot be computed or is not normal.
         */
        private const val INVALID_STR = "--"
    }
}
