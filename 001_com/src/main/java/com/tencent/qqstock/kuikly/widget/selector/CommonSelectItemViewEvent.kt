/*
 * Stores one optional callback, set through selectIndexChangeClick, which the item calls after
 * each selection change.
 */
package com.tencent.qqstock.kuikly.widget.selector

import com.tencent.kuikly.core.base.ComposeEvent

class CommonSelectItemViewEvent : ComposeEvent() {

    var selectChangeHandler: (() -> Unit)? = null

    fun selectIndexChangeClick(handler: () -> Unit) {
        this.selectChangeHandler = handler
    }
}
