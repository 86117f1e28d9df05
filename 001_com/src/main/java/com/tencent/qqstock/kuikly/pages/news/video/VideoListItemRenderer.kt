/*
 * Renders each entry of the page's lazy video list as either a sticky recommendation view or a
 * video card, based on the item. It is called with the list, the item, its index and the item
 * count.
 */
package com.tencent.qqstock.kuikly.pages.news.video

import com.tencent.kuikly.core.directives.LazyLoopDirectivesView
import com.tencent.qqstock.kuikly.feature.news.video.model.VideoModel
import com.tencent.qqstock.kuikly.pages.news.video.views.videoCard
import com.tencent.qqstock.kuikly.pages.news.yaowen.recommendSticky
import com.tencent.qqstock.kuikly.feature.news.video.page.RecommendStickyInit
import com.tencent.qqstock.kuikly.feature.news.video.page.VideoPageView

internal class VideoListItemRenderer(
    private val page: VideoPageView
): Function4<LazyLoopDirectivesView<VideoModel>, VideoModel, Int, Int, Unit> {
    override fun invoke(
        list: LazyLoopDirectivesView<VideoModel>,
        item: VideoModel,
        index: Int,
        count: Int
    ) {
        // Items without a news id are rendered as the sticky recommendation header
        if (item.news_id == null)
        {
            list.recommendSticky(RecommendStickyInit)
        }
        else
        {
            // The index is passed on so VideoCardAttrInit can compare it with page.videos and
            // decide whether the card gets bottom spacing.
            list.videoCard(VideoCardInit(item, index, page))
        }
    }
}
