/*
 * Registers a click listener on a text event, so each tap runs a new ReportClickHandler that holds
 * this event.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.views.TextEvent

internal class ClickEventHandler(private val view: NewsItemView) : Function1<TextEvent, Unit> {
    override fun invoke(event: TextEvent) {
        event.click(ReportClickHandler(view, event))
    }
}
