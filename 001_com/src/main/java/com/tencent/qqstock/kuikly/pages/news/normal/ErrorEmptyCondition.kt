/*
 * True only while the page's error flag is set and it holds no feeds.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

internal class ErrorEmptyCondition(
    private val view: NormalPageView,
) : () -> Boolean {

    override fun invoke(): Boolean {
        return view.showError && view.feedsList.isEmpty()
    }
}
