/*
 * Configures the like count text view by applying the attributes from
 * SubjectFuncViewBody1_4_7_1_4_1, which reads the like count and colour from ctx.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectFuncView

        internal class SubjectFuncViewBody1_4_7_1_4(private val ctx: SubjectFuncView) : (TextView) -> Unit {
            override fun invoke(_context: TextView) {
                _context.attr(SubjectFuncViewBody1_4_7_1_4_1(ctx))
            }
        }
