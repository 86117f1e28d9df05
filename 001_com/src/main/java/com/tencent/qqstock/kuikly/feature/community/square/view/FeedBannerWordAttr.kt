/*
 * Styles the banner word as white text of size 11 and shows an empty string when feedsBanner or
 * its word is null.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForView

internal class FeedBannerWordAttr(

    private val banner: FeedBannerView

) : (TextAttr) -> Unit {

    override fun invoke(attr: TextAttr) {

        attr.color(banner.theme.white)

        attr.fontSize(banner.scaleIntForView(11))

        attr.text(banner.attr.squareBannerItem.feedsBanner?.word ?: "")

    }

}
