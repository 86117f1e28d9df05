/*
 * Sets up a text view through MaxDealTextAttr, which depends only on the page and not on any item.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextView

internal class MaxDealText(
    private val page: FenJiaDaDanPage,
) : Function1<TextView, Unit> {

    override fun invoke(p1: TextView) {
        p1.attr(MaxDealTextAttr(page))
    }
}
