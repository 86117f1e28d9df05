/*
 * Sets the notice's fixed message, which apologizes that the post cannot be viewed. It uses the
 * theme's mid-gray color and a base size of 14 scaled by scaleWithGear5.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class SubjectColumn_7_5_1_2_1(
    private val ctx: SubjectComposeView,
) : (TextAttr) -> Unit {
    override fun invoke(`$this`: TextAttr) {
                 `$this`.text("很抱歉，该帖目前不支持浏览哦")
          
                 `$this`.color(ctx.theme.midGray)
          
                 `$this`.fontSize(ctx.scaleWithGear5(14f))
    }
}
