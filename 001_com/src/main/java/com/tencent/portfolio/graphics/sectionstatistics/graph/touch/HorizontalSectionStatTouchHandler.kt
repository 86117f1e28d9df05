/*
 * Horizontal variant: graph and touch coordinates share an origin, so y is used unchanged, and
 * both parent-intercept hooks do nothing.
 */
package com.tencent.portfolio.graphics.sectionstatistics.graph.touch

import com.tencent.portfolio.graphics.sectionstatistics.graph.BaseSectionStatCanvas

class HorizontalSectionStatTouchHandler(statCanvas: BaseSectionStatCanvas)
    : BaseSectionStatTouchHandler(statCanvas) {
    override fun graphTopInTouchCoodinate(): Float  = 0f

    override fun enableParentInterceptEvent() {
        //nothing to do
    }

    override fun disableParentInterceptEvent() {
        // nothing to do
    }
}
