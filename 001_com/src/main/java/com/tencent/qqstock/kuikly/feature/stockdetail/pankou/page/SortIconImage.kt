/*
 * Wraps SortIconAttr for an image view, so each sort column's icon is built from its own page and
 * key.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.ImageView

internal class SortIconImage(
    private val page: FenJiaDaDanPage,
    private val targetSortBy: Int,
) : (ImageView) -> Unit {
    override fun invoke(view: ImageView) {
        view.attr(SortIconAttr(page, targetSortBy))
    }
}
