/*
 * Registers the follow button's click as a LoginRequiredClickHandler, so every tap checks login
 * before any follow change is made.
 */
package com.tencent.qqstock.kuikly.pages.community.components

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.feature.community.component.SubjectHeaderComposeView

internal class FollowClickBinder(
    private val component: SubjectHeaderComposeView,
) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(LoginRequiredClickHandler(event, component))
    }
}
