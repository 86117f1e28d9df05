package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addBlank
import com.tencent.qqstock.kuikly.widget.basic.addColumn

/**
 * VideoCardViewBody10Row is a class that represents a row view in the VideoCardView body.
 *
 * @param ctx The VideoCardView context.
 * @param cardView The VideoCardView instance.
 */
class VideoCardViewBody10Row(private val ctx: VideoCardView, private val cardView: VideoCardView) : (DivView) -> Unit {
    /**
     * Children are added in display order; the blank sits between the second and fourth entries.
     */
    override fun invoke(row: DivView) {
        // VideoCardFooterAttr goes through attr(), so it sets the row's attributes, not a child view.
        row.attr(VideoCardFooterAttr(ctx))
        row.addColumn(CommentColumn(ctx))
        row.addBlank(VideoCardBlank)
        row.addColumn(LikeColumn(ctx))
        row.addColumn(VideoCardViewBody10Row5(ctx))
        // The share column is only shown when not running on OHOS
        row.vif(VideoCardViewBody10Row6(ctx), VideoCardViewBody10Row7(cardView, ctx))
    }
}
