/*
 * Carries optional close and share callbacks, each null until assigned.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.ComposeEvent

class RedbagEvent : ComposeEvent() {
    var onClose: (() -> Unit)? = null
    var onShare: (() -> Unit)? = null
}
