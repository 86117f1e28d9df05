/*
 * Handles the result of a follow request; on failure it flips the follow state back and shows a
 * toast.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.qqstock.kuikly.base.bridgeModule
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView

internal class VideoCardViewSubscribeToggle(private val outer: VideoCardView) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // Follow request failed: revert the local state and notify the user.
        if (!it) {
            outer.apply {
                // A value of 1 becomes 0, and 0, null or any other value becomes 1; the view flag
                // then mirrors the result.
                attr.video.is_subscribed = if (attr.video.is_subscribed == 1) 0 else 1
                subscribed = attr.video.is_subscribed == 1
                outer.bridgeModule.toast("关注失败")
            }
        }
    }
}
