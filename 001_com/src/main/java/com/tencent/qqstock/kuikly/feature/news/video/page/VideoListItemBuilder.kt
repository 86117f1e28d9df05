/*
 * Builds one row of the lazy video list from a VideoModel. Items without a news_id become a
 * RecommendSticky, and all others become a VideoCard wired to the page. The card takes its mute
 * state and bottom spacing from the page. Its report, share and play callbacks write back into
 * page fields, so the page knows which card is being shared and which one is playing.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.directives.LazyLoopDirectivesView
import com.tencent.qqstock.kuikly.feature.news.headline.view.RecommendSticky
import com.tencent.qqstock.kuikly.feature.news.video.model.VideoModel
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCard
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView

internal class VideoListItemBuilder(
    private val page: VideoPageView
) : (LazyLoopDirectivesView<VideoModel>, VideoModel, Int, Int) -> Unit {
    override fun invoke(vforLazy: LazyLoopDirectivesView<VideoModel>, item: VideoModel, index: Int, indexInIterateArray: Int) {
        if (item.news_id == null) {
            vforLazy.RecommendSticky {
                attr { }
            }
        } else {
            vforLazy.VideoCard {
                attr {
                    video = item
                    // Only the last card drops its bottom spacing. With 5 videos, index 4 equals
                    // size - 1 and gets none, while indexes 0 to 3 keep it.
                    isShowBottomSpacing = index != page.videos.size - 1
                    isMute = page.attr.isMute
                    reportHandler = { type, cardView ->
                        page.handleReport(type, cardView)
                    }
                }
                event {
                    onClickShare { cardView ->
                        page.videoToBeShared = item
                        page.videoCardViewToBeShared = cardView as VideoCardView
                        // The shared item and card are stored before showShare is set, so anything
                        // reacting to the flag finds them ready. The cast above throws if the view
                        // is not a VideoCardView.
                        page.showShare = true
                        page.handleReport("news.newVideo.tab.common_share_click_s1", cardView)
                    }
                    onPlay { cardView ->
                        page.currentPlayingVideoCard = cardView as VideoCardView
                    }
                }
            }
        }
    }
}
