package com.tencent.qqstock.kuikly.feature.news.video.view

/**
 * VideoCardViewBody10Row6 is a class that implements the Function0 interface.
 */
class VideoCardViewBody10Row6(private val ctx: VideoCardView) : () -> Boolean {
    /**
     * Invoke the action.
     *
     * @return true if the page is not running on OHOS, false otherwise.
     */
    override fun invoke(): Boolean {
        // Evaluated by the vif in the row; returning false drops the share column, so on OHOS the
        // row ends after the previous column.
        return !ctx.pagerData.isOhOs
    }
}
