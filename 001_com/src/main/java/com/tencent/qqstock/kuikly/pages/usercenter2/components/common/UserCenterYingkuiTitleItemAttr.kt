/*
 * Reactive settings for a title row with a profit-or-loss figure, including that figure's font
 * weight and size.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class UserCenterYingkuiTitleItemAttr: QSBaseComposeAttr() {
    // 标题文字，显示在左侧
    var title: String by observable("")
    /**
     * The default JSONObject is built anew for each instance, so rows never share one default
     * object.
     */
    var strategy: JSONObject by observable(JSONObject())
    // 右侧提示文字
    var tips: String by observable("")
    // 是否隐藏右侧箭头
    var hidearrow: Boolean by observable(false)
    // 盈亏数字字体粗细：medium加粗，normal常规
    var fontWeight: String by observable("normal")
    // 盈亏数字字体大小
    var fontSize: Int by observable(13)
}
