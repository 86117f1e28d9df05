/*
 * Builds the banner column from top to bottom: a row, a subtitle, a title, and then the comment
 * page list, which appears only while the banner view holds any comments.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.shared.widget.Row
import com.tencent.qqstock.kuikly.widget.basic.addText

class BannerColumn(private val view: FeedBannerView): (DivView) -> Unit {
    override fun invoke(column: DivView) {
        column.attr(BannerColumnAttr(view))
        column.Row(BannerRow(view))
        column.addText(init = BannerSubTitleText(view))
        column.addText(init = BannerTitleText(view))
        column.vif(BannerHasComments(view), BannerCommentList(view))
    }
}
