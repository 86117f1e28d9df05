/*
 * Supplies the content of the vif branch in FollowRowBuilder: one View built by
 * FollowButtonBuilder, which exists only while the branch condition holds.
 */
package com.tencent.qqstock.kuikly.pages.community.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.community.component.SubjectHeaderComposeView

internal class FollowConditionBuilder(
    private val component: SubjectHeaderComposeView,
) : (ConditionView) -> Unit {
    override fun invoke(view: ConditionView) {
        view.View(FollowButtonBuilder(component))
    }
}
