/*
 * Records the square view's reference in page.pages under its slide index, where the page-change
 * handler looks it up to send appear and disappear events.
 */
package com.tencent.qqstock.kuikly.feature.news.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareComposeView

internal class NewsPageSquareRefSetter(
    private val page: NewsPage,
    private val index: Int,
) : (ViewRef<SquareComposeView>) -> Unit {
    override fun invoke(it: ViewRef<SquareComposeView>) {
        page.pages[index] = it
    }
}
