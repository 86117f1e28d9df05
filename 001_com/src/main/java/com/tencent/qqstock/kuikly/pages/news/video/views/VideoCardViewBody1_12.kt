/*
 * Adds one plain View to a condition branch; its attributes, set through VideoCardViewBody1_12_1,
 * make it a themed spacer strip.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView

internal class VideoCardViewBody1_12(private val ctx: VideoCardView) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.View(VideoCardViewBody1_12_1(ctx))
    }
}
