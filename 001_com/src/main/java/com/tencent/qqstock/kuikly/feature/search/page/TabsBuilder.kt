/*
 * Builds the tab bar. Shared tab attributes are set first, then one tab item is created per entry
 * in the page's observable tab list, each with its own width, event and text blocks.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.views.TabItem
import com.tencent.kuikly.core.views.TabsView
import com.tencent.qqstock.kuikly.feature.search.model.SearchTabItemData
import com.tencent.qqstock.kuikly.widget.basic.addText

class TabsBuilder(
    private val page: CSearchPage
) : ((TabsView) -> Unit) {
    override fun invoke(tabs: TabsView) {
        tabs.attr(TabsAttrBlock(page))
        tabs.vforIndex(TabDataListProvider(page)) { item: SearchTabItemData, _, _ ->
            TabItem { state ->
                attr(TabItemWidthBlock(page))
                event(TabItemEventBlock(page, item))
                // The item's state is passed to the text block so the label can follow it.
                addText(init = TabItemTextBlock(item, page, state))
            }
        }
    }
}
