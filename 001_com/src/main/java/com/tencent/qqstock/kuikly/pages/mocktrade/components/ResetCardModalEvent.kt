/*
 * Optional callbacks for the modal's actions, each null until a caller assigns it.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.ComposeEvent

class ResetCardModalEvent : ComposeEvent() {
    var onClose: (() -> Unit)? = null
    var onUse: (() -> Unit)? = null
    var onBrow: (() -> Unit)? = null
}
