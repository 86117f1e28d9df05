package com.tencent.qqstock.kuikly.pages.news.video

/**
 * 刷新完成回调
 */
internal fun VideoPageView.RefreshLoader() {
    // If the refresh view is already gone, nothing ends, but the loading flag is still cleared.
    refreshRef.view?.endRefresh()

    isLoadingData = false
}
