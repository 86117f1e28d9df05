/*
 * Registers the follow click handler and passes it this event object so the handler can reach its
 * pager.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component

import com.tencent.kuikly.core.views.DivEvent

internal class FollowEventBlock(
    private val ctx: UserLoginHeaderView
) : (DivEvent) -> Unit {
    override fun invoke(e: DivEvent) {
        e.click(FollowClickEventBlock(ctx, e))
    }
}
