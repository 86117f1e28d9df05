/*
 * Sizes and fills a news item's thumbnail as a density-scaled 100 by 68 image with 4-unit rounded
 * corners and a 12.6 left margin, showing the thumb_img of the view's model.
 */
package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.news.headline.view.NewsItemView

internal class ThumbImageAttr(private val view: NewsItemView): (ImageAttr) -> Unit {
    override fun invoke(imageAttr: ImageAttr) {
        imageAttr.width(view.scaleForDensity(100f))
        imageAttr.height(view.scaleForDensity(68f))
        imageAttr.marginLeft(marginLeft = view.scaleForDensity(12.6f))
        // The top margin is 4 scaled units when the pager reports isOhOs, otherwise 6.
        imageAttr.marginTop(marginTop = if (imageAttr.pagerData.isOhOs()) view.scaleForDensity(4f)
                                        else view.scaleForDensity(6f))
        imageAttr.src(view.run { attr.yaoWenItemModel.thumb_img })
        imageAttr.borderRadius(view.scaleForDensity(4f))
    }
}
