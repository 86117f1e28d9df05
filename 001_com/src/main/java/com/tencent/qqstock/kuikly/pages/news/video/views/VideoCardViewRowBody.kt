package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.shared.widget.Blank
/**
 * Children are laid out in order: icon, title, blank spacer, subtitle, so the spacer sits between
 * title and subtitle.
 */
internal class VideoCardViewRowBody(private val ctx: VideoCardView) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(VideoCardViewRowAttr(ctx))
        com.tencent.qqstock.kuikly.widget.basic.addImage(VideoCardViewRowImage(ctx))
        com.tencent.qqstock.kuikly.widget.basic.addText(VideoCardViewRowTitle(ctx))
        com.tencent.qqstock.kuikly.shared.widget.Blank(VideoCardViewRowBlank)
        com.tencent.qqstock.kuikly.widget.basic.addText(VideoCardViewRowSubtitle(ctx))
    }
}
