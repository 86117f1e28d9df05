/*
 * Sets the like row's height to 41 and its left margin to 20, both passed through scaleForDensity,
 * and centres its children on the cross axis.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectFuncView

        internal class SubjectFuncViewBody1_4_7_1_1(private val ctx: SubjectFuncView) : (DivAttr) -> Unit {
            override fun invoke(attr: DivAttr) {
                attr.height(ctx.scaleForDensity(41f))
                attr.marginLeft(ctx.scaleForDensity(20f))
                attr.alignItemsCenter()
            }
        }
