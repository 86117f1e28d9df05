/*
 * Configures the news-type selector group: its attributes bind it to the page's option array and
 * current index, and its events forward index changes back to the page.
 */
package com.tencent.qqstock.kuikly.pages.news.zixuan

import com.tencent.qqstock.kuikly.widget.selector.CommonSelectGroupView
import com.tencent.qqstock.kuikly.feature.news.optional.page.ZiXuanPageView

internal class ZiXuanPageViewNewsTypeSelectGroup(private val page: ZiXuanPageView) :
    Function1<CommonSelectGroupView, Unit> {
    override fun invoke(group: CommonSelectGroupView) {
        group.attr(ZiXuanPageViewNewsTypeSelectAttr(page))
        group.event(ZiXuanPageViewNewsTypeSelectEvent(page))
    }
}
