/*
 * Bubble tip event carrying one optional close-request callback, null by default.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.ComposeEvent

class UserCenterBubbleTipEvent : ComposeEvent() {
    var onRequestClose: (() -> Unit)? = null
}
