/*
 * Builds the separator view of the level-one summary and leaves all of its styling to DividerAttr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivView

internal class DividerViewBuilder(
    private val ctx: FenJiaDaDanPage
) : ((DivView) -> Unit) {
    override fun invoke(p1: DivView) {
        p1.attr(DividerAttr(ctx))
    }
}
