/*
 * Applies HeaderImageAttr to the header's ImageView, handing over the page context so the
 * attributes can read its theme and scaling.
 */
package com.tencent.qqstock.kuikly.pages.news.hangye

import com.tencent.kuikly.core.views.ImageView
import com.tencent.qqstock.kuikly.feature.news.industry.page.HangYePageView

internal class HeaderImage(
    private val ctx: HangYePageView,
) : ((ImageView) -> Unit) {
    override fun invoke(qsImage: ImageView) {
        qsImage.attr(HeaderImageAttr(ctx))
    }

}
