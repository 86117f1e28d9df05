/*
 * Styles the "猜你喜欢" label: font size 13 passed through scaleIntWithGear5, a 6-unit left margin
 * scaled for density as an integer, and the theme's lightGray2 color read from the view.
 */
package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntWithGear5
import com.tencent.qqstock.kuikly.feature.news.headline.view.NewsItemView

internal class GuessLikeTextAttr(val view: NewsItemView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("猜你喜欢")
        attr.fontSize(view.scaleIntWithGear5(13))
        attr.marginLeft(view.scaleIntForDensity(6))
        attr.color(view.theme.lightGray2)
    }
}
