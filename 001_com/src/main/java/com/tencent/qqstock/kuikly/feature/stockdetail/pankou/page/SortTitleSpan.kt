/*
 * Applies SortTitleAttr to a text view, passing on the column title and the page for styling.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextView

internal class SortTitleSpan(
    private val title: String,
    private val page: FenJiaDaDanPage,
) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(SortTitleAttr(title, page))
    }
}
