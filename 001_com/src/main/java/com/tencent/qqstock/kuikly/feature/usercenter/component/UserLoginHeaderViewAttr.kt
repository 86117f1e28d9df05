/*
 * Holds the logged-in header's observable state: a user JSON object and a SightByUser2Model, each
 * starting empty, so views reading them update on change.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.usercenter.data.SightByUser2Model

class UserLoginHeaderViewAttr : QSBaseComposeAttr() {
    var userInfo by observable<JSONObject>(JSONObject())
    var userMoreInfo by observable<SightByUser2Model>(SightByUser2Model())
}
