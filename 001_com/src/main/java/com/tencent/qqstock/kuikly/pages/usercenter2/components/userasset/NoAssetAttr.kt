/*
 * Attribute holder for the no-asset component. It has type, title, description, button text and a
 * font mode, each declared through the delegate `a` with an empty string or 0 as its initial
 * value.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class NoAssetAttr : QSBaseComposeAttr() {
    var type by a(ObservableThreadSafetyMode.a(), "") // 资产类型
    var title by a(ObservableThreadSafetyMode.a(), "") // 标题
    var desc by a(ObservableThreadSafetyMode.a(), "") // 描述
    var btnText by a(ObservableThreadSafetyMode.a(), "") // 按钮文本
    var globalFontMode by a(ObservableThreadSafetyMode.a(), 0) // 字体模式
}
