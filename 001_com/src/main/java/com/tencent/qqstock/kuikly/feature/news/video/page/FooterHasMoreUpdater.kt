/*
 * Tells the page footer whether more videos exist, treating a null has_more as false.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

internal class FooterHasMoreUpdater(
    private val page: VideoPageView
) : () -> Unit {
    override fun invoke() {
        page.updateFooterViewState(page.viewModel.videoList.has_more ?: false)
    }
}
