/*
 * On click, it ignores the ClickParams and asks the page context to show the detail for the item
 * captured at construction.
 */
package com.tencent.qqstock.kuikly.pages.news.hangye

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.feature.news.industry.model.SubColumnInfoItem
import com.tencent.qqstock.kuikly.feature.news.industry.page.HangYePageView

internal class ItemClickHandler(
    private val ctx: HangYePageView,
    private val item: SubColumnInfoItem,
) : ((ClickParams) -> Unit) {
    override fun invoke(params: ClickParams) {
        ctx.showIndustryDetail(item)
    }

}
