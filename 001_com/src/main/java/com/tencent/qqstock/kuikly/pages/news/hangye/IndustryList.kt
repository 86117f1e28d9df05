/*
 * Configures the industry list: both its attributes and its data come from the page context, and
 * each entry is rendered lazily through one shared ItemLoopBuilder.
 */
package com.tencent.qqstock.kuikly.pages.news.hangye

import com.tencent.kuikly.core.directives.vforLazy
import com.tencent.kuikly.core.views.ListView
import com.tencent.qqstock.kuikly.feature.news.industry.page.HangYePageView

internal class IndustryList(
    private val ctx: HangYePageView,
) : ((ListView<*, *>) -> Unit) {
    override fun invoke(list: ListView<*, *>) {
        list.attr(ctx.hangYeSubColumnListAttr())
        // Created once outside the loop, so every lazily built row reuses the same builder and
        // page context.
        val itemBuilder = ItemLoopBuilder(ctx)
        // the middle parameter of vforLazy keeps its default value
        list.vforLazy(ctx.hangYeSubColumnListData()) { item, index, total ->
            itemBuilder(this, item, index, total)
        }
    }

}
