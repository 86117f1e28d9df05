/*
 * Holds observable inputs for a second welfare-tips activity view, matching the other attribute
 * class but carrying mncginfo and mywelfaretips payloads in place of guessinfo.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class UserCenterMyWelfareTipsActivityMncgAttr : QSBaseComposeAttr() {
    var viewwidth: Int by observable(0)
    var viewheight: Int by observable(0)
    var showsScrollIndicator: Boolean by observable(false)

    /**
     * Each JSON payload starts as an empty object rather than null, so readers can look up keys
     * without null checks.
     */
    var activityad: JSONObject by observable(JSONObject())
    var mncginfo: JSONObject by observable(JSONObject())

    var activitytype: Int by observable(0)
    var title: String by observable("")

    var mywelfaretips: JSONObject by observable(JSONObject())
    var userinfo: JSONObject by observable(JSONObject())

}
