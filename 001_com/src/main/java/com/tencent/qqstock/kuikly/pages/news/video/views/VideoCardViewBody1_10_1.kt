/*
 * Fills one row of the card: row attributes first, then columns, a blank and a conditional share
 * column, laid out in the order they are added.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addBlank
import com.tencent.qqstock.kuikly.widget.basic.addColumn
import com.tencent.kuikly.core.views.layout.Column
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView

internal class VideoCardViewBody1_10_1(private val ctx: VideoCardView, private val outer: VideoCardView) : (DivView) -> Unit {
    override fun invoke(row: DivView) {
        row.attr(VideoCardViewBody1_10_1_1(ctx))
        row.addColumn(VideoCardViewBody1_10_1_2(ctx))
        row.addBlank(VideoCardViewBody1_10_1_3)
        row.addColumn(VideoCardViewBody1_10_1_4(ctx))
        row.addColumn(VideoCardViewBody1_10_1_5(ctx))
        // The share column appears only when pagerData.isOhOs is false; outer receives its click
        // and ctx styles its text.
        row.vif(VideoCardViewBody1_10_1_6(ctx), VideoCardViewBody1_10_1_7(outer, ctx))
    }
}
