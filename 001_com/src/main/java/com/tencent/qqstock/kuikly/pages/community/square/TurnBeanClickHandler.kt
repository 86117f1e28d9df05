/*
 * On click, jumps to the forwarded subject of the view's current item, passing the view's pager
 * and the square item's index.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.pager.IPager
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

// 转发帖子点击
internal class TurnBeanClickHandler(private val view: SubjectComposeView) :
    Function1<ClickParams, Unit> {
    override fun invoke(it: ClickParams) {
        // The subject item, its turnBean and squareSubjectItem are read at click time with !!, so
        // a null in any of them throws; the cast also throws if the pager is not an IPager.
        SubjectJumpUtils.jumpToSubject(
            view.pager as IPager,
            view.attr.subjectItem!!.turnBean!!,
            view.attr.squareSubjectItem!!.index
        )
    }
}
