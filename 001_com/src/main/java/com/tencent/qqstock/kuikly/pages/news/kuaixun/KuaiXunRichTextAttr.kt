/*
 * Styles the rich text block with regular weight, size 16, line height 25 and top margin 8, each
 * passed through scaleLimitedGear5, in the theme's midGray.
 */
package com.tencent.qqstock.kuikly.pages.news.kuaixun

import com.tencent.kuikly.core.views.RichTextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.news.flash.view.KuaiXunItemView

internal class KuaiXunRichTextAttr(private val view: KuaiXunItemView) : (RichTextAttr) -> Unit {
    override fun invoke(attr: RichTextAttr) {
        with(attr) {
            fontWeight400()
            fontSize(view.scaleLimitedGear5(16f))
            lineHeight(view.scaleLimitedGear5(25f))
            marginTop(view.scaleLimitedGear5(8f))
            flex(1f)
            // The text is capped at three lines.
            lines(3)
            color(view.theme.midGray)
        }
    }
}
