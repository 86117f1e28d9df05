/*
 * Fills a row: it first applies attributes from DivPaddedAttrInit, then adds an image and then a
 * text, so the order of the add calls puts the image before the text.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

class VideoPageViewRowContent(private val pageView: VideoPageView) : ((DivView) -> Unit) {
    override fun invoke(it: DivView) {
        it.attr(DivPaddedAttrInit(pageView))
        it.addImage(init = ImageInit(pageView))
        it.addText(init = VideoPageViewRowText(pageView))
    }
}
