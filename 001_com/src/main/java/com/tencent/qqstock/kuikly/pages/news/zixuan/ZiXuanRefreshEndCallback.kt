/*
 * Finishes a pull-down refresh when its data request returns: clears the loading flag, ends the
 * header's refresh, then ends the footer's.
 */
package com.tencent.qqstock.kuikly.pages.news.zixuan

import com.tencent.kuikly.core.views.FooterRefreshEndState
import com.tencent.qqstock.kuikly.feature.news.optional.page.ZiXuanPageView

internal class ZiXuanRefreshEndCallback(
    private val ctx: ZiXuanPageView,
) : (Int) -> Unit {
    override fun invoke(arg: Int) {
        ctx.isLoadingData = false
        ctx.refreshRef?.view?.endRefresh()
        // Same rule as the footer callback: 0 means no more data, and any other value means
        // success.
        val newState = if (arg == 0) FooterRefreshEndState.NONE_MORE_DATA else FooterRefreshEndState.SUCCESS
        ctx.footerRefreshRef.view?.endRefresh(newState)
    }

}
