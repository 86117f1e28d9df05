/*
 * Fills a row div by applying the row attributes taken from the player view, then adding the row's
 * child content.
 */
package com.tencent.qqstock.kuikly.feature.news.common

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class NewsListPlayerViewRowContent(private val playerView: NewsListPlayerView) : (DivView) -> Unit {
    override fun invoke(row: DivView) {
        row.attr(NewsListPlayerViewRowAttr(playerView))
        row.View(NewsListPlayerViewRowChildren(playerView))
    }
}
