/*
 * Stacks list items in a column and insets the list 15 density-scaled units from both the left and
 * right edges.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ListAttrConfig(
    private val ctx: FeedbackNewsSettingDialogView,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.run {
            flexDirectionColumn()
            marginLeft(ctx.scaleForDensity(15f))
            marginRight(ctx.scaleForDensity(15f))
        }
    }
}
