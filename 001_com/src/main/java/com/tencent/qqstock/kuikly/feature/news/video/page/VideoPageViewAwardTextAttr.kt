/*
 * Styles the award tip text: it shows the page's current awardTips in a fixed orange on one line,
 * with a base font size of 16 scaled through the page view.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForView
import com.tencent.qqstock.kuikly.base.screen.toColor

class VideoPageViewAwardTextAttr(private val pageView: VideoPageView) : ((TextAttr) -> Unit) {
    override fun invoke(it: TextAttr) {
        it.text(pageView.awardTips)
        it.color(toColor("#FF891E"))
        it.lines(1)
        it.fontSize(pageView.scaleIntForView(16))
    }
}
