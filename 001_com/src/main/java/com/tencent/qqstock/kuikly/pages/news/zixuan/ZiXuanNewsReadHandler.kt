/*
 * Receives the news id from a row's content click and marks that story read in the page.
 */
package com.tencent.qqstock.kuikly.pages.news.zixuan
import com.tencent.qqstock.kuikly.feature.news.optional.page.ZiXuanPageView

internal class ZiXuanNewsReadHandler(
    private val ctx: ZiXuanPageView,
) : (String) -> Unit {
    override fun invoke(newsId: String) {
        ctx.markNewsHasRead(newsId)
    }
}
