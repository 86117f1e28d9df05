/*
 * Styles the banner title as bold heavy gray text of size 18, with density-scaled margins of 18
 * above and 5 below.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntForView

internal class FeedBannerTitleAttr(

    private val banner: FeedBannerView

) : (TextAttr) -> Unit {

    override fun invoke(attr: TextAttr) {

        attr.color(banner.theme.heavyGray)

        attr.fontWeightBold()

        attr.fontSize(banner.scaleIntForView(18))

        attr.marginTop(banner.scaleIntForDensity(18))

        attr.marginBottom(banner.scaleIntForDensity(5))

        // Falls back to an empty string when feedsBanner or its title is null.
        attr.text(banner.attr.squareBannerItem.feedsBanner?.title ?: "")

    }

}
