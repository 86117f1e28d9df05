/*
 * Styles the fixed text 专题 the same way as LiveTextAttr: font size 13 through scaleWithGear5, the
 * theme's primary colour, and a density-scaled right margin of 8.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5

internal class TopicTextAttr(private val view: NewsItemView) : Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        attr.text("专题")
        attr.fontSize(view.scaleWithGear5(13f))
        attr.color(view.theme.primary)
        attr.marginRight(view.scaleForDensity(8f))
    }
}
