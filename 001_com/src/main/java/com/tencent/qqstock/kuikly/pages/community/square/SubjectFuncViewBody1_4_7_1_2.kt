/*
 * Registers the like row's click handler, which passes the tap to SubjectFuncViewBody1_4_7_1_2_1
 * with the same ctx.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectFuncView

        internal class SubjectFuncViewBody1_4_7_1_2(private val ctx: SubjectFuncView) : (DivEvent) -> Unit {
            override fun invoke(_context: DivEvent) {
                _context.click(SubjectFuncViewBody1_4_7_1_2_1(ctx))
            }
        }
