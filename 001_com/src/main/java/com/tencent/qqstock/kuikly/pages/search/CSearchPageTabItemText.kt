/*
 * Sets up a tab's label view by applying CSearchPageTabItemTextAttr with the item, the tab's state
 * and the page. The label can then show the item's title and reflect whether the tab is selected.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.TabItemView
import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.search.model.SearchTabItemData
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class CSearchPageTabItemText(
    private val item: SearchTabItemData,
    private val state: TabItemView.ItemState,
    private val ctx: CSearchPage
): (TextView) -> Unit {
    override fun invoke(textView: TextView){
        val itemVar = item
        val stateVar = state
        val ctxVar = ctx
        with(textView){
            this.attr(CSearchPageTabItemTextAttr(itemVar, stateVar, ctxVar))
        }
    }
}
