/*
 * Holds three flags and a user info JSONObject for a compose attribute, each delegated to a with
 * an ObservableThreadSafetyMode value and a literal.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class UserCenterMyWelfareAttr : QSBaseComposeAttr() {

    var isOnMac by a(ObservableThreadSafetyMode.Companion.a(), false)

    var showActivityCenterReddot by a(ObservableThreadSafetyMode.Companion.a(), false)

    /**
     * A new JSONObject() is built for each instance of the class.
     */
    var userinfo by a(ObservableThreadSafetyMode.Companion.a(), JSONObject())

    var welfareShow by a(ObservableThreadSafetyMode.Companion.a(), false)

}
