/*
 * Carries the nullable onConfirm, onCancel and onBrow callbacks, each null until assigned, so
 * callers must null-check before invoking.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.ComposeEvent

class ResetCardConfirmEvent : ComposeEvent() {
    var onConfirm: (() -> Unit)? = null
    var onCancel: (() -> Unit)? = null
    var onBrow: (() -> Unit)? = null
}
