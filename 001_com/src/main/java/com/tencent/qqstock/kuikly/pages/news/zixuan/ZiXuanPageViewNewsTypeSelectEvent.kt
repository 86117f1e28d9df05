/*
 * Registers ZiXuanPageViewNewsTypeIndexChange as the selector's index-change listener, so picking
 * a different news type calls page.updateNewsTabTag with the new index.
 */
package com.tencent.qqstock.kuikly.pages.news.zixuan

import com.tencent.qqstock.kuikly.widget.selector.CommonSelectGroupViewEvent
import com.tencent.qqstock.kuikly.feature.news.optional.page.ZiXuanPageView

internal class ZiXuanPageViewNewsTypeSelectEvent(private val page: ZiXuanPageView) :
    Function1<CommonSelectGroupViewEvent, Unit> {
    override fun invoke(event: CommonSelectGroupViewEvent) {
        event.indexChange(ZiXuanPageViewNewsTypeIndexChange(page))
    }
}
