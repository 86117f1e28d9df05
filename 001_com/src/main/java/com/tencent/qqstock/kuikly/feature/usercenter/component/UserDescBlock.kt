/*
 * Text view builder that only applies UserDescAttrBlock; ContentRowBlock adds it after the
 * verified icon.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component

import com.tencent.kuikly.core.views.TextView

internal class UserDescBlock(
    private val ctx: UserLoginHeaderView
) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        it.attr(UserDescAttrBlock(ctx))
    }
}
