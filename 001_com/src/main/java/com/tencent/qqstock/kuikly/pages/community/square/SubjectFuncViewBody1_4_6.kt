/*
 * Returns ctx.attr.allow_like on each call, the value that decides whether the like button is
 * shown.
 */
package com.tencent.qqstock.kuikly.pages.community.square
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectFuncView

        internal class SubjectFuncViewBody1_4_6(private val ctx: SubjectFuncView) : () -> Any? {
            override fun invoke() = 
                //能点赞时显示喜欢按钮
                ctx.attr.allow_like
        }
