/*
 * Styles one comment line as small light-gray text with a fixed density-scaled width, shown on a
 * single line.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntForView
import com.tencent.qqstock.kuikly.feature.community.model.BannerCommentBean

internal class BannerCommentTextAttr(
    private val view: FeedBannerView,
    private val bean: BannerCommentBean,
) : Function1<TextAttr, Unit> {
    override fun invoke(textAttr: TextAttr) {
        textAttr.color(view.theme.lightGray)
        textAttr.fontSize(view.scaleIntForView(10))
        // A null content is shown as an empty string instead of failing.
        textAttr.text(bean.content ?: "")
        // The 151 text width plus the 14 avatar and its 4+4 margins comes to 173. That fits within
        // the 175 page item width set in BannerPageListAttr.
        textAttr.width(view.scaleIntForDensity(151).toFloat())
        textAttr.lines(1)
    }
}
