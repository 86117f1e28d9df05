/*
 * Sets up the chart canvas so it is absolutely positioned with every edge at zero, filling its
 * parent, and ignores touches.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.base.Attr

internal object ETFDepthEvaluationViewCanvasAttr : (Attr) -> Unit {
    override fun invoke(attr: Attr) {
        attr.positionAbsolute()
        attr.absolutePositionAllZero()
        attr.touchEnable(false)
    }
}
