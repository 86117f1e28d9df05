/*
 * Styles the content rich text with regular weight, mid grey, a limit of three lines and flex 1.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.view

import com.tencent.kuikly.core.views.RichTextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class ContentRichTextAttr(
    private val view: KuaiXunItemView,
) : (RichTextAttr) -> Unit {
    override operator fun invoke(attr: RichTextAttr) {
        attr.fontWeight400()
        // Font size, line height and top margin are scaled from 16, 25 and 8 through
        // scaleLimitedGear5.
        attr.fontSize(view.scaleLimitedGear5(16f))
        attr.lineHeight(view.scaleLimitedGear5(25f))
        attr.marginTop(view.scaleLimitedGear5(8f))
        attr.flex(1f)
        attr.lines(3)
        attr.color(view.theme.midGray)
    }
}
