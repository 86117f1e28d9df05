/*
 * Styles the participate label: it shows the card's participateText in lightGray2 at a scaled 12f
 * font size, clipped to a single line.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5

internal class ParticipateTextAttr(private val view: VideoCardView) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        it.text(view.participateText())
        it.fontSize(view.scaleWithGear5(12f))
        it.color(view.theme.lightGray2)
        it.lines(1)
    }
}
