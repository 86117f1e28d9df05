/*
 * Styles the card's close icon: an image from ImageUri.b, 11 by 11 after density scaling, a
 * density-scaled 4-unit left margin, and centered on the parent's cross axis.
 */
package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.feature.news.headline.view.NewsItemView

internal class CloseIconAttr(val view: NewsItemView) : (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr) {
        attr.src(ImageUri.b("icon-close.png"))
        // Size goes through the integer scaler while the margin uses the float scaler, so width
        // and height stay whole numbers.
        attr.width(view.scaleIntForDensity(11))
        attr.height(view.scaleIntForDensity(11))
        attr.marginLeft(view.scaleForDensity(4.0f))
        attr.alignSelfCenter()
    }
}
