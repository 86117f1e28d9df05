/*
 * Reports whether the page's news list holds any item, as a boolean condition.
 */
package com.tencent.qqstock.kuikly.feature.news.industry.page

internal class HangYeNewsNotEmpty(private val ctx: HangYePageView) : () -> Boolean {

    override operator fun invoke(): Boolean {
        with(ctx) {
            return newsList.isNotEmpty()
        }
    }
}
