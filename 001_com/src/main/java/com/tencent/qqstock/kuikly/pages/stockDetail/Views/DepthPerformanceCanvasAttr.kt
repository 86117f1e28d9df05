/*
 * Lets a canvas take the remaining flex space and stretch across the cross axis.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.base.Attr

object DepthPerformanceCanvasAttr : (Attr) -> Unit {
    override fun invoke(attr: Attr) {
        attr.flex_2(1f)
        attr.alignSelfStretch()
    }
}
