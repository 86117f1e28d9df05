/*
 * Builds a text with HeadlineTextAttr styling and ClickEventHandler, so tapping it runs
 * ReportClickHandler.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.views.TextView

internal class HeadlineTextView(private val view: NewsItemView) : Function1<TextView, Unit> {
    override fun invoke(text: TextView) {
        text.attr(HeadlineTextAttr(view))
        text.event(ClickEventHandler(view))
    }
}
