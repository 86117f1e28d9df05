/*
 * Fills the VIP row's conditional block in order: the verified icon first, then the VIP title
 * text. Because VipRowAttr sets row direction, the icon sits to the left of the title.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class VipRowContentBuilder(private val ctx: SearchUserCellView) : (ConditionView) -> Unit {

    override fun invoke(root: ConditionView) {
        root.addImage(VerifiedIconBuilder(ctx))
        root.addText { VipTitleBuilder(ctx)(this) }
    }
}
