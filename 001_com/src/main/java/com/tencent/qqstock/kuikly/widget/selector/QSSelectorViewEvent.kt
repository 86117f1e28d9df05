/*
 * Holds one item-selection callback, null until set; each later call to itemHadSelected replaces
 * the earlier handler.
 */
package com.tencent.qqstock.kuikly.widget.selector

import com.tencent.kuikly.core.base.ComposeEvent

class QSSelectorViewEvent : ComposeEvent() {

    var itemHadSelected : ((QSSelectorItemConfig) -> Unit)? = null

    fun itemHadSelected(handler : (QSSelectorItemConfig) -> Unit) {
        itemHadSelected = handler
    }
}
