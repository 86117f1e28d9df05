/*
 * Bundles extension functions on CanvasContext that fill or stroke rectangles, rounded rectangles
 * and circles, and that draw lines, dashed lines and text, each in a single call. Each public
 * helper first copies the non-null fields of its ShapeOption or TextOption onto the context's
 * current style. It then builds a path and fills or strokes it. Styles set this way stay on the
 * context after the call, so a later call with no option draws with the last colour and width
 * used. measureFontMetrics and FontMetrics turn a font size into ascent and descent, so text can
 * be placed by its top, centre or bottom instead of its baseline.
 */
package com.tencent.qqstock.kuikly.common.util

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.CanvasContext
import com.tencent.kuikly.core.views.FontStyle
import com.tencent.kuikly.core.views.FontWeight
import com.tencent.kuikly.core.views.TextAlign
import kotlin.math.PI

object CanvasUtil {

    fun CanvasContext.fillRect(
        x: Float,
        y: Float,
        width: Float,
        height: Float,
        option: ShapeOption? = null
    ) {
        // Only a non-null colour changes fillStyle; with no option the fill uses whatever style
        // the context already holds from earlier calls.
        option?.color?.let { fillStyle(it) }
        fillRect(x, y, width, height)
    }

    fun CanvasContext.strokeRect(
        x: Float,
        y: Float,
        width: Float,
        height: Float,
        option: ShapeOption? = null
    ) {
        option?.color?.let { strokeStyle(it) }
        // The width is set before the path is built, and it stays set on the context for later
        // strokes as well.
        option?.lineWidth?.let { lineWidth(it) }
        strokeRect(x, y, width, height)
    }

    fun CanvasContext.fillRoundedRect(
        x: Float,
        y: Float,
        width: Float,
        height: Float,
        radius: Float,
        option: ShapeOption? = null
    ) {
        option?.color?.let { fillStyle(it) }
        // drawRoundedRect only builds the path; fill() then paints it with the current fillStyle.
        drawRoundedRect(x, y, width, height, radius)
        fill()
    }

    fun CanvasContext.strokeRoundedRect(
        x: Float,
        y: Float,
        width: Float,
        height: Float,
        radius: Float,
        option: ShapeOption? = null
    ) {
        option?.color?.let { strokeStyle(it) }
        option?.lineWidth?.let { lineWidth(it) }
        drawRoundedRect(x, y, width, height, radius)
        stroke()
    }

    fun CanvasContext.fillCircle(
        x: Float,
        y: Float,
        radius: Float,
        option: ShapeOption? = null
    ) {
        option?.color?.let { fillStyle(it) }
        beginPath()
        // The angles here are given in radians, as drawRoundedRect passes its arc angles.
        arc(x, y, radius, 0f, PI.toFloat() * 2f, false)
        closePath()
        fill()
    }

    fun CanvasContext.strokeCircle(
        x: Float,
        y: Float,
        radius: Float,
        option: ShapeOption? = null
    ) {
        option?.color?.let { strokeStyle(it) }
        option?.lineWidth?.let { lineWidth(it) }
        beginPath()
        arc(x, y, radius, 0f, PI.toFloat() * 2f, false)
        closePath()
        stroke()
    }

    fun CanvasContext.drawLine(
        x1: Float,
        y1: Float,
        x2: Float,
        y2: Float,
        option: ShapeOption? = null
    ) {
        option?.color?.let { strokeStyle(it) }
        option?.lineWidth?.let { lineWidth(it) }
        beginPath()
        moveTo(x1, y1)
        lineTo(x2, y2)
        stroke()
    }

    fun CanvasContext.drawDashLine(
        x1: Float,
        y1: Float,
        x2: Float,
        y2: Float,
        dashPattern: List<Float> = listOf(5f, 5f),
        option: ShapeOption? = null
    ) {
        option?.color?.let { strokeStyle(it) }
        option?.lineWidth?.let { lineWidth(it) }
        beginPath()
        // The pattern alternates painted and blank lengths, so the default paints 5 units, skips 5
        // and repeats along the line.
        setLineDash(dashPattern.toMutableList())
        moveTo(x1, y1)
        lineTo(x2, y2)
        stroke()
        // The dash is cleared after stroking so later strokes on this context draw solid; colour
        // and width are not restored.
        setLineDash(mutableListOf())
    }

    fun CanvasContext.fillText(
        text: String,
        x: Float,
        y: Float,
        option: TextOption? = null
    ) {
        option?.color?.let { fillStyle(it) }
        option?.align?.let { textAlign(it) }
        // The font is applied only when fontSize is set; fontStyle, fontWeight and fontFamily take
        // effect only together with a size.
        option?.fontSize?.let { font(option.fontStyle, option.fontWeight, it, option.fontFamily) }
        fillText(text, x, y)
    }

    fun CanvasContext.strokeText(
        text: String,
        x: Float,
        y: Float,
        option: TextOption? = null
    ) {
        option?.color?.let { strokeStyle(it) }
        option?.align?.let { textAlign(it) }
        option?.fontSize?.let { font(option.fontStyle, option.fontWeight, it, option.fontFamily) }
        strokeText(text, x, y)
    }

    /**
     * Metrics of the font the caller has just set on [ctx] at [fontSize]: the line is [fontSize]
     * tall, split into ascent and descent in the proportion the context measures for a sample
     * with a full-height glyph and a descender. An empty measurement puts the whole line above the
     * baseline.
     */
    fun measureFontMetrics(ctx: CanvasContext, fontSize: Float): FontMetrics {
        val sample = ctx.measureText("国gy")
        val boxHeight = sample.actualBoundingBoxAscent + sample.actualBoundingBoxDescent
        // Guards the division on the following lines against a zero box.
        if (boxHeight <= 0f) {
            return FontMetrics(fontSize, 0f)
        }
        // Example: fontSize 20 with measured ascent 12 and descent 4 gives boxHeight 16, ascent 20
        // * 12 / 16 = 15 and descent 5, so ascent plus descent equals fontSize.
        val ascent = fontSize * sample.actualBoundingBoxAscent / boxHeight
        return FontMetrics(ascent, fontSize - ascent)
    }

    private fun CanvasContext.fillRect(x: Float, y: Float, width: Float, height: Float) {
        drawRect(x, y, width, height)
        fill()
    }

    private fun CanvasContext.strokeRect(x: Float, y: Float, width: Float, height: Float) {
        drawRect(x, y, width, height)
        stroke()
    }

    /**
     * Builds a closed path clockwise from the top-left corner without painting it; the callers
     * fill or stroke it.
     */
    private fun CanvasContext.drawRect(x: Float, y: Float, width: Float, height: Float) {
        beginPath()
        moveTo(x, y)
        lineTo(x + width, y)
        lineTo(x + width, y + height)
        lineTo(x, y + height)
        closePath()
    }

    private fun CanvasContext.drawRoundedRect(
        x: Float,
        y: Float,
        width: Float,
        height: Float,
        radius: Float
    ) {
        // Traces the outline clockwise from the end of the top-left corner. Each straight edge
        // stops one radius short of a corner, and the following arc, centred one radius in from
        // both adjacent edges, turns onto the next edge. Nothing is painted here.
        beginPath()
        moveTo(x + radius, y)
        lineTo(x + width - radius, y)
        arc(x + width - radius, y + radius, radius, 4.712389f, 0f, false)
        lineTo(x + width, y + height - radius)
        arc(x + width - radius, y + height - radius, radius, 0f, 1.5707964f, false)
        lineTo(x + radius, y + height)
        arc(x + radius, y + height - radius, radius, 1.5707964f, 3.1415927f, false)
        lineTo(x, y + radius)
        arc(x + radius, y + radius, radius, 3.1415927f, 4.712389f, false)
        closePath()
    }

    /**
     * Ascent and descent are distances from the baseline, both positive.
     */
    class FontMetrics(val ascent: Float, val descent: Float) {
        /**
         * Example: ascent 15 and descent 5 give lineHeight 20, and centerBaselineY(100) returns
         * 105, so the line spans 90 to 110.
         */
        val lineHeight: Float
            get() = ascent + descent

        /** Baseline for a line whose top edge is at [top]. */
        fun topBaselineY(top: Float): Float = top + ascent

        /** Baseline for a line centred vertically on [centerY]. */
        fun centerBaselineY(centerY: Float): Float = centerY + (ascent - descent) / 2f

        /** Baseline for a line whose bottom edge is at [bottom]. */
        fun bottomBaselineY(bottom: Float): Float = bottom - descent
    }

    /**
     * A null field leaves the matching context style untouched when passed to the drawing helpers.
     */
    class ShapeOption {
        var color: Color? = null
        var lineWidth: Float? = null

        constructor()

        constructor(color: Color? = null, lineWidth: Float? = null) {
            this.color = color
            this.lineWidth = lineWidth
        }
    }

    class TextOption {
        var fontSize: Float? = null
        var fontFamily: String = ""
        var fontWeight: FontWeight = FontWeight.NORMAL
        var fontStyle: FontStyle = FontStyle.NORMAL
        var color: Color? = null
        /**
         * A null align keeps the context's current text alignment.
         */
        var align: TextAlign? = null

        constructor()

        /**
         * Style, weight and family keep their defaults; set them afterwards to change them.
         */
        constructor(fontSize: Float?, color: Color? = null) {
            this.fontSize = fontSize
            this.color = color
        }
    }

}
