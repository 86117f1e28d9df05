package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.shared.widget.Row

        internal class SubjectFuncViewBody1_4_7(private val ctx: SubjectFuncView) : (ConditionView) -> Unit {
            /**
             * Only built when allow_like holds; the vif branch in Body1_4 decides.
             */
            override fun invoke(vif: ConditionView) {
                
                //显示喜欢按钮
                com.tencent.qqstock.kuikly.shared.widget.Row(SubjectFuncViewBody1_4_7_1(ctx))
            }
        }
