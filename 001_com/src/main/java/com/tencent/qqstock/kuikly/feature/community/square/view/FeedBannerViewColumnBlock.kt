/*
 * Fills a banner div from one view context: it sets height attributes, adds a child view, then
 * adds a content section that may not render.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class FeedBannerViewColumnBlock(private val ctx: FeedBannerView) :
    Function1<DivView, Unit> {
    override fun invoke(mountView: DivView) {
        mountView.attr(FeedBannerHeightAttr(ctx))
        mountView.View(
            FeedBannerViewBlock(ctx)
        )
        // The content block renders only while the subject type check yields true.
        mountView.vif(FeedBannerSubjectTypeCheck(ctx), FeedBannerViewConditionContentBlock(ctx))
    }
}
