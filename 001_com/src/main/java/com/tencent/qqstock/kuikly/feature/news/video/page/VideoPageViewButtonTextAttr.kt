/*
 * Sets a fixed one-line button label with a base font size of 16 scaled through the page view, the
 * same sizing the award text uses.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForView

class VideoPageViewButtonTextAttr(private val pageView: VideoPageView) : ((TextAttr) -> Unit) {
    override fun invoke(it: TextAttr) {
        it.text("去查看")
        it.color(Color.e())
        it.lines(1)
        it.fontSize(pageView.scaleIntForView(16))
    }
}
