/*
 * Hands the empty-state image's attribute setup to EmptyStateImageAttr, passing along the same
 * page view.
 */
package com.tencent.qqstock.kuikly.feature.news.industry.page

import com.tencent.kuikly.core.views.ImageView

internal class EmptyStateImage(
    private val view: HangYePageView
) : (ImageView) -> Unit {
    override fun invoke(image: ImageView) {
        image.attr(EmptyStateImageAttr(view))
    }
}
