/*
 * Carries one optional callback taking any nullable value, left null until assigned.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.ComposeEvent

class UserCenterMyWelfareEvent : ComposeEvent() {
    var onWelfareDataUpdate: ((Any?) -> Unit)? = null
}
