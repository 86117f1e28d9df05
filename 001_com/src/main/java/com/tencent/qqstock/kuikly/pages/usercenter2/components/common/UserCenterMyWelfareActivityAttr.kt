/*
 * Declares the attribute set for a compose component, built on QSBaseComposeAttr; each property
 * uses an observable delegate, so reassigning it lets any view reading it update.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class UserCenterMyWelfareActivityAttr : QSBaseComposeAttr() {
    var actureviewwidth by observable(0f)
    var showsScrollIndicator by observable(false)
    var title by observable("")
    /**
     * JSON fields start as empty objects or arrays rather than null, so readers can query them
     * before data is assigned.
     */
    var mywelfaretips by observable<JSONObject>(JSONObject())
    var activityAds by observable<JSONArray>(JSONArray())
    var guess by observable<JSONObject>(JSONObject())
    var mncg by observable(JSONObject())
    var userinfo by observable(JSONObject())
}
