/*
 * Fills a DivView for a SubjectFuncView by running child builders in a fixed order: attributes, a
 * View, a blank, two rows, then the like row. Each builder shares ctx and reads its attr.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.qqstock.kuikly.widget.basic.addRow
import com.tencent.qqstock.kuikly.widget.basic.addBlank
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.views.layout.Row
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectFuncView

        internal class SubjectFuncViewBody1_4(private val ctx: SubjectFuncView) : (DivView) -> Unit {
            override fun invoke(_context: DivView) {
                // Applies the container attributes before any child is added.
                _context.attr(SubjectFuncViewBody1_4_1)
                    _context.View(SubjectFuncViewBody1_4_2(ctx))
                    _context.addBlank(SubjectFuncViewBody1_4_3)
                    _context.addRow(SubjectFuncViewBody1_4_4(ctx))

                        _context.addRow(SubjectFuncViewBody1_4_5(ctx))

                        // Builds the like row only while ctx.attr.allow_like is true.
                        _context.vif({
                            ctx.attr.allow_like
                        }) {
                            SubjectFuncViewBody1_4_7(ctx).invoke(this)
                        }
            }
        }
