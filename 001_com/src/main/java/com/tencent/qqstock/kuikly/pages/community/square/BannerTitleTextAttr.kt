/*
 * Styles the banner headline as bold heavy gray 18-unit text on one line of fixed width, with its
 * words taken from the banner item.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.feature.community.square.view.FeedBannerView

class BannerTitleTextAttr(private val view: FeedBannerView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.color(view.theme.heavyGray)
        attr.fontWeightBold()
        attr.fontSize(view.scaleIntForDensity(18))
        attr.width(view.scaleIntForDensity(213))
        attr.lines(1)
        // A missing feedsBanner or title gives empty text.
        attr.text(view.attr.squareBannerItem.feedsBanner?.title ?: "")
    }
}
