/*
 * Text view builder that only applies FollowCountAttrBlock, so the follow count can be added as a
 * child.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component

import com.tencent.kuikly.core.views.TextView

internal class FollowCountBlock(
    private val ctx: UserLoginHeaderView
) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        it.attr(FollowCountAttrBlock(ctx))
    }
}
