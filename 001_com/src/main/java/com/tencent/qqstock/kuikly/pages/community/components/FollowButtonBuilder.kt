/*
 * Builds the follow button. It is a styled div whose click runs the login check and then the
 * follow toggle, and it holds one text child whose label follows the follow state.
 */
package com.tencent.qqstock.kuikly.pages.community.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.community.component.SubjectHeaderComposeView

internal class FollowButtonBuilder(
    private val component: SubjectHeaderComposeView,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(FollowButtonAttr(component))
        view.event(FollowClickBinder(component))
        view.addText(init = FollowButtonTextBinder(component))
    }
}
