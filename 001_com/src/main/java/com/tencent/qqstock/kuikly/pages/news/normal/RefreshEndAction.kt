package com.tencent.qqstock.kuikly.pages.news.normal

/**
 * Ends the pull refresh and clears the page loading flag.
 */
private class RefreshEndAction(val ctx: NormalPageView): (() -> Unit) {
    override fun invoke() {
        ctx.refreshRef.view?.endRefresh()
        ctx.setLoadingData(false)
    }
}
