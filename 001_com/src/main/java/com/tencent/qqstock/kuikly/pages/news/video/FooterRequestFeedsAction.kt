/*
 * After a footer feed request, updates the footer from the view model's has_more flag, and a null
 * flag counts as false.
 */
package com.tencent.qqstock.kuikly.pages.news.video
import com.tencent.qqstock.kuikly.feature.news.video.page.VideoPageView

internal class FooterRequestFeedsAction(
    private val page: VideoPageView
): Function0<Unit> {
    override fun invoke() {
        val bhasMore = page.viewModel.videoList.has_more
        page.updateFooterViewState(bhasMore ?: false)
    }
}
