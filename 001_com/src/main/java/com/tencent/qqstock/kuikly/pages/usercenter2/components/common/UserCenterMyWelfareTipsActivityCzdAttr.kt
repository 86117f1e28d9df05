/*
 * Holds the observable inputs of a welfare-tips activity view: its size, a scroll indicator flag,
 * an activity type, a title and three JSON payloads, all reassignable after creation.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class UserCenterMyWelfareTipsActivityCzdAttr : QSBaseComposeAttr() {
    /**
     * Defaults are zero, false, empty string and empty JSON objects, so reading a field before
     * assignment never yields null.
     */
    var viewwidth: Int by observable(0)
    var viewheight: Int by observable(0)
    var showsScrollIndicator: Boolean by observable(false)

    var activitytype: Int by observable(0)
    var title: String by observable("")

    var activityad: JSONObject by observable(JSONObject())

    var guessinfo: JSONObject by observable(JSONObject())
    var userinfo: JSONObject by observable(JSONObject())

}
