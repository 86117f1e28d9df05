/*
 * Holds the optional callback the segment view calls with the tapped item's config.
 */
package com.tencent.qqstock.kuikly.widget.selector

import com.tencent.kuikly.core.base.ComposeEvent

class QSSegmentViewEvent: ComposeEvent() {
    var itemHadSelected: ((QSSegmentItemConfig) -> Unit)? = null
    
    /**
     * Assigns the handler; a later call replaces the earlier one.
     */
    fun itemHadSelected(handler: (QSSegmentItemConfig) -> Unit) {
        itemHadSelected = handler
    }
}
