/*
 * Stateless spacer after the title text. Its width is a fixed 4, not screen-scaled.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView

/**
 * [DepthPerformanceSeparatorA] — 标题文本后的 4 宽度间距。
 */
internal object DepthPerformanceSeparatorA : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr { width(4f) }
    }
}
