/*
 * Handles taps on the big-order footer. It calls beginRefresh on the stored footer view, and
 * DaDanRefreshStateHandler reacts to that state change by loading the next page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.views.FooterRefreshView

/** 大单 footer 点击处理器：点击重试加载更多 */
internal class DaDanFooterClickHandler(
    private val page: FenJiaDaDanPage,
) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        // This guard keeps a tap from starting a second load while one is running, or from
        // refreshing after the last page.
        if (page.dadanHasMoreData && !page.dadanIsLoading) {
            (page.dadanFooterRefreshRef?.view as? FooterRefreshView)?.beginRefresh()
        }
    }
}
