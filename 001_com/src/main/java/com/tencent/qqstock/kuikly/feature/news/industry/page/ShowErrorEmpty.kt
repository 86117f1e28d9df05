/*
 * True only when the page's error flag is set and its news list is empty.
 */
package com.tencent.qqstock.kuikly.feature.news.industry.page

internal class ShowErrorEmpty(
    private val view: HangYePageView
) : () -> Boolean {
    override fun invoke(): Boolean {
        return view.showError && view.newsList.isEmpty()
    }
}
