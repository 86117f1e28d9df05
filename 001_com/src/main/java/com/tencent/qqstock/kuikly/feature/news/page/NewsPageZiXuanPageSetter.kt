/*
 * Configures a ZiXuanPageView slide by registering its reference in page.pages at index and
 * passing NewsPage's hideTopBar into its attributes.
 */
package com.tencent.qqstock.kuikly.feature.news.page

import com.tencent.qqstock.kuikly.feature.news.optional.page.ZiXuanPageView

internal class NewsPageZiXuanPageSetter(
    private val page: NewsPage,
    private val index: Int,
) : (ZiXuanPageView) -> Unit {
    override fun invoke(zixuanPage: ZiXuanPageView) {
        with(zixuanPage) {
            zixuanPage.ref {
                page.pages[index] = it
            }
        }
        zixuanPage.attr {
            this.hideTopBar = page.hideTopBar
        }
    }
}
