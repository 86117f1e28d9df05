/*
 * Sets the shared overflow flag from the business text's laid-out height.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.layout.Frame
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class BusinessLayoutHandler(private val view: HKBriefCompanyProfileView) : (Frame) -> Unit {
    override fun invoke(layoutFrame: Frame) {
        val lineHeightPx = view.scaleForDensity(21f)
        // The threshold is 3.5 lines. At a scale of 1 it is 73.5, so three lines (63) fit and four
        // lines (84) overflow.
        val maxTextHeight = lineHeightPx * 3.5f
        if (layoutFrame.height > maxTextHeight) {
            view.textOverflow = true
        } else {
            view.textOverflow = false
            // Text that fits is reset to folded, and the listener is told only when the flag
            // actually changes.
            if (!view.isFolded) {
                view.isFolded = true
                view.event.onBusinessToggle?.invoke(view.isFolded, view.textOverflow)
            }
        }
    }
}
