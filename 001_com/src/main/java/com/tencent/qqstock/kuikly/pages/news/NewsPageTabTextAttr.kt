/*
 * Styles a tab label: the model's name at size 16, centred across the full pager item width, with
 * weight and colour chosen by selection.
 */
package com.tencent.qqstock.kuikly.pages.news

import com.tencent.kuikly.core.views.TabItemView
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.feature.news.page.NewsPage
import com.tencent.qqstock.kuikly.feature.news.model.ColItemModel

internal class NewsPageTabTextAttr(
    private val tabItem: ColItemModel,
    private val ctx: NewsPage,
    private val state: TabItemView.ItemState
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(tabItem.name)
        attr.fontSize(16f)
        attr.textAlignCenter()
        // Using the same width as the indicator's centring base keeps the bar centred under the
        // label.
        attr.width(ctx.getPagerItemWidth(ctx.pageData))
        // Selected tabs get heavyGray at weight 600, others midGray at 400.
        if (state.selected) {
            attr.color(ctx.theme.heavyGray)
            attr.fontWeight600()
        } else {
            attr.color(ctx.theme.midGray)
            attr.fontWeight400()
        }
    }
}
