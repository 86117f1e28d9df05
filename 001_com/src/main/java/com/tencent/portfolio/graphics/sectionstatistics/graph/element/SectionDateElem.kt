/*
 * Places two date labels under the graph, centered on the x positions of the section's left and
 * right edges, and paints them as bordered rounded boxes. All layout is computed once in init.
 * There, boxes are sized from the measured text, clamped inside the graph's horizontal bounds, and
 * kept at least a minimum gap apart. At draw time each box is colored by whether the shape flags
 * that side as being dragged. The labels never count as drag handles.
 */
package com.tencent.portfolio.graphics.sectionstatistics.graph.element

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.tencent.foundation.JarEnv
import com.tencent.portfolio.func_GraphicModule.R
import com.tencent.portfolio.graphics.sectionstatistics.graph.SectionStatShape
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import kotlin.math.absoluteValue
import kotlin.properties.Delegates

/**
 * 多日统计－阴影上的日期
 */
class SectionDateElem(
    sectionStatShape: SectionStatShape,
    private val leftDateStr: String,
    private val rightDateStr: String,
    private val graphRectF: RectF,
    private val shapeLeft: Float,
    private val shapeRight: Float
) : AbstractSectionStatElem(sectionStatShape) {

    /**
     * Label boxes in canvas coordinates, filled during init and read by drawMe.
     */
    private val leftRect = RectF()
    private val rightRect = RectF()

    /**
     * Assigned at the end of init; reading it before that would throw.
     */
    private var baseline by Delegates.notNull<Float>()

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.style = Paint.Style.STROKE
        this.strokeWidth = 1f
        this.color = getNormalBorderColor()
    }
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.style = Paint.Style.FILL
        this.color = getContentLayerColor()
    }
    private val txtPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.style = Paint.Style.FILL
        this.textSize = txtSize
        this.color = getHeavyGrayColor()
    }

    /**
     * Box width is the text width plus horizontal padding on both sides plus the stroke on both
     * sides. Both boxes hang from graphRectF.bottom with a fixed height.
     */
    init {
        val leftRectWidth =
            paddingLeftRight * 2 + txtPaint.measureText(leftDateStr) + borderStrokeWidth * 2

        leftRect.left = shapeLeft - leftRectWidth / 2f
        leftRect.right = leftRect.left + leftRectWidth
        leftRect.top = graphRectF.bottom
        leftRect.bottom = leftRect.top + dateHeight

        val rightRectWidth =
            paddingLeftRight * 2 + txtPaint.measureText(rightDateStr) + borderStrokeWidth * 2

        rightRect.left = shapeRight - rightRectWidth / 2f
        rightRect.right = rightRect.left + rightRectWidth
        rightRect.top = graphRectF.bottom
        rightRect.bottom = rightRect.top + dateHeight

        // 边界约束，如果一个靠左了，往右挤
        checkRightBorder(leftRectWidth, rightRectWidth)
        // The right clamp runs first and the left one second, so a box pushed by one clamp can
        // shove the other, and the left clamp's placement is applied last.
        checkLeftBorder(leftRectWidth, rightRectWidth)

        // 一定的内边距，避免太靠近
        checkDateMinMargin(leftRectWidth, rightRectWidth)

        // Text is centered vertically. For example, with a box height of 14 and a text height of
        // 12, the offset is 1, and the baseline sits one ascent below that, measured from
        // graphRectF.bottom.
        val textHeight = txtPaint.fontMetrics.ascent.absoluteValue + txtPaint.fontMetrics.descent.absoluteValue
        // 文字靠中
        val textOffSetTop = (dateHeight - textHeight) / 2f
        // baseline 应该加上基准线向上偏移的值
        baseline = textOffSetTop + txtPaint.fontMetrics.ascent.absoluteValue + graphRectF.bottom

    }

    private fun checkDateMinMargin(leftRectWidth: Float, rightRectWidth: Float) {
        // Example with margin 4: centers 100 and 110 with widths 40 give boxes 80..120 and
        // 90..130, which overlap. They are moved to 63..103 and 107..147 around the midpoint 105,
        // then clamped again.
        if (leftRect.right + minMarginDateRect > rightRect.left) {
            // 两个方框挤一起去了，以两者中点为界左右分开
            leftRect.right = (shapeLeft + shapeRight) / 2f - (minMarginDateRect / 2f)
            leftRect.left = leftRect.right - leftRectWidth
            rightRect.left = (shapeLeft + shapeRight) / 2f + (minMarginDateRect / 2f)
            rightRect.right = rightRect.left + rightRectWidth
            checkRightBorder(leftRectWidth, rightRectWidth)
            checkLeftBorder(leftRectWidth, rightRectWidth)
        }
    }

    private fun checkRightBorder(leftRectWidth: Float, rightRectWidth: Float) {
        // Example with graph x range 0..300, widths 40 and margin 4: centers 280 and 295 give
        // boxes 260..300 and 275..315. The right box moves to 260..300, and the left one is pushed
        // to 216..256.
        if (rightRect.right > graphRectF.right) {
            rightRect.right = graphRectF.right
            rightRect.left = rightRect.right - rightRectWidth
            if (leftRect.right + minMarginDateRect > rightRect.left) {
                leftRect.right = rightRect.left - minMarginDateRect
                leftRect.left = leftRect.right - leftRectWidth
            }
        }
    }

    private fun checkLeftBorder(leftRectWidth: Float, rightRectWidth: Float) {
        // Mirrors checkRightBorder: pins the left box to the graph's left edge and pushes the
        // right box right if the gap becomes too small.
        if (leftRect.left < graphRectF.left) {
            leftRect.left = graphRectF.left
            leftRect.right = leftRect.left + leftRectWidth
            if (leftRect.right + minMarginDateRect > rightRect.left) {
                rightRect.left = leftRect.right + minMarginDateRect
                rightRect.right = rightRect.left + rightRectWidth
            }
        }
    }

    /**
     * Mutates the shared paints, so it must run right before each box is drawn.
     */
    private fun setDateColor(isDragging: Boolean) {
        if (isDragging) {
            borderPaint.color = getSelectedBorderColorRes()
            bgPaint.color = getPrimaryColor()
            txtPaint.color = getWhiteColor()
        } else {
            borderPaint.color = getNormalBorderColor()
            bgPaint.color = getContentLayerColor()
            txtPaint.color = getHeavyGrayColor()
        }
    }

    override fun drawMe(canvas: Canvas) {
        // 左侧日期
        setDateColor(this.sectionStatShape.isDragLeft)
        // Stroke first, then fill over the same rect, so the fill covers the stroke's inner half
        // and leaves the outer half as the border.
        canvas.drawRoundRect(leftRect, cornerRadius, cornerRadius, borderPaint)
        canvas.drawRoundRect(leftRect, cornerRadius, cornerRadius, bgPaint)
        // Text starts after the left padding and uses the single baseline computed in init.
        canvas.drawText(leftDateStr, leftRect.left + paddingLeftRight, baseline, txtPaint)
        // 右侧日期
        setDateColor(this.sectionStatShape.isDragRight)
        canvas.drawRoundRect(rightRect, cornerRadius, cornerRadius, borderPaint)
        canvas.drawRoundRect(rightRect, cornerRadius, cornerRadius, bgPaint)
        canvas.drawText(rightDateStr, rightRect.left + paddingLeftRight, baseline, txtPaint)
    }


    /**
     * 不可把当前日期的位置当作可拖动的位置
     */
    override fun containPointForDrag(x: Float, y: Float): Boolean {
        return false
    }

    /**
     * Anchored at the left edge's x rather than at the left box, which may have been shifted by
     * the clamps.
     */
    override fun anchorX(): Float {
        return this.shapeLeft
    }

    companion object {

        private fun getNormalBorderColor(): Int {
            return SkinResourcesUtils.a(R.color.stockdetails_section_date_border_color_normal)
        }

        private fun getSelectedBorderColorRes(): Int {
            return SkinResourcesUtils.a(R.color.stockdetails_section_date_border_color_selected)
        }

        private fun getContentLayerColor(): Int {
            return SkinResourcesUtils.a(R.color.tp_color_content_layer)
        }

        private fun getPrimaryColor(): Int {
            return SkinResourcesUtils.a(R.color.tp_color_primary)
        }

        private fun getHeavyGrayColor(): Int {
            return SkinResourcesUtils.a(R.color.tp_color_heavy_gray)
        }

        private fun getWhiteColor(): Int {
            return SkinResourcesUtils.a(R.color.tp_color_white)
        }


        /**
         * 描边
         */
        private val borderStrokeWidth = 1f


        private val cornerRadius = JarEnv.dp2px(2f)

        private val txtSize = JarEnv.dp2px(10f)

        private val paddingLeftRight = JarEnv.dp2px(4f)

        private val dateHeight = JarEnv.dp2px(14f)
        /**
         * Smallest horizontal gap kept between the two boxes.
         */
        private val minMarginDateRect = JarEnv.dp2px(4f)
    }
}
