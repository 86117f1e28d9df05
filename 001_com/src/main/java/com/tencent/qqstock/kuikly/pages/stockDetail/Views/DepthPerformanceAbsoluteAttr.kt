/*
 * Positions a view absolutely with all offsets at zero, so it covers its parent.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.base.Attr

object DepthPerformanceAbsoluteAttr : (Attr) -> Unit {
    override fun invoke(attr: Attr) {
        attr.positionAbsolute()
        attr.absolutePositionAllZero()
    }
}
