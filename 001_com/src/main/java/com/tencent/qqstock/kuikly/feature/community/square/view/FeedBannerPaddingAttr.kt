/*
 * Sets the banner container's padding, margins and height, using page-width scaling for padding
 * and density scaling for margins.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntToPageWidth
import com.tencent.qqstock.kuikly.base.screen.scaleToPageWidth

internal class FeedBannerPaddingAttr(

    private val banner: FeedBannerView

) : (DivAttr) -> Unit {

    override fun invoke(attr: DivAttr) {

        // Top padding is 14 on iOS and 12 elsewhere, before page-width scaling.
        attr.paddingTop(banner.scaleIntToPageWidth(if (banner.pagerData.isIOS()) 14 else 12))

        attr.paddingLeft(banner.scaleIntToPageWidth(18))

        attr.paddingRight(banner.scaleIntToPageWidth(16))

        attr.margin(banner.scaleForDensity(16f), banner.scaleForDensity(15f), banner.scaleForDensity(16f), banner.scaleForDensity(15f))

        // The height is 150 scaled to page width plus 32 scaled for density.
        attr.height(banner.scaleToPageWidth(150f) + banner.scaleForDensity(32f))

    }

}
