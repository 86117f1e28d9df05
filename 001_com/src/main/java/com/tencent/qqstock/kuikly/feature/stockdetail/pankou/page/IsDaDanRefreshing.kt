/*
 * True while the last recorded footer state is REFRESHING. DaDanRefreshStateHandler stores that
 * state before it does anything else.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.FooterRefreshState

/** 大单 ActivityIndicator 条件：刷新状态为 REFRESHING */
internal class IsDaDanRefreshing(
    private val page: FenJiaDaDanPage,
) : (() -> Boolean) {
    override fun invoke(): Boolean = page.dadanFooterRefreshState == FooterRefreshState.REFRESHING
}
