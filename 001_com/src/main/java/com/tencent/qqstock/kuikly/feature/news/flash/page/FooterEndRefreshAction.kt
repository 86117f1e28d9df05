package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.kuikly.core.views.FooterRefreshEndState

internal class FooterEndRefreshAction(private val ctx: KuaiXunPageView) : (Int) -> Unit {
    // A count of 0 means there is no more data to load.
    override fun invoke(it: Int) {
        // The call is skipped if the footer view is not attached.
        ctx.footerRefreshRef.view?.endRefresh(
            if (it == 0) FooterRefreshEndState.NONE_MORE_DATA else FooterRefreshEndState.SUCCESS
        )
    }
}
