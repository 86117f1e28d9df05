/*
 * Builds a 16-high spacer by passing the shared Spacer16Attr object to the div's attr call.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView

/**
 * 间距View：高度16
 */
internal object Spacer16View : (DivView) -> Unit {
    override fun invoke(viewBuilder: DivView) {
        viewBuilder.attr(Spacer16Attr)
    }
}
