/*
 * Draws a small rounded label just above the chart area that shows a period string and a signed
 * percentage change. The label's colors depend on whether the change is up, down or flat, and on
 * the show mode. Width, position and text baseline are all computed once in init from the measured
 * text, the owning shape's x range and the graph rectangle. drawMe only picks colors and paints.
 * The label is never a drag target.
 */
package com.tencent.portfolio.graphics.sectionstatistics.graph.element

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.tencent.foundation.JarEnv
import com.tencent.portfolio.basegeneral.uiconfig.BaseUtilsRunningStatus
import com.tencent.portfolio.func_GraphicModule.R
import com.tencent.portfolio.graphics.paint.config.ShapeConfig
import com.tencent.portfolio.graphics.sectionstatistics.graph.SectionStatShape
import com.tencent.portfolio.graphics.sectionstatistics.tools.SectionStatUtil
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import kotlin.math.absoluteValue
import kotlin.properties.Delegates

class SectionZdfDespElem
// periodStr : 周期
// zdfVal : 阶段涨跌幅
// graphRectF : 绘图区整个图表区域（注意，不可超出）
// shapeLeft : 所属形状的最左的X
// shapeRight : 所属形状的最右的X
constructor(
        sectionStatShape: SectionStatShape,
        private val periodStr: String,
        private val zdfVal: Double,
        private val graphRectF: RectF,
        private val shapeLeft: Float,
        private val shapeRight: Float) : AbstractSectionStatElem(sectionStatShape) {

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val txtPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    // These notNull delegates throw if read before they are set; init assigns every one of them,
    // so drawMe can read them safely.
    private var left by Delegates.notNull<Float>()
    private var top by Delegates.notNull<Float>()
    private var right by Delegates.notNull<Float>()
    private var bottom by Delegates.notNull<Float>()
    private var baseline by Delegates.notNull<Float>()
    private var desp by Delegates.notNull<String>()

    companion object {
        private const val borderStrokeWidth = 1.0F
        private val cornerRadius = JarEnv.dp2px(2.0F)
        private val txtSize = JarEnv.dp2px(10.0F)
        private val paddingLeftRight = JarEnv.dp2px(4.0F)
        private val despHeight = JarEnv.dp2px(14.0F)

        // In show mode 0 a rise uses red and a fall uses green; any other mode swaps the two. The
        // up and down getters below mirror each other in this way.
        private fun getUpBorderColor(): Int {
            return if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0)
                ShapeConfig.getColorWithAlpha(
                        SkinResourcesUtils.getColor(R.color.tp_color_red), 0.4F)
            else
                ShapeConfig.getColorWithAlpha(
                        SkinResourcesUtils.getColor(R.color.tp_color_green), 0.4F)
        }

        private fun getDownBorderColor(): Int {
            return if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0)
                ShapeConfig.getColorWithAlpha(
                        SkinResourcesUtils.getColor(R.color.tp_color_green), 0.4F)
            else
                ShapeConfig.getColorWithAlpha(
                        SkinResourcesUtils.getColor(R.color.tp_color_red), 0.4F)
        }

        private fun getUpBackgroundColor(): Int {
            return if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0)
                SkinResourcesUtils.getColor(R.color.stockdetails_section_zdf_desp_bg_rise_color)
            else
                SkinResourcesUtils.getColor(R.color.stockdetails_section_zdf_desp_bg_decline_color)
        }

        private fun getDownBackgroundColor(): Int {
            return if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0)
                SkinResourcesUtils.getColor(R.color.stockdetails_section_zdf_desp_bg_decline_color)
            else
                SkinResourcesUtils.getColor(R.color.stockdetails_section_zdf_desp_bg_rise_color)
        }

        private fun getUpTextColor(): Int {
            return if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0)
                SkinResourcesUtils.getColor(R.color.tp_color_red)
            else
                SkinResourcesUtils.getColor(R.color.tp_color_green)
        }

        private fun getDownTextColor(): Int {
            return if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0)
                SkinResourcesUtils.getColor(R.color.tp_color_green)
            else
                SkinResourcesUtils.getColor(R.color.tp_color_red)
        }

        private fun getNeutralTextColor(): Int {
            return SkinResourcesUtils.getColor(R.color.tp_color_ping)
        }
    }

    init {

        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = borderStrokeWidth
        borderPaint.color = getUpBorderColor()

        bgPaint.style = Paint.Style.FILL
        bgPaint.color = getUpBackgroundColor()

        txtPaint.style = Paint.Style.FILL
        txtPaint.textSize = txtSize
        txtPaint.color = getUpTextColor()

        // For example, a period of "5D" and 3.14159 give "5D " followed by the value with two
        // decimals and its sign, then "%", as formatted by strWithSign.
        desp = "$periodStr ${SectionStatUtil.strWithSign(zdfVal, 2)}%"

        // Width is the text width plus the horizontal padding on both sides, plus 2 pixels.
        val despWidth = txtPaint.measureText(desp) + (paddingLeftRight * 2) + 2
        // The label is right-aligned to shapeRight when it fits inside the shape. It is
        // left-aligned to shapeLeft only when right-aligning would cross the graph's left edge.
        // Otherwise it is still right-aligned and spills left past shapeLeft. With shapeLeft=100,
        // shapeRight=150 and width 80, a graph left of 0 gives 70..150, while a graph left of 80
        // gives 100..180.
        if (shapeRight - despWidth >= shapeLeft) { // 在范围内
            left = shapeRight - despWidth
            right = shapeRight
        } else if (shapeRight - despWidth < graphRectF.left) { // 超出范围，改变右
            left = shapeLeft
            right = left + despWidth
        } else { // 超出范围，改变左
            left = shapeRight - despWidth
            right = shapeRight
        }

        // The box sits in the strip above graphRectF.top. It starts 1dp lower than a full
        // despHeight and ends 1 px above the graph edge.
        top = graphRectF.top - despHeight + JarEnv.dp2px(1.0F)
        bottom = graphRectF.top - 1

        // The baseline centres the glyphs in a nominal despHeight. For ascent -28, descent 8 and
        // despHeight 42, the text height is 36 and the padding is 3, so the baseline is top + 31.
        val textHeight = txtPaint.fontMetrics.ascent.absoluteValue + txtPaint.fontMetrics.descent.absoluteValue
        val paddingTopBottom = (despHeight - textHeight) / 2
        baseline = top + (txtPaint.fontMetrics.ascent.absoluteValue + paddingTopBottom)
    }

    override fun drawMe(canvas: Canvas) {

        // A tolerance of 1e-6 separates up, down and flat. When the change is flat, only the text
        // color changes, so the border and background keep the rise colors set in init.
        if (zdfVal > 0.000001f) { // 涨
            borderPaint.color = getUpBorderColor()
            bgPaint.color = getUpBackgroundColor()
            txtPaint.color = getUpTextColor()
        } else if (zdfVal < -0.000001f) { // 跌
            borderPaint.color = getDownBorderColor()
            bgPaint.color = getDownBackgroundColor()
            txtPaint.color = getDownTextColor()
        } else { // 平
            txtPaint.color = getNeutralTextColor()
        }

        // The fill is drawn before the stroke so the 1px border stays on top.
        canvas.drawRoundRect(left, top, right, bottom, cornerRadius, cornerRadius, bgPaint)
        canvas.drawRoundRect(left, top, right, bottom, cornerRadius, cornerRadius, borderPaint)

        canvas.drawText(desp, left + paddingLeftRight, baseline, txtPaint)
    }

    // The label is anchored at its right edge.
    override fun anchorX(): Float {
        return right
    }

    // The label never reacts to drag hit tests.
    override fun containPointForDrag(x: Float, y: Float): Boolean {
        return false
    }
}
