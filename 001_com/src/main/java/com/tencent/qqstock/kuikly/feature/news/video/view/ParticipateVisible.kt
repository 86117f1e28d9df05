/*
 * True when HasManyIcons or HasParticipateText would be true, with both checks written in one
 * expression.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

internal class ParticipateVisible(private val view: VideoCardView) : () -> Boolean {
    override fun invoke(): Boolean {
        return view.liveViewerIcons().size >= 3 || view.participateText().isNotBlank()
    }
}
