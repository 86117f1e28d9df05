/*
 * Gives the list the page's own observable video collection, so rendering follows changes made to
 * page.videos.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.feature.news.video.model.VideoModel

internal class VideoListProvider(
    private val page: VideoPageView
) : () -> ObservableList<VideoModel> {
    override fun invoke(): ObservableList<VideoModel> {
        return page.videos
    }
}
