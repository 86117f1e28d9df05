/*
 * Applies ItemNameTextAttr to an item's name TextView, passing both the page context and the item
 * whose column_name becomes the text.
 */
package com.tencent.qqstock.kuikly.pages.news.hangye

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.news.industry.page.HangYePageView
import com.tencent.qqstock.kuikly.feature.news.industry.model.SubColumnInfoItem

internal class ItemNameText(
    private val ctx: HangYePageView,
    private val item: SubColumnInfoItem,
) : ((TextView) -> Unit) {
    override fun invoke(qsText: TextView) {
        qsText.attr(ItemNameTextAttr(ctx, item))
    }

}
