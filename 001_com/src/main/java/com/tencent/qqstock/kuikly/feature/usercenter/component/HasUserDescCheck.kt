/*
 * Returns true only when the extra info has a non-empty description and the user info's user_desc
 * field is not the literal none.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component

internal class HasUserDescCheck(
    private val ctx: UserLoginHeaderView
) : () -> Boolean {
    override fun invoke(): Boolean {
        return ctx.attr.userMoreInfo.mData?.userDesc?.isNotEmpty() == true && ctx.attr.userInfo.optString("user_desc") != "none"
    }
}
