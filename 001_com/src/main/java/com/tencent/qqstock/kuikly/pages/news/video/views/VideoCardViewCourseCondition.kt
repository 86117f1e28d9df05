/*
 * Supplies a condition that is read each time it is invoked: whether the card's current video
 * reports being a course.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView

internal class VideoCardViewCourseCondition(private val ctx: VideoCardView) : () -> Any? {
    override fun invoke(): Any? {
        return ctx.attr.video.isCourse()
    }
}
