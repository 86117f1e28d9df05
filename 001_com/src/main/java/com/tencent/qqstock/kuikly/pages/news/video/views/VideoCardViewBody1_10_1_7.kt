/*
 * Adds the single share column to the vif branch, with its content built by
 * VideoCardViewBody1_10_1_7_1.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addColumn
import com.tencent.kuikly.core.views.layout.Column
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView

/**
 * The parameter order is (outer, ctx); both are VideoCardView, so a swapped call site still
 * compiles.
 */
internal class VideoCardViewBody1_10_1_7(private val outer: VideoCardView, private val ctx: VideoCardView) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.addColumn(VideoCardViewBody1_10_1_7_1(outer, ctx))
    }
}
