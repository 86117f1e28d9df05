/*
 * Builds a div by applying the attribute block that sets its height, flex and background.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivView

internal class FeedBannerViewViewBlock(private val ctx: FeedBannerView) :
    Function1<DivView, Unit> {
    override fun invoke(mountView: DivView) {
        mountView.attr(
            FeedBannerViewViewAttrBlock(ctx)
        )
    }
}
