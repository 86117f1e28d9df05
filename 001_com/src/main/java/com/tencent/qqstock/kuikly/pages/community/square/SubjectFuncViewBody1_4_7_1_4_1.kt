/*
 * Sets the like count text, a font size of 13 scaled by scaleWithGear5, and a colour from
 * ctx.funcColor, the same colour source the icon uses.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectFuncView

        internal class SubjectFuncViewBody1_4_7_1_4_1(private val ctx: SubjectFuncView) : (TextAttr) -> Unit {
            override fun invoke(attr: TextAttr) {
                // A likeNum of 3 shows "3"; a likeNum of zero or below shows the fixed label
                // instead.
                attr.text(if (ctx.attr.likeNum > 0) "${ctx.attr.likeNum}" else "很牛")
                attr.fontSize(ctx.scaleWithGear5(13f))
                attr.color(ctx.funcColor(ctx))
            }
        }
