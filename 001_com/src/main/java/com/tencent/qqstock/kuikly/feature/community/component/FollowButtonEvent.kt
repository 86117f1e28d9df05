/*
 * Attaches FollowButtonClick to the button's click event and hands it the event so the click can
 * reach the pager.
 */
package com.tencent.qqstock.kuikly.feature.community.component

import com.tencent.kuikly.core.views.DivEvent

/**
 * 关注按钮事件处理
 */
internal class FollowButtonEvent(private val view: SubjectHeaderComposeView) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(FollowButtonClick(event, view))
    }
}
