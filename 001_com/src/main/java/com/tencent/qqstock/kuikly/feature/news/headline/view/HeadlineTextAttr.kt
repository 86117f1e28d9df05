/*
 * Styles a text at font size 13, scaled through scaleWithGear5, with a density-scaled right margin
 * of 4. Its content comes from NewsItemView.labelText for the item's model.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.base.screen.toColor

internal class HeadlineTextAttr(private val view: NewsItemView) : Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        attr.text(NewsItemView.labelText(view, NewsItemView.attrOf(view).yaoWenItemModel))
        attr.fontSize(view.scaleWithGear5(13f))
        // A non-empty label_colour goes through pickColor with the "text" role and then toColor,
        // while an empty one falls back to the theme's lightGray2.
        attr.color(
            if (NewsItemView.attrOf(view).yaoWenItemModel.label_colour.isNotEmpty()) {
                toColor(NewsItemView.pickColor(view, "text", NewsItemView.attrOf(view).yaoWenItemModel.label_colour))
            } else {
                view.theme.lightGray2
            }
        )
        attr.marginRight(view.scaleForDensity(4f))
    }
}
