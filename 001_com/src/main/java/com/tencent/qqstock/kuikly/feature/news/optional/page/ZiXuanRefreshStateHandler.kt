package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.kuikly.core.views.RefreshEvent
import com.tencent.kuikly.core.views.RefreshViewState

/**
 * Reacts to header refresh state changes; idle and pulling show the pull hints, refreshing shows
 * the refreshing text.
 */
internal class ZiXuanRefreshStateHandler(private val page: ZiXuanPageView, private val event: RefreshEvent) : (RefreshViewState) -> Unit {
    override fun invoke(it: RefreshViewState) {
        when(it){
            RefreshViewState.REFRESHING -> {
                page.refreshText = "正在为您刷新关注内容"
                // This is set before the request, and ZiXuanFooterEndAction clears it when the
                // load completes.
                page.isLoadingData = true
                page.footerRefreshRef.view?.beginRefresh()
                // The held event is passed on so the end action can delay closing the header on
                // iOS.
                page.requestZiXuanNewsData(true, page.curGroupId, ZiXuanFooterEndAction(page,event))
            }
            RefreshViewState.IDLE -> {
                page.refreshText = "下拉刷新"
            }
            RefreshViewState.PULLING -> {
                page.refreshText = "松手即可刷新"
            }
            else -> {
            }
        }
    }
}
