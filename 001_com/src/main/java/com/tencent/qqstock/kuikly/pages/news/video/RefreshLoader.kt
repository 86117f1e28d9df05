/*
 * Completion callback for refresh feed requests that ends the refresh on the header view, skipping
 * that step when no view is attached, and always clears isLoadingData.
 */
package com.tencent.qqstock.kuikly.pages.news.video
import com.tencent.qqstock.kuikly.feature.news.video.page.VideoPageView

/**
 * 刷新完成回调
 */
internal fun VideoPageView.RefreshLoader() {
    refreshRef.view?.endRefresh()

    isLoadingData = false
}
