/*
 * Resizes, recolors and vertically aligns a run of text by changing the TextPaint when the span is
 * drawn or measured; the ascent and descent are read before and after the resize so the run's top
 * or bottom can match the surrounding text.
 */
package com.tencent.basedesignspecification

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class SpannableTextSpan() : MetricAffectingSpan() {

    companion object {
        const val TOP_ALIGN = 1

        const val CENTER_ALIGN = 0

        const val BOTTOM_ALIGN = 2
    }

    private var mFontSizeSp: Int = -1

    private var mIsSp: Boolean = false

    private var mFontColor: Int = -1

    private var mAlignment: Int = 0
//    0 center_ALIGN
//    1 top_ALIGN
//    2 bottom_ALIGN

    constructor(fontSizeSp: Int, isSp: Boolean, fontColor: Int, alignment: Int) : this() {
        mFontSizeSp = fontSizeSp
        mIsSp = isSp
        mFontColor = fontColor
        mAlignment = alignment
    }

    override fun updateDrawState(ds: TextPaint) {

        val oldAscent = ds.ascent()
        val oldDescent = ds.descent()

        // The value -1 leaves the paint's size or color unchanged.
        if (mFontSizeSp != -1)
            ds.textSize = if (mIsSp) (mFontSizeSp * ds.density).toFloat() else mFontSizeSp.toFloat()
        if (mFontColor != -1) ds.color = mFontColor

        val newAscent = ds.ascent()
        val newDescent = ds.descent()
        when (mAlignment) {
            // For example, if the ascent goes from -30 to -20, the baseline shifts by -10, which
            // moves the smaller text up so that its top matches.
            TOP_ALIGN -> ds.baselineShift += (oldAscent - newAscent).toInt()

            BOTTOM_ALIGN -> ds.baselineShift -= (newDescent - oldDescent).toInt()
        }
    }

    override fun updateMeasureState(p: TextPaint) {
        // Measuring reuses the draw logic so that layout sees the same size and baseline shift as
        // drawing.
        updateDrawState(p)
    }
}
