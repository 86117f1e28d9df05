/*
 * Styles the fixed text 直播 at font size 13, scaled through scaleWithGear5, in the theme's primary
 * colour, with a right margin of 8 matching the label and topic texts.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5

internal class LiveTextAttr(private val view: NewsItemView) : Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        attr.text("直播")
        attr.fontSize(view.scaleWithGear5(13f))
        attr.color(view.theme.primary)
        attr.marginRight(view.scaleForDensity(8f))
    }
}
