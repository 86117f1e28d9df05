/*
 * Sizes and places the thumbnail as a 100 by 68 box, about 1.47 wide per unit tall. All lengths
 * pass through scaleForDensity, and the image loads from thumb_img.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ThumbImageAttrInit(
    private val newsView: NewsItemView,
) : (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr) {
        attr.width(newsView.scaleForDensity(100F))
        attr.height(newsView.scaleForDensity(68F))
        attr.marginLeft(newsView.scaleForDensity(12.6F))
        // When isOhOs is true the top margin is 4, otherwise 6.
        attr.marginTop(if (attr.pagerData.isOhOs) newsView.scaleForDensity(4F) else newsView.scaleForDensity(6F))
        attr.src(newsView.requireAttr().yaoWenItemModel.thumb_img)
        attr.borderRadius(newsView.scaleForDensity(4F))
    }
}
