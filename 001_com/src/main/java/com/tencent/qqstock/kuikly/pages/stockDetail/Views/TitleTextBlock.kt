/*
 * Applies a TitleTextAttrBlock built from ctx to a TextView, so it shows title1 in the light-gray
 * 13 style.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

internal class TitleTextBlock(private val ctx: ETFDepthPerformanceView) : (TextView) -> Unit {
    override fun invoke(text: TextView) {
        text.attr(TitleTextAttrBlock(ctx))
    }
}
