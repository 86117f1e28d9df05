/*
 * Registers the ZiXuanPageView's reference under its tab index and copies the news page's
 * hideTopBar flag into its attributes.
 */
package com.tencent.qqstock.kuikly.pages.news

import com.tencent.qqstock.kuikly.feature.news.optional.page.ZiXuanPageView
import com.tencent.qqstock.kuikly.feature.news.page.NewsPage

internal class ZiXuanPageInit(private val page: NewsPage, private val index: Int) : (ZiXuanPageView) -> Unit {
    override fun invoke(it: ZiXuanPageView) {
        with(it) {
            ref {
                page.pages[index] = it
            }
        }
        it.attr {
            hideTopBar = page.hideTopBar
        }
    }
}
