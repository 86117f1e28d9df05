/*
 * Fills the vif branch with the like row built by SubjectFuncViewBody1_4_7_1, so the row exists
 * only while the parent's allow_like condition holds.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.qqstock.kuikly.widget.basic.addRow
import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.layout.Row
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectFuncView

        internal class SubjectFuncViewBody1_4_7(private val ctx: SubjectFuncView) : (ConditionView) -> Unit {
            override fun invoke(vif: ConditionView) {
                
                //显示喜欢按钮
                vif.addRow(SubjectFuncViewBody1_4_7_1(ctx))
            }
        }
