/*
 * True when userinfo has no entries, or its "type" field is absent or an empty string.
 */
package com.tencent.qqstock.kuikly.pages.usercenterbgsetting

internal class IsUserinfoMissing(private val ctx: UserCenterBgSetting): () -> Boolean {
    override fun invoke(): Boolean {
        return (ctx.userinfo.length() == 0) || (ctx.userinfo.optString("type", "").isEmpty())
    }
}
