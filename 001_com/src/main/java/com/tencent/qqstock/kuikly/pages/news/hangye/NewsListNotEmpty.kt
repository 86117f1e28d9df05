/*
 * Returns zero when the page's newsList is empty and a positive number otherwise, because a size
 * is never negative.
 */
package com.tencent.qqstock.kuikly.pages.news.hangye
import com.tencent.qqstock.kuikly.feature.news.industry.page.HangYePageView

internal class NewsListNotEmpty(
    private val ctx: HangYePageView,
) : (kotlin.Function0<kotlin.Int>) {
    override fun invoke(): Int {
        return ctx.newsList.size.compareTo(0)
    }
}
