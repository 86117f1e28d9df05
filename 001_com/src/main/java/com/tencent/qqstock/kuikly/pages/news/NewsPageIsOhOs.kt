/*
 * Reports whether the page's pageData flags the platform as isOhOs.
 */
package com.tencent.qqstock.kuikly.pages.news

internal class NewsPageIsOhOs(private val ctx: NewsPage) : () -> Boolean {
    override fun invoke(): Boolean = ctx.pageData.isOhOs
}
