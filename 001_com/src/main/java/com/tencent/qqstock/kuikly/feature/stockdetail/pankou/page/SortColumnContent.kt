/*
 * Assembles one clickable sort column from its layout, click handling, title text and sort icon.
 * Every part is built from the same page and sort key.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class SortColumnContent(
    private val weight: Float,
    private val gravity: String,
    private val page: FenJiaDaDanPage,
    private val targetSortBy: Int,
    private val title: String,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(SortColumnAttr(weight, gravity))
        view.event(SortColumnEvent(page, targetSortBy))
        view.addText { SortTitleSpan(title, page)(this) }
        // The icon is added after the text, so it sits to the right of the title in the row that
        // SortColumnAttr sets up.
        view.addImage(SortIconImage(page, targetSortBy))
    }
}
