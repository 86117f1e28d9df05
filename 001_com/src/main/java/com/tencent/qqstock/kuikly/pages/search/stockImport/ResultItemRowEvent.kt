/*
 * Flips a stock item's selected flag on each click and keeps the page's selectedList in step with
 * that flag.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterResultPage
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImpoterStockItem

internal class ResultItemRowEvent(private val item: ImpoterStockItem, private val page: ImporterResultPage) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click{
            item.selected = !item.selected
            // The flag is flipped first, so false here means the item was just deselected and must
            // leave the list.
            if (!item.selected) {
                page.selectedList.remove(item)
            } else {
                page.selectedList.add(item)
            }
        }
    }
}
