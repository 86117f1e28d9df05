/*
 * Holds the card's observable inputs; the shown view reads only messagesupport, and null there
 * yields empty question and answer text.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class UsercenterPersonSupportAttr: QSBaseComposeAttr() {
    var title by observable("")

    var messagesupport by observable<JSONObject?>(null)

    var tips by observable("")
}
