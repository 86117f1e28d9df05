/*
 * Lets a div take the remaining flex space and stretch across the cross axis.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivAttr

object DepthPerformanceFlexAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flex_2(1f)
        attr.alignSelfStretch()
    }
}
