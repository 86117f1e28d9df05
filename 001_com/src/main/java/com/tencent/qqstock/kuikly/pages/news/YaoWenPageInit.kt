/*
 * Registers the YaoWenPageView's reference under its tab index and passes on the page's mute state
 * and autoplay switch.
 */
package com.tencent.qqstock.kuikly.pages.news

import com.tencent.qqstock.kuikly.feature.news.headline.page.YaoWenPageView
import com.tencent.qqstock.kuikly.feature.news.page.NewsPage

internal class YaoWenPageInit(private val page: NewsPage, private val index: Int) : (YaoWenPageView) -> Unit {
    override fun invoke(it: YaoWenPageView) {
        with(it) {
            ref {
                page.pages[index] = it
            }
        }
        it.attr {
            isMute = page.isMute
            // Autoplay stays on when systemInfo has no "autoPlayVideo" key.
            isAutoplaySwitchOn = page.systemInfo.optBoolean("autoPlayVideo", true)
        }
    }
}
