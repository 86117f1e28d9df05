/*
 * Does the same three copies as YingkuiAttr but onto a UserCenterYingkuiPartAttr: userinfo falls
 * back to an empty JSONObject when ctx.userinfo is null, then the font mode and showYingKuiValue
 * follow.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterYingkuiPartAttr

internal class YingkuiPartAttr(private val ctx: UserCenter2) : (UserCenterYingkuiPartAttr) -> Unit {
    override fun invoke(attr: UserCenterYingkuiPartAttr) {
        attr.userinfo = ctx.userinfo ?: JSONObject()
        attr.globalFontMode = ctx.globalFontMode
        attr.showYingKuiValue = ctx.showYingKuiValue
    }
}
