/*
 * True only when the page's loaded flag is set and its news list is empty.
 */
package com.tencent.qqstock.kuikly.feature.news.industry.page

internal class LoadedEmpty(
    private val view: HangYePageView
) : () -> Boolean {
    override fun invoke(): Boolean {
        return view.loaded && view.newsList.isEmpty()
    }
}
