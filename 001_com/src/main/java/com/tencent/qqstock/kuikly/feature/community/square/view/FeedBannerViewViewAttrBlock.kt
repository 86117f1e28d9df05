/*
 * Styles a div with a density-scaled height, flex growth and a theme-resolved background colour.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class FeedBannerViewViewAttrBlock(private val ctx: FeedBannerView) :
    Function1<DivAttr, Unit> {
    override fun invoke(mountView: DivAttr) {
        // The height is 6 scaled for screen density, not a fixed pixel count.
        mountView.height(ctx.scaleForDensity(6f))
        mountView.flex(1f)
        mountView.backgroundColor(ctx.theme.color(0xFFF0F1F5, 0xFF000000))
    }
}
