/*
 * Lays out a dislike-reason row horizontally, with its children pushed to both edges and stretched
 * to a 29-unit density-scaled height, 15 units below the previous row.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.layout.FlexAlign
import com.tencent.kuikly.core.layout.FlexJustifyContent
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity

internal class DislikeReasonRowAttr(private val ctx: FeedbackNewsSettingDialogView) : (DivAttr) -> Unit {

    override fun invoke(param: DivAttr) {
        param.flexDirectionRow()
        param.justifyContent(FlexJustifyContent.SPACE_BETWEEN)
        param.alignItems(FlexAlign.STRETCH)
        // This matches the chips' 29-unit lineHeight.
        param.height(ctx.scaleIntForDensity(29))
        param.marginTop(ctx.scaleIntForDensity(15))
    }

}
