package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

/**
 * UserCenterStockBroker2 的属性定义
 */
class UserCenterStockBroker2Attr : QSBaseComposeAttr() {
    /** 是否显示滚动条（默认 false） */
    var showsScrollIndicator: Boolean by a(ObservableThreadSafetyMode.a(), false)
    /** 全局字号模式（默认 0） */
    var globalFontMode: Int by a(ObservableThreadSafetyMode.a(), 0)
}
