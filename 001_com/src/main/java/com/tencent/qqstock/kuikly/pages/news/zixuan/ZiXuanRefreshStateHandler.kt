/*
 * Maps each pull-to-refresh state to the header label and, on REFRESHING, starts a reset load for
 * the current group.
 */
package com.tencent.qqstock.kuikly.pages.news.zixuan

import com.tencent.kuikly.core.views.RefreshViewState

internal class ZiXuanRefreshStateHandler(
    private val ctx: ZiXuanPageView,
) : (RefreshViewState) -> Unit {
    override fun invoke(it: RefreshViewState) {
        when(it) {
            RefreshViewState.IDLE -> {
                ctx.refreshText = "下拉刷新"
            }
            RefreshViewState.PULLING -> {
                ctx.refreshText = "松手即可刷新"
            }
            RefreshViewState.REFRESHING -> {
                ctx.refreshText = "正在为您刷新关注内容"
                ctx.isLoadingData = true
                // The footer is put into its refreshing state as well, so that
                // ZiXuanRefreshEndCallback can end both the header and the footer.
                ctx.footerRefreshRef.view?.beginRefresh()
                // isReset = true here, unlike the footer's load-more request.
                ctx.requestZiXuanNewsData(
                    isReset = true,
                    groupId = ctx.curGroupId,
                    loadEndCallback = ZiXuanRefreshEndCallback(ctx),
                )
            }
            else -> {}
        }
    }
}
