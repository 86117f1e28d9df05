/*
 * Condition that is true once the card has three or more viewer icons.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

internal class HasManyIcons(private val view: VideoCardView) : () -> Boolean {
    override fun invoke(): Boolean {
        return view.liveViewerIcons().size >= 3
    }
}
