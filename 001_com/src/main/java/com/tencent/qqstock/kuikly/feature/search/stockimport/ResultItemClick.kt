/*
 * Toggles one result item's selection on each tap and keeps page.selectedList in step with the
 * item's selected flag.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.base.event.ClickParams

class ResultItemClick(val item: ImpoterStockItem, private val page: ImporterResultPage) : ((ClickParams) -> Unit){
    override fun invoke(it: ClickParams) {
        // The flag is flipped first and then the new value is checked: an item that is now
        // unselected is removed, and one that is now selected is appended.
        item.selected = !item.selected
        if(!item.selected) {
            page.selectedList.remove(item)
        } else {
            page.selectedList.add(item)
        }
    }
}
