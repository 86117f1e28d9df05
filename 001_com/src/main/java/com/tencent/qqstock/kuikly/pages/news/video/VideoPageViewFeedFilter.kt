/*
 * A predicate over a single VideoModel that reads no other state, usable wherever a (VideoModel)
 * -> Boolean is expected.
 */
package com.tencent.qqstock.kuikly.pages.news.video

import com.tencent.qqstock.kuikly.pages.news.video.data.VideoModel

internal object VideoPageViewFeedFilter : (VideoModel) -> Boolean {
    override fun invoke(item: VideoModel): Boolean {
        // 匹配没有 news_id 的内容
        return item.news_id == null
    }
}
