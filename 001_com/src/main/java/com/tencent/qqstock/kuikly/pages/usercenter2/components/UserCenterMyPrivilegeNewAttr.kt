/*
 * Holds the strings, flag and JSONObject that a compose attribute carries, each property delegated
 * to a with an ObservableThreadSafetyMode value and a literal of its type.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class UserCenterMyPrivilegeNewAttr : QSBaseComposeAttr() {
    var title by a(ObservableThreadSafetyMode.Companion.a(), "")

    var userinfo by a(ObservableThreadSafetyMode.Companion.a(), JSONObject())

    var showreddot by a(ObservableThreadSafetyMode.Companion.a(), false)

    var tips by a(ObservableThreadSafetyMode.Companion.a(), "")

    /**
     * Unlike the other two strings here, this one is passed "9.7.0" rather than an empty string.
     */
    var appVersion by a(ObservableThreadSafetyMode.Companion.a(), "9.7.0")
}
