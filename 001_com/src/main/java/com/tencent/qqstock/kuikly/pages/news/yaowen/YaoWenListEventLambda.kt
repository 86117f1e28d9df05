/*
 * On each scroll, stores the offset and content height on the page. Unless a relayout is pending,
 * it then runs the page's first-visible-index and video autoplay and pause checks.
 */
package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.views.ListEvent
import com.tencent.qqstock.kuikly.feature.news.headline.page.YaoWenPageView

internal class YaoWenListEventLambda(private val view: YaoWenPageView) : Function1<ListEvent, Unit> {
	override fun invoke(event: ListEvent) {
        event.scroll { params ->
            view.curListYOffset = params.offsetY
            view.totalListHeight = params.contentHeight
            if (!view.needLayout()) {
                view.firstVisibleListIndex()
                view.tryToFindAutoplayVideoCard()
                view.tryToPauseLeaveScreenVideoCard()
            }
        }
	}
}
