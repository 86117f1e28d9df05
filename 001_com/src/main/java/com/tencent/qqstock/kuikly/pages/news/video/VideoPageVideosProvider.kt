/*
 * Supplies the page's observable video list on each call, so list views read and observe the
 * collection the page holds.
 */
package com.tencent.qqstock.kuikly.pages.news.video

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.feature.news.video.model.VideoModel
import com.tencent.qqstock.kuikly.feature.news.video.page.VideoPageView

internal class VideoPageVideosProvider(
    private val page: VideoPageView
): Function0<ObservableList<VideoModel>> {
    override fun invoke(): ObservableList<VideoModel> {
        return page.videos
    }
}
