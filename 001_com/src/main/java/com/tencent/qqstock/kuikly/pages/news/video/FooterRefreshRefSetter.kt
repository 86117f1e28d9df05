/*
 * Stores the footer view reference on the page, where FooterRetryClickHandler later reads it to
 * call beginRefresh on the footer.
 */
package com.tencent.qqstock.kuikly.pages.news.video

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.views.FooterRefreshView
import com.tencent.qqstock.kuikly.feature.news.video.page.VideoPageView

internal class FooterRefreshRefSetter(
    private val page: VideoPageView
): Function1<ViewRef<FooterRefreshView>, Unit> {
    override fun invoke(ref: ViewRef<FooterRefreshView>) {
        page.footerRefreshRef = ref
    }
}
