/*
 * Draws a horizontal market-temperature gauge. A thin bar is split into four fixed-ratio zones,
 * and a gradient fill ends in a glowing marker at the current temperature. Zone labels sit under
 * the bar, with the active one highlighted, and an optional trend badge sits below them. Each
 * onDraw recomputes everything in a fixed order: checkType picks the zone from the temperature,
 * calulateGapPos splits measuredWidth into zone spans and divider centers, and calulateTxtPos
 * places labels from those spans. The draw methods then paint the bar, the labels and the badge,
 * all sharing marketTempData, mTypeIndex and the computed position lists.
 */
package com.tencent.portfolio.stockdetails.block.kandian.hotstock.view

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

import com.tencent.foundation.JarEnv
import com.tencent.portfolio.basegeneral.uiconfig.ColorFontStyle
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.graphics.vertical.common.GraphicHelper
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import com.tencent.portfolio.stockdetails.block.kandian.hotstock.HsPlateMarketTemperature
import com.tencent.portfolio.widget.svgcanvas.ArrowDownwardSvgCanvas
import com.tencent.portfolio.widget.svgcanvas.ArrowUpwardSvgCanvas
import kotlin.math.abs
import com.tencent.portfolio.utils.ValueUtils

/*
* 热门市场温度指标视图
* */
class HsPlateMarketTempView : View {

    // 市场温度相关
    private var marketTempData: HsPlateMarketTemperature? = null
    // 文字基线
    private var txtBaseLine: Float = 0f

    // 基础颜色
    private var defaultVolumeBg = SkinResourcesUtils.getColor(R.color.stock_detail_hs_pt_kandian_market_temp_gray_bg)
    private var defaultTxtColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_pt_kandian_market_temp_gray_text_color)
    private var gapBgColor = SkinResourcesUtils.getColor(R.color.tp_color_content_layer)

    // 市场温度颜色列表
    private val bgColors = arrayListOf(
        SkinResourcesUtils.getColor(R.color.stock_detail_hs_pt_kandian_market_temp_cold_bg), // 过冷区
        SkinResourcesUtils.getColor(R.color.stock_detail_hs_pt_kandian_market_temp_normal_bg), // 适中偏冷区
        SkinResourcesUtils.getColor(R.color.stock_detail_hs_pt_kandian_market_temp_little_hot_bg), // 适中偏热区
        SkinResourcesUtils.getColor(R.color.stock_detail_hs_pt_kandian_market_temp_hot_bg) // 过热区
    )
    private val startColors = arrayListOf(
        SkinResourcesUtils.getColor(R.color.stock_detail_hs_pt_kandian_market_temp_cold_start_color), // 过冷区
        SkinResourcesUtils.getColor(R.color.stock_detail_hs_pt_kandian_market_temp_normal_start_color), // 适中偏冷区
        SkinResourcesUtils.getColor(R.color.stock_detail_hs_pt_kandian_market_temp_little_hot_start_color), // 适中偏热区
        SkinResourcesUtils.getColor(R.color.stock_detail_hs_pt_kandian_market_temp_hot_start_color) // 过热区
    )
    private val endColors = arrayListOf(
        SkinResourcesUtils.getColor(R.color.stock_detail_hs_pt_kandian_market_temp_cold_end_color), // 过冷区
        SkinResourcesUtils.getColor(R.color.stock_detail_hs_pt_kandian_market_temp_normal_end_color), // 适中偏冷区
        SkinResourcesUtils.getColor(R.color.stock_detail_hs_pt_kandian_market_temp_little_hot_end_color), // 适中偏热区
        SkinResourcesUtils.getColor(R.color.stock_detail_hs_pt_kandian_market_temp_hot_end_color) // 过热区
    )
    private val highlightTxtColors = arrayListOf(
        SkinResourcesUtils.getColor(R.color.stock_detail_hs_pt_kandian_market_temp_cold_txt_color), // 过冷区
        SkinResourcesUtils.getColor(R.color.stock_detail_hs_pt_kandian_market_temp_normal_txt_color), // 适中偏冷区
        SkinResourcesUtils.getColor(R.color.stock_detail_hs_pt_kandian_market_temp_little_hot_txt_color), // 适中偏热区
        SkinResourcesUtils.getColor(R.color.stock_detail_hs_pt_kandian_market_temp_hot_txt_color) // 过热区
    )

    // 文字和索引
    private val txtStr = arrayListOf("过冷", "适中偏冷", "适中偏热", "过热")
    /**
     * Active zone 0..3 from checkType, or -1 for none; -1 makes drawVolume paint only the gray
     * track and drawDespTxt skip the badge, and the value is kept between draws so a non-normal
     * reading reuses the last zone.
     */
    private var mTypeIndex = -1

    // 常规指标
    private val volumeHeight = JarEnv.dip2pix(5f).toFloat()
    /**
     * Marker geometry: a half-circle of this radius at the value, joined by a taper 8.5dp long to
     * a 4.5dp-wide stub that trails left along the bar.
     */
    private val endPointRadius = JarEnv.dip2pix(4.5f).toFloat()
    private val endPointMiddleTiXingHeight = JarEnv.dip2pix(8.5f).toFloat()
    private val endPointLeftRectWidth = JarEnv.dip2pix(4.5f).toFloat()
    /**
     * Top of the bar; the labels and the trend badge are placed below it by adding volumeHeight
     * and volumeTxtMargin.
     */
    private val volumeMarginTop = JarEnv.dip2pix(14f).toFloat()
    private val volumeTxtMargin = JarEnv.dip2pix(6f).toFloat()

    // 百分比和数值
    private val sectionRatio = arrayListOf(0.15f, 0.35f, 0.35f, 0.15f)
    /**
     * Zone widths in temperature units summing to 100; their running totals 15, 50, 85, 100 match
     * the bounds in checkType, and endPointX walks them alongside sectionLen, so these lists and
     * sectionRatio must keep four entries in step.
     */
    private val sectionValue = arrayListOf(15, 35, 35, 15)
    // 数字刻度的真实长度
    private val sectionLen =  arrayListOf<Float>()
    // 开始点和结束点
    private val sectionEndPoint = arrayListOf<Pair<Float, Float>>()
    // 数字刻度中间
    private val gapCenterX = arrayListOf<Float>()
    /**
     * An Int in pixels; three such gaps are taken out of the width before the zones are split.
     */
    private val gapWidth = JarEnv.dip2pix(3f)
    // 文字起始坐标
    private val txtStartX = arrayListOf<Float>()

    // 画笔
    private val volumePaint : Paint
    private val gradientPaint : Paint
    private val endPointPaint : Paint
    private val txtPaint : Paint
    private val gapPaint : Paint
    // 趋势描述
    private val despPaint : Paint

    constructor(context: Context): this(context, null, 0, 0)

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): this(context, attrs, defStyleAttr, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int): super(context, attrs, defStyleAttr, defStyleRes)

    init {
        volumePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = defaultVolumeBg
            style = Paint.Style.FILL
            strokeCap  = Paint.Cap.ROUND
        }

        gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            strokeCap = Paint.Cap.ROUND
        }

        endPointPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            // SRC_OVER mode blends the marker and its glow with the fill beneath.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
            // SOLID blur keeps the shape opaque and adds a soft 6dp halo outside it, which gives
            // the marker its glow.
            maskFilter = BlurMaskFilter(JarEnv.dip2pix(6f).toFloat(), BlurMaskFilter.Blur.SOLID)
        }

        txtPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = defaultTxtColor
            textSize = JarEnv.sp2px(12f).toFloat()
            style = Paint.Style.FILL
        }

        gapPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = gapBgColor
            style = Paint.Style.FILL
        }

        despPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = JarEnv.sp2px(9f).toFloat()
            color = defaultTxtColor
            style = Paint.Style.FILL
        }
    }

    /*
    * 数据相关
    * */
    public fun getMarketTempData(): HsPlateMarketTemperature? {
        return marketTempData
    }

    /**
     * Only stores the value; nothing here requests a redraw, so the new temperature shows on the
     * next onDraw.
     */
    public fun setMarketTempData(data: HsPlateMarketTemperature?) {
        marketTempData = data
    }

    /*
    * 获得当前市场温度的类型 -1: 数据不匹配 0: 过冷 1: 适中偏冷 2: 适中偏热 3: 过热
    * 数值不可用时沿用上一次的类型
    * */
    private fun checkType() : Int {
        marketTempData?.totalTemp?.let {
            if (it.isNormal) {
                // Upper bounds are inclusive: 15 gives 0, 50 gives 1, 50.1 gives 2 and 85.1 gives
                // 3, while anything outside 0..100 gives -1.
                mTypeIndex = if (it.doubleValue < 0 || it.doubleValue > 100) -1
                else if (it.doubleValue <= 15) 0
                else if (it.doubleValue <= 50) 1
                else if (it.doubleValue <= 85) 2
                else 3
            }
            // When isNormal is false, the previous mTypeIndex is returned unchanged.
            return mTypeIndex
        }
        // Missing data or a missing totalTemp yields -1 without touching the field; onDraw then
        // stores that result.
        return -1
    }

    /*
    * 计算各个刻度点的位置
    * */
    private fun calulateGapPos() {
        // 真实像素宽度
        val realWidth = measuredWidth - gapWidth * 3
        sectionLen.clear() // 每一段的长度
        gapCenterX.clear() // 刻度间隔的中心
        sectionEndPoint.clear() // 每一段的开始点和结束点
        // 计算每一段有颜色部分的长度
        var lastEndPointX = 0f
        sectionRatio.indices.forEach {
            if (it > 0) {
                lastEndPointX += gapWidth
            }
            // Example: measuredWidth 300 and gapWidth 6 give realWidth 282, so the spans are
            // 0–42.3, 48.3–147, 153–251.7 and 257.7–300, with the last ending exactly at the
            // width.
            val realLen = realWidth * sectionRatio[it]
            val startX = lastEndPointX
            val endPointX = startX + realLen
            sectionLen.add(realLen)
            sectionEndPoint.add(Pair(startX, endPointX))
            lastEndPointX = endPointX
            // 计算中心
            if (it < sectionRatio.size - 1) {
                // Advances half a gap past the section end, and drawVolume adds half a gap
                // either side, so the divider is drawn exactly inside the gap.
                val gapStart = lastEndPointX + gapWidth / 2f
                // With the example widths, the centers are 45.3, 150 and 254.7.
                gapCenterX.add(gapStart)
            }
        }
    }

    /*
    * 计算数值终点处X坐标
    * */
    private fun endPointX(value: Double): Float {
        var result = 0f
        var lastEndPointX = 0f
        // Every zone the value exceeds adds its full pixel span plus one gap, and the zone
        // containing the value adds its proportional part. With the example spans and value 60,
        // the steps are 42.3+6, then 98.7+6, then (60-85+35)/35 = 0.286 of 98.7 = 28.2, giving
        // 181.2. sectionLen must be filled by calulateGapPos first.
        sectionValue.indices.forEach {
            lastEndPointX += sectionValue[it]
            if (value > lastEndPointX) {
                result += (sectionLen[it] + gapWidth)
            } else {
                val valueOfSection = (value - lastEndPointX + sectionValue[it])
                val percent = valueOfSection / sectionValue[it]
                result += (percent * sectionLen[it]).toFloat()
                return result
            }
        }
        // Reached only for values above 100, returning all four spans plus four gaps.
        return result
    }

    /*
    * 计算文字中心的位置
    * */
    private fun calulateTxtPos() {
        txtStartX.clear()
        // 计算文字基线, 并确保一直是同一个高度
        val fm = txtPaint.fontMetrics
        // The baseline sits volumeTxtMargin below the bar plus the font ascent, so all labels
        // share one top edge whatever their text.
        txtBaseLine = volumeMarginTop + volumeHeight + volumeTxtMargin + abs(fm.ascent)
        sectionEndPoint.indices.forEach {
            val txtLen = txtPaint.measureText(txtStr[it])
            val centerX = (sectionEndPoint[it].first + sectionEndPoint[it].second) / 2
            // Centers each label on its zone, but only the left side is clamped, so a label never
            // starts before its zone's start.
            val startX = (centerX - txtLen/2).let { value ->
                if (value < sectionEndPoint[it].first) sectionEndPoint[it].first else value
            }
            txtStartX.add(startX)
        }
    }

    /*
    * 绘制对应文字(除了高亮的, 其他都默认灰色)
    * */
    private fun drawTxt(canvas: Canvas) {
        txtStartX.indices.forEach {
            // Only the active zone's label takes its highlight color; every other label is reset
            // to the default gray.
            if (mTypeIndex == it) {
                txtPaint.color = highlightTxtColors[it]
            } else {
                txtPaint.color = defaultTxtColor
            }
            canvas.drawText(txtStr[it], txtStartX[it], txtBaseLine, txtPaint)
        }
    }

    /*
    * 绘制趋势描述
    * */
    private fun drawDespTxt(canvas: Canvas) {
        marketTempData?.trend?.let {
            // Requires a valid zone because the badge is centered on the active zone's span.
            if (it.isNotEmpty() && mTypeIndex >= 0) {
                // 文字宽度
                val txtLen = despPaint.measureText(marketTempData?.trend)
                val txtMargin = JarEnv.dip2pix(6f).toFloat()
                val tiXingHeight = JarEnv.dip2pix(7f).toFloat()
                val tiXingMargin = JarEnv.dip2pix(3f).toFloat()
                // 横向最外延的总长度
                val width = tiXingMargin * 2 + txtMargin + txtLen
                val top = volumeMarginTop + volumeHeight + volumeTxtMargin + JarEnv.dip2pix(18f).toFloat()
                val centerX = (sectionEndPoint[mTypeIndex].first + sectionEndPoint[mTypeIndex].second) / 2
                val left = centerX - width / 2
                val right = left + width
                val bottom = top + JarEnv.dip2pix(13f).toFloat()
                // 颜色和圆角
                val color = if ("下降趋势" == marketTempData?.trend) SkinResourcesUtils.getColor(R.color.tp_color_green) else SkinResourcesUtils.getColor(R.color.tp_color_red)
                val radius = JarEnv.dip2pix(2f).toFloat()
                // 背景填充
                val rect = RectF(left, top, right, bottom)
                despPaint.style = Paint.Style.FILL
                // The fill uses the trend color at alpha 12/255 for a faint tint, then the same
                // rectangle is stroked at full color.
                despPaint.color = ValueUtils.colorWithAlpha(12 / 255f, color)
                canvas.drawRoundRect(rect, radius, radius, despPaint)
                // 描边
                despPaint.style = Paint.Style.STROKE
                despPaint.color = color
                canvas.drawRoundRect(rect, radius, radius, despPaint)
                // 文字和图标绘制的x,y坐标
                val iconLeft = rect.left + tiXingMargin
                val iconTop = rect.top + (rect.height() - tiXingHeight) / 2
                if ("下降趋势" == marketTempData?.trend) {
                    val svgCanvas = ArrowDownwardSvgCanvas()
                    svgCanvas.draw(canvas, txtMargin.toInt(), tiXingHeight.toInt(), iconLeft.toInt(), iconTop.toInt(), color)
                } else {
                    val svgCanvas = ArrowUpwardSvgCanvas()
                    svgCanvas.draw(canvas, txtMargin.toInt(), tiXingHeight.toInt(), iconLeft.toInt(), iconTop.toInt(), color)
                }
                // 绘制文字
                val txtLineHeight = abs(despPaint.fontMetrics.ascent) + abs(despPaint.fontMetrics.descent)
                // Centers the ascent-to-descent box vertically in the badge; adding the ascent
                // turns that box's top into a baseline.
                val translationY = (rect.height() - txtLineHeight) / 2
                val txtY = rect.top + translationY + abs(despPaint.fontMetrics.ascent)
                // Switches back to FILL because the outline step left the paint stroking, which
                // would draw hollow glyphs.
                despPaint.style = Paint.Style.FILL
                canvas.drawText(it, iconLeft + txtMargin, txtY, despPaint)
            }
        }
    }

    /*
    * 绘制填充体
    * */
    private fun drawVolume(canvas: Canvas) {
        marketTempData?.totalTemp?.let { temp ->
            volumePaint.color = defaultVolumeBg
            // The gray track spans the full width and is drawn whenever totalTemp exists, even
            // with no active zone.
            canvas.drawRect(0f, volumeMarginTop, measuredWidth.toFloat(), volumeMarginTop + volumeHeight, volumePaint)
            // Returns from drawVolume itself, since let is inline, leaving only the gray track.
            if (mTypeIndex < 0) return
            val endX = endPointX(temp.doubleValue)
            val startColor = startColors[mTypeIndex]
            val endColor = endColors[mTypeIndex]
            // 绘制动态填充颜色
            val shader = LinearGradient(0f, 0f, endX, 0f, startColor, endColor, Shader.TileMode.CLAMP)
            gradientPaint.shader = shader
            canvas.drawRect(
                0f,
                volumeMarginTop,
                endX,
                volumeMarginTop + volumeHeight,
                gradientPaint
            )
            // 绘制背景颜色
            volumePaint.color = bgColors[mTypeIndex]
            // Tints the rest of the active zone from the value to its end, while later zones keep
            // the gray track; the dividers are painted after this, so they cut through both fills.
            canvas.drawRect(
                endX,
                volumeMarginTop,
                sectionEndPoint[mTypeIndex].second,
                volumeMarginTop + volumeHeight,
                volumePaint
            )
            //绘制刻度间隔
            gapCenterX.forEach { gapCenter ->
                canvas.drawRect(gapCenter - gapWidth/2f, volumeMarginTop, gapCenter + gapWidth/2f, volumeMarginTop + volumeHeight, gapPaint)
            }
            // 最上层绘制小圆点
            endPointPaint.color = endColors[mTypeIndex]
            // Traced from the top of the circle: a taper left to the bar top, a stub of bar
            // height, the bottom taper back, then the right half-circle centered on the value. It
            // is drawn last so the marker lies over the fills and dividers.
            val path = Path()
            path.moveTo(endX, volumeMarginTop + volumeHeight / 2.0f - endPointRadius)
            path.lineTo(endX - endPointMiddleTiXingHeight, volumeMarginTop)
            path.rLineTo(-endPointLeftRectWidth, 0.0f)
            path.rLineTo(0.0f, volumeHeight)
            path.rLineTo(endPointLeftRectWidth, 0.0f)
            path.lineTo(endX - endPointMiddleTiXingHeight, volumeMarginTop + volumeHeight)
            path.lineTo(endX, volumeMarginTop + volumeHeight/2.0f + endPointRadius)
            path.lineTo(endX, volumeMarginTop + volumeHeight/2.0f - endPointRadius)
            path.addArc(RectF(endX - endPointRadius, volumeMarginTop + volumeHeight / 2.0f - endPointRadius, endX + endPointRadius, volumeMarginTop + volumeHeight / 2.0f + endPointRadius), -90f, 180f)
            path.close()
            canvas.drawPath(path, endPointPaint)
        }
    }

    /**
     * Order matters: calulateTxtPos and the draw steps read the lists filled by calulateGapPos,
     * and the draw steps read the mTypeIndex set first. All positions are rebuilt from
     * measuredWidth on every draw.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 获取类型
        mTypeIndex = checkType()
        // 计算位置
        calulateGapPos()
        // 计算文字的位置
        calulateTxtPos()
        // 绘制填充高度
        drawVolume(canvas)
        // 绘制文字
        drawTxt(canvas)
        // 绘制当前状态描述
        drawDespTxt(canvas)
    }

    /**
     * Reloads only the three neutral colors into their paints; the per-zone lists keep their
     * construction-time values, and nothing here requests a redraw.
     */
    public fun onThemeUpdate() {
        defaultVolumeBg = SkinResourcesUtils.getColor(R.color.stock_detail_hs_pt_kandian_market_temp_gray_bg)
        defaultTxtColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_pt_kandian_market_temp_gray_text_color)
        gapBgColor = SkinResourcesUtils.getColor(R.color.tp_color_content_layer)
        volumePaint.color = defaultVolumeBg
        txtPaint.color = defaultTxtColor
        gapPaint.color = gapBgColor
    }
}
