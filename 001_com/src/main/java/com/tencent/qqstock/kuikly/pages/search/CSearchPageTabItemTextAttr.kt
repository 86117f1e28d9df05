/*
 * Styles a tab label: the item's title, centred, at size 16, on one line. Its colour and weight
 * come from the tab's selected state.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.TabItemView
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.feature.search.model.SearchTabItemData
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class CSearchPageTabItemTextAttr(
    private val item: SearchTabItemData,
    private val state: TabItemView.ItemState,
    private val ctx: CSearchPage
): (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr){
        val itemVar = item
        val stateVar = state
        val ctxVar = ctx
        with(attr){
            this.alignSelfCenter()
            this.text(itemVar.title)
            this.fontSize(16f)
            // A selected tab gets the theme's primary colour at weight 600; any other tab gets
            // heavyGray at weight 400.
            if (stateVar.selected) {
                this.color(ctxVar.theme.primary)
                this.fontWeight600()
            } else {
                this.color(ctxVar.theme.heavyGray)
                this.fontWeight400()
            }
            // Limits the title to a single line.
            this.lines(1)
        }
    }
}
