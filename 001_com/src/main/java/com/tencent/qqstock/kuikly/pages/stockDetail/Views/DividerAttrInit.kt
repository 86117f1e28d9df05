/*
 * Styles a horizontal rule that is half a unit tall, stretches across its parent and takes the
 * theme's light divider colour.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

internal class DividerAttrInit(private val view: ETFDepthPerformanceView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(0.5f)
        attr.backgroundColor(view.theme.lightDivider)
        attr.alignSelfStretch()
    }
}
