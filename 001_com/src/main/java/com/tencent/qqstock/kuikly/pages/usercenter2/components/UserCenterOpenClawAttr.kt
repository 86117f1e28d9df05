/*
 * Holds a display flag passed false and a string key passed "simple", both delegated to a with an
 * ObservableThreadSafetyMode value.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class UserCenterOpenClawAttr : QSBaseComposeAttr() {
    var showOpenClaw by a(ObservableThreadSafetyMode.Companion.a(), false)

    var headerBgKey by a(ObservableThreadSafetyMode.Companion.a(), "simple")
}
