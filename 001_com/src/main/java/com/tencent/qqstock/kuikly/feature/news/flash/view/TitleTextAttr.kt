/*
 * Styles the title text with the model's newTitle in bold, heavy grey and flex 1.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class TitleTextAttr(
    private val view: KuaiXunItemView,
) : (TextAttr) -> Unit {
    override operator fun invoke(attr: TextAttr) {
        attr.text(view.attr.kuaiXunItemModel.newTitle)
        attr.fontWeightBold()
        // Font size, line height and top margin are scaled from 17, 24 and 8; the top margin of 8
        // matches the one on the content rich text.
        attr.fontSize(view.scaleLimitedGear5(17f))
        attr.lineHeight(view.scaleLimitedGear5(24f))
        attr.marginTop(view.scaleLimitedGear5(8f))
        attr.flex(1f)
        attr.color(view.theme.heavyGray)
    }
}
