/*
 * Condition that reports whether the card's video model is a course, read at each call.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

internal class VideoCardViewIsCourse(private val view: VideoCardView) : () -> Boolean {
    override fun invoke(): Boolean {
        return (VideoCardView.attr(view).video.isCourse())
    }

}
