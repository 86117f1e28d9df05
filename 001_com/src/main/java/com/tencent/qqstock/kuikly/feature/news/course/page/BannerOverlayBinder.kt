/*
 * Builds the overlay by applying the shared BannerOverlayAttr style to a div.
 */
package com.tencent.qqstock.kuikly.feature.news.course.page

import com.tencent.kuikly.core.views.DivView

// 遮罩
internal object BannerOverlayBinder : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(BannerOverlayAttr)
    }
}
