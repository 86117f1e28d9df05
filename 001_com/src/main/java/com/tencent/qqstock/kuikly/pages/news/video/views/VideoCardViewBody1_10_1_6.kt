package com.tencent.qqstock.kuikly.pages.news.video.views
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView

// The share entry is shown on every platform except HarmonyOS.
internal class VideoCardViewBody1_10_1_6(private val ctx: VideoCardView) : () -> Boolean {
    /**
     * Evaluated by the vif directive; returning false drops the share column entirely.
     */
    override fun invoke(): Boolean = !ctx.pagerData.isOhOs
}
