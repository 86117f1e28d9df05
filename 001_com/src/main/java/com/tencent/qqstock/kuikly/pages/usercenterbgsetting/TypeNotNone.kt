/*
 * True unless the userinfo "type" equals "none"; a missing type also counts as true.
 */
package com.tencent.qqstock.kuikly.pages.usercenterbgsetting

internal class TypeNotNone(private val ctx: UserCenterBgSetting): () -> Boolean {
    override fun invoke(): Boolean {
        return ctx.userinfo.optString("type", "") != "none"
    }
}
