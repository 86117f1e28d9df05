package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

/**
 * UserCenterStockBroker 的属性定义
 */
class UserCenterStockBrokerAttr : QSBaseComposeAttr() {
    /** 是否显示滚动条（默认 false） */
    var showsScrollIndicator: Boolean by a(ObservableThreadSafetyMode.a(), false)
}
