/*
 * Applies HeaderViewAttrLambda to a DaDanHeaderView, so the header's attributes come from the same
 * page instance.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs.DaDanHeaderView

internal class HeaderViewLambda(
    private val fenJiaPage: FenJiaDaDanPage
) : (DaDanHeaderView) -> Unit {
    override fun invoke(view: DaDanHeaderView) {
        view.attr(HeaderViewAttrLambda(fenJiaPage))
    }
}
