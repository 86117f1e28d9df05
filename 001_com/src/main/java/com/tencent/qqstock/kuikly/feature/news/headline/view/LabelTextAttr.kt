/*
 * Styles the item's raw label string at font size 13, scaled through scaleWithGear5, with a
 * density-scaled right margin of 8, wider than the 4 in HeadlineTextAttr.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.base.screen.toColor

internal class LabelTextAttr(private val view: NewsItemView) : Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        attr.text(NewsItemView.attrOf(view).yaoWenItemModel.label)
        attr.fontSize(view.scaleWithGear5(13f))
        // Colour follows the same rule as HeadlineTextAttr: a non-empty label_colour goes through
        // pickColor and toColor, otherwise the theme's lightGray2 is used.
        attr.color(
            if (NewsItemView.attrOf(view).yaoWenItemModel.label_colour.isNotEmpty()) {
                toColor(NewsItemView.pickColor(view, "text", NewsItemView.attrOf(view).yaoWenItemModel.label_colour))
            } else {
                view.theme.lightGray2
            }
        )
        attr.marginRight(view.scaleForDensity(8f))
    }
}
