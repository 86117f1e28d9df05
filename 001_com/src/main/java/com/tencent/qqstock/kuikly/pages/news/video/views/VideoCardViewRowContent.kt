/*
 * Fills one row of the card in a fixed order: attributes and events first, then an image, a
 * column, a blank spacer and a content column. Each part is built by a handler that reads from the
 * same card.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.shared.widget.blank
import com.tencent.qqstock.kuikly.widget.basic.addColumn
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.kuikly.core.views.layout.Column
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView
import com.tencent.qqstock.kuikly.shared.widget.image

class VideoCardViewRowContent(
    private val ctx: VideoCardView,
): (DivView) -> Unit {
    override fun invoke(rowView: DivView) {
        rowView.attr(VideoCardViewRowAttr(ctx))
        rowView.event(VideoCardViewRowEvent(ctx))
        rowView.image(VideoCardViewRowImage(ctx))
        rowView.addColumn(VideoCardViewRowColumn(ctx))
        // VideoCardViewRowBlank is passed as is, with no card.
        rowView.blank(VideoCardViewRowBlank)
        rowView.addColumn(VideoCardViewRowContentColumn(ctx = ctx))
    }
}
