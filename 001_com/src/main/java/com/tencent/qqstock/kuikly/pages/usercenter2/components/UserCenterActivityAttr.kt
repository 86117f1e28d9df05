/*
 * Holds the banner's adinfo JSON, empty by default, and its height, which is 100 until
 * UserCenterActivity.created() recomputes it from page width.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class UserCenterActivityAttr : QSBaseComposeAttr() {
    var adinfo: JSONObject by a(ObservableThreadSafetyMode.a(), JSONObject())
    var height by a(ObservableThreadSafetyMode.a(), 100f)
}
