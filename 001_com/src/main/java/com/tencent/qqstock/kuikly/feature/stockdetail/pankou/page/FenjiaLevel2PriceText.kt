/*
 * Text initializer that wraps item and page in a new FenjiaLevel2PriceTextStyle and applies it
 * through attr, with no other setup.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.FenjiaItemData

internal class FenjiaLevel2PriceText(
    private val item: FenjiaItemData,
    private val page: FenJiaDaDanPage,
) : (TextView) -> Unit {
    override fun invoke(qsText: TextView) {
        qsText.attr(FenjiaLevel2PriceTextStyle(item, page))
    }
}
