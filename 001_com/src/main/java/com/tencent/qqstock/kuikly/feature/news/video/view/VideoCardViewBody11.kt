package com.tencent.qqstock.kuikly.feature.news.video.view

/**
 * VideoCardViewBody11 is a class that implements the Function0 interface, returning a Boolean value.
 * It has a private property ctx of type VideoCardView.
 */
class VideoCardViewBody11(private val ctx: VideoCardView) : () -> Boolean {
    /**
     * Tells whether the bottom spacing is shown.
     *
     * @return Boolean value indicating whether the bottom spacing of the video card view is shown or not.
     */
    override fun invoke(): Boolean {
        // Read each time the condition is evaluated, so the spacing follows the current value of
        // isShowBottomSpacing.
        return ctx.getViewAttr().isShowBottomSpacing
    }
}
