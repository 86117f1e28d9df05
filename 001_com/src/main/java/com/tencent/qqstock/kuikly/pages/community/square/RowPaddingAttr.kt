/*
 * Gives a row 12f of top padding and 6f of bottom margin, each passed through scaleForDensity on
 * the subject view before it is applied.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class RowPaddingAttr(
    private val subjectView: SubjectComposeView
) : (DivAttr) -> Unit { // Implementation: top padding and bottom margin
    override fun invoke(rowAttr : DivAttr) {
        rowAttr.paddingTop(subjectView.scaleForDensity(12f))
        rowAttr.marginBottom(subjectView.scaleForDensity(6f))
    }
}
