/*
 * Styles the collect label from the card's state: the star icon glyph and the star text joined by
 * one space, in the news font at scaled size 12, lightGray2, with a left margin of 16.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.QQStockNewsFamily
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView

internal class CollectTextAttr(private val view: VideoCardView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.fontFamily(QQStockNewsFamily)
        attr.text("${view.starIconFont()} ${view.starText()}")
        // Font size goes through scaleWithGear5 but the margin goes through scaleLimitedGear5, so
        // the two may scale differently.
        attr.fontSize(view.scaleWithGear5(12f))
        attr.color(view.theme.lightGray2)
        attr.marginLeft(view.scaleLimitedGear5(16f))
    }
}
