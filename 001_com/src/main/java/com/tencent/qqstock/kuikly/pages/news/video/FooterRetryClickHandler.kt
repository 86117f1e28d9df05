/*
 * Restarts footer loading on click through the stored footer reference, and does nothing if that
 * reference has no view yet.
 */
package com.tencent.qqstock.kuikly.pages.news.video

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.feature.news.video.page.VideoPageView

internal class FooterRetryClickHandler(
    private val page: VideoPageView
): Function1<ClickParams, Unit> {
    override fun invoke(param: ClickParams) {
        page.footerRefreshRef.view?.beginRefresh()
    }
}
