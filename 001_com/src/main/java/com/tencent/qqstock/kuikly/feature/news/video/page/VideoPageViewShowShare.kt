/*
 * Returns the page's current showShare flag, typed as Any.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

class VideoPageViewShowShare(
    private val view: VideoPageView
) : () -> Any {
    override fun invoke(): Any {
        return view.showShare
    }
}
