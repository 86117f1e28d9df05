/*
 * Lets a share view's users register callbacks for close, share-target clicks and operation clicks
 * under string event names; the typed handlers cast the raw event payload.
 */
package com.tencent.qqstock.kuikly.widget.share

import com.tencent.kuikly.core.base.ComposeEvent

class QSShareViewEvent : ComposeEvent() {
    companion object {
        const val CLOSE = "close"
        const val CLICK_ITEM = "click_item"
        const val CLICK_OPERATION_ITEM = "click_operation_item"
    }

    fun close(handler: (Any) -> Unit) {
        this.registerEvent(CLOSE, handler)
    }

    fun clickShare(handler: (ShareType) -> Unit) {
        this.registerEvent(CLICK_ITEM) {
            // The payload must be a ShareType, or this cast throws ClassCastException.
            handler.invoke(it as ShareType)
        }
    }

    fun clickOperation(handler: (OperationType) -> Unit) {
        this.registerEvent(CLICK_OPERATION_ITEM) {
            handler.invoke(it as OperationType)
        }
    }
}
