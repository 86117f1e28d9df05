/*
 * Stores one optional click callback for a row item. Each onClick call replaces any earlier
 * handler.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component

import com.tencent.kuikly.core.base.ComposeEvent

class UserCenterRowItemViewEvent : ComposeEvent() {
    var clickHandler: (() -> Unit)? = null

    fun onClick(handler: () -> Unit) {
        clickHandler = handler
    }
}
