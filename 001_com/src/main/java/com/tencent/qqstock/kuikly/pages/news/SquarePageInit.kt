/*
 * Registers the community square view's reference in the news page's pages map under its tab
 * index, replacing any earlier entry, and makes no attribute changes.
 */
package com.tencent.qqstock.kuikly.pages.news

import com.tencent.qqstock.kuikly.feature.community.square.view.SquareComposeView
import com.tencent.qqstock.kuikly.feature.news.page.NewsPage

internal class SquarePageInit(
    private val page: NewsPage,
    private val index: Int
) : (SquareComposeView) -> Unit {
    override fun invoke(it: SquareComposeView) {
        with(it) {
            ref {
                page.pages[index] = it
            }
        }
        it.attr {
        }
    }
}
