/*
 * Reactive settings for a separator component, each kept in an observable delegate that starts
 * from the default shown.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class UserCenterSeparatorAttr: QSBaseComposeAttr() {
    // 距左侧的边距
    var margin: Float by observable(15f)
    // margin是否为SCHEME数值
    var useConvertByScheme: Boolean by observable(false)
}
