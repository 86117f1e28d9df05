/*
 * Fills a text view with the fan-count styling by passing the same SearchUserCellView on to
 * FansTextAttrBlock. It sets no attributes itself.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.search.component.SearchUserCellView

/** 粉丝数内容 */
internal class FansTextBlock(
    private val view: SearchUserCellView,
) : (TextView) -> Unit {
    override fun invoke(fansView: TextView): Unit = with(fansView) {
        attr(FansTextAttrBlock(view))
    }
}
