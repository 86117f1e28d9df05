/*
 * Reports whether the page's feeds list holds at least one item.
 */
package com.tencent.qqstock.kuikly.feature.news.general.page

internal class NormalPageViewBody1113(
    private val page: NormalPageView
) : Function0<Boolean> {
    override operator fun invoke(): Boolean {
        return page.feedsList.isNotEmpty()
    }
}
