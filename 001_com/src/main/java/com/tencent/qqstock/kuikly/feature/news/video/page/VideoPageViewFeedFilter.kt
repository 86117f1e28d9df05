/*
 * Predicate that keeps a video item only when its news_id is null; any non-null id rejects it.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.qqstock.kuikly.feature.news.video.model.VideoModel

// 1. Feed 过滤条件
internal object VideoPageViewFeedFilter : (VideoModel) -> Boolean {
    override fun invoke(item: VideoModel): Boolean {
        return item.news_id == null
    }
}
