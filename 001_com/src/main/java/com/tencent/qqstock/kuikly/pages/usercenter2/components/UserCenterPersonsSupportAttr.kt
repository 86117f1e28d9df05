/*
 * Holds one nullable user info JSONObject, delegated to a with an ObservableThreadSafetyMode value
 * and null.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class UserCenterPersonsSupportAttr : QSBaseComposeAttr() {
    /**
     * The explicit type argument keeps the property typed as JSONObject?, since null alone would
     * not fix the type.
     */
    var userinfo : JSONObject? by a<JSONObject?>(ObservableThreadSafetyMode.Companion.a(), null)
}
