/*
 * Styles the comment label as the comment icon glyph and the comment text joined by one space, in
 * the news font at scaled size 12, lightGray, with no left margin, unlike the like and collect
 * labels.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.QQStockNewsFamily
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5

internal class CommentTextAttr(private val view: VideoCardView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.fontFamily(QQStockNewsFamily)
        attr.text("${view.commentIconFont()} ${view.commentText()}")
        attr.fontSize(view.scaleWithGear5(12f))
        attr.color(view.theme.lightGray)
    }
}
