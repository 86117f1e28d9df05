/*
 * Builds the second 8-high spacer by passing the single SecondSpacer8Attr object to the div's attr
 * call.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView

/**
 * 间距View：高度8
 */
internal object SecondSpacer8View : (DivView) -> Unit {
    override fun invoke(viewBuilder: DivView) {
        viewBuilder.attr(SecondSpacer8Attr)
    }
}
