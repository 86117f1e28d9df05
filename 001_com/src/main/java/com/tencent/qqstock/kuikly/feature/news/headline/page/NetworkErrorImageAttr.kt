/*
 * Sizes the error icon as a density-scaled 42 by 42 square with a scaled 15 margin below it, and
 * loads the image from the current theme's page skin assets.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity

class NetworkErrorImageAttr(private val pageView: YaoWenPageView) : (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr) {
        attr.width(pageView.scaleIntForDensity(42))
        attr.height(pageView.scaleIntForDensity(42))
        attr.marginBottom(pageView.scaleIntForDensity(15))
        attr.src(pageView.theme.pageSkinImageAsset("common_error_layout_no_network_img.png"))
    }
}
