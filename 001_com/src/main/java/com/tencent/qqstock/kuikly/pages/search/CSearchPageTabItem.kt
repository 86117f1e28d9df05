/*
 * Builds one tab. It sizes and colours the tab, wires a click handler bound to this item, and adds
 * a text label whose look depends on the tab's selection state.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.TabItemView
import com.tencent.qqstock.kuikly.feature.search.model.SearchTabItemData
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage
internal class CSearchPageTabItem(private val ctx: CSearchPage, private val item: SearchTabItemData): (TabItemView, TabItemView.ItemState) -> Unit {
    override fun invoke(tabItemView: TabItemView, state: TabItemView.ItemState) {
        val ctxVar = ctx
        val itemVar = item
        with(tabItemView){
            this.attr(CSearchPageTabItemAttr(ctxVar))
            this.event(CSearchPageTabItemEvent(ctxVar, itemVar))
            // The state is passed down to the label builder, which picks the text colour and
            // weight from it.
            addText(init = CSearchPageTabItemText(itemVar, state, ctxVar))
        }
    }
}
