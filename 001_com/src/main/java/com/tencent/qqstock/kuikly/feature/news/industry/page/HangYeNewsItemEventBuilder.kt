/*
 * Wires a row's main-item click event to a handler that opens the news detail on the same page.
 */
package com.tencent.qqstock.kuikly.feature.news.industry.page

import com.tencent.qqstock.kuikly.feature.news.industry.view.HangYeItemViewEvent

internal class HangYeNewsItemEventBuilder(private val page: HangYePageView) : (HangYeItemViewEvent) -> Unit {
    override fun invoke(event: HangYeItemViewEvent) {
        event.mainItemClick(HangYeNewsItemClickHandler(page))
    }
}
