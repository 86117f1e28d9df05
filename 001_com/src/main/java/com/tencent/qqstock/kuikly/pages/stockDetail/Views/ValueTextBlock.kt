/*
 * Applies a ValueTextAttrBlock built from ctx to a TextView, giving it the bold, color-coded
 * value1 percentage.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

internal class ValueTextBlock(private val ctx: ETFDepthPerformanceView) : (TextView) -> Unit {
    override fun invoke(text: TextView) {
        text.attr(ValueTextAttrBlock(ctx))
    }
}
