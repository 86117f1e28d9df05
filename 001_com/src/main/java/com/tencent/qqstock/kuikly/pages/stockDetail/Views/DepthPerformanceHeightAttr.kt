/*
 * Stretches the container across its parent's cross axis at a fixed height of 180.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivAttr

object DepthPerformanceHeightAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.alignSelfStretch()
        attr.height_2(180f)
    }
}
