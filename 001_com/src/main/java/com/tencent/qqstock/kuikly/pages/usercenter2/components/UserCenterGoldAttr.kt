/*
 * Declares five observable-backed attribute properties for a compose component, starting at zero,
 * false or an empty string.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class UserCenterGoldAttr : QSBaseComposeAttr() {

    var pos by observable(0)
    var pageVisibleTime by observable(0)
    var index by observable(0)
    var canScroll by observable(false)
    var bgKey by observable("")
}
