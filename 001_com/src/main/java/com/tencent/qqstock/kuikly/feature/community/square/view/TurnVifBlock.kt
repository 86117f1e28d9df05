/*
 * A builder lambda that adds a short-subject composable configured through subjectTurn into a
 * ConditionView. It passes the subject item together with a source taken from the item's post
 * content. A click then jumps to the square subject using the current square item.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils

// 转发主题卡片，展示首条转发记录的原帖，点击跳转主题详情
internal class TurnVifBlock(
    private val view: SubjectComposeView
) : (ConditionView) -> Unit {
    override fun invoke(cv: ConditionView) {
        cv.shortSubjectCompose {
            attr {
                val subjectItem = view.attr.subjectItem!!
                // Several things must hold here: postContent is non-null, turnLog is not empty,
                // and the first entry's source is non-null. If any of them fails, !! or [0] throws
                // while the attr block runs.
                this.subjectTurn(
                    subjectItem,
                    subjectItem.postContent!!.turnLog[0].source!!
                )
                this.index = view.attr.squareSubjectItem!!.index
            }
            event {
                click {
                    SubjectJumpUtils.jumpToSquareSubject(
                        view.pager,
                        view.attr.squareSubjectItem!!
                    )
                }
            }
        }
    }
}
