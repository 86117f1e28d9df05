/*
 * Holds three optional dialog callbacks, all null until set, so callers must null-check them
 * before invoking.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.event.Event

class UserCenterBrokerComplianceDialogEvent : Event() {
    var onShow: (() -> Unit)? = null
    var onCancel: (() -> Unit)? = null
    var onConfirm: (() -> Unit)? = null
}
