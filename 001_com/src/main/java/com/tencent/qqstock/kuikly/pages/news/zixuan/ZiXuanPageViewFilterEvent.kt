package com.tencent.qqstock.kuikly.pages.news.zixuan

import com.tencent.kuikly.core.views.DivEvent

/**
 * Attaches the filter click handler to the row container's events.
 */
internal class ZiXuanPageViewFilterEvent(private val page: ZiXuanPageView) :
    Function1<DivEvent, Unit> {
    override fun invoke(event: DivEvent) {
        event.click(ZiXuanPageViewFilterClickAction(page))
    }
}
