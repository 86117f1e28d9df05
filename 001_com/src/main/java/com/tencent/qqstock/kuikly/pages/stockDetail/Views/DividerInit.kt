/*
 * Applies DividerAttrInit to a div, making it the rule that ModalBodyInit places between the
 * dialog content and the button bar.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

internal class DividerInit(private val view: ETFDepthPerformanceView) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(DividerAttrInit(view))
    }
}
