/*
 * On click, jumps to the subject item fixed at construction, using the view's pager and square
 * item index.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.pager.IPager
import com.tencent.qqstock.kuikly.feature.community.model.SubjectItem
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class TurnBeanItemClickHandler(
    private val view: SubjectComposeView,
    private val turnBean: SubjectItem,
) : Function1<ClickParams, Unit> {
    override fun invoke(it: ClickParams) {
        // Only the index is read from the view at click time; a null squareSubjectItem throws, as
        // does a pager that is not an IPager.
        SubjectJumpUtils.jumpToSubject(
            view.pager as IPager,
            turnBean,
            view.attr.squareSubjectItem!!.index
        )
    }
}
