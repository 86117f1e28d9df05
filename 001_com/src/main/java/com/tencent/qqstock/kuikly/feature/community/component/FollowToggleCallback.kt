/*
 * Decides what a follow-button tap does once the login state is known. When logged in, it calls
 * CommunityUserActionUtils.checkState with follow_del or follow_add, the subject id and an action
 * to run. When logged out, it opens login and discards the result.
 */
package com.tencent.qqstock.kuikly.feature.community.component

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.feature.community.util.CommunityUserActionUtils
import com.tencent.qqstock.kuikly.feature.community.util.UserAction
import com.tencent.qqstock.kuikly.module.LoginModule

/**
 * 关注切换回调
 */
internal class FollowToggleCallback(
    private val view: SubjectHeaderComposeView,
    private val event: DivEvent
) : (Boolean) -> Unit
{
    override fun invoke(isLogin: Boolean) {
        if (isLogin) {
            // The current isFollow selects the opposite action, so a followed subject gets
            // follow_del with UnfollowAction, and an unfollowed one gets follow_add with
            // FollowUserAction. subject_id!! throws if the id is null, before checkState is
            // called.
            if (view.attr.isFollow) {
                // 取消关注
                CommunityUserActionUtils.checkState(
                    view.pager,
                    UserAction.follow_del,
                    view.attr.subjectItem.origin.subject_id!!,
                    doAction = UnfollowAction(view)
                )
            } else {
                // 关注用户
                CommunityUserActionUtils.checkState(
                    view.pager,
                    UserAction.follow_add,
                    view.attr.subjectItem.origin.subject_id!!,
                    doAction = FollowUserAction(view)
                )
            }
        } else {
            // 未登录，显示登录页面
            val loginModule = event.pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule")
            // With EmptyLoginCallback, nothing in this callback starts a follow after a successful
            // login.
            loginModule.login(EmptyLoginCallback)
        }
    }
}
