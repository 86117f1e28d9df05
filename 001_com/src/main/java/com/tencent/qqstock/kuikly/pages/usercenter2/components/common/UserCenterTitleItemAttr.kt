/*
 * Reactive settings for a title row: left title, optional red dot, right tips and arrow
 * visibility, each starting from the default shown.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class UserCenterTitleItemAttr : QSBaseComposeAttr() {
    // 标题文字，显示在左侧
    var title: String by observable("")
    // 是否显示小红点
    var showreddot: Boolean by observable(false)
    // 右侧提示文字
    var tips: String by observable("")
    var showimg: Boolean by observable(false)
    // 是否隐藏右侧箭头
    var hidearrow: Boolean by observable(false)
}
