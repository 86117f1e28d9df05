/*
 * Attribute state for a user-center setting item: title, tips, a flag defaulting to false and a
 * JSON object of user data.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class UserCenterSettingAttr : QSBaseComposeAttr() {
    // Reactive properties backed by the pager's observable handler
    var title by a(ObservableThreadSafetyMode.a(), "")
    /**
     * The default JSONObject() is built per instance, so items do not share one object.
     */
    var userinfo by a(ObservableThreadSafetyMode.a(), JSONObject())
    var showreddot by a(ObservableThreadSafetyMode.a(), false)
    var tips by a(ObservableThreadSafetyMode.a(), "")
}
