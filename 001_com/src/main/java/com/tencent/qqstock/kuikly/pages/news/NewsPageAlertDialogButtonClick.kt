/*
 * Forwards a clicked button index to the page's dialogHandler, doing nothing when that is null.
 */
package com.tencent.qqstock.kuikly.pages.news
import com.tencent.qqstock.kuikly.feature.news.page.NewsPage

internal class NewsPageAlertDialogButtonClick(private val ctx: NewsPage) : (Int) -> Unit {
    override fun invoke(index: Int) {
        ctx.dialogHandler?.invoke(index)

    }
}
