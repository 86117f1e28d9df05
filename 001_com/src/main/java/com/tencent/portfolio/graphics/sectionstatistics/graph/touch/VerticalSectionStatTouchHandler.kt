/*
 * Vertical variant: touch y values are shifted by a bar height from a dimension resource, and
 * parent-intercept toggling is forwarded to the injected handler.
 */
package com.tencent.portfolio.graphics.sectionstatistics.graph.touch

import com.tencent.foundation.JarEnv
import com.tencent.portfolio.func_GraphicModule.R
import com.tencent.portfolio.graphics.sectionstatistics.graph.BaseSectionStatCanvas

class VerticalSectionStatTouchHandler(
    statCanvas: BaseSectionStatCanvas, private val parentInterceptTouchHandler : IParentInterceptTouchHandler) : BaseSectionStatTouchHandler(statCanvas){
    override fun graphTopInTouchCoodinate() = barHeight

    /**
     * Read once at construction through the application context, in whole pixels.
     */
    val barHeight = JarEnv.sApplicationContext.resources.getDimensionPixelOffset(R.dimen.stockdetails_bar_height1).toFloat()

    override fun enableParentInterceptEvent() {
        parentInterceptTouchHandler.enableParentIntercept()
    }

    override fun disableParentInterceptEvent() {
        parentInterceptTouchHandler.disableParentIntercept()
    }
}
