package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.shared.widget.Blank
import com.tencent.qqstock.kuikly.shared.widget.Column

/**
 * Builds the bottom action row: row attributes first, then children in display order.
 */
internal class VideoCardViewBody1_10_1(private val ctx: VideoCardView, private val outer: VideoCardView) : (DivView) -> Unit {
    override fun invoke(row: DivView) {
        row.attr(VideoCardViewBody1_10_1_1(ctx))
        com.tencent.qqstock.kuikly.shared.widget.Column(VideoCardViewBody1_10_1_2(ctx))
        // Spacer between the first column and the trailing action columns.
        com.tencent.qqstock.kuikly.shared.widget.Blank(VideoCardViewBody1_10_1_3)
        com.tencent.qqstock.kuikly.shared.widget.Column(VideoCardViewBody1_10_1_4(ctx))
        com.tencent.qqstock.kuikly.shared.widget.Column(VideoCardViewBody1_10_1_5(ctx))
        // The share column is added last, so it sits at the row's end when present.
        row.vif(VideoCardViewBody1_10_1_6(ctx), VideoCardViewBody1_10_1_7(outer, ctx))
    }
}
