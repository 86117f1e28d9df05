/*
 * Passes a tapped alert button's index to the page's dialog handler, if one is set.
 */
package com.tencent.qqstock.kuikly.feature.news.page

internal class NewsPageAlertButtonHandler(private val ctx: NewsPage) : (Int) -> Unit {
    override fun invoke(index: Int) {
        ctx.dialogHandler?.invoke(index)
    }
}
