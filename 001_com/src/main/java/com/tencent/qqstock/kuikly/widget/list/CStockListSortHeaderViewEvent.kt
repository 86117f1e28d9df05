/*
 * Stores one optional handler, set through sortTypeChanged, which takes the QSSortItemConfig that
 * changed.
 */
package com.tencent.qqstock.kuikly.widget.list

import com.tencent.kuikly.core.base.ComposeEvent

class CStockListSortHeaderViewEvent : ComposeEvent() {

    var sortTypeChanged: ((QSSortItemConfig) -> Unit)? = null

    /**
     * A later call replaces the earlier handler; until the first call the field stays null.
     */
    fun sortTypeChanged(handler: (QSSortItemConfig) -> Unit) {
        this.sortTypeChanged = handler
    }

}
