/*
 * Applies SortHeaderTitleAttr to a text view, which gives the header title its fixed text and
 * style.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextView

internal class SortHeaderTitleSpan(
    private val page: FenJiaDaDanPage,
) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(SortHeaderTitleAttr(page))
    }
}
