/*
 * Flexible filler: flex 1 makes it take all leftover row width, so the items before it stay packed
 * at the start of the row.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView

/**
 * [DepthPerformanceSpacer] — 弹性间距，将内容推向左侧。
 */
internal object DepthPerformanceSpacer : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr {
            alignSelfCenter()
            flex(1f)
        }
    }
}
