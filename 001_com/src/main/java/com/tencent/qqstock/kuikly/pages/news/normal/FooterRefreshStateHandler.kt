/*
 * Reacts to each footer refresh state: it records the state on the page, sets the label for IDLE,
 * REFRESHING, NONE_MORE_DATA and FAILURE, and on REFRESHING requests more news.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.views.FooterRefreshState

private class FooterRefreshStateHandler(val ctx: NormalPageView):
    ((FooterRefreshState) -> Unit) {
    override fun invoke(state: FooterRefreshState) {
        // Stored before the when, so even states without a label branch reach mFooterRefreshState.
        ctx.mFooterRefreshState = state
        when (state) {
            FooterRefreshState.IDLE -> {
                ctx.footerRefreshText = "加载更多"
            }
            FooterRefreshState.REFRESHING -> {
                ctx.footerRefreshText = "加载更多..."
                // The callback later ends this refresh with SUCCESS or NONE_MORE_DATA, depending
                // on the result.
                ctx.requestMoreNewsList(FooterRefreshEndCallback(ctx))
            }
            FooterRefreshState.NONE_MORE_DATA -> {
                ctx.footerRefreshText = "没有更多数据了"
            }
            FooterRefreshState.FAILURE -> {
                ctx.footerRefreshText = "点击重试加载更多"
            }
            else -> {
            }
        }
    }
}
