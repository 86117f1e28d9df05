/*
 * Attaches ZiXuanPageViewFilterClickAction as the filter div's click handler, so a tap logs
 * analytics and opens the drop-down.
 */
package com.tencent.qqstock.kuikly.pages.news.zixuan

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.feature.news.optional.page.ZiXuanPageView

internal class ZiXuanPageViewFilterEvent(private val page: ZiXuanPageView) :
    Function1<DivEvent, Unit> {
    override fun invoke(event: DivEvent) {
        event.click(ZiXuanPageViewFilterClickAction(page))
    }
}
