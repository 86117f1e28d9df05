/*
 * Leaves a gap between the like icon and the count text by giving the rich text a right margin of
 * 5, scaled through scaleForDensity.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.RichTextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectFuncView

        internal class SubjectFuncViewBody1_4_7_1_3_1(private val ctx: SubjectFuncView) : (RichTextAttr) -> Unit {
            override fun invoke(attr: RichTextAttr) {
                attr.marginRight(ctx.scaleForDensity(5f))
            }
        }
