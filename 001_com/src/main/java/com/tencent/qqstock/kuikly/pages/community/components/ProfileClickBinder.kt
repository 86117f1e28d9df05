/*
 * Registers ProfileClickHandler as the div's click, so a tap opens the user centre for the
 * subject's user_id.
 */
package com.tencent.qqstock.kuikly.pages.community.components

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.feature.community.component.SubjectHeaderComposeView

internal class ProfileClickBinder(
    private val component: SubjectHeaderComposeView,
) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(ProfileClickHandler(component))
    }
}
