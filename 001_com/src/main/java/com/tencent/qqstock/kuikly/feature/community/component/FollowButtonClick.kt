/*
 * On a follow-button tap, asks the bridge login module whether the user is logged in and passes
 * the answer to FollowToggleCallback, together with the view and event.
 */
package com.tencent.qqstock.kuikly.feature.community.component

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.module.LoginModule

/**
 * 关注按钮点击事件
 */
internal class FollowButtonClick(
   private val event: DivEvent,
   private val view: SubjectHeaderComposeView
) : (ClickParams) -> Unit
{
    override fun invoke(p1: ClickParams) {
        // The module is looked up by the fixed name "KuiklyBridgeLoginModule", the same name
        // FollowToggleCallback uses to start login.
        val loginModule = event.pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule")
        loginModule.hasLogin(FollowToggleCallback(view, event))
    }
}
