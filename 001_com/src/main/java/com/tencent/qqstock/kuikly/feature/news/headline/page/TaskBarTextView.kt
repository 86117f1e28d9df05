/*
 * Applies TaskBarTextAttr to a text view, so it shows the page's current task tips.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.kuikly.core.views.TextView

internal class TaskBarTextView(
    private val pageView: YaoWenPageView,
) : (TextView) -> Unit {
    override fun invoke(text: TextView) {
        text.attr(TaskBarTextAttr(pageView))
    }
}
