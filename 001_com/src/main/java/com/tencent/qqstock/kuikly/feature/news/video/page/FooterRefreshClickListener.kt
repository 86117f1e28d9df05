/*
 * Starts a footer refresh when the footer is tapped, reaching the footer through the page's stored
 * reference.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.views.FooterRefreshView

internal class FooterRefreshClickListener(
    private val page: VideoPageView
) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        // If no view is bound, the tap does nothing.
        val ref = page.footerRefreshRef.view as FooterRefreshView?
        ref?.beginRefresh()
    }
}
