/*
 * Ends a load-more when the page's data request reports back, choosing the footer's end state from
 * the integer passed in.
 */
package com.tencent.qqstock.kuikly.pages.news.zixuan

import com.tencent.kuikly.core.views.FooterRefreshEndState
import com.tencent.qqstock.kuikly.feature.news.optional.page.ZiXuanPageView

internal class ZiXuanFooterLoadEndCallback(
    private val ctx: ZiXuanPageView,
) : (Int) -> Unit {
    override fun invoke(arg: Int) {
        // A result of 0 ends with NONE_MORE_DATA; any other value, such as 20 or even -1, ends
        // with SUCCESS.
        val newState = if (arg == 0) FooterRefreshEndState.NONE_MORE_DATA else FooterRefreshEndState.SUCCESS
        ctx.footerRefreshRef.view?.endRefresh(newState)
    }
}
