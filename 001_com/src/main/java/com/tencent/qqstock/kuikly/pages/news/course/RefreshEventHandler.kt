/*
 * Registers a RefreshStateHandler for each state change, and gives it the event so it can reach
 * the pager's modules.
 */
package com.tencent.qqstock.kuikly.pages.news.course

import com.tencent.kuikly.core.views.RefreshEvent

/**
 * 下拉刷新事件配置：注册 refreshStateDidChange 回调，按状态切换相应的刷新文案和数据加载。
 */
class RefreshEventHandler(private val pageView: CoursePageView) : (RefreshEvent) -> Unit {
    override fun invoke(event: RefreshEvent) {
        event.refreshStateDidChange(RefreshStateHandler(event, pageView))
    }
}
