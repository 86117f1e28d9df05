/*
 * Calls ctx.checkOrLike() when invoked, so it can serve as a no-argument callback for the like
 * action.
 */
package com.tencent.qqstock.kuikly.pages.community.square
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectFuncView

        internal class SubjectFuncViewBody1_4_7_1_2_1_1(private val ctx: SubjectFuncView) : () -> Unit {
            override fun invoke() {
              ctx.checkOrLike()
            }
        }
