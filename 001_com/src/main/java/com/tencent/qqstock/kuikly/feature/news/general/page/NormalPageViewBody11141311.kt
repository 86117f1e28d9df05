/*
 * Ends a load-more request: true closes the footer refresh with SUCCESS, false with
 * NONE_MORE_DATA.
 */
package com.tencent.qqstock.kuikly.feature.news.general.page

import com.tencent.kuikly.core.views.FooterRefreshEndState

internal class NormalPageViewBody11141311(
    private val page: NormalPageView
) : Function1<Boolean, Unit> {
    override operator fun invoke(it: Boolean) {
        val status = if (it) {
            // 有更多数据
            FooterRefreshEndState.SUCCESS
        } else {
            // 没有更多数据
            FooterRefreshEndState.NONE_MORE_DATA
        }
        // If the stored reference holds no view, the refresh is not ended.
        page.footerRefreshRef.view?.endRefresh(
            status,
        )
    }
}
