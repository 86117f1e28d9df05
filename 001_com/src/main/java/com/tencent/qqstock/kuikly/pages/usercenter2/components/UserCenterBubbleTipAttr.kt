/*
 * Holds bubble tip state with defaults of hidden, empty text, an empty coordinate JSON object and
 * not closable.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class UserCenterBubbleTipAttr: QSBaseComposeAttr() {
    var isShow: Boolean by a(ObservableThreadSafetyMode.a(), false)
    var bubbleTipTxt: String by a(ObservableThreadSafetyMode.a(), "")
    var bubbleCoord: JSONObject by a(ObservableThreadSafetyMode.a(), JSONObject())
    var closable: Boolean by a(ObservableThreadSafetyMode.a(), false)
}
