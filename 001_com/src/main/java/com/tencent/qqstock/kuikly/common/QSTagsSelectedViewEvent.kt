/*
 * Keeps one optional selection callback; registering again replaces it, and the view skips the
 * call while it is null.
 */
package com.tencent.qqstock.kuikly.common

import com.tencent.qqstock.kuikly.widget.selector.QSTagsItemConfig
import com.tencent.kuikly.core.base.ComposeEvent

class QSTagsSelectedViewEvent : ComposeEvent() {
    var tagsSelectedChanged : ((QSTagsItemConfig) -> Unit)? = null

    fun tagsSelectedChanged(handler: (QSTagsItemConfig) -> Unit) {
        tagsSelectedChanged = handler
    }
}
