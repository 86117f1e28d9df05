/*
 * Handles the result of a like request; on failure it flips the like flag back and moves the count
 * with it.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView

internal class VideoCardViewLikeToggle(private val outer: VideoCardView) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // Request failed: revert the local like state and count.
        if (!it) {
            outer.apply {
                attr.video.like_flag = attr.video.like_flag != true
                liked = attr.video.like_flag == true
                // The count moves with the new flag, and null counts as 0: flag true with 11
                // becomes false with 10, and flag false with 10 becomes true with 11.
                attr.video.like_num = (attr.video.like_num ?: 0) + (if (attr.video.like_flag == true) 1 else -1)
                liked_num = attr.video.like_num ?: 0
            }
        }
    }
}
