/*
 * Condition that reports whether the card's video says it is live.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

internal class IsLiveCondition(private val view: VideoCardView) : () -> Boolean {
    override fun invoke(): Boolean {
        return view.attr.video.isLive()
    }
}
