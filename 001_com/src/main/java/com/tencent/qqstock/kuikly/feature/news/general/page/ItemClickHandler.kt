/*
 * Event setup for an item card: it registers a ClickOpenDetail for the same page and item as the
 * div's click handler.
 */
package com.tencent.qqstock.kuikly.feature.news.general.page

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.feature.news.general.model.NormalListItem

internal class ItemClickHandler(
    private val page: NormalPageView,
    private val item: NormalListItem,
) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(ClickOpenDetail(page, item))
    }
}
