/*
 * Builds a 12-high spacer by passing the shared Spacer12Attr object to attr, with no per-call
 * allocation.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView

/**
 * 间距View：高度12
 */
internal object Spacer12View : (DivView) -> Unit {
    override fun invoke(viewBuilder: DivView) {
        viewBuilder.attr(Spacer12Attr)
    }
}
