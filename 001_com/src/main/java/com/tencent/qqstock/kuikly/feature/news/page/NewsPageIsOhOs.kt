/*
 * Returns the page data's isOhOs() result as an untyped value.
 */
package com.tencent.qqstock.kuikly.feature.news.page

internal class NewsPageIsOhOs(private val ctx: NewsPage) : () -> Any? {
    override fun invoke(): Any? {
        return ctx.pageData.isOhOs()
    }
}
