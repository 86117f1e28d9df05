/*
 * Fills the ad banner's conditional slot from the page's ad info, passing its two image strings
 * and its link on to AdBannerBuilder.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class AdBannerVif(private val ctx: CSearchPage) : Function1<ConditionView, Unit> {
    override fun invoke(vif: ConditionView) {
        // If adInfo is null, no child is added and the slot stays empty.
        ctx.adInfo?.let { adInfo ->
            val imgW = adInfo.optString("img_w")
            val imgB = adInfo.optString("img_b")
            val link = adInfo.optString("link")

            vif.View(AdBannerBuilder(ctx, link, imgW, imgB))
        }
    }
}
