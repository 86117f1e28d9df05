/*
 * Copies wxInstalled, appVersion, userinfo and supportPhoneLogin from the page into the unlogin
 * view's attributes each time it is invoked.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterUnloginAttr

class UserCenterUnloginAttrSetup(private val userCenter: UserCenter2) : (UserCenterUnloginAttr) -> Unit {
    override fun invoke(attr: UserCenterUnloginAttr) {
        attr.wxInstalled = userCenter.wxInstalled
        attr.appVersion = userCenter.appVersion
        // A null userinfo is replaced with an empty JSONObject before it is assigned.
        attr.userinfo = userCenter.userinfo ?: JSONObject()
        attr.supportPhoneLogin = userCenter.supportPhoneLogin
    }
}
