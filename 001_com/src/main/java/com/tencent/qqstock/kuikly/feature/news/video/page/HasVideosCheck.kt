/*
 * Reports whether the page currently holds at least one video.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

internal class HasVideosCheck(
    private val page: VideoPageView
) : () -> Boolean {
    override fun invoke(): Boolean {
        return page.videos.isNotEmpty()
    }
}
