/*
 * Builds the task banner on a ConditionView from reusable builders. A wrapper placed by
 * SquareComposeViewFriendsPosition holds a centred column. That column has an image from
 * SquareComposeViewArrowImage above a row from SquareComposeViewTipRow, and all of these read the
 * same SquareComposeView.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addColumn
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addRow

class TaskBannerBuilder(private val view: SquareComposeView): (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        it.View {
            attr(SquareComposeViewFriendsPosition(view))
            addColumn {
                attr(SquareComposeViewAlignCenter)
                addImage(SquareComposeViewArrowImage(view))
                addRow(SquareComposeViewTipRow(view))

            }
        }
    }
}
