/*
 * Builds one industry item as a single DivView: the thumbnail attributes size it, a click opens
 * the item's detail, and the name text is its child, so the name sits centred on the thumbnail.
 */
package com.tencent.qqstock.kuikly.pages.news.hangye

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.news.industry.page.HangYePageView
import com.tencent.qqstock.kuikly.feature.news.industry.model.SubColumnInfoItem

internal class ItemView(
    private val ctx: HangYePageView,
    private val item: SubColumnInfoItem,
) : ((DivView) -> Unit) {
    override fun invoke(view: DivView) {
        view.attr(ItemThumbAttr(ctx, item))
        view.event(ItemClickEvent(ctx, item))
        view.addText(init = ItemNameText(ctx, item))
    }

}
