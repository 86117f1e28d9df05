/*
 * Acts on the login answer that LoginRequiredClickHandler requests. A logged-in user has the
 * follow flipped based on the current isFollow: true sends follow_del with FollowDeleteCallback,
 * and false sends follow_add with FollowAddCallback. Otherwise the login flow starts.
 */
package com.tencent.qqstock.kuikly.pages.community.components

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.feature.community.util.CommunityUserActionUtils
import com.tencent.qqstock.kuikly.feature.community.util.UserAction
import com.tencent.qqstock.kuikly.feature.community.component.SubjectHeaderComposeView

internal class FollowToggleHandler(
    private val component: SubjectHeaderComposeView,
    private val event: DivEvent,
) : (Boolean) -> Unit {
    override fun invoke(isLogin: Boolean) {
        if (isLogin) {
            if (component.attr.isFollow) {
                // subject_id is force-unwrapped in both branches, so a null id throws
                // NullPointerException here and no request is sent.
                CommunityUserActionUtils.checkState(
                    component.pager,
                    UserAction.follow_del,
                    component.attr.subjectItem.origin.subject_id!!,
                    callback = FollowDeleteCallback(component),
                )
            } else {
                CommunityUserActionUtils.checkState(
                    component.pager,
                    UserAction.follow_add,
                    component.attr.subjectItem.origin.subject_id!!,
                    callback = FollowAddCallback(component),
                )
            }
        } else {
            // Uses the same module name as LoginRequiredClickHandler; isFollow is not read or
            // changed on this path.
            event.pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule").login(LoginCallback)
        }
    }
}
