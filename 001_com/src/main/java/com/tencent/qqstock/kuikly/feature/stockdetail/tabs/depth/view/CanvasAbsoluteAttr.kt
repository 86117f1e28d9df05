/*
 * Positions a view absolutely with all offsets zero and turns off its touch handling.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.base.Attr

internal object CanvasAbsoluteAttr : (Attr) -> Unit {
    override fun invoke(p1: Attr) {
        p1.positionAbsolute()
        p1.absolutePositionAllZero()
        p1.touchEnable(false)
    }
}
