/*
 * Carries one optional no-argument callback on a compose event, left null until a caller assigns
 * it.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.ComposeEvent

class UserCenterMyPrivilegeNewEvent : ComposeEvent() {
    var onLoadPrivilegeRendered: (() -> Unit)? = null
}
