/*
 * Sets a fixed one-line label styled like the button label, with the same colour call and a base
 * font size of 16 scaled through the page view.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForView

class VideoPageViewDoneTextAttr(private val pageView: VideoPageView) : ((TextAttr) -> Unit) {
    override fun invoke(it: TextAttr) {
        it.text("已获得")
        it.color(Color.e())
        it.lines(1)
        it.fontSize(pageView.scaleIntForView(16))
    }
}
