/*
 * Configures the else row: applies ElseRowAttr, adds a vif branch showing ElseRowContent when
 * ElseRowCondition holds, then a velseif branch showing ElseIfBranch when ElseIfCondition holds.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class ElseRowBlock(
    private val subjectView: SubjectComposeView
) : (DivView) -> Unit { // Row wrapper for else branch
    override fun invoke(rowView : DivView) {
        rowView.attr(ElseRowAttr(subjectView))
        rowView.vif(ElseRowCondition(subjectView), ElseRowContent(subjectView))
        // velseif chains onto the vif added just above, so these two calls must stay in this
        // order.
        rowView.velseif(ElseIfCondition(subjectView), ElseIfBranch(subjectView))
    }
}
