/*
 * Stores the optional callback that gets the clicked tag; the function form sets that property.
 */
package com.tencent.qqstock.kuikly.widget.selector

import com.tencent.kuikly.core.base.ComposeEvent

class QSTagsSelectedViewEvent : ComposeEvent() {
    var tagsSelectedChanged: ((selectedItem: QSTagsItemConfig) -> Unit)? = null
    fun tagsSelectedChanged(handler: (selectedItem: QSTagsItemConfig) -> Unit) {
        tagsSelectedChanged = handler
    }
}
