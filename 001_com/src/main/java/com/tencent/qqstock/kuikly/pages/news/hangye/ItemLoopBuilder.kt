/*
 * Lazy-loop row builder: for each row it adds one View filled by ItemView for that row alone, so
 * what is drawn depends only on the item, not on index or total.
 */
package com.tencent.qqstock.kuikly.pages.news.hangye

import com.tencent.kuikly.core.directives.LazyLoopDirectivesView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.news.industry.page.HangYePageView
import com.tencent.qqstock.kuikly.feature.news.industry.model.SubColumnInfoItem

internal class ItemLoopBuilder(
    private val ctx: HangYePageView,
) : ((LazyLoopDirectivesView<SubColumnInfoItem>, SubColumnInfoItem, Int, Int) -> Unit) {
    override fun invoke(vforLazy: LazyLoopDirectivesView<SubColumnInfoItem>, row: SubColumnInfoItem, index: Int, total: Int) {
        vforLazy.View(ItemView(ctx, row))
    }
}
