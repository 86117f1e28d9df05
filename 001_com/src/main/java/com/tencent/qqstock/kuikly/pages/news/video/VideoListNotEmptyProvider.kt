/*
 * Reports whether the page's video list holds any item, checking it again on each call.
 */
package com.tencent.qqstock.kuikly.pages.news.video
import com.tencent.qqstock.kuikly.feature.news.video.page.VideoPageView

internal class VideoListNotEmptyProvider(
    private val page: VideoPageView
): Function0<Boolean> {
    override fun invoke(): Boolean {
        return page.videos.isNotEmpty() // 列表有数据
    }
}
