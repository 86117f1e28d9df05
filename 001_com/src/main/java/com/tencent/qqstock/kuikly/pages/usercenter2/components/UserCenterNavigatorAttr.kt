/*
 * Holds a string key, two float measures, a settings flag and a width, each delegated to a with an
 * ObservableThreadSafetyMode value and a literal.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class UserCenterNavigatorAttr : QSBaseComposeAttr() {
    var navBackKey by a(ObservableThreadSafetyMode.Companion.a(), "simple")

    var scrolloffset by a(ObservableThreadSafetyMode.Companion.a(), 0f)

    var headerHeight by a(ObservableThreadSafetyMode.Companion.a(), 0f)

    // 是否显示设置按钮
    var showSetting by a(ObservableThreadSafetyMode.Companion.a(), false)

    /**
     * This width is passed 375f, unlike the 0f given to the two float fields above.
     */
    var navigationBarWidth by a(ObservableThreadSafetyMode.Companion.a(), 375f)
}
