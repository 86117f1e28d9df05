/*
 * Handles a tap on the like button by passing the pager, like_add and the subject id to
 * checkState, with ctx.checkOrLike() as the lambda it takes.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.feature.community.util.CommunityUserActionUtils
import com.tencent.qqstock.kuikly.feature.community.util.UserAction
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectFuncView

        internal class SubjectFuncViewBody1_4_7_1_2_1(private val ctx: SubjectFuncView) : (ClickParams) -> Unit {
            override fun invoke(it: ClickParams) {
                  // The !! chain requires squareSubjectItem, subjectItem and subject_id to be
                  // non-null; any null throws NullPointerException before checkState runs.
                  CommunityUserActionUtils.checkState(
                            ctx.pager,
                            UserAction.like_add,
                            ctx.attr.squareSubjectItem!!.subjectItem!!.origin.subject_id!!
                    ){
                        ctx.checkOrLike()
                    }
            }
        }
