/*
 * Condition that is true when the card's participate text contains any non-whitespace character.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

internal class HasParticipateText(private val view: VideoCardView) : () -> Boolean {
    override fun invoke(): Boolean {
        return view.participateText().isNotBlank()
    }
}
