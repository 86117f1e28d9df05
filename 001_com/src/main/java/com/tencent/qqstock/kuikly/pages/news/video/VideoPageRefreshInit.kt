/*
 * Sets up the page's pull-to-refresh view in order: it stores the view's reference on the page,
 * applies attributes, attaches events, then builds the content, each through a page-bound
 * initializer.
 */
package com.tencent.qqstock.kuikly.pages.news.video

import com.tencent.kuikly.core.views.RefreshView
import com.tencent.qqstock.kuikly.common.tpRefreshContent
import com.tencent.qqstock.kuikly.feature.news.video.page.VideoPageView

internal class VideoPageRefreshInit(
    private val page: VideoPageView
): Function1<RefreshView, Unit> {
    override fun invoke(param: RefreshView) {
        with(param) {
            ref(VideoPageRefreshRefInit(page))
        }
        param.attr(VideoPageRefreshAttrInit)
        param.event(VideoPageRefreshEventInit(page))
        param.tpRefreshContent(VideoPageRefreshContentInit(page))
    }
}
