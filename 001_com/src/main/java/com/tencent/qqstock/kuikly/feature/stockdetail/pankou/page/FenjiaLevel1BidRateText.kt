/*
 * Text initializer that only builds a fresh FenjiaLevel1BidRateTextStyle from the same item and
 * page and applies it through the view's attr block.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.FenjiaItemData

internal class FenjiaLevel1BidRateText(
    private val item: FenjiaItemData,
    private val page: FenJiaDaDanPage,
) : (TextView) -> Unit {
    override fun invoke(qsText: TextView) {
        qsText.attr(FenjiaLevel1BidRateTextStyle(item, page))
    }
}
