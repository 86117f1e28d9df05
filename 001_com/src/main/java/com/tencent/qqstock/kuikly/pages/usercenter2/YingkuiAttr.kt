/*
 * Copies ctx.userinfo, ctx.globalFontMode and ctx.showYingKuiValue onto a UserCenterYingkuiAttr; a
 * null userinfo becomes an empty JSONObject, so userinfo is never set to null.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterYingkuiAttr

internal class YingkuiAttr(private val ctx: UserCenter2) : (UserCenterYingkuiAttr) -> Unit {
    override fun invoke(attr: UserCenterYingkuiAttr) {
        attr.userinfo = ctx.userinfo ?: JSONObject()
        attr.globalFontMode = ctx.globalFontMode
        attr.showYingKuiValue = ctx.showYingKuiValue
    }
}
