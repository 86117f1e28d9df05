/*
 * Scroll-end callback, run after layout, that asks the page for a card to autoplay.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.page

internal class YaoWenPageViewAutoplayAfterLayout(private val page: YaoWenPageView) : Function0<Unit> {

    override fun invoke() {
        page.tryToFindAutoplayVideoCard()
    }
}
