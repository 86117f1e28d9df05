/*
 * Applies EmptyTextAttrBlock to a text view, so the caption's wording and style stay in that one
 * block.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.views.TextView

internal class EmptyTextBlock(
    private val page: QSStockTipsSettingPage
) : Function1<TextView, Unit> {
    override fun invoke(textView: TextView) {
        textView.attr(EmptyTextAttrBlock(page))
    }
}
