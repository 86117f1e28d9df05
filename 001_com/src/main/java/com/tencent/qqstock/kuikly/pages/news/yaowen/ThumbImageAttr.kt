package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleDensity

/**
 * Fixed 100x68 thumbnail to the right of the text, scaled for screen density.
 */
internal class ThumbImageAttr(private val view: NewsItemView): (ImageAttr) -> Unit {
    override fun invoke(imageAttr: ImageAttr) {
        imageAttr.width(view.scaleDensity(100f))
        imageAttr.height(view.scaleDensity(68f))
        imageAttr.marginLeft(marginLeft = view.scaleDensity(12.6f))
        // OhOs needs a smaller top margin (4 instead of 6) to line the image up with the title.
        imageAttr.marginTop(marginTop = if (imageAttr.pagerData.isOhOs()) view.scaleDensity(4f)
                                        else view.scaleDensity(6f))
        imageAttr.src(view.run { attr.yaoWenItemModel.thumb_img })
        imageAttr.borderRadius(view.scaleDensity(4f))
    }
}
