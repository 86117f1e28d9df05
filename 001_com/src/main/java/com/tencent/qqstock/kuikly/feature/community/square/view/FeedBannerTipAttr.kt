/*
 * Styles the tip text with a font size of 12 and takes both its color and its text from the
 * banner's viewColor and viewTips.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForView

internal class FeedBannerTipAttr(

    private val banner: FeedBannerView

) : (TextAttr) -> Unit {

    override fun invoke(attr: TextAttr) {

        attr.color(banner.viewColor())

        attr.fontSize(banner.scaleIntForView(12))

        attr.text(banner.viewTips())

    }

}
