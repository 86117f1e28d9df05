/*
 * Styles the like label as the like icon glyph and the like text joined by one space, in the news
 * font at scaled size 12, with a left margin of 16.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.QQStockNewsFamily
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5

internal class LikeTextAttr(private val view: VideoCardView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.fontFamily(QQStockNewsFamily)
        attr.text("${view.likeIconFont()} ${view.likeText()}")
        attr.fontSize(view.scaleWithGear5(12f))
        // The color is read from isLiked() when this runs: red when it returns true, otherwise
        // lightGray2, the same as the collect label.
        attr.color(if (view.isLiked()) view.theme.red else view.theme.lightGray2)
        attr.marginLeft(view.scaleLimitedGear5(16f))
    }
}
