/*
 * Styles a bold heavy-gray title with density-scaled size and vertical margins; it shows the
 * banner's title, or an empty string when the banner or its title is null.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.feature.community.square.view.FeedBannerView

internal class BannerTitleAttr(private val view: FeedBannerView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        with(attr) {
            color(view.theme.heavyGray)
            fontWeightBold()
            fontSize(view.scaleIntForDensity(18))
            marginTop(view.scaleIntForDensity(18))
            marginBottom(view.scaleIntForDensity(5))
            text(view.attr.squareBannerItem.feedsBanner?.title ?: "")
        }
    }
}
