/*
 * Styles the "专题" badge text: font size 13 scaled by scaleWithGear5, the theme's primary color,
 * and an 8-unit density-scaled right margin, the same styling as LiveTextAttr.
 */
package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5

internal class TopicTextAttr(val view: NewsItemView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("专题")
        attr.fontSize(view.scaleWithGear5(13.0f))
        attr.color(view.theme.primary)
        attr.marginRight(view.scaleForDensity(8.0f))
    }
}
