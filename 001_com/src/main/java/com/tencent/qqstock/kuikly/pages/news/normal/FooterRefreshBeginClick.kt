package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.base.event.ClickParams

/**
 * Restarts loading on tap, used by the failure state to retry.
 */
private class FooterRefreshBeginClick(val ctx: NormalPageView): ((ClickParams) -> Unit) {
    override fun invoke(params: ClickParams) {
        ctx.footerRefreshRef.view?.beginRefresh()
    }
}
