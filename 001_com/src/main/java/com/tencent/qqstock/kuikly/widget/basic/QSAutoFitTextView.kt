/*
 * A text view that lowers its own font size during layout measurement until the text fits on one
 * line of the given width. measure keeps the caller's size in baseFontSize and its own last result
 * in fittedFontSize, so each pass starts again from the caller's size.
 */
package com.tencent.qqstock.kuikly.widget.basic

import com.tencent.kuikly.core.layout.FlexNode
import com.tencent.kuikly.core.layout.MeasureOutput
import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.module.TPUtilsModule

class QSAutoFitTextView : TextView() {
    override fun createAttr(): QSAutoFitTextViewAttr = QSAutoFitTextViewAttr()
    override fun createEvent(): QSAutoFitTextViewEvent = QSAutoFitTextViewEvent()
    private var baseFontSize = 15f
    private var fittedFontSize: Float? = null
    override fun measure(node: FlexNode, width: Float, height: Float, measureOutput: MeasureOutput) {
        val propFontSize = (getViewAttr().getProp("fontSize") ?: 15f) as Float
        // A prop equal to fittedFontSize is this view's own earlier result, not a new value from
        // the caller, so the base size is kept.
        if (propFontSize != fittedFontSize) baseFontSize = propFontSize
        var fontSize = baseFontSize
        // Puts the caller's size back before measuring, so a pass never starts from the last
        // pass's smaller value.
        if (propFontSize != fontSize) getViewAttr().fontSize(fontSize)
        val minFontSize = fontSize / 2
        val text = (getViewAttr().getProp("text") ?: "") as String
        val fontWeight = (getViewAttr().getProp("fontWeight") ?: "400") as String
        // 单行宽度超出时逐步缩小字号，最小缩到原字号的一半
        while (true) {
            super.measure(node, width, height, measureOutput)
            // The single-line width comes from the bridge module; fontWeight has to be a numeric
            // string such as 400, or toFloat throws.
            if (pager.acquireModule<TPUtilsModule>("KuiklyBridgeUtilsModule")
                    .calculateSingleLineWidth(
                        text,
                        fontSize,
                        fontWeight.toFloat()
                    ) <= width
            ) {
                break
            }
            fontSize -= 1
            getViewAttr().fontSize(fontSize)
            // The loop stops at the first size at or below half: a base of 15 gives a minimum of
            // 7.5, so the smallest size reached is 7.
            if (fontSize <= minFontSize) {
                break
            }
        }
        fittedFontSize = fontSize
    }
}
