/*
 * Handles a follow button click. It ignores the click params and asks the login module whether a
 * user is logged in, passing a new FollowToggleHandler that receives the answer.
 */
package com.tencent.qqstock.kuikly.pages.community.components

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.feature.community.component.SubjectHeaderComposeView

internal class LoginRequiredClickHandler(
    private val event: DivEvent,
    private val component: SubjectHeaderComposeView,
) : (ClickParams) -> Unit {
    override fun invoke(params: ClickParams) {
        event.pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule")
            .hasLogin(FollowToggleHandler(component, event))
    }
}
