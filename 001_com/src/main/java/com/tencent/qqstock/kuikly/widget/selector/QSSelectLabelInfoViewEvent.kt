/*
 * Stores the label view's selection callback; the same-named function sets it, replacing any
 * earlier one, so only the last registered callback is kept.
 */
package com.tencent.qqstock.kuikly.widget.selector

import com.tencent.kuikly.core.base.ComposeEvent

class QSSelectLabelInfoViewEvent: ComposeEvent() {
    var itemHadSelected: ((QSSelectLabelItemConfig) -> Unit)? = null
    fun itemHadSelected(f: (QSSelectLabelItemConfig) -> Unit) {
        itemHadSelected = f
    }
}
