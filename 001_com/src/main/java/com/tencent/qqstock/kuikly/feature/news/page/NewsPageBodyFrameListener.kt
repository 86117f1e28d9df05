/*
 * Reacts to layout frame changes of the news page body. Each change is logged, and a launch-time
 * beacon is sent only when LaunchTimer reports that it recorded the news page end.
 */
package com.tencent.qqstock.kuikly.feature.news.page

import com.tencent.kuikly.core.base.event.Event
import com.tencent.kuikly.core.layout.Frame
import com.tencent.kuikly.core.log.KLog
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.report.LaunchTimer

internal class NewsPageBodyFrameListener(private val event: Event): Function1<Frame, Unit> {
    override fun invoke(it: Frame) {
        KLog.d("NewsPage", "NewsPage layoutFrameDidChange")
        // The number of times the beacon fires depends on recordNewsPageEnd returning true, not on
        // how many frame changes arrive.
        if (LaunchTimer.recordNewsPageEnd()) {
            // The report module is looked up through the pager of the event that was captured when
            // this listener was built.
            val reporter = event.pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
            reporter.reportBeacon("news_page_launch_time",
                hashMapOf<String, String>(
                    "open_time" to LaunchTimer.getNewsPageLaunchTime().toString()
                ))
        }
    }
}
