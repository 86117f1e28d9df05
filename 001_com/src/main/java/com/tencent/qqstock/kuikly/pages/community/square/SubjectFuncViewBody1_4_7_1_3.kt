/*
 * Configures the like icon's rich text view: SubjectFuncViewBody1_4_7_1_3_1 sets its attributes,
 * then SubjectFuncViewBody1_4_7_1_3_2 adds the single span that draws the icon.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.RichTextView
import com.tencent.qqstock.kuikly.widget.basic.addSpan
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectFuncView

        internal class SubjectFuncViewBody1_4_7_1_3(private val ctx: SubjectFuncView) : (RichTextView) -> Unit {
            override fun invoke(_context: RichTextView) {
                _context.attr(SubjectFuncViewBody1_4_7_1_3_1(ctx))
                _context.addSpan(SubjectFuncViewBody1_4_7_1_3_2(ctx))
            }
        }
