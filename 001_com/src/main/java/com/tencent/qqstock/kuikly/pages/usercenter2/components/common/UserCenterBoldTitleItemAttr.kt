/*
 * Holds the bold title item's observable attributes: title and tips text, flags for a red dot, a
 * red dot with tips and hiding the arrow, plus a font mode.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class UserCenterBoldTitleItemAttr : QSBaseComposeAttr() {
    var title: String by observable("")
    var showreddot: Boolean by observable(false)
    var showreddotAndTips: Boolean by observable(false)
    var tips: String by observable("")
    var hidearrow : Boolean by observable(false)
    /** 全局字号模式 */
    var globalFontMode: Int by observable(0)
}
