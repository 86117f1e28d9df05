/*
 * Carries one optional no-argument onBack callback, left null until assigned.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.ComposeEvent

class UserCenterNavigatorEvent : ComposeEvent() {
    var onBack: (() -> Unit)? = null
}
