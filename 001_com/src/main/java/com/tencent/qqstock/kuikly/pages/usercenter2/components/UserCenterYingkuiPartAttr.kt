/*
 * Holds observable inputs for the UserCenterYingkuiPart component, with the same fields and
 * defaults as UserCenterYingkuiAttr; assigning one notifies the views reading it.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class UserCenterYingkuiPartAttr : QSBaseComposeAttr() {
    var userinfo: JSONObject by observable(JSONObject())
    var showYingKuiValue: Boolean by observable(true)
    var globalFontMode: Int by observable(0)
}
