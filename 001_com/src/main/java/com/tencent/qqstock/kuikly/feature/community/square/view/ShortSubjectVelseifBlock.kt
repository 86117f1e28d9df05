/*
 * A builder lambda that adds a short-subject composable into a ConditionView. It fills the
 * composable from the view's subject item and the square item's index. It also wires a click that
 * jumps to the square subject.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils

// 短主题卡片，点击跳转主题详情
internal class ShortSubjectVelseifBlock(
    private val view: SubjectComposeView
) : (ConditionView) -> Unit {
    override fun invoke(cv: ConditionView) {
        cv.shortSubjectCompose {
            attr {
                val subjectItem = view.attr.subjectItem!!
                this.subjectItem(subjectItem)
                this.index = view.attr.squareSubjectItem!!.index
            }
            event {
                click {
                    // squareSubjectItem is read when the click fires, not when the card is built,
                    // and !! throws if it is null by then.
                    SubjectJumpUtils.jumpToSquareSubject(
                        view.pager,
                        view.attr.squareSubjectItem!!
                    )
                }
            }
        }
    }
}
