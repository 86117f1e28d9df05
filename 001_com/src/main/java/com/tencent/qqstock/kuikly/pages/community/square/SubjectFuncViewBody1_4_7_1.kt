/*
 * Assembles the like button row in a fixed order: attributes set its size and margin, the event
 * handler wires the tap, then a rich text icon and a count text are added. All of them read their
 * like state from the same ctx.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addRichText
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectFuncView
        internal class SubjectFuncViewBody1_4_7_1(private val ctx: SubjectFuncView) : (DivView) -> Unit {
            override fun invoke(_context: DivView) {
                _context.attr(SubjectFuncViewBody1_4_7_1_1(ctx))
                _context.event(SubjectFuncViewBody1_4_7_1_2(ctx))
                        _context.addRichText(init = SubjectFuncViewBody1_4_7_1_3(ctx))

                //喜欢    
                _context.addText(init = SubjectFuncViewBody1_4_7_1_4(ctx))

            }
        }
