/*
 * Stores one optional handler, set through sortTypeChanged, which takes the item's changed
 * QSSortItemConfig.
 */
package com.tencent.qqstock.kuikly.widget.list

import com.tencent.kuikly.core.base.ComposeEvent

class CStockSortItemViewEvent : ComposeEvent() {

    var sortTypeChanged: ((QSSortItemConfig) -> Unit)? = null

    /**
     * Each call overwrites the earlier handler; until the first call the field stays null.
     */
    fun sortTypeChanged(handler: (QSSortItemConfig) -> Unit) {
        this.sortTypeChanged = handler
    }

}
