/*
 * Draws a horizontal bar split into two colored parts, with the boundary at attr.ratio of the
 * canvas width and a join that leans right by attr.gradient at the top. body wraps a Canvas of
 * attr.barHeight in a stretched View, and its draw callback passes the canvas width and height to
 * drawTrapezoidBar. That method resolves the colors and corner radius, then fills either one whole
 * shape or the left part followed by the right part as two separate paths. With hasRadius, both
 * ends become semicircles of radius height / 2.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.views.Canvas
import com.tencent.kuikly.core.views.CanvasContext
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.theme.withAlpha
import kotlin.math.PI

class RatioFlatView : QSBaseComposeView<RatioFlatViewAttr, RatioFlatViewEvent>() {

    override fun createAttr(): RatioFlatViewAttr = RatioFlatViewAttr()
    override fun createEvent(): RatioFlatViewEvent = RatioFlatViewEvent()

    override fun body(): ViewBuilder {
        return {
            View {
                attr {
                    alignSelfStretch()
                    height(this@RatioFlatView.attr.barHeight)
                    marginTop(this@RatioFlatView.attr.marginTop)
                }
                Canvas(
                    {
                        attr {
                            alignSelfStretch()
                            height(this@RatioFlatView.attr.barHeight)
                        }
                    }
                ) { context, width, height ->
                    drawTrapezoidBar(context, width, height)
                }
            }
        }
    }


    /**
     * 绘制比例条
     */
    private fun drawTrapezoidBar(context: CanvasContext, width: Float, height: Float) {
        val ratio = attr.ratio
        val gradient = attr.gradient
        // A radius of half the height makes each end a full semicircle; for example, a height of 7
        // gives a radius of 3.5.
        val radius = if (attr.hasRadius) height / 2f else 0f
        // Null colors fall back to the theme: the left uses primary, and the right uses primary at
        // 0.1 alpha.
        val leftColor = attr.leftColor ?: theme.primary
        val rightColor = attr.rightColor ?: withAlpha(theme.primary, 0.1)

        // 计算左部宽度
        val leftWidth: Float = (width * ratio).toFloat()

        // A ratio below 1e-6, including a negative one, draws only the right color, and a ratio of
        // 1 or more draws only the left. Example: width 200 and ratio 0.3 give leftWidth 60, so
        // the left top edge ends at x = 65 and its bottom at x = 60.
        if (ratio < 1e-6) {
            drawWholeView(context, width, height, radius, rightColor)
        } else if (ratio >= 1.0) {
            drawWholeView(context, width, height, radius, leftColor)
        } else {
            // Both parts share the slanted line from (leftWidth + gradient, 0) to (leftWidth,
            // height), so the two fills meet without a gap.
            drawLeftPart(context, width, height, radius, leftWidth, gradient, leftColor)
            drawRightPart(context, width, height, radius, leftWidth, gradient, rightColor)
        }
    }

    private fun drawWholeView(
        context: CanvasContext,
        width: Float,
        height: Float,
        radius: Float,
        color: Color
    ) {
        context.fillStyle(color)
        context.beginPath()

        // With y pointing down, the arc from 90° to 270° runs through 180° and traces the left
        // semicircle from bottom to top, and the right arc from 270° to 90° traces the right side.
        if (radius > 0f) {
            // 左侧圆角
            context.arc(radius, height / 2f, radius, toRadians(90f), toRadians(270f), false)
            // 顶部到右侧直线
            context.lineTo(width - radius, 0f)
            // 右侧圆角
            context.arc(width - radius, height / 2f, radius, toRadians(270f), toRadians(90f), false)
            // 底部到左侧直线
            context.lineTo(radius, height)
        } else {
            // Without rounding, the shape is a plain rectangle traced from the bottom-left corner.
            context.moveTo(0f, height)
            context.lineTo(0f, 0f)
            context.lineTo(width, 0f)
            context.lineTo(width, height)
            context.lineTo(0f, height)
        }

        context.closePath()
        context.fill()
    }

    /**
     * 绘制左侧部分（左端为圆角或直角，右端为斜边）
     */
    private fun drawLeftPart(
        context: CanvasContext,
        width: Float,
        height: Float,
        radius: Float,
        leftWidth: Float,
        gradient: Float,
        color: Color
    ) {
        context.fillStyle(color)

        context.beginPath()

        // The arc starts the path at (radius, height) and ends it at (radius, 0), so the following
        // lines continue from the top-left.
        if (radius > 0f) {
            // 左侧圆角
            context.arc(radius, height / 2f, radius, toRadians(90f), toRadians(270f), false)
            // 左上角到右上角的直线
            context.lineTo(leftWidth + gradient, 0f)
            // 斜边到右下角
            context.lineTo(leftWidth, height)
            // 右下角到左下角的直线
            context.lineTo(radius, height)
        } else {
            // 左端为直角
            context.moveTo(0f, height)
            context.lineTo(0f, 0f)

            context.lineTo(leftWidth + gradient, 0f)
            context.lineTo(leftWidth, height)
            context.lineTo(0f, height)
        }

        context.closePath()
        context.fill()
    }

    /**
     * 绘制右侧部分（左端为斜边，右端为圆角或直角）
     */
    private fun drawRightPart(
        context: CanvasContext,
        width: Float,
        height: Float,
        radius: Float,
        leftWidth: Float,
        gradient: Float,
        color: Color
    ) {
        context.fillStyle(color)
        context.beginPath()

        // The path starts at the top of the slant, runs right along the top, around the right end,
        // and back to the slant's bottom; closePath then draws the slant itself.
        if (radius > 0f) {
            // 斜边顶端到右侧圆角
            context.moveTo(leftWidth + gradient, 0f)
            context.lineTo(width - radius, 0f)
            context.arc(width - radius, height / 2f, radius, toRadians(270f), toRadians(90f), false)
            // 右下角到左下角的直线
            context.lineTo(leftWidth, height)
        } else {
            // 右边到底边再到斜边
            context.moveTo(width, 0f)
            context.lineTo(width, height)

            context.lineTo(leftWidth, height)
            context.lineTo(leftWidth + gradient, 0f)

        }

        context.closePath()
        context.fill()
    }

    companion object {
        /**
         * Converts degrees to the radians that arc expects.
         */
        private fun toRadians(degrees: Float): Float {
            return (degrees * PI / 180.0).toFloat()
        }
    }
}

/**
 * Creates a new RatioFlatView, adds it as a child of this container, and applies init to configure
 * it.
 */
fun ViewContainer<*, *>.addRatioFlatView(init: RatioFlatView.() -> Unit) {
    addChild(RatioFlatView(), init)
}
