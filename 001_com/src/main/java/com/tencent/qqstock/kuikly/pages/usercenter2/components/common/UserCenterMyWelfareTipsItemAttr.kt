/*
 * Holds the observable inputs of a welfare-tips item, so assigning any of them can refresh views
 * bound to it.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class UserCenterMyWelfareTipsItemAttr : QSBaseComposeAttr() {
    var viewwidth by observable(0)
    var task by observable<JSONObject?>(null)
    /**
     * A string flag defaulting to "0", not a Boolean.
     */
    var taskAllDone by observable("0")
    var userinfo by observable<JSONObject?>(null)
}
