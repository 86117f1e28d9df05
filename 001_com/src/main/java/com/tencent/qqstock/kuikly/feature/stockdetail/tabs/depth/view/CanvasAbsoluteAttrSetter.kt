/*
 * Canvas attribute callback that applies the shared absolute, full-size, non-touchable positioning
 * attributes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.CanvasView

/** 为 Canvas 设置绝对定位属性。 */
internal object CanvasAbsoluteAttrSetter : ((CanvasView) -> Unit) {
    override fun invoke(c: CanvasView) {
        c.attr(PositionAbsoluteAttr)
    }
}
