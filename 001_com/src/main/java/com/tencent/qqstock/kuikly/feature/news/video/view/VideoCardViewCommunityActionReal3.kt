/*
 * Zero-argument callback that hands its fixed action to the owner's handleCommunityActionReal.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

internal class VideoCardViewCommunityActionReal3(private val owner: VideoCardView, private val action: VideoCardView.Action) : () -> Unit {
    override fun invoke() {
        owner.handleCommunityActionReal(action)
    }

}
