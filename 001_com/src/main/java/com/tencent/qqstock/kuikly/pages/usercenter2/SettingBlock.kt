/*
 * Fills a UserCenterSetting's title and tips with fixed text, and its userinfo from the
 * UserCenter2 context.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterSetting

internal class SettingBlock(private val ctx: UserCenter2) : (UserCenterSetting) -> Unit {
    override fun invoke(setting: UserCenterSetting) {
        setting.attr {
            title = "系统设置"
            tips = "通知、显示等设置"
            // Uses an empty JSONObject when userinfo is null.
            userinfo = ctx.userinfo ?: JSONObject()
        }
    }
}
