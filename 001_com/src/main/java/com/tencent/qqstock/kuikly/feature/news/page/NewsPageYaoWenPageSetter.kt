/*
 * Configures a YaoWenPageView slide: it registers the view's reference in page.pages at index and
 * copies mute, autoplay and overlay-player state from NewsPage into its attributes.
 */
package com.tencent.qqstock.kuikly.feature.news.page

import com.tencent.qqstock.kuikly.feature.news.headline.page.YaoWenPageView

internal class NewsPageYaoWenPageSetter(
    private val page: NewsPage,
    private val index: Int,
) : (YaoWenPageView) -> Unit {
    override fun invoke(yaoWenPage: YaoWenPageView) {
        with(yaoWenPage) {
            yaoWenPage.ref {
                page.pages[index] = it
            }
        }
        yaoWenPage.attr {
            this.isMute = page.isMute
            // Autoplay defaults to on when systemInfo has no autoPlayVideo key.
            this.isAutoplaySwitchOn = page.systemInfo.optBoolean("autoPlayVideo", true)
            this.isOverlayPlayerPlaying = page.isOverlayPlayerPlaying
        }
    }
}
