/*
 * Reacts to each footer refresh state change by storing the state on the page and setting a
 * matching footer label; REFRESHING also requests more data.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.kuikly.core.views.FooterRefreshState

internal class FooterRefreshStateHandler(
    private val page: KuaiXunPageView
) : Function1<FooterRefreshState, Unit> {
    override fun invoke(state: FooterRefreshState) {
        // Stored before the label changes, so FooterContentAttrHandler reads a state that matches
        // the text set below.
        page.mFooterRefreshState = state
        when (state) {
            FooterRefreshState.REFRESHING -> {
                page.footerRefreshText = "正在加载..."
                // Passes false, where RefreshStateHandler passes true for a pull refresh;
                // FooterEndRefreshAction is handed over as the callback for this request.
                page.requestKuaiXunData(false, FooterEndRefreshAction(page))
            }
            FooterRefreshState.IDLE -> {
                page.footerRefreshText = "加载更多"
            }
            FooterRefreshState.NONE_MORE_DATA -> {
                page.footerRefreshText = "没有更多数据"
            }
            FooterRefreshState.FAILURE -> {
                page.footerRefreshText = "点击重试加载更多"
            }
            else -> {
            }
        }
    }
}
