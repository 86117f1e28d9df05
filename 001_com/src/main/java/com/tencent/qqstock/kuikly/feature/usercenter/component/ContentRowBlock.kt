/*
 * Builds the verified-description row by applying the row layout, then adding the verified icon
 * and, after it, the one-line description text.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class ContentRowBlock(
    private val ctx: UserLoginHeaderView
) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(ContentRowAttrBlock(ctx))
        it.addImage(VerifiedIconBlock(ctx))
        // UserDescBlock expects a TextView, so it is invoked with the text view that addText gives
        // as this.
        it.addText { UserDescBlock(ctx)(this) }
    }
}
