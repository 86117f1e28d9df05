/*
 * Holds observable inputs for the UserCenterUnlogin component; assigning any of them notifies the
 * views that read that property, so they refresh.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class UserCenterUnloginAttr : QSBaseComposeAttr() {
    var userinfo: JSONObject by observable(JSONObject())
    var wxInstalled: Boolean by observable(false)
    var supportPhoneLogin: Boolean by observable(true)
    /**
     * Keeps this fixed default until the host assigns a version.
     */
    var appVersion: String by observable("9.7.0")
}
