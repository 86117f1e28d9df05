/*
 * Registers a click handler on an item's DivEvent; each item gets its own ItemClickHandler holding
 * that item, so a tap opens the matching detail.
 */
package com.tencent.qqstock.kuikly.pages.news.hangye

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.feature.news.industry.page.HangYePageView
import com.tencent.qqstock.kuikly.feature.news.industry.model.SubColumnInfoItem

internal class ItemClickEvent(
    private val ctx: HangYePageView,
    private val item: SubColumnInfoItem,
) : (kotlin.Function1<DivEvent, kotlin.Unit>) {
    override fun invoke(event: DivEvent) {
        event.click(ItemClickHandler(ctx, item))
    }
}
