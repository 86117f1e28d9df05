/*
 * Sets up the price text by handing all text attributes to BargainPriceTextAttr, built from the
 * same item and page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.FenjiaItemData

internal class BargainPriceText(
    private val item: FenjiaItemData,
    private val page: FenJiaDaDanPage,
) : Function1<TextView, Unit> {

    override fun invoke(p1: TextView) {
        p1.attr(BargainPriceTextAttr(item, page))
    }
}
