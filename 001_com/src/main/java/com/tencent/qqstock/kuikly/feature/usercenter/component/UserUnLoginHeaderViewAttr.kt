/*
 * Holds the logged-out header's observable state: a phone-login flag, true by default, and a user
 * JSON object.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class UserUnLoginHeaderViewAttr : QSBaseComposeAttr() {
    var supportPhoneLogin by observable<Boolean>(true)
    var userInfo by observable<JSONObject>(JSONObject())
}
