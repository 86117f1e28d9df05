/*
 * Attribute state for a user-center privilege item, built on the shared compose attribute base.
 * Each field is a delegated property with a default, so a new item has an empty title and tips and
 * every flag false until a caller sets them.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class UserCenterPrivilegeAttr : QSBaseComposeAttr() {
    // Reactive properties backed by the pager's observable handler
    var title by a(ObservableThreadSafetyMode.a(), "")
    var showreddot by a(ObservableThreadSafetyMode.a(), false)
    var tips by a(ObservableThreadSafetyMode.a(), "")
    var showImg by a(ObservableThreadSafetyMode.a(), false)
    var hidearrow by a(ObservableThreadSafetyMode.a(), false)
}
