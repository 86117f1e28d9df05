/*
 * Event holder with one optional unlogin-layout callback, null until assigned.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.ComposeEvent

class UserCenterUnloginEvent : ComposeEvent() {
    var onUnloginLayout: (() -> Unit)? = null
}
