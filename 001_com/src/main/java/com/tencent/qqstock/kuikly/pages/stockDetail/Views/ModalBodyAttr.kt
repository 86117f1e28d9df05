/*
 * Stretches the dialog body along its parent's cross axis, so the body's children span the modal
 * instead of shrinking to their content.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

/** 提示框内容 View */
internal class ModalBodyAttr(private val view: ETFDepthPerformanceView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.alignSelfStretch()
    }
}
