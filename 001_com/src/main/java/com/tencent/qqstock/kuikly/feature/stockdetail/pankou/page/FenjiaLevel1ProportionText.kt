/*
 * Text initializer with no state of its own; each invoke creates a new
 * FenjiaLevel1ProportionTextStyle and applies it as the text view's attributes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.FenjiaItemData

internal class FenjiaLevel1ProportionText(
    private val item: FenjiaItemData,
    private val page: FenJiaDaDanPage,
) : (TextView) -> Unit {
    override fun invoke(qsText: TextView) {
        qsText.attr(FenjiaLevel1ProportionTextStyle(item, page))
    }
}
