/*
 * Text view builder that only applies FollowLabelAttrBlock. Together with FollowCountBlock it
 * forms the follow row.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component

import com.tencent.kuikly.core.views.TextView

internal class FollowLabelBlock(
    private val ctx: UserLoginHeaderView
) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        it.attr(FollowLabelAttrBlock(ctx))
    }
}
