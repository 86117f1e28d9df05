/*
 * Lays out the header row: row attributes, then the row's children, then a blank, then the follow
 * button, which vif adds only when FollowConditionCheck returns true.
 */
package com.tencent.qqstock.kuikly.pages.community.components

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.shared.widget.blank
import com.tencent.qqstock.kuikly.shared.widget.row
import com.tencent.kuikly.core.views.layout.RowAttr
import com.tencent.qqstock.kuikly.feature.community.component.SubjectHeaderComposeView

internal class FollowRowBuilder(
    private val component: SubjectHeaderComposeView,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(RowAttr(component))
        view.row(RowChildren(component))
        // Children are added in call order, so the blank sits between the row content and the
        // follow button.
        view.blank(BlankContent)
        view.vif(
            FollowConditionCheck(component),
            FollowConditionBuilder(component),
        )
    }
}
