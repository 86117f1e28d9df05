/*
 * Applies CardTitleTextAttr to a TextView; CardTitleBlock calls it when adding the title text.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextView

internal class CardTitleTextBlock(
    private val ctx: ETFDepthPerformanceView
) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        it.attr(CardTitleTextAttr(ctx))
    }
}
