/*
 * Fills the course row: it applies the row styling, then adds the icon, title, blank and subtitle.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addBlank
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView
internal class VideoCardViewRowBody(private val ctx: VideoCardView) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(VideoCardViewRowAttr(ctx))
        // The children appear in the row in the order of these calls, so reordering them changes
        // the layout.
        it.addImage(init = VideoCardViewRowImage(ctx))
        it.addText(init = VideoCardViewRowTitle(ctx))
        it.addBlank(VideoCardViewRowBlank)
        it.addText(init = VideoCardViewRowSubtitle(ctx))
    }
}
