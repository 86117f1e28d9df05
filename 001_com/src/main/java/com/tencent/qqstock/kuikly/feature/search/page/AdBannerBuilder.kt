/*
 * Builds the ad banner's body: it sets a background and a click handler that opens the link, then
 * adds three children in order: a close row, a spacer and a divider.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class AdBannerBuilder(
    private val ctx: CSearchPage,
    private val link: String,
    private val imgW: String,
    private val imgB: String
) : Function1<DivView, Unit> {
    override fun invoke(view: DivView) {
        view.attr(ContentLayerBackgroundAttr(ctx))
        view.event(AdClickBinder(ctx, link))
        view.View(AdCloseRowBuilder(ctx, imgW, imgB))
        view.View(AdSpacerBuilder(ctx))
        view.View(AdDividerBuilder(ctx))
    }
}
