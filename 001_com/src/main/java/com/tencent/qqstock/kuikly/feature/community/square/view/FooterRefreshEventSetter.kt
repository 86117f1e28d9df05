/*
 * Reacts to footer refresh state changes on a SquareComposeView by recording the state, updating
 * the footer text, and starting a load-more request only when no request is counted as in
 * progress.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.FooterRefreshEvent
import com.tencent.kuikly.core.views.FooterRefreshState

class FooterRefreshEventSetter(
    private val view: SquareComposeView
) : (FooterRefreshEvent) -> Unit {
    override fun invoke(event: FooterRefreshEvent) {
        with(event) {
            refreshStateDidChange { state ->
                view.mFooterRefreshState = state
                when (state) {
                    FooterRefreshState.REFRESHING -> {
                        // Zero pending requests allows a new page load; otherwise the refresh is
                        // ended at once, so a second load never overlaps the running one.
                        if (view.requestingCount == 0) {
                            view.footerRefreshText = "加载更多..."
                            view.getListMore()
                        } else {
                            view.footerRefreshRef.view?.endRefresh()
                        }
                    }
                    FooterRefreshState.IDLE -> view.footerRefreshText = "加载更多"
                    FooterRefreshState.NONE_MORE_DATA -> view.footerRefreshText = "无更多数据"
                    FooterRefreshState.FAILURE -> view.footerRefreshText = "点击重试加载更多"
                    else -> {}
                }
                // This is registered inside the state callback, so a new click handler is set on
                // every state change.
                click {
                    view.footerRefreshRef.view?.beginRefresh()
                }
            }
        }
    }
}
