/*
 * Reacts to each footer state change by saving the state on the page and setting the footer label.
 * On REFRESHING it also requests more news for the current group. The request's result goes to
 * ZiXuanFooterLoadEndCallback, which ends the footer refresh.
 */
package com.tencent.qqstock.kuikly.pages.news.zixuan

import com.tencent.kuikly.core.views.FooterRefreshEvent
import com.tencent.kuikly.core.views.FooterRefreshState
import com.tencent.qqstock.kuikly.feature.news.optional.page.ZiXuanPageView

internal class ZiXuanFooterStateHandler(
    private val ctx: ZiXuanPageView,
    private val event: FooterRefreshEvent,
) : (FooterRefreshState) -> Unit {
    override fun invoke(it: FooterRefreshState) {
        ctx.mFooterRefreshState = it
        when (it) {
            FooterRefreshState.IDLE -> {
                ctx.footerRefreshText = "加载更多"
            }
            FooterRefreshState.REFRESHING -> {
                ctx.footerRefreshText = "加载更多..."
                // Unlike the pull-down refresh, this passes isReset = false for the current group.
                ctx.requestZiXuanNewsData(
                    isReset = false,
                    groupId = ctx.curGroupId,
                    loadEndCallback = ZiXuanFooterLoadEndCallback(ctx),
                )
            }
            FooterRefreshState.NONE_MORE_DATA -> {
                ctx.footerRefreshText = "没有更多数据"
            }
            FooterRefreshState.FAILURE -> {
                ctx.footerRefreshText = "点击重试加载更多"
            }
        }
        // A new click handler is registered on every state change, not only on FAILURE, so a tap
        // in any state begins a refresh.
        event.click(ZiXuanFooterClickHandler(ctx))
    }
}
