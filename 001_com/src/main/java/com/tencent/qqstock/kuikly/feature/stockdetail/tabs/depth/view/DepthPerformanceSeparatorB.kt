/*
 * Stateless spacer after the change text. Its body is the same as DepthPerformanceSeparatorA.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView

/**
 * [DepthPerformanceSeparatorB] — 涨跌幅文本后的 4 宽度间距。
 */
internal object DepthPerformanceSeparatorB : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr { width(4f) }
    }
}
