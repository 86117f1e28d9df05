/*
 * Adds a scroll handler that records each event's vertical offset on the page. It then passes the
 * event to processNaviBarBgAlpha and checkAllModuleBrowReportEvent.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.views.ScrollerEvent

// Lambda 内部类 ScrollerEventBinder
internal class ScrollerEventBinder(private val page: UserCenterPage) : Function1<ScrollerEvent, Unit> {
  override fun invoke(it: ScrollerEvent) {
    it.scroll { scrollParams ->
      page.scrollOffsetY = scrollParams.offsetY
      page.processNaviBarBgAlpha(scrollParams)
      page.checkAllModuleBrowReportEvent(scrollParams.offsetY)
    }
  }
}
