/*
 * Declares the login header's attribute properties. Each one is delegated to a(...) with
 * ObservableThreadSafetyMode.a() and a default value: an empty JSONObject for userinfo, "blue" for
 * the theme, true for enableRouter, empty strings for the coin number and background key, and
 * false for the bubble tip.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class UserCenterLoginHeaderAttr : QSBaseComposeAttr() {

    /**
     * 用户信息
     */
    var userinfo: JSONObject by a(ObservableThreadSafetyMode.a(), JSONObject())


    /**
     * 主题色
     */
    var originalTheme:String by a(ObservableThreadSafetyMode.a(), "blue")

    var enableRouter:Boolean by a(ObservableThreadSafetyMode.a(), true)

    // header的骊珠数
    var headerCoinNumber:String by a(ObservableThreadSafetyMode.a(), "")

    /**
     * 背景样式Key
     */
    var bgKey : String by a(ObservableThreadSafetyMode.a(), "")

    var isBubbleTipsShow : Boolean by a(ObservableThreadSafetyMode.a(), false)

}
