/*
 * Holds an item's observable settings, each with a default, so an unset one still reads empty
 * strings, an empty strategy object, false, "normal" or 13.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class UsercenterYingkuiItemAttr: QSBaseComposeAttr() {
    var title by observable("")
    var strategy by observable(JSONObject())
    var tips by observable("")
    var hidearrow by observable(false)
    var fontWeight by observable("normal")
    var fontSize by observable(13)
}
